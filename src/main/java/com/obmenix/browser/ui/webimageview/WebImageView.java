/*
 * Shows a remote image in an ImageView. setImageUrl asks HttpClient for the url's file-category
 * image, and WebImageHandler receives the responses, falling back to an HTTP-category request when
 * the file one fails. requestKey, bitmap and loadState are shared with the handler, which compares
 * each response's tag to requestKey and writes the decoded bitmap and outcome. decodeSampledBitmap
 * turns the received bytes into a bitmap downsampled by the image's longer side.
 */
package com.obmenix.browser.ui.webimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obmenix.net.HttpClient;
import com.obmenix.net.model.Request;

public class WebImageView extends ImageView {

    /**
     * Receives every response for this view and is the key the handler passes to
     * HttpClient.release.
     */
    Handler handler = new WebImageHandler(this);
    Bitmap bitmap;
    /**
     * 0 after setImageUrl, 1 once an image is shown, 2 after a final failure.
     */
    int loadState;
    /**
     * Url of the latest setImageUrl call; the handler ignores responses whose tag differs.
     */
    String requestKey;


    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static no-op hooks that the handler calls when a request is pending, loaded or failed.
     */
    protected static  void onPending() {
    }

    protected static void onLoaded() {
    }

    protected static void onFailed() {
    }

    /**
     * Starts loading the url's image: its cached file first, which the handler falls back from to
     * HTTP. Responses of an earlier url are ignored from here on.
     */
    public void setImageUrl(String url) {
        // Set before sending so that the new request's responses match. With an empty url nothing
        // is sent and loadState stays 0.
        requestKey = url;
        bitmap = null;
        loadState = 0;
        if (!TextUtils.isEmpty(url)) {
            Request request = new Request();
            request.setUrl(url);
            request.setTag(url);
            request.setCategory("FILEIMAGE_REQUEST_CATEGORY");
            HttpClient.getInstance().send(request, handler);
        }
    }

    /**
     * Sends the retry on the view's own handler, tagged with the url so the handler's tag check
     * still applies.
     */
    static void requestHttpImage(WebImageView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            Request request = new Request();
            request.setUrl(url);
            request.setTag(url);
            request.setCategory("HTTPIMAGE_REQUEST_CATEGORY");
            HttpClient.getInstance().send(request, view.handler);
        }
    }

    // Decodes the image, downsampled when its longer side exceeds 816 pixels.
    public static Bitmap decodeSampledBitmap(byte[] data) {
        if (data != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            int bmpOutSize = options.outWidth;
            if (bmpOutSize <= options.outHeight) {
                bmpOutSize = options.outHeight;
            }

            int sampleRatio = 1;
            float f = bmpOutSize / 816F;
            // Truncated, e.g. 2000/816 is about 2.45, giving 2 and sampleRatio 2, so a 2000x1500
            // image decodes at 1000x750. Below 1632 pixels the factor is 1 and no sampling
            // happens.
            int sampleFactor = (int) (f * sampleRatio);
            if (sampleFactor > 1) {
                switch (sampleFactor) {
                    case 1:
                        sampleRatio = 1;
                        break;
                    case 2:
                        sampleRatio = 2;
                        break;
                    case 3:
                    case 4:
                        sampleRatio = 4;
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        sampleRatio = 8;
                        break;
                    // Factors 9 to 16 round up to 16; larger ones, such as 24 for a 20000-pixel
                    // side, are used as they are.
                    default:
                        sampleRatio = sampleFactor <= 16 ? 16 : sampleFactor;
                        break;
                }
            }
            options.inSampleSize = sampleRatio;
            options.inJustDecodeBounds = false;

            try {
                return BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } catch (OutOfMemoryError error) {
                return null;
            }
        }
        return null;
    }
}

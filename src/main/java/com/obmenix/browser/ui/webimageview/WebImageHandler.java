/*
 * Routes image-load responses back onto the WebImageView that created this handler. Each message
 * carries a Response whose tag is the url it was sent for. A response changes the view only while
 * that tag still equals the view's requestKey, so results for a url replaced by a later
 * setImageUrl are dropped. A failed file-category response triggers a second, HTTP-category
 * request for the same url. A successful response of either category is decoded and shown. A final
 * outcome sets loadState, calls the view's static hook and releases the view's handler from
 * HttpClient.
 */
package com.obmenix.browser.ui.webimageview;

import android.os.Handler;
import android.os.Message;

import com.obmenix.net.HttpClient;
import com.obmenix.net.model.Response;

final class WebImageHandler extends Handler {

    /**
     * The view whose requestKey, bitmap and loadState this handler reads and writes; the view
     * creates this handler in its own field initializer.
     */
    final WebImageView imageView;

    WebImageHandler(WebImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.what selects the outcome: 1 only signals pending, 3 is a failure, and 2 is a result
        // whose bytes are in getData().
        final Response response = (Response) msg.obj;
        final String tag = (String) response.getTag();
        if (response != null && tag != null) {
            switch (msg.what) {
                case 1: {
                    if (tag.equals(imageView.requestKey)) {
                        WebImageView.onPending();
                    }
                    break;
                }
                case 3: {
                    if (response.getCategory().equals("FILEIMAGE_REQUEST_CATEGORY")) {
                        // Reading the local file failed, so fetch the image over HTTP instead
                        WebImageView.requestHttpImage(imageView, tag);
                    } else if (response.getCategory().equals("HTTPIMAGE_REQUEST_CATEGORY")) {
                        // Only an HTTP failure is final here: it clears the image, marks loadState
                        // 2 and redraws the view.
                        if (tag.equals(imageView.requestKey)) {
                            imageView.setImageBitmap(null);
                            imageView.loadState = 2;
                            WebImageView.onFailed();
                            imageView.invalidate();
                            HttpClient.getInstance().release(imageView.handler);
                        }
                    }
                    break;
                }
                case 2: {
                    if (response.getCategory().equals("FILEIMAGE_REQUEST_CATEGORY")) {
                        if (tag.equals(imageView.requestKey)) {
                            // Missing or empty data leaves bitmap unchanged, so after
                            // setImageUrl's reset the failure branch below runs.
                            if (response.getData() != null && response.getData().length > 0) {
                                imageView.bitmap = imageView.decodeSampledBitmap(response.getData());
                            }
                            // decodeSampledBitmap returns null for undecodable bytes or after an
                            // OutOfMemoryError, which also lands in the failure branch.
                            if (imageView.bitmap != null) {
                                imageView.setImageBitmap(imageView.bitmap);
                                imageView.loadState = 1;
                                WebImageView.onLoaded();
                                // Releasing the handler ends this view's HttpClient work. A file
                                // that was read but fails to decode is final, with no HTTP retry.
                                HttpClient.getInstance().release(imageView.handler);
                            } else {
                                imageView.setImageBitmap(null);
                                imageView.loadState = 2;
                                WebImageView.onFailed();
                                HttpClient.getInstance().release(imageView.handler);
                            }
                        }
                    } else if (response.getCategory().equals("HTTPIMAGE_REQUEST_CATEGORY")) {
                        // Same handling as the file branch, plus invalidate() on failure so the
                        // cleared view is redrawn.
                        if (tag.equals(imageView.requestKey)) {
                            if (response.getData() != null && response.getData().length > 0) {
                                imageView.bitmap = imageView.decodeSampledBitmap(response.getData());
                            }
                            if (imageView.bitmap != null) {
                                imageView.setImageBitmap(imageView.bitmap);
                                imageView.loadState = 1;
                                WebImageView.onLoaded();
                                HttpClient.getInstance().release(imageView.handler);
                            } else {
                                imageView.setImageBitmap(null);
                                imageView.loadState = 2;
                                WebImageView.onFailed();
                                imageView.invalidate();
                                HttpClient.getInstance().release(imageView.handler);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }
}

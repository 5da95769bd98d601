/*
 * Subclass of WebImageView whose setImageBitmap override only forwards to the parent, so it loads
 * and shows images exactly like WebImageView.
 */
package com.obmenix.browser.ui.webimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class HomeIconImageView extends WebImageView {

    public HomeIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }
}

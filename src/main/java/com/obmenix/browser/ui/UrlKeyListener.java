/*
 * When Enter is pressed, submits the URL field's current text through UrlInputPanel.submitUrl and
 * consumes the key; other keys return false and pass on.
 */
package com.obmenix.browser.ui;

import android.view.KeyEvent;
import android.view.View;

final class UrlKeyListener implements View.OnKeyListener {

    final UrlInputPanel urlPanel;

    UrlKeyListener(UrlInputPanel urlPanel) {
        this.urlPanel = urlPanel;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_ENTER ) {

            UrlInputPanel.submitUrl(urlPanel, urlPanel.urlInput.getText().toString());
            handled = true;
        }
        return handled;
    }

}

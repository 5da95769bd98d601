package com.obmenix.browser.ui;

import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener
    implements android.view.View.OnKeyListener
{

    /**
     * Enter runs the same search and save as the go button; returning true consumes the key, and
     * other keys pass through.
     */
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        boolean handled;
        handled = false;
        if(keyCode == KeyEvent.KEYCODE_ENTER)
        {
            searchPanel.activity.searchFor(searchPanel.buildSearchUrl(searchPanel.searchInput.getText().toString()));
            searchPanel.saveKeyword(searchPanel.searchInput.getText().toString());
            handled = true;
        }
        return handled;
    }

    SearchKeyListener(SearchInputPanel searchPanel)
    {
        super();
        this.searchPanel = searchPanel;
    }

    final SearchInputPanel searchPanel;
}

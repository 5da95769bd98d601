package com.obmenix.browser.ui;

import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener
    implements android.view.View.OnKeyListener
{

    /**
     * 66 is KeyEvent.KEYCODE_ENTER. Enter runs the same search and save as the go button;
     * returning true consumes the key, and other keys pass through.
     */
    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent)
    {
        boolean flag;
        flag = false;
        if(i == 66)
        {
            searchPanel.activity.searchFor(searchPanel.buildSearchUrl(searchPanel.searchInput.getText().toString()));
            searchPanel.saveKeyword(searchPanel.searchInput.getText().toString());
            flag = true;
        }
        return flag;
    }

    SearchKeyListener(SearchInputPanel searchinputpanel)
    {
        super();
        searchPanel = searchinputpanel;
    }

    final SearchInputPanel searchPanel;
}

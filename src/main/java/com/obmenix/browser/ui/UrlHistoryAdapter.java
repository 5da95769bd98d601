/*
 * Lists at most the first ten HistoryItem entries of urlPanel.urlHistory, showing favicon, title
 * and URL on each row; a null list shows nothing.
 */
package com.obmenix.browser.ui;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmenix.browser.data.HistoryItem;
import com.yinsiliulanqi.R;

final class UrlHistoryAdapter extends BaseAdapter {

    final UrlInputPanel urlPanel;

    UrlHistoryAdapter(UrlInputPanel urlPanel) {
        this.urlPanel = urlPanel;
    }

    @Override
    public final int getCount() {
        return urlPanel.urlHistory == null ? 0 : Math.min(
                urlPanel.urlHistory.size(), 10);
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = urlPanel.inflater.inflate(R.layout.url_input_list_item,
                    viewgroup, false);
        }
        HistoryItem historyitem = (HistoryItem) urlPanel.urlHistory.get(i);
        // The row carries its HistoryItem as tag, so a click handler can read the entry back from
        // the view.
        view.setTag(historyitem);
        // Stored favicon bytes are decoded into a new bitmap on every bind; rows without bytes get
        // the default icon, which also replaces a recycled row's old image.
        if (historyitem.getFavicon() != null) {
            ((ImageView) view.findViewById(R.id.url_input_item_icon))
                    .setImageBitmap(BitmapFactory.decodeByteArray(
                            historyitem.getFavicon(), 0, historyitem.getFavicon().length));
        } else {
            ((ImageView) view.findViewById(R.id.url_input_item_icon))
                    .setImageResource(R.drawable.web_favicon_default);
        }
        ((TextView) view.findViewById(R.id.url_input_item_title))
                .setText(historyitem.getTitle() == null
                        || historyitem.getTitle().length() <= 0 ? "\u672A\u6807\u9898"
                        : historyitem.getTitle());
        ((TextView) view.findViewById(R.id.url_input_item_url))
                .setText(historyitem.getUrl());
        return view;
    }
}

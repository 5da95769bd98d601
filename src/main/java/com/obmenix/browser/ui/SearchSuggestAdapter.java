/*
 * Lists at most the first ten keywords of the panel's suggestions, each cast to CharSequence as
 * one row's text; a null list shows no rows.
 */
package com.obmenix.browser.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yinsiliulanqi.R;

final class SearchSuggestAdapter extends BaseAdapter {

	final SearchInputPanel searchPanel;

	SearchSuggestAdapter(SearchInputPanel searchPanel) {
		this.searchPanel = searchPanel;
	}

	@Override
	public final int getCount() {
		return searchPanel.suggestions == null ? 0 : Math.min(
				searchPanel.suggestions.size(), 10);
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
			// Inflating against the parent without attaching keeps the row layout's parameters;
			// recycled rows only need their text replaced.
			view = searchPanel.inflater.inflate(R.layout.search_input_list_item,
					viewgroup, false);
		}
		((TextView) view.findViewById(R.id.search_input_item_keyword))
				.setText((CharSequence) searchPanel.suggestions.get(i));
		return view;
	}
}

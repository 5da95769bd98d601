/*
 * Lists HomeItemEditActivity.items, read again on every call, so replacing that list and notifying
 * the adapter switches between history and bookmarks. getCount treats a null list as empty.
 */
package com.obmenix.browser.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obmenix.browser.data.HistoryItem;
import com.yinsiliulanqi.R;

/**
 * Rows of the picked history or bookmark list (activity.items); each row is tagged with its
 * HistoryItem for onItemClick.
 */
final class HomeItemListAdapter extends BaseAdapter {
	final HomeItemEditActivity activity;

	HomeItemListAdapter(HomeItemEditActivity a) {
		activity = a;
	}

	@Override
	public final int getCount() {
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Inflated with parent for its layout params but not attached to it; recycled rows skip
		// this.
		if (view == null)
			view = activity.getLayoutInflater().inflate(R.layout.home_edit_list_item, parent, false);
		HistoryItem item = (HistoryItem) activity.items.get(position);
		// The tag is set on every bind, so a recycled row carries the item it shows now, not the
		// one it showed before.
		view.setTag(item);
		((TextView) view.findViewById(R.id.url_input_item_title)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.url_input_item_url)).setText(item.getUrl());
		return view;
	}
}

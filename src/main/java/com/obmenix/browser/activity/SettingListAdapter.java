/*
 * Fills MoreActivity's settings list with one header row per title, building each row on first
 * request and caching it by position.
 */
package com.obmenix.browser.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yinsiliulanqi.R;

/**
 * The rows of the settings list (setting_list_item): a ViewGroup whose child 0 is the header
 * list_top_item; MoreActivity adds a section's panel as child 1. Each row view is tagged with its
 * position as an Integer. A row is made once per position and kept out of the list's recycling,
 * so an open panel stays under its own header.
 */
final class SettingListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final String[] titles;
	/**
	 * Same length as titles; an entry stays null until its row is first requested.
	 */
	private final View[] rows;

	SettingListAdapter(MoreActivity activity, String[] titles) {
		inflater = LayoutInflater.from(activity);
		this.titles = titles;
		rows = new View[titles.length];
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Reporting IGNORE keeps the list from recycling rows, so each cached row keeps the panel
		// MoreActivity put inside it.
		return AdapterView.ITEM_VIEW_TYPE_IGNORE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: with five titles, at most five rows are ever inflated, and each
		// is returned again on later calls.
		if (rows[position] == null) {
			// Inflated against the parent without attaching it, as an adapter view requires.
			View row = inflater.inflate(R.layout.setting_list_item, parent, false);
			((TextView) row.findViewById(R.id.setting_list_item_text))
					.setText(titles[position]);
			// list_arrow is the closed state, as MoreActivity.setArrowState paints it.
			((ImageView) row.findViewById(R.id.setting_list_item_arrow))
					.setImageResource(R.drawable.list_arrow);
			row.setTag(Integer.valueOf(position));
			rows[position] = row;
		}
		return rows[position];
	}
}

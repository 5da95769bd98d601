/*
 * Feeds HomeItemEditActivity's background-colour list with one full-width, 40 dp cell per entry of
 * HomeNineView.itemColors. The item is that colour entry and the id is its position. Cells are
 * reused through convertView and repainted on every bind by HomeItemEditActivity.applyBackground,
 * so a reused cell never keeps its old colour.
 */
package com.obmenix.browser.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.obmenix.browser.ui.HomeNineView;
import com.obmenix.browser.util.DisplayUtil;

/** The colour picker: a rounded cell per HomeNineView.itemColors entry. */
final class BgItemAdapter extends BaseAdapter {
	final HomeItemEditActivity activity;

	BgItemAdapter(HomeItemEditActivity a) {
		activity = a;
	}

	@Override
	public final int getCount() {
		return HomeNineView.itemColors.length;
	}

	@Override
	public final Object getItem(int position) {
		return HomeNineView.itemColors[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = new View(activity);
			// AbsListView.LayoutParams suits a cell whose parent is a list view; 40 dp is
			// converted to pixels for the screen density.
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(40)));
		}
		HomeItemEditActivity.applyBackground(view, HomeNineView.itemColors[position]);
		return view;
	}
}

/*
 * Feeds the icon picker with one full-width, 40 dp ImageView per HomeNineView.itemIcons entry. The
 * item is the icon resource and the id its position. Recycled views only get their image resource
 * changed.
 */
package com.obmenix.browser.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obmenix.browser.ui.HomeNineView;
import com.obmenix.browser.util.DisplayUtil;

/** The icon picker: a cell per HomeNineView.itemIcons entry. */
final class IconItemAdapter extends BaseAdapter {
	final HomeItemEditActivity activity;

	IconItemAdapter(HomeItemEditActivity a) {
		activity = a;
	}

	@Override
	public final int getCount() {
		return HomeNineView.itemIcons.length;
	}

	@Override
	public final Object getItem(int position) {
		return HomeNineView.itemIcons[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is only ever one of this adapter's own ImageViews, so the cast holds.
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(activity);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(40)));
			// CENTER_INSIDE only scales an icon down, keeping it inside the 40 dp cell.
			view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		view.setImageResource(HomeNineView.itemIcons[position]);
		return view;
	}
}

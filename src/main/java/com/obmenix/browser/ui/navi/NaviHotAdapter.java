/*
 * Turns a list of NaviItem into title cells for the NaviHotPage grids. Each title carries its item
 * as a tag along with the page's shared click listener, and its divider image is hidden at the
 * ends of rows.
 */
package com.obmenix.browser.ui.navi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.model.NaviItem;
import com.yinsiliulanqi.R;

import java.util.ArrayList;

final class NaviHotAdapter extends BaseAdapter {

	final NaviHotPage page;
	ArrayList<NaviItem> items;

	public NaviHotAdapter(NaviHotPage page, ArrayList<NaviItem> items) {
		this.page = page;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return null;
	}

	@Override
	public final long getItemId(int id) {
		return 0;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		NaviItem item = items.get(i);
		ImageView ivSplit;
		TextView tvTitle;
		// A recycled cell is reused when one is given, and only a null view is inflated.
		if (view == null) {
			view = page.inflate(page.context, R.layout.navi_hot_item, null);
		}
		tvTitle = (TextView) view.findViewById(R.id.hot_item_tv);
		tvTitle.setTag(item);
		tvTitle.setOnClickListener(page.itemClickListener);
		ivSplit = (ImageView) view.findViewById(R.id.hot_item_iv);
		tvTitle.setText(items.get(i).getTitle());
		// Read from hotGrid for every adapter, the tool and mail grids included. With 4 columns
		// and 29 items, i = 3 and i = 28 hide the divider while i = 5 shows it. A count of zero or
		// less skips the modulo and always shows the divider.
		int columnCount = page.hotGrid.getColumnCount();
		// no divider after the last column of a row or after the last item
		if (columnCount > 0 && (i % columnCount == columnCount - 1 || i == items.size() - 1)) {
			ivSplit.setVisibility(View.GONE);
		} else {
			ivSplit.setVisibility(View.VISIBLE);
		}

		int dark = 0xff696969;
		int light = 0xff333333;
		// Picked on every getView, so notifyDataSetChanged after a night mode switch recolors the
		// titles.
		int color = AppConfig.nightMode ? dark : light;
		tvTitle.setTextColor(color);

		return view;
	}
}

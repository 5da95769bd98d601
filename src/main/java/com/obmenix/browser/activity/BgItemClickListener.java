/*
 * Picker positions match BgItemAdapter's, because both index HomeNineView.itemColors. The preview
 * is painted by the same applyBackground that paints the picker's cells.
 */
package com.obmenix.browser.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obmenix.browser.ui.HomeNineView;

/** A picked colour becomes bgIndex and the preview's background. */
final class BgItemClickListener implements AdapterView.OnItemClickListener {
	final HomeItemEditActivity activity;

	BgItemClickListener(HomeItemEditActivity a) {
		activity = a;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.bgIndex = position;
		HomeItemEditActivity.applyBackground(activity.previewItem, HomeNineView.itemColors[position]);
	}
}

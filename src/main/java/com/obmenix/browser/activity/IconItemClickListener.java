/*
 * Stores the tapped position in iconIndex and shows that itemIcons resource above the preview
 * text. The zero arguments clear the left, right and bottom drawables.
 */
package com.obmenix.browser.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obmenix.browser.ui.HomeNineView;

/** A picked icon becomes iconIndex and the preview's icon. */
final class IconItemClickListener implements AdapterView.OnItemClickListener {
	final HomeItemEditActivity activity;

	IconItemClickListener(HomeItemEditActivity a) {
		activity = a;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.iconIndex = position;
		activity.previewText.setCompoundDrawablesWithIntrinsicBounds(0, HomeNineView.itemIcons[position], 0, 0);
	}
}

/*
 * Opens the URL of the NaviItem stored in a clicked view's tag through MainActivity.openUrlAt. The
 * tag must be a NaviItem and the page's context a MainActivity.
 */
package com.obmenix.browser.ui.navi;

import android.view.View;

import com.obmenix.browser.activity.MainActivity;
import com.obmenix.browser.model.NaviItem;

final class NaviNewsItemClickListener implements View.OnClickListener {
	final NaviNewsPage page;

	NaviNewsItemClickListener(NaviNewsPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		NaviItem item = (NaviItem) v.getTag();
		((MainActivity) page.context).openUrlAt(item.getUrl(), -1);
	}
}

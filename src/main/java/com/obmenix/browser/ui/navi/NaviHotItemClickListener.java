/*
 * Opens the URL of a clicked navigation cell's NaviItem through MainActivity, then logs a
 * navi_hot_click analytics event with the item's title as name.
 */
package com.obmenix.browser.ui.navi;

import android.view.View;

import com.obmenix.browser.activity.MainActivity;
import com.obmenix.browser.model.NaviItem;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class NaviHotItemClickListener implements View.OnClickListener {
	final NaviHotPage page;

	NaviHotItemClickListener(NaviHotPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		// The tag is the NaviItem set by NaviHotAdapter.getView.
		NaviItem item = (NaviItem) v.getTag();
		((MainActivity) page.context).openUrlAt(item.getUrl(), -1);
		HashMap params = new HashMap();
		params.put("name", item.getTitle());
		MobclickAgent.onEvent(page.context, "navi_hot_click", params);
	}
}

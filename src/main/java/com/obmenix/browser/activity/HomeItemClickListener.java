/*
 * Maps a home-grid slot to an action on MainActivity. Slots 0 to 3 open the translation screen,
 * the navigation page, Baidu's mobile site and the QR scanner. Slots 4 to 8 look up a site by
 * title in NaviHotPage's list, and any later slot opens the HomeItem's own address. Every address
 * goes through openUrlAt with -1, so it opens in the current window. applyBackground is separate:
 * MainActivity calls it at start-up to apply the saved skin.
 */
package com.obmenix.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.data.HomeItem;
import com.obmenix.browser.model.NaviItem;
import com.obmenix.browser.ui.HomeItemListener;
import com.obmenix.browser.ui.navi.NaviHotPage;

import java.util.ArrayList;

/**
 * MainActivity's answer to the home grid: opens what a slot stands for, and applies a skin.
 */
final class HomeItemClickListener implements HomeItemListener {
	/** The QR scanner app's scan action; its result comes back to MainActivity.onActivityResult. */
	static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
	/** NaviHotPage's titles of the sites in slots 4 to 8. */
	private static final String[] HOT_TITLES = {"充值", "轻应用", "神奇", "余味", "小说"};
	final MainActivity activity;

	HomeItemClickListener(MainActivity a) {
		activity = a;
	}

	@Override
	public void onItemAssigned(int index, HomeItem item) {
		switch (index) {
		case 0:
			activity.startActivity(new Intent(activity, TranslateActivity.class));
			break;
		case 1:
			// The pager's second page is the navigation page, as
			// MainActivity.setPageViews(homeView, naviPage) arranges.
			activity.webViewPager.showSecondPage(true);
			break;
		case 2:
			activity.openUrlAt("http://m.baidu.com", -1);
			break;
		case 3:
			Intent scan = new Intent(SCAN_ACTION);
			// resolveActivity gives null when no installed app handles the scan action, so a toast
			// is shown instead of starting it.
			if (activity.getPackageManager().resolveActivity(scan, 0) == null)
				Toast.makeText(activity, "请先安装二维码扫描程序", Toast.LENGTH_SHORT).show();
			else
				activity.startActivityForResult(scan, 0);
			break;
		default:
			// Slot 4 reads HOT_TITLES[0] and slot 8 HOT_TITLES[4], e.g. slot 6 uses HOT_TITLES[2];
			// slots 9 and up use the item's address.
			activity.openUrlAt(index < 9 ? hotUrl(HOT_TITLES[index - 4]) : item.getUrl(), -1);
			break;
		}
	}

	/** The address NaviHotPage gives the site of that title. */
	private static String hotUrl(String title) {
		// The list is rebuilt on every lookup, and the first item whose title matches wins.
		ArrayList items = NaviHotPage.buildHotItems();
		for (int i = 0; i < items.size(); i++) {
			if (((NaviItem) items.get(i)).getTitle().equals(title))
				return ((NaviItem) items.get(i)).getUrl();
		}
		return null;
	}

	@Override
	public void onIndexSelected(int index) {
	}

	/** Sets skin 0..5, saves it as skin_type and repaints the bars and the home grid. */
	void applyBackground(int skin) {
		// The in-memory skinType is set before the repaint calls below; commit writes apcPre
		// synchronously.
		AppConfig.skinType = skin;
		activity.getSharedPreferences("apcPre", Context.MODE_PRIVATE).edit().putInt("skin_type", skin).commit();
		activity.topBar.setBackgroundResource(MainActivity.SKIN_COLORS[skin]);
		activity.bottomTabView.applyTheme();
		activity.bottomCircleView.setButtonBackgrounds(MainActivity.CIRCLE_BUTTONS);
		activity.homeView.refresh();
	}
}

/*
 * Wires every entry of the main menu to one click handler, which dispatches by tag first and then
 * by view id. A traffic tap swaps the entry grid for a fresh statistics view and leaves the menu
 * open. Every other tap first hides the menu, then starts the matching screen or builds a dialog.
 * Night mode and the quit dialog also store their choices in the apcPre preferences.
 */
package com.obmenix.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.obmenix.browser.MainApplication;
import com.obmenix.browser.chooser.BackgroundChooser;
import com.obmenix.browser.chooser.FontSizeChooser;
import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.downloads.DownloadListActivity;
import com.obmenix.browser.history.HistoryActivity;
import com.obmenix.browser.traffic.TrafficStatView;
import com.obmenix.browser.ui.AlertDialogBuilder;
import com.obmenix.browser.ui.TopTabController;
import com.obmenix.browser.ui.WebBgSelectPopup;
import com.yinsiliulanqi.R;

/**
 * The main menu (menu_page): each entry closes the menu and opens its dialog, popup or screen;
 * the traffic entry shows its panel inside the menu, and a tap beside the entries closes it.
 */
final class MenuClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final ViewGroup menu;

	MenuClickListener(MainActivity a, ViewGroup menu) {
		activity = a;
		this.menu = menu;
		// The menu container listens too: a tap on its background has no tag and matches no id, so
		// it only hides the menu.
		menu.setOnClickListener(this);
		ViewGroup table = (ViewGroup) menu.findViewById(R.id.first_menu_layout);
		// Walks two levels, grid rows and then entries; every direct child of first_menu_layout
		// must be a ViewGroup for the cast.
		for (int i = 0; i < table.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) table.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++)
				row.getChildAt(j).setOnClickListener(this);
		}
	}

	@Override
	public final void onClick(View v) {
		MainActivity a = activity;
		// Handled before hideNaviMenu and returned early, so the menu stays up, showing the
		// traffic view in place of the entries.
		if ("traffic".equals(v.getTag())) {
			menu.findViewById(R.id.first_menu_layout).setVisibility(View.GONE);
			// A new TrafficStatView is built and refreshed on every traffic tap before its view is
			// added.
			TrafficStatView traffic = new TrafficStatView(a);
			traffic.refresh();
			menu.addView(traffic.getView());
			return;
		}
		a.hideNaviMenu();
		// This tag check is separate from the id switch, so the click still goes on to the switch
		// afterwards.
		if ("history".equals(v.getTag()))
			a.startActivity(new Intent(a, HistoryActivity.class));
		switch (v.getId()) {
		case R.id.menu_fav_layout:
			WebView page = a.currentPage();
			// Without a current page, the bookmark entry does nothing beyond closing the menu.
			if (page != null)
				a.showBookmarkDialog(page);
			break;
		case R.id.menu_light_layout:
			showBrightnessDialog();
			break;
		case R.id.menu_font_layout:
			FontSizeChooser fontChooser = new FontSizeChooser(a);
			fontChooser.setOnChooseListener(new FontSizeChooseListener(a, fontChooser));
			fontChooser.show(a.getWindow().getDecorView());
			break;
		case R.id.menu_fanye_layout:
			// the saved options, as a cancelled dialog may have left others
			a.updatePageUpVisibility();
			new AlertDialogBuilder(a).setTitle("翻页设置").setMultiChoiceItems(R.array.page_up_mode, a.pageUpOptions, new PageUpChoiceListener(a))
				.setPositiveButton(R.string.confirm, new PageUpSaveListener(a)).setNegativeButton(R.string.cancel, null).create().show();
			break;
		case R.id.menu_jietu_layout:
			a.captureScreenshot();
			break;
		case R.id.menu_skin_layout:
			BackgroundChooser skinChooser = new BackgroundChooser(a);
			skinChooser.setOnChooseListener(new ThemeChooseListener(a, skinChooser));
			skinChooser.show(a.getWindow().getDecorView());
			break;
		case R.id.menu_webbg_layout:
			WebBgSelectPopup popup = new WebBgSelectPopup(a);
			popup.build().setTitle("网页背景").setPositiveButton(R.string.confirm, new ThemeSelectListener(a, popup))
				.setNegativeButton(R.string.cancel, null).create().show();
			break;
		case R.id.menu_night_layout:
			AppConfig.nightMode = !AppConfig.nightMode;
			// commit writes synchronously, so the new mode is stored before the repaint below.
			a.getSharedPreferences("apcPre", Context.MODE_PRIVATE).edit().putBoolean("night_mode", AppConfig.nightMode).commit();
			// repaints the bars and the home grid, then the navigation page's hot sites
			a.homeListener.applyBackground(AppConfig.skinType);
			a.naviPage.refreshHotPage();
			break;
		case R.id.menu_download_layout:
			a.startActivity(new Intent(a, DownloadListActivity.class));
			break;
		case R.id.menu_more_layout:
			a.startActivity(new Intent(a, MoreActivity.class));
			break;
		case R.id.menu_feedback_layout:
			a.startActivity(new Intent(a, FeedBackActivity.class));
			break;
		case R.id.menu_quit_layout:
			showQuitDialog();
			break;
		}
	}

	/** change_light_dialog: the slider previews, OK saves light_level, cancel restores the saved level. */
	private void showBrightnessDialog() {
		View view = activity.getLayoutInflater().inflate(R.layout.change_light_dialog, null);
		SeekBar slider = (SeekBar) view.findViewById(R.id.light_slider);
		View autoRow = view.findViewById(R.id.slider_check_layout);
		// The auto row's first child must be the check ImageView.
		ImageView check = (ImageView) ((ViewGroup) autoRow).getChildAt(0);
		slider.setProgress(AppConfig.brightnessLevel);
		// Level 0 shows the auto row as checked (dialog_check_on), and any positive level leaves
		// it unchecked: 0 shows on, 5 shows off.
		check.setImageResource(AppConfig.brightnessLevel > 0 ? R.drawable.dialog_check : R.drawable.dialog_check_on);
		slider.setOnSeekBarChangeListener(new BrightnessSeekListener(activity, check));
		autoRow.setOnClickListener(new BrightnessAutoListener(activity, slider, check));
		new AlertDialogBuilder(activity).setTitle("亮度调节").setView(view)
			.setPositiveButton(R.string.confirm, new BrightnessSaveListener(activity, slider))
			.setNegativeButton(R.string.cancel, new BrightnessApplyListener(activity)).create().show();
	}

	/** quit_dialog: the clear-on-quit choice is saved as the prefs AppCleaner.clean reads. */
	private void showQuitDialog() {
		View view = activity.getLayoutInflater().inflate(R.layout.quit_dialog, null);
		// Final locals, so the quit button's anonymous listener can read them.
		final CheckBox clear = (CheckBox) view.findViewById(R.id.quit_clear_btn);
		final SharedPreferences sp = activity.getSharedPreferences("apcPre", Context.MODE_PRIVATE);
		// The box starts from clearHistory alone and defaults to unchecked.
		clear.setChecked(sp.getBoolean("clearHistory", false));
		final TopTabController dialog = new AlertDialogBuilder(activity).setTitle("退出").setView(view)
			.setNegativeButton(R.string.cancel, null).create();
		view.findViewById(R.id.quit_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean b = clear.isChecked();
				// One box sets all three clean flags to the same value, and they are committed
				// before the app's activities are finished.
				sp.edit().putBoolean("clearHistory", b).putBoolean("clearCache", b).putBoolean("clearRemember", b).commit();
				// The dialog is dismissed before finishAll, so it is closed before its activity
				// finishes.
				dialog.dismiss();
				MainApplication.getInstance().finishAll();
			}
		});
		dialog.show();
	}
}

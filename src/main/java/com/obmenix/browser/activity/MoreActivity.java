/*
 * Runs a settings screen as a list of eight rows. Rows 0 to 2 expand inline panels of toggle
 * buttons and spinners, and the other rows start activities, show dialogs or run an update check.
 * A BrowserSettings snapshot is loaded in onCreate and held in settings. Each toggle or spinner
 * change updates that snapshot and writes the same value to the "browser_setting" preferences
 * through savePreference. onResume must run before any panel opens, because it calls applyTheme,
 * which fills the themeColors array that panels index. At most one panel stays open, tracked by
 * openGroup, while pendingGroup marks a row whose panel is animating closed.
 */
package com.obmenix.browser.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obmenix.browser.api.model.UpdateInfo;
import com.obmenix.browser.data.HomeItemStore;
import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.ui.AlertDialogBuilder;
import com.obmenix.browser.ui.TopTabController;
import com.obmenix.browser.downloads.DownloadListActivity;
import com.baidu.push.update.PushUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 是否显示图片 ； 是否可以用JavaScript;
 * 是否记住密码；是否记住自动填充的表单数据；是否可以用Cookie;
 * 是否是默认的浏览器;
 * 浏览模式;
 * 默认的搜索引擎;
 * 字体大小;
 * 是否屏蔽弹窗
 * 屏幕方向（0：自动，1：仅竖向，2： 仅横向）
 * 主页Url
 * 是否可以用插件
 *
 */

public class MoreActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	private View rootLayout;
	private Button backButton;
	/**
	 * The toggle buttons are assigned only when their panel is inflated in onItemClick, so they
	 * are null until then. onClick matches a clicked view against them by reference, so a null
	 * field never matches.
	 */
	private Button defaultBrowserButton;
	private Button btnNoPic;
	private Button savePasswordButton;
	private Button clearHistoryButton;
	private Button saveFormButton;
	private Button enableCookieButton;
	private Button enableJsButton;
	private Button enablePluginButton;
	private Button popupButton;

	/**
	 * The spinners are assigned when their panel is inflated. onItemSelected finds which spinner
	 * fired by comparing the adapter view against these references.
	 */
	private Spinner browserModeSpinner;
	private Spinner fontSizeSpinner;
	private Spinner screenRotateSpinner;
	TextView homeTextView;
	TextView homeUrlTextView;

	/**
	 * This belongs to inputUrlDialog. Both are built on the first click on a home row and reused
	 * after that.
	 */
	EditText urlEditText;
	private TopTabController inputUrlDialog;

	private ListView moreListView;
	private LayoutInflater inflater;
	HomeItemStore database;

	UpdateInfo updateInfo;
	/**
	 * Created lazily by showCheckingUpdateDialog and closed by dismissProgressDialog.
	 */
	ProgressDialog progressDialog;
	/**
	 * True between onResume and onPause. showCheckingUpdateDialog shows its dialog only while this
	 * is set.
	 */
	boolean resumed;

	/**
	 * Replaced with a zeroed four-entry array each time the clear-history dialog opens, matching
	 * that dialog's four-entry checks array.
	 */
	int[] slots = new int[4];
	/**
	 * This is the in-memory copy of the stored preferences. Every toggle and spinner branch
	 * changes it together with the stored value so the two stay equal.
	 */
	BrowserSettings settings;

	/**
	 * Each adapter is built on the first expansion of its panel and reused when the panel is
	 * inflated again.
	 */
	private ArrayAdapter browserModeAdapter;
	private ArrayAdapter fontSizeAdapter;
	private ArrayAdapter screenRotateAdapter;

	/**
	 * A value of -1 means no theme has been applied yet, so the first applyTheme call repaints
	 * unless AppConfig.skinType is itself -1.
	 */
	private int appliedTheme = -1;
	/* 主题页面颜色配置 */
	private final int indexDefault = 0;
	/**
	 * These are indexes into the theme arrays below. Slot 0 of every array holds 0.
	 */
	private final int topBarColorIndex = 1;
	private final int pageColorIndex = 2;
	private final int panelBgIndex = 3;
	private final int spinnerBgIndex = 4;
	/**
	 * Each theme array has five slots: 0, the top bar color, the page color, the panel background
	 * color and the spinner background drawable.
	 */
	private final int[] defaultThemeColors = new int[] { 0,
			com.yinsiliulanqi.R.color.top_bar_bg_blue, com.yinsiliulanqi.R.color.bg_color,
			com.yinsiliulanqi.R.color.bl_setting_color,
			com.yinsiliulanqi.R.drawable.setting_spinner };
	private final int[] redThemeColors = new int[] { 0,
			com.yinsiliulanqi.R.color.top_bar_bg_red, com.yinsiliulanqi.R.color.rl_big_bg_color,
			com.yinsiliulanqi.R.color.rl_setting_color, com.yinsiliulanqi.R.drawable.rl_spinner };
	private final int[] greenThemeColors = new int[] { 0,
			com.yinsiliulanqi.R.color.top_bar_bg_green, com.yinsiliulanqi.R.color.rd_big_bg_color,
			com.yinsiliulanqi.R.color.gd_setting_color, com.yinsiliulanqi.R.drawable.gd_spinner };
	private final int[] xgThemeColors = new int[] { 0,
			com.yinsiliulanqi.R.color.top_bar_bg_xg, com.yinsiliulanqi.R.color.rd_big_bg_color,
			com.yinsiliulanqi.R.color.xg_deep, com.yinsiliulanqi.R.drawable.xg_spinner };
	private final int[] blackThemeColors = new int[] { 0,
			com.yinsiliulanqi.R.color.top_bar_bg_black, com.yinsiliulanqi.R.color.rd_big_bg_color,
			com.yinsiliulanqi.R.color.black_deep, com.yinsiliulanqi.R.drawable.setting_spinner };
	private final int[] orangeThemeColors = new int[] { 0,
			com.yinsiliulanqi.R.color.top_bar_bg_orange,
			com.yinsiliulanqi.R.color.rd_big_bg_color, com.yinsiliulanqi.R.color.black_deep,
			com.yinsiliulanqi.R.drawable.setting_spinner };
	/* 主题页面颜色配置 */
	private int[] themeColors = null;

	/**
	 * The type argument picks which value is stored: 0 stores boolVal, 1 stores intVal and 2
	 * stores stringVal, and the other two arguments are ignored. Any other type puts nothing and
	 * commits an unchanged editor. For example, savePreference(1, "font_size", true, 2, null)
	 * stores the int 2 under font_size.
	 */
	final void savePreference(int type, String keyName, boolean boolVal, int intVal,
			String stringVal) {
		// commit() writes synchronously, so the value is on disk before the caller continues.
		SharedPreferences preferences = getSharedPreferences(
				"browser_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		switch (type) {
		case 0:
			editor.putBoolean(keyName, boolVal);
			break;

		case 1:
			editor.putInt(keyName, intVal);
			break;

		case 2:
			editor.putString(keyName, stringVal);
			break;

		}
		editor.commit();
	}

	private static void openWebPage(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri
				.parse(MainActivity.lastUrl == null ? "http://"
						: MainActivity.lastUrl), null);
		context.startActivity(intent);
	}

	/**
	 * Collapse paths pass true, which shows list_arrow. Expand paths pass false, which shows
	 * list_arrow_rotate.
	 */
	private static void setArrowState(ImageView arrow, boolean isExpand) {
		arrow.setImageResource(isExpand ? com.yinsiliulanqi.R.drawable.list_arrow
				: com.yinsiliulanqi.R.drawable.list_arrow_rotate);
	}

	/**
	 * With a null url, MainActivity is started with no action and no extra. Otherwise it receives
	 * the url extra and ACTION_VIEW.
	 */
	static void openInMainActivity(MoreActivity activity, String url) {
		Intent intent = new Intent(activity, MainActivity.class);
		if (url != null) {
			intent.putExtra("url", url);
			intent.setAction(Intent.ACTION_VIEW);
		}
		activity.startActivity(intent);
	}

	/**
	 * The upgrade button hands downloadUrl to UpgradeClickListener. The cancel button has a null
	 * listener, so it only dismisses the dialog.
	 */
	static void showNewVersionDialog(MoreActivity activity, String message,
			String downloadUrl) {
		new AlertDialogBuilder(activity).setTitle("发现新版本").setMessage(message)
				.setPositiveButton("升级", new UpgradeClickListener(activity, downloadUrl))
				.setNegativeButton("取消", null).create().show();
	}

	/**
	 * Does nothing when appliedTheme already equals AppConfig.skinType, so repeated onResume calls
	 * do not repaint. Unknown skin values fall back to the default colors. For example, skinType 3
	 * selects xgThemeColors and paints the top bar with its slot 1 color.
	 */
	final void applyTheme() {
		if (appliedTheme != AppConfig.skinType) {
			switch (AppConfig.skinType) {
			case 1:
				themeColors = redThemeColors;
				break;

			case 2:
				themeColors = greenThemeColors;
				break;

			case 3:
				themeColors = xgThemeColors;
				break;

			case 4:
				themeColors = blackThemeColors;
				break;

			case 5:
				themeColors = orangeThemeColors;
				break;

			case 0:
				themeColors = defaultThemeColors;
				break;

			default:
				themeColors = defaultThemeColors;
			}

			// getColor resolves the resource id stored in the array into an actual color value.
			findViewById(com.yinsiliulanqi.R.id.top_bar).setBackgroundColor(
					getResources().getColor(themeColors[topBarColorIndex]));
			findViewById(com.yinsiliulanqi.R.id.top_bar).setPadding(0, 0, 0, 0);

			// Recorded only after painting, so a later call with the same skin is skipped.
			appliedTheme = AppConfig.skinType;
		}
	}

	/**
	 * Any exception is swallowed, including a NullPointerException when no progress dialog was
	 * ever created.
	 */
	static void dismissProgressDialog(MoreActivity activity) {
		try {
			activity.progressDialog.dismiss();
		} catch (Exception e) {
		}
	}

	/**
	 * For type 2 the boolean and int arguments are ignored, so true and 0 are placeholders.
	 */
	static void saveStringPreference(MoreActivity activity, String keyName,
			String stringVal) {
		activity.savePreference(2, keyName, true, 0, stringVal);
	}

	/**
	 * A value of 0 lets the system choose, 1 locks portrait and 2 locks landscape. Any other value
	 * leaves the orientation unchanged. Only cases 1 and 2 write AppConfig.screenOrientationFixed.
	 */
	private void applyOrientation() {
		switch (settings.rotateScreen) {
		case 0:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			break;

		case 1:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			AppConfig.screenOrientationFixed = true;
			break;

		case 2:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			AppConfig.screenOrientationFixed = true;
			break;
		}
	}

	/* 读取浏览器配置信息 ： SharePreference */
	final void loadSettings() {
		// onCreate calls this before anything reads settings. onResume dereferences settings, so
		// the load must come first.
		settings = BrowserSettings.load(this);
	}

	/**
	 * Shows nothing while the activity is paused. The dialog is created once and reused on later
	 * checks, and any exception from showing it is ignored.
	 */
	static void showCheckingUpdateDialog(MoreActivity activity) {
		try {
			if (activity.resumed) {
				if (activity.progressDialog == null) {
					activity.progressDialog = new ProgressDialog(activity);
					activity.progressDialog.setMessage("正在检查更新......");
				}
				activity.progressDialog.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * getPreferredActivities fills two parallel lists, so filters.get(i) describes
	 * activities.get(i). The first component whose filter has ACTION_VIEW and the http scheme is
	 * returned. If no entry matches, the result is null.
	 */
	private ComponentName getPreferredHttpBrowser() {
		List<IntentFilter> filters = new ArrayList<IntentFilter>();
		List<ComponentName> activities = new ArrayList<ComponentName>();
		getPackageManager().getPreferredActivities(filters, activities, null);
		for (int i = 0; i < activities.size(); i++) {
			IntentFilter filter = filters.get(i);
			if (!filter.hasAction(Intent.ACTION_VIEW)
					|| !filter.hasDataScheme("http")) {
				continue;
			}
			
			return (ComponentName) activities.get(i);
		}
		return null;
	}

	/**
	 * Removes the keys from both preference files so later reads fall back to their defaults. The
	 * in-memory settings are not reloaded here. Setting skinType to 0 makes applyTheme repaint,
	 * but only if a different skin was applied before.
	 */
	static void restoreDefaultSettings(MoreActivity activity) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(
				"browser_setting", Context.MODE_PRIVATE).edit();
		editor.remove("browser_mode");
		editor.remove("load_image");
		editor.remove("js_enable");
		editor.remove("rem_pass");
		editor.remove("save_formdata");
		editor.remove("enable_cookie");
		editor.remove("default_browser");
		editor.remove("default_search");
		editor.remove("font_size");
		editor.remove("reject_popup");
		editor.remove("rotate_screen");
		editor.remove("home_url");
		editor.remove("enable_plugin");
		editor.remove("auto_fullscreen");
		editor.remove("wuhen");
		editor.commit();
		SharedPreferences.Editor apcEditor = activity.getSharedPreferences(
				"apcPre", Context.MODE_PRIVATE).edit();
		apcEditor.remove("clearHistory");
		apcEditor.remove("clearCache");
		apcEditor.remove("clearRemember");
		apcEditor.remove("night_mode");
		apcEditor.remove("skin_type");
		apcEditor.commit();
		AppConfig.skinType = 0;
		activity.applyTheme();
	}

	/**
	 * A throwaway WebView is enough here, because clearCache(true) clears the cache that all of
	 * the application's WebViews share, including files on disk.
	 */
	static void clearWebViewCache(MoreActivity activity) {
		new WebView(activity).clearCache(true);
	}

	/**
	 * Sends Back through the backButton branch of onClick, which finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		onClick(backButton);
	}

	/**
	 * Each toggle branch follows the same order. It sets the drawable from the old value, stores
	 * the negated value, then flips the in-memory field. For example, with cookieEnabled false it
	 * shows switcher_on, stores true and sets the field to true.
	 */
	@Override
	public void onClick(View view) {
		if (view == backButton) {
			finish();
		} else if (view == defaultBrowserButton) {
			if (!settings.defaultBrowser) {
				defaultBrowserButton
						.setBackgroundResource(com.yinsiliulanqi.R.drawable.switcher_on);
			} else {
				defaultBrowserButton
						.setBackgroundResource(com.yinsiliulanqi.R.drawable.switcher_off);
			}
			savePreference(0, "default_browser", !settings.defaultBrowser, 0,
					null);
			settings.defaultBrowser = !settings.defaultBrowser;
			if (!settings.defaultBrowser) {
				// Turning the option off clears every preferred-activity entry this package holds.
				getPackageManager().clearPackagePreferredActivities(
						getPackageName());
			} else {
				// When another app is the preferred http handler, FakeBrowser is enabled only for
				// the length of one openWebPage call and then set back to its manifest default.
				// DONT_KILL_APP keeps the process running through both state changes.
				if (getPreferredHttpBrowser() != null) {
					// 临时启用 FakeBrowser 后打开网页，再恢复其默认状态
					ComponentName fakeBrowser = new ComponentName(
							getPackageName(), FakeBrowser.class.getName());
					getPackageManager().setComponentEnabledSetting(fakeBrowser,
							PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
					openWebPage(this);
					getPackageManager().setComponentEnabledSetting(fakeBrowser,
							PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
					
					// Starts a new MoreActivity instance after the temporary FakeBrowser round
					// trip.
					startActivity(new Intent(MoreActivity.this,
							MoreActivity.class));
				} 
				
				// The web page is opened again in both cases so the system offers its handler
				// chooser. The toast tells the user to tick the default checkbox and pick this
				// browser.
				openWebPage(MoreActivity.this);
				Toast.makeText(MoreActivity.this, "请选中\"默认发送\"复选框并点击APC浏览器选项", Toast.LENGTH_LONG).show();
			}
		} else if (view == btnNoPic) {
			if (!settings.loadImage) {
				btnNoPic.setBackgroundResource(com.yinsiliulanqi.R.drawable.switcher_on);
			} else {
				btnNoPic.setBackgroundResource(com.yinsiliulanqi.R.drawable.switcher_off);
			}
			savePreference(0, "load_image", !settings.loadImage, 0,
					null);
			settings.loadImage = !settings.loadImage;
		} else if (view == savePasswordButton) {
			if (!settings.rememberPassword) {
				savePasswordButton.setBackgroundResource(com.yinsiliulanqi.R.drawable.switcher_on);
			} else {
				savePasswordButton.setBackgroundResource(com.yinsiliulanqi.R.drawable.switcher_off);
			}
			savePreference(0, "rem_pass", !settings.rememberPassword, 0,
					null);
			settings.rememberPassword = !settings.rememberPassword;
		} else if (view == saveFormButton) {
			if (!settings.saveFormData) {
				saveFormButton
						.setBackgroundResource(com.yinsiliulanqi.R.drawable.switcher_on);
			} else {
				saveFormButton
						.setBackgroundResource(com.yinsiliulanqi.R.drawable.switcher_off);
			}
			savePreference(0, "save_formdata",
					!settings.saveFormData, 0, null);
			settings.saveFormData = !settings.saveFormData;
		} else if (view == enableCookieButton) {
			if (!settings.cookieEnabled) {
				enableCookieButton
						.setBackgroundResource(com.yinsiliulanqi.R.drawable.switcher_on);
			} else {
				enableCookieButton
						.setBackgroundResource(com.yinsiliulanqi.R.drawable.switcher_off);
			}
			savePreference(0, "enable_cookie", !settings.cookieEnabled, 0,
					null);
			settings.cookieEnabled = !settings.cookieEnabled;
		} else if (view == clearHistoryButton) {
			AlertDialogBuilder builder2 = new AlertDialogBuilder(
					MoreActivity.this);
			builder2.setTitle(com.yinsiliulanqi.R.string.choose_clear_type);
			boolean checks[] = new boolean[4];
			// A fresh slots array goes with each dialog, so choices from an earlier dialog do not
			// carry over.
			slots = new int[4];
			builder2.setMultiChoiceItems(com.yinsiliulanqi.R.array.clear_type_full, checks,
					new ClearTypeChoiceListener(this));
			builder2.setPositiveButton(com.yinsiliulanqi.R.string.confirm,
					new ClearHistoryClickListener(this));
			builder2.setNegativeButton(com.yinsiliulanqi.R.string.cancel, null);
			builder2.create().show();
		} else if (view == homeTextView || view == homeUrlTextView) {
			// The dialog is built only once. The edit text is refilled from settings.homeUrl on
			// every show, so unconfirmed typing is discarded.
			if (inputUrlDialog == null) {
				AlertDialogBuilder builder = new AlertDialogBuilder(
						MoreActivity.this);
				builder.setTitle("请输入主页的网址:").setPositiveButton(com.yinsiliulanqi.R.string.confirm,
						new HomeUrlClickListener(this)).setNegativeButton(com.yinsiliulanqi.R.string.cancel, null);
				LinearLayout linearlayout = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(com.yinsiliulanqi.R.layout.input_url_dialog_view, null);
				urlEditText = (EditText) linearlayout
						.findViewById(com.yinsiliulanqi.R.id.input_url_edit);
				builder.setView(linearlayout);
				inputUrlDialog = builder.create();
			}
			urlEditText.setText(settings.homeUrl);
			inputUrlDialog.show();
		} else if (view == enableJsButton) {
			if (!settings.jsEnabled) {
				enableJsButton.setBackgroundResource(com.yinsiliulanqi.R.drawable.switcher_on);
			} else {
				enableJsButton.setBackgroundResource(com.yinsiliulanqi.R.drawable.switcher_off);
			}
			savePreference(0, "js_enable", !settings.jsEnabled, 0,
					null);
			settings.jsEnabled = !settings.jsEnabled;
		} else if (view == enablePluginButton) {
			if (!settings.pluginEnabled) {
				enablePluginButton
						.setBackgroundResource(com.yinsiliulanqi.R.drawable.switcher_on);
			} else {
				enablePluginButton
						.setBackgroundResource(com.yinsiliulanqi.R.drawable.switcher_off);
			}
			savePreference(0, "enable_plugin",
					!settings.pluginEnabled, 0, null);
			settings.pluginEnabled = !settings.pluginEnabled;
		} else if (view == popupButton) {
			if (!settings.rejectPopup) {
				popupButton.setBackgroundResource(com.yinsiliulanqi.R.drawable.switcher_on);
			} else {
				popupButton.setBackgroundResource(com.yinsiliulanqi.R.drawable.switcher_off);
			}
			savePreference(0, "reject_popup", !settings.rejectPopup, 0,
					null);
			settings.rejectPopup = !settings.rejectPopup;
		} else {
			// Panel headers are tagged with their whole row in onItemClick. This branch reads the
			// row's own tag as an Integer position and replays onItemClick for it, which toggles
			// that panel. A negative tag is ignored.
			if (view.getTag() instanceof View) {
				View itemView = (View) view.getTag();
				if ((Integer) itemView.getTag() >= 0) {
					onItemClick(null, itemView, (Integer) itemView.getTag(), 0);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(com.yinsiliulanqi.R.layout.more_page);
		moreListView = (ListView) findViewById(com.yinsiliulanqi.R.id.more_list_view);
		// The positions of these eight titles, 0 to 7, match the switch cases in onItemClick.
		String[] iconNameList = new String[] { "隐私设置", "浏览设置", "网页设置",
				"检查更新", "恢复默认设置", "下载管理", "新手引导", "关于我们" };
		SettingListAdapter itemAdapter = new SettingListAdapter(
				this, iconNameList);
		moreListView.setAdapter(itemAdapter);
		moreListView.setOnItemClickListener(this);
		rootLayout = findViewById(com.yinsiliulanqi.R.id.root_layout);
		backButton = (Button) findViewById(com.yinsiliulanqi.R.id.setting_back_btn);
		backButton.setOnClickListener(this);
		database = HomeItemStore.getInstance();
		expandAnimation = AnimationUtils.loadAnimation(this,
				com.yinsiliulanqi.R.anim.second_list_expand);
		collapseAnimation = AnimationUtils.loadAnimation(this,
				com.yinsiliulanqi.R.anim.second_list_collapse);
		// The listener is a field initializer, so it already exists when onCreate runs and can be
		// attached here.
		collapseAnimation.setAnimationListener(animationListener);
		loadSettings();
	}

	/**
	 * Holds the row whose panel is expanded. Opening another row removes this row's panel at once,
	 * without animation, so only one panel is open.
	 */
	ViewGroup openGroup;
	/**
	 * Set just before collapseAnimation starts on a row's panel. The collapse branch removes no
	 * view itself, and the listener built with this activity can reach this field.
	 */
	ViewGroup pendingGroup;
	Animation expandAnimation;
	Animation collapseAnimation;
	private Animation.AnimationListener animationListener = new CollapseAnimationListener(this);
	private Handler handler = new MoreHandler(this);

	/**
	 * For rows 0 to 2, having a view at child index 1 means the panel is open, and the row's
	 * header stays at index 0. Rows 3 to 7 perform a single action and return.
	 */
	@Override
	public void onItemClick(AdapterView adapterview, View view, int position,
			long l) {
		ViewGroup itemGroup = (ViewGroup) view;
		ImageView arrow = (ImageView) itemGroup
				.findViewById(com.yinsiliulanqi.R.id.setting_list_item_arrow);
		LinearLayout childView;
		switch (position) {
		default:
			break;
		/* 隐私设置 */
		case 0:
			View tempView;
			// A panel that is already open is animated closed, and the method returns without
			// removing the panel view.
			if (itemGroup.getChildAt(1) != null) {
				setArrowState(arrow, true);
				itemGroup.getChildAt(1).startAnimation(collapseAnimation);
				pendingGroup = itemGroup;
				return;
			}
			// Another row's open panel is dropped immediately, and its arrow is reset.
			if (openGroup != null && openGroup.getChildAt(1) != null) {
				openGroup.removeViewAt(1);
				setArrowState(
						(ImageView) openGroup
								.findViewById(com.yinsiliulanqi.R.id.setting_list_item_arrow),
						true);
			}
			setArrowState(arrow, false);
			openGroup = (ViewGroup) view;
			childView = (LinearLayout) inflater.inflate(
					com.yinsiliulanqi.R.layout.setting_privacy_item, itemGroup, false);
			// This uses themeColors, which stays null until applyTheme has run with a known skin.
			childView.setBackgroundResource(themeColors[panelBgIndex]);
			// Tagging the header with the row sends header taps through onClick's last branch and
			// back here.
			tempView = itemGroup.findViewById(com.yinsiliulanqi.R.id.list_top_item);
			tempView.setOnClickListener(this);
			tempView.setTag(view);
			savePasswordButton = (Button) childView
					.findViewById(com.yinsiliulanqi.R.id.btn_save_password);
			savePasswordButton.setOnClickListener(this);
			savePasswordButton
					.setBackgroundResource(settings.rememberPassword ? com.yinsiliulanqi.R.drawable.switcher_on
							: com.yinsiliulanqi.R.drawable.switcher_off);
			clearHistoryButton = (Button) childView
					.findViewById(com.yinsiliulanqi.R.id.btn_clear_history);
			clearHistoryButton.setOnClickListener(this);
			saveFormButton = (Button) childView
					.findViewById(com.yinsiliulanqi.R.id.btn_save_formdata);
			saveFormButton.setOnClickListener(this);
			saveFormButton
					.setBackgroundResource(settings.saveFormData ? com.yinsiliulanqi.R.drawable.switcher_on
							: com.yinsiliulanqi.R.drawable.switcher_off);
			enableCookieButton = (Button) childView
					.findViewById(com.yinsiliulanqi.R.id.btn_enable_cookie);
			enableCookieButton.setOnClickListener(this);
			enableCookieButton
					.setBackgroundResource(!settings.cookieEnabled ? com.yinsiliulanqi.R.drawable.switcher_off
							: com.yinsiliulanqi.R.drawable.switcher_on);
			itemGroup.addView(childView, 1);
			childView.startAnimation(expandAnimation);
			return;
			
			/* 浏览设置 */
		case 1:
			if (itemGroup.getChildAt(1) != null) {
				setArrowState(arrow, true);
				itemGroup.getChildAt(1).startAnimation(collapseAnimation);
				pendingGroup = itemGroup;
				return;
			}
			if (openGroup != null && openGroup.getChildAt(1) != null) {
				openGroup.removeViewAt(1);
				setArrowState(
						(ImageView) openGroup
								.findViewById(com.yinsiliulanqi.R.id.setting_list_item_arrow),
						true);
			}
			setArrowState(arrow, false);
			openGroup = (ViewGroup) view;
			childView = (LinearLayout) inflater.inflate(
					com.yinsiliulanqi.R.layout.setting_browser_item, itemGroup, false);
			childView.setBackgroundResource(themeColors[panelBgIndex]);
			View tempView2 = itemGroup
					.findViewById(com.yinsiliulanqi.R.id.list_top_item);
			tempView2.setOnClickListener(this);
			tempView2.setTag(view);
			homeTextView = (TextView) childView
					.findViewById(com.yinsiliulanqi.R.id.setting_home_textview);
			homeTextView.setOnClickListener(this);
			homeUrlTextView = (TextView) childView
					.findViewById(com.yinsiliulanqi.R.id.setting_home_url_textview);
			homeUrlTextView.setOnClickListener(this);
			// The URL line is hidden when no home URL is set, whether it is null or empty.
			if (settings.homeUrl != null && settings.homeUrl.length() > 0) {
				homeUrlTextView.setVisibility(View.VISIBLE);
				homeUrlTextView.setText(settings.homeUrl);
			} else {
				homeUrlTextView.setVisibility(View.GONE);
			}
			defaultBrowserButton = (Button) childView
					.findViewById(com.yinsiliulanqi.R.id.btn_default_browser);
			defaultBrowserButton.setOnClickListener(this);
			defaultBrowserButton
					.setBackgroundResource(!settings.defaultBrowser ? com.yinsiliulanqi.R.drawable.switcher_off
							: com.yinsiliulanqi.R.drawable.switcher_on);
			browserModeSpinner = (Spinner) childView
					.findViewById(com.yinsiliulanqi.R.id.spinner_browser_mode);
			browserModeSpinner.setBackgroundResource(themeColors[spinnerBgIndex]);
			browserModeSpinner.setPrompt("选择浏览模式");
			browserModeSpinner.setOnItemSelectedListener(this);
			if (browserModeAdapter == null) {
				String modeStrings[] = getResources().getStringArray(
						com.yinsiliulanqi.R.array.browser_mode);
				ArrayList mModeList = new ArrayList();
				for (int index = 0; index < modeStrings.length; index++) {
					mModeList.add(modeStrings[index]);
				}
				browserModeAdapter = new ArrayAdapter(this,
						android.R.layout.simple_spinner_item, mModeList);
				browserModeAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			}
			browserModeSpinner.setAdapter(browserModeAdapter);
			// onItemSelected compares the selection with settings before saving, so restoring the
			// stored position here does not write it again.
			browserModeSpinner.setSelection(settings.browserMode);
			screenRotateSpinner = (Spinner) childView
					.findViewById(com.yinsiliulanqi.R.id.spinner_sreen_rotate);
			screenRotateSpinner
					.setBackgroundResource(themeColors[spinnerBgIndex]);
			screenRotateSpinner.setPrompt("选择屏幕方向");
			screenRotateSpinner.setOnItemSelectedListener(this);
			if (screenRotateAdapter == null) {
				String screenRotateStrings[] = getResources().getStringArray(
						com.yinsiliulanqi.R.array.screen_rotate);
				ArrayList mScreenRotateList = new ArrayList();
				for (int index = 0; index < screenRotateStrings.length; index++) {
					mScreenRotateList.add(screenRotateStrings[index]);
				}
				screenRotateAdapter = new ArrayAdapter(this,
						android.R.layout.simple_spinner_item,
						mScreenRotateList);
				screenRotateAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			}
			screenRotateSpinner.setAdapter(screenRotateAdapter);
			screenRotateSpinner.setSelection(settings.rotateScreen);
			itemGroup.addView(childView, 1);
			childView.startAnimation(expandAnimation);
			return;
			
			/* 网页设置 */
		case 2:
			if (itemGroup.getChildAt(1) != null) {
				setArrowState(arrow, true);
				itemGroup.getChildAt(1).startAnimation(collapseAnimation);
				pendingGroup = itemGroup;
				return;
			}
			if (openGroup != null && openGroup.getChildAt(1) != null) {
				openGroup.removeViewAt(1);
				setArrowState(
						(ImageView) openGroup
								.findViewById(com.yinsiliulanqi.R.id.setting_list_item_arrow),
						true);
			}
			setArrowState(arrow, false);
			openGroup = (ViewGroup) view;
			LinearLayout linearlayout = (LinearLayout) inflater.inflate(
					com.yinsiliulanqi.R.layout.setting_web_item, itemGroup, false);
			linearlayout.setBackgroundResource(themeColors[panelBgIndex]);
			View tempView3 = itemGroup.findViewById(com.yinsiliulanqi.R.id.list_top_item);
			tempView3.setOnClickListener(this);
			tempView3.setTag(view);
			btnNoPic = (Button) linearlayout
					.findViewById(com.yinsiliulanqi.R.id.btn_no_pic);
			btnNoPic.setOnClickListener(this);
			btnNoPic.setBackgroundResource(settings.loadImage ? com.yinsiliulanqi.R.drawable.switcher_on
					: com.yinsiliulanqi.R.drawable.switcher_off);
			enableJsButton = (Button) linearlayout
					.findViewById(com.yinsiliulanqi.R.id.btn_enable_js);
			enableJsButton.setOnClickListener(this);
			enableJsButton
					.setBackgroundResource(settings.jsEnabled ? com.yinsiliulanqi.R.drawable.switcher_on
							: com.yinsiliulanqi.R.drawable.switcher_off);
			fontSizeSpinner = (Spinner) linearlayout
					.findViewById(com.yinsiliulanqi.R.id.spinner_font_size);
			fontSizeSpinner.setBackgroundResource(themeColors[spinnerBgIndex]);
			fontSizeSpinner.setPrompt("选择字体大小");
			fontSizeSpinner.setOnItemSelectedListener(this);
			if (fontSizeAdapter == null) {
				String fontSizeStrings[] = getResources().getStringArray(
						com.yinsiliulanqi.R.array.font_size);
				ArrayList mFontSizeList = new ArrayList();
				for (int index = 0; index < fontSizeStrings.length; index++) {
					mFontSizeList.add(fontSizeStrings[index]);
				}
				fontSizeAdapter = new ArrayAdapter(this,
						android.R.layout.simple_spinner_item, mFontSizeList);
				fontSizeAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			}
			fontSizeSpinner.setAdapter(fontSizeAdapter);
			fontSizeSpinner.setSelection(settings.fontSize);
			enablePluginButton = (Button) linearlayout
					.findViewById(com.yinsiliulanqi.R.id.btn_enable_plugin);
			enablePluginButton.setOnClickListener(this);
			enablePluginButton
					.setBackgroundResource(settings.pluginEnabled ? com.yinsiliulanqi.R.drawable.switcher_on
							: com.yinsiliulanqi.R.drawable.switcher_off);
			popupButton = (Button) linearlayout
					.findViewById(com.yinsiliulanqi.R.id.btn_popup_btn);
			popupButton.setOnClickListener(this);
			popupButton.setBackgroundResource(!settings.rejectPopup ? com.yinsiliulanqi.R.drawable.switcher_off
					: com.yinsiliulanqi.R.drawable.switcher_on);
			itemGroup.addView(linearlayout, 1);
			linearlayout.startAnimation(expandAnimation);
			return;
		case 3:
			// Runs the update check through PushUpdate with the application context and the app
			// icon.
			PushUpdate.update(getApplicationContext(), com.yinsiliulanqi.R.drawable.icon, true); 
			return;
		case 4:
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			// The confirm button is handled by RestoreDefaultsClickListener, and cancel only
			// dismisses the dialog.
			builder.setMessage("确定将所有设置恢复到默认值？").setPositiveButton(com.yinsiliulanqi.R.string.confirm,
					new RestoreDefaultsClickListener(this)).setNegativeButton(com.yinsiliulanqi.R.string.cancel,
					null).create().show();
			return;
		case 5:
			startActivity(new Intent(this, DownloadListActivity.class));
			return;
		case 6:
			startActivity(new Intent(this, FirstGuideActivity.class));
			return;
			
		case 7:
			startActivity(new Intent(this, AboutActivity.class));
			return;
		}

	}

	@Override
	public void onItemSelected(AdapterView adapterview, View view, int position, long id) {
		// The selected view is restyled on every selection, because simple_spinner_item is a
		// TextView. The left padding is 7dp in pixels; for example, a density of 1.5 gives 10.5,
		// truncated to 10.
		TextView textView = (TextView) view;
		textView.setTextColor(getResources().getColor(com.yinsiliulanqi.R.color.text_gray));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F);
		textView.setPadding((int) (7F * AppConfig.density), 0, 0, 0);
		textView.setGravity(Gravity.LEFT);
		// Each branch saves only when the selected position differs from settings. The rotate
		// spinner also applies the orientation at once. For example, picking position 2 while
		// rotateScreen is 0 stores 2 and locks landscape.
		if (adapterview == browserModeSpinner) {
			if (browserModeSpinner.getSelectedItemPosition() != settings.browserMode) {
				settings.browserMode = browserModeSpinner.getSelectedItemPosition();
				savePreference(1, "browser_mode", true,
						browserModeSpinner.getSelectedItemPosition(), null);
			}
		} else if (adapterview == fontSizeSpinner) {
			if (fontSizeSpinner.getSelectedItemPosition() != settings.fontSize) {
				settings.fontSize = fontSizeSpinner.getSelectedItemPosition();
				savePreference(1, "font_size", true,
						fontSizeSpinner.getSelectedItemPosition(), null);
			}
		} else if (adapterview == screenRotateSpinner) {
			if (screenRotateSpinner.getSelectedItemPosition() != settings.rotateScreen) {
				settings.rotateScreen = screenRotateSpinner.getSelectedItemPosition();
				savePreference(1, "rotate_screen", true,
						screenRotateSpinner.getSelectedItemPosition(), null);
				applyOrientation();
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView adapterview) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// The default-browser flag is taken from the system's preferred http handler, not from the
		// stored preference. A change made outside the app therefore shows here, while the stored
		// "default_browser" key is left as it was.
		ComponentName defaultHttpBrowser = getPreferredHttpBrowser();
		if (defaultHttpBrowser != null
				&& defaultHttpBrowser.getPackageName().equals(getPackageName())) {
			settings.defaultBrowser = true;
		} else {
			settings.defaultBrowser = false;
		}
		// The switch is updated only when the browsing panel is inflated and visible.
		if (defaultBrowserButton != null && defaultBrowserButton.isShown()) {
			defaultBrowserButton
					.setBackgroundResource(settings.defaultBrowser ? com.yinsiliulanqi.R.drawable.switcher_on
							: com.yinsiliulanqi.R.drawable.switcher_off);
		}
		// Orientation and theme are reapplied on every resume. applyTheme skips the repaint when
		// the skin has not changed.
		applyOrientation();
		applyTheme();
	}

}

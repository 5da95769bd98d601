package com.obmenix.browser.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.obmenix.browser.data.HomeItemStore;

public final class AppCleaner {

	/**
	 * Run on quit: clears what the clearHistory, clearCache and clearRemember choices of "apcPre"
	 * ask for.
	 */
	public static void clean(Context context) {
		SharedPreferences sp = context.getSharedPreferences("apcPre", Context.MODE_PRIVATE);
		if (sp.getBoolean("clearHistory", false))
			HomeItemStore.getInstance().clearItems(0);
		if (sp.getBoolean("clearCache", false))
			new WebView(context).clearCache(true);
		if (sp.getBoolean("clearRemember", false)) {
			WebViewDatabase db = WebViewDatabase.getInstance(context);
			db.clearFormData();
			db.clearUsernamePassword();
			db.clearHttpAuthUsernamePassword();
		}
	}

	/**
	 * level is the brightness seek bar's 0..100; 0 follows the system setting.
	 */
	public static void setBrightness(Activity activity, int level) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = level == 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : level / 100F;
		activity.getWindow().setAttributes(lp);
	}
}

/*
 * Shows the about page and fills its version line with AppConfig.versionName, after a fixed
 * Chinese label.
 */
package com.obmenix.browser.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obmenix.browser.config.AppConfig;
import com.yinsiliulanqi.R;

/** The about page (about_page) with the app's version name. */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_page);
		((TextView) findViewById(R.id.about_ver)).setText("版本：" + AppConfig.versionName);
	}
}

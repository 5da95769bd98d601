/*
 * Finishes at once in onCreate without setting any content, so picking it in the system's chooser
 * goes straight back to what was shown before.
 */
package com.obmenix.browser.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second handler of web links, enabled by MoreActivity only while it opens a page, so that the
 * system asks which browser to use and the user can make this app the default. It shows nothing.
 */
public class FakeBrowser extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}

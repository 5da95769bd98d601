/*
 * Base screen that adds itself to MainApplication's list in onCreate and takes itself off in
 * onDestroy, before the platform teardown runs. close and finishPage both just call finish; they
 * differ only in the role their callers give them.
 */
package com.obmenix.browser.activity;

import android.app.Activity;
import android.os.Bundle;

import com.obmenix.browser.MainApplication;

/**
 * Every screen registers with MainApplication while it lives, so that quitting can close them all.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		MainApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/** Closes this screen as part of quitting the app. */
	public void close() {
		finish();
	}

	/** Leaves this screen after it has started the next one. */
	public void finishPage() {
		finish();
	}
}

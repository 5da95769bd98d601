/*
 * Shows a dialog built from a push message's intent extras and routes the answer through separate
 * listener classes. onCreate hands its launch intent to onNewIntent, so a first launch and later
 * intents to a running instance take the same path. Intents without push_type show nothing.
 */
package com.obmenix.browser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.obmenix.browser.ui.AlertDialogBuilder;
import com.yinsiliulanqi.R;

public class PushActivity extends BaseActivity {

	// Opens the main page, passing the url to view when one is given
	static void openMainPage(PushActivity activity, String url) {
		Intent intent = new Intent(activity, MainActivity.class);
		if (url != null) {
			intent.putExtra("url", url);
			intent.setAction(Intent.ACTION_VIEW);
		}
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_page);
		if (getIntent() != null) {
			onNewIntent(getIntent());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if(intent.hasExtra("push_type")) {
			int type = intent.getIntExtra("push_type", 0);
			
			AlertDialogBuilder dialog = new AlertDialogBuilder(this);
			
			if(intent.hasExtra("title")) {
				dialog.setTitle(intent.getStringExtra("title"));
			}
			if(intent.hasExtra("content")) {
				dialog.setMessage(intent.getStringExtra("content"));
			}
			
			// Only type 1 with a non-empty push_url gets confirm and cancel buttons that can open
			// the url; every other message gets a single confirm button.
			if(type == 1 && intent.hasExtra("push_url") && intent.getStringExtra("push_url") != null && intent.getStringExtra("push_url").length() > 0) {
				final String openUrl = intent.getStringExtra("push_url");
				
				dialog.setPositiveButton(R.string.confirm, new PushUrlConfirmListener(this, openUrl));
				dialog.setNegativeButton(R.string.cancel, new PushCancelListener(this));
			}else {
				dialog.setConfirmButton(R.string.confirm,
						new PushDefaultConfirmListener(this));
			}
			
			dialog.create().show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}

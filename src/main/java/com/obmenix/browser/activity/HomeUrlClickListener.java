/*
 * On confirm, saves the edited text under home_url through MoreActivity.saveStringPreference and
 * keeps activity.settings and the summary line in step with it. An empty string is saved as it is;
 * MainActivity's home button then shows the home grid.
 */
package com.obmenix.browser.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Saves the home page address typed in the dialog as home_url and shows it under the entry; an
 * empty address hides the line, as the browse section does when it opens.
 */
final class HomeUrlClickListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;

	HomeUrlClickListener(MoreActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String url = activity.urlEditText.getText().toString();
		MoreActivity.saveStringPreference(activity, "home_url", url);
		activity.settings.homeUrl = url;
		activity.homeUrlTextView.setText(url);
		activity.homeUrlTextView.setVisibility(url.length() > 0 ? View.VISIBLE : View.GONE);
	}
}

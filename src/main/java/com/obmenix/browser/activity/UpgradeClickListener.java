/*
 * Dialog button listener holding one download url, which is passed to
 * MoreActivity.openInMainActivity whenever the attached button fires.
 */
package com.obmenix.browser.activity;

import android.content.DialogInterface;

/** Opens the new version's download address in the browser. */
final class UpgradeClickListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;
	private final String downloadUrl;

	UpgradeClickListener(MoreActivity a, String downloadUrl) {
		activity = a;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MoreActivity.openInMainActivity(activity, downloadUrl);
	}
}

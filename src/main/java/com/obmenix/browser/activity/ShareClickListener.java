/*
 * Share button of the post-save dialog. It sends the saved file as image/jpeg through the system
 * chooser, started from the activity reached through ScreenshotSaveListener and its
 * ScreenshotClickListener.
 */
package com.obmenix.browser.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class ShareClickListener implements DialogInterface.OnClickListener {
	final ScreenshotSaveListener parent;
	private final File file;
	
	ShareClickListener(ScreenshotSaveListener ssl, File file) {
		parent = ssl;
		this.file = file;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		intent.setType("image/jpeg");
		parent.clickListener.activity.startActivity(Intent.createChooser(intent, "截屏分享"));
	}
}

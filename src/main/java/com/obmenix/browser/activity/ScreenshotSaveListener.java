/*
 * Confirm handler for an oversized page capture. It renders the Picture at full size into
 * activity.screenshot and saves it through MainActivity.saveBitmap. On success it offers to share
 * the saved file via ShareClickListener. Either way it then sets the panel back to full-page mode
 * with shortcutShown false.
 */
package com.obmenix.browser.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;

import com.obmenix.browser.ui.AlertDialogBuilder;

import java.io.File;

final class ScreenshotSaveListener implements DialogInterface.OnClickListener {
	final ScreenshotClickListener clickListener;
	private final Picture picture;
	
	ScreenshotSaveListener(ScreenshotClickListener scl, Picture p) {
		clickListener = scl;
		picture = p;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		clickListener.activity.screenshot = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(clickListener.activity.screenshot);
        canvas.drawPicture(picture);
		clickListener.activity.shortcutFile = MainActivity.saveBitmap(clickListener.activity.screenshot);
        if (clickListener.activity.shortcutFile != null) {
			// The file is copied into a local because shortcutFile is reset to null below; the
			// share dialog keeps this reference.
			final File file = clickListener.activity.shortcutFile;
			new AlertDialogBuilder(clickListener.activity).setTitle("分享提示").setMessage("截图已成功保存至" + clickListener.activity.shortcutFile.getPath() + ",是否分享截图?")
				.setPositiveButton("分享", new ShareClickListener(this, file)).setNegativeButton("取消", null).create().show();
        }
        clickListener.activity.shortcutShown = false;
        clickListener.activity.shortcutSwitch.setText("当前屏幕");
        clickListener.activity.shortcutFile = null;
	}
}

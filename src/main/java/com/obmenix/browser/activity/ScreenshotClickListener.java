/*
 * One click handler shared by the screenshot panel's switch, share and save buttons, which it
 * tells apart by identity against the activity's views. The switch alternates between the visible
 * screen (captureScreenshot) and a render of the whole page into activity.screenshot. Share and
 * save write that bitmap to a file once and reuse activity.shortcutFile afterwards. Each new image
 * resets shortcutFile to null, so the next share or save writes the new image.
 */
package com.obmenix.browser.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.obmenix.browser.ui.AlertDialogBuilder;
import com.yinsiliulanqi.R;

final class ScreenshotClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	ScreenshotClickListener(MainActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		if (v == activity.shortcutSwitch) {
			// shortcutShown false means the full page is showing, so this press switches to the
			// current screen.
			if (!activity.shortcutShown) {
				activity.captureScreenshot();
				activity.shortcutShown = true;
				activity.shortcutSwitch.setText("全部网页");
				activity.shortcutFile = null;
			}
			else {
				WebView webView = activity.webViewPager.getCurrentWebView();
				if (webView == null)
					return;
				Picture pic = webView.capturePicture();
				// A page over 2048 pixels on either side is not rendered into the preview;
				// ScreenshotSaveListener is offered instead. For example, a 1080 by 5000 page
				// takes this path.
				if (pic.getWidth() > 2048 || pic.getHeight() > 2048) {
					new AlertDialogBuilder(activity).setTitle("截屏提示").setMessage("图片过大，无法直接显示，是否直接存为图片文件？")
						.setPositiveButton(R.string.confirm, new ScreenshotSaveListener(this, pic))
						.setNegativeButton(R.string.cancel, null).create().show();
					return;
				}
				// RGB_565 uses two bytes per pixel, so the largest allowed 2048 by 2048 page needs
				// 8,388,608 bytes.
				activity.screenshot = Bitmap.createBitmap(pic.getWidth(), pic.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(activity.screenshot);
                canvas.drawPicture(pic);
                activity.shortcutImage.setImageBitmap(activity.screenshot);
                activity.shortcutShown = false;
                activity.shortcutSwitch.setText("当前屏幕");
                activity.shortcutFile = null;
			}
		}
		else if (v == activity.shortcutShare) {
			if (activity.screenshot == null)
				return;
			// The file is written once and then kept. Sharing twice, or sharing and then saving,
			// reuses the same file.
			if (activity.shortcutFile == null)
				activity.shortcutFile = MainActivity.saveBitmap(activity.screenshot);
			if (activity.shortcutFile != null) {
				Intent intent = new Intent(Intent.ACTION_SEND);   
	            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(activity.shortcutFile));   
	            intent.setType("image/jpeg");
	            activity.startActivity(Intent.createChooser(intent, "截屏分享"));
			}
			else
				Toast.makeText(activity, "发生错误，请稍后再试", Toast.LENGTH_SHORT).show();
		}
		else if (v == activity.shortcutSave) {
			// An image that was already written is only reported, not saved again.
			if (activity.shortcutFile != null) {
				Toast.makeText(activity, "已保存至" + activity.shortcutFile.getPath(), Toast.LENGTH_SHORT).show();
			}
			else if (activity.screenshot != null) {
				activity.shortcutFile = MainActivity.saveBitmap(activity.screenshot);
				if (activity.shortcutFile != null) {
					Toast.makeText(activity, "已保存至" + activity.shortcutFile.getPath(), Toast.LENGTH_SHORT).show();
				}
				else
					Toast.makeText(activity, "发生错误，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

/*
 * Runs one page's context-menu actions. Direct ids go straight to act. Image-link ids ask the web
 * view for the focused node's href and return through handleMessage as the mapped link id. The
 * same object is the Handler for the image fetch, whose reply arrives as message 2 or 3.
 */
package com.obmenix.browser.activity;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.obmenix.browser.downloads.DownloadItem;
import com.obmenix.browser.downloads.DownloadManager;
import com.obmenix.browser.menu.MenuItem2;
import com.obmenix.browser.menu.MenuItemListener;
import com.obmenix.browser.webview.ApcWebView;
import com.obmenix.net.HttpClient;
import com.obmenix.net.model.Request;
import com.obmenix.net.model.Response;

/**
 * The long-press menu of one page. Ids 21 to 25 act like 11, 14, 16, 18 and 12 on the link of an
 * image, which the web view hands back in a message; 17 fetches the image first; 11 on a phone
 * number (hit type 2) dials it.
 */
final class PageMenuListener extends Handler implements MenuItemListener {
	/**
	 * Indexed by id minus 21: id 23 picks index 2, so it acts as 16 and shares the link.
	 */
	private static final int[] LINK_IDS = {11, 14, 16, 18, 12};
	final MainActivity activity;
	private final ApcWebView webView;

	PageMenuListener(MainActivity a, ApcWebView w) {
		activity = a;
		webView = w;
	}

	@Override
	public final void onItemClick(MenuItem2 item, int id) {
		String url = item.getIntent().getStringExtra("EXTRA_ID_URL");
		if (id >= 21 && id <= 25) {
			// The web view fills the message's data with the href under "url", which handleMessage
			// reads. Link ids are all above 10, so they never clash with the fetch replies 2 and
			// 3.
			webView.requestFocusNodeHref(obtainMessage(LINK_IDS[id - 21]));
		} else if (id == 11 && item.getIntent().getIntExtra("type", 0) == 2) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url)));
		} else if (id == 17) {
			Request request = new Request();
			request.setUrl(url);
			request.setCategory("HTTPIMAGE_REQUEST_CATEGORY");
			// Sent asynchronously with this handler as the callback; the wallpaper is set only
			// once the reply arrives.
			HttpClient.getInstance().send(request, this);
		} else {
			act(id, url);
		}
	}

	/** what 2 and 3: the image for the wallpaper arrived or failed; above 10: an image's link. */
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 2) {
			byte[] data = ((Response) msg.obj).getData();
			try {
				// A decoding or wallpaper failure lands in the catch and shows the failure toast
				// instead.
				WallpaperManager.getInstance(activity).setBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
				Toast.makeText(activity, "已设为壁纸", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(activity, "设置壁纸失败", Toast.LENGTH_SHORT).show();
			}
		} else if (msg.what == 3) {
			Toast.makeText(activity, "获取图片失败", Toast.LENGTH_SHORT).show();
		} else if (msg.what > 10) {
			act(msg.what, msg.getData().getString("url"));
		}
	}

	/**
	 * Shared by direct menu clicks and by link replies; ids not listed fall through and do
	 * nothing.
	 */
	private void act(int id, String url) {
		switch (id) {
		case 11:
			activity.openUrlAt(url, -1);
			break;
		case 12:
			// Passes the current window count, which is an index one past the last window.
			activity.openUrlAt(url, MainActivity.windows.size());
			break;
		case 18:
			activity.openInBackground(url);
			break;
		case 13:
			// The download item carries the cookies stored for the link and the current page's
			// url.
			DownloadManager.getInstance().addTask(new DownloadItem(url, null, CookieManager.getInstance().getCookie(url), null, webView.getUrl(), 0));
			Toast.makeText(activity, "已开始下载", Toast.LENGTH_SHORT).show();
			break;
		case 14:
			((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(url);
			Toast.makeText(activity, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
			break;
		case 15:
			activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + url)));
			break;
		case 16:
			share(url, "分享链接");
			break;
		case 30:
			share(url, "分享图片");
			break;
		case 26:
			// Shares the page title and url joined by a space.
			share(webView.getTitle() + " " + webView.getUrl(), "分享网页");
			break;
		case 27:
			activity.showBookmarkDialog(webView);
			break;
		case 19:
			activity.closeWindow();
			break;
		case 28:
			webView.startSelectionAtTouch();
			break;
		}
	}

	private void share(String text, String title) {
		// Wraps a plain-text send intent in a chooser titled with the given label.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}

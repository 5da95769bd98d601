/*
 * Intercepts a page's download request and asks the user before anything is fetched.
 */
package com.obmenix.browser.activity;

import android.view.View;
import android.webkit.DownloadListener;
import android.widget.TextView;

import com.obmenix.browser.ui.AlertDialogBuilder;
import com.yinsiliulanqi.R;

/**
 * A page's downloads ask first (download_dialog_view); DownloadConfirmListener then queues the file.
 */
final class PageDownloadListener implements DownloadListener {
	final MainActivity activity;

	PageDownloadListener(MainActivity a) {
		activity = a;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		View view = activity.getLayoutInflater().inflate(R.layout.download_dialog_view, null);
		// When no file name comes back from the Content-Disposition header, the question shows the
		// raw url instead.
		String name = MainActivity.parseContentDisposition(contentDisposition);
		((TextView) view.findViewById(R.id.download_dialog_text)).setText("是否下载 " + (name != null ? name : url) + " ？");
		// Confirm hands url, disposition, mime type and length unchanged to
		// DownloadConfirmListener; cancel passes no listener, so nothing is queued.
		new AlertDialogBuilder(activity).setTitle("下载提示").setView(view)
			.setPositiveButton("下载", new DownloadConfirmListener(activity, url, contentDisposition, mimeType, contentLength))
			.setNegativeButton(R.string.cancel, null).create().show();
	}
}

/*
 * Dialog confirm handler that builds one bookmark row from the current page and the typed title,
 * then hands it to the activity's database. The favicon goes in only when the page has one,
 * encoded by MainActivity.encodeBitmap.
 */
package com.obmenix.browser.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.EditText;

final class BookmarkSaveListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final WebView webView;
	private final EditText titleEdit;
	
	BookmarkSaveListener(MainActivity a, WebView w, EditText e) {
		activity = a;
		webView = w;
		titleEdit = e;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ContentValues val = new ContentValues();
		val.put("url", webView.getUrl());
		val.put("title", titleEdit.getText().toString());
		val.put("fav", 1);
		if (webView.getFavicon() != null)
			val.put("icon", MainActivity.encodeBitmap(webView.getFavicon()));
		// Both times are whole seconds cast to int, but they come from two separate clock reads,
		// so they can differ by one second.
		val.put("browseTime", (int)(System.currentTimeMillis()/1000));
		val.put("saveTime", (int)(System.currentTimeMillis()/1000));
		activity.database.addBookmark(val);
	}
}

/*
 * A plain holder of an id, a title and an optional Intent. PopupMenu shows the title and passes
 * the whole item back to MenuItemListener, so listeners tell rows apart by the id. There is no
 * setter for the intent, so it stays null unless the three-argument constructor supplies it.
 */
package com.obmenix.browser.menu;

import android.content.Intent;

/**
 * One row of a PopupMenu; the listener receives it with its id. The intent carries what the row
 * acts on (ApcWebView puts the hit url and type in it).
 */
public class MenuItem2 {
	private int id;
	private String title;
	private Intent intent;

	public MenuItem2() {
	}

	public MenuItem2(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public MenuItem2(int id, String title, Intent intent) {
		this.id = id;
		this.title = title;
		this.intent = intent;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Intent getIntent() {
		return intent;
	}
}

/*
 * A mutable bean mirroring one home_items row. id is the key that saveItem and deleteItem match
 * on, separate from the table's own autoincrement _id. Two items sharing an id would therefore
 * overwrite each other on save.
 */
package com.obmenix.browser.data;

/**
 * One shortcut of the home grid, as HomeItemStore keeps it. bgIndex and iconIndex are positions
 * in HomeNineView.itemColors and itemIcons.
 */
public class HomeItem {
	private int id;
	private String title;
	private String url;
	private int type;
	/**
	 * Both indexes are stored as plain integers; nothing here checks them against the array sizes.
	 */
	private int bgIndex;
	private int iconIndex;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getBgIndex() {
		return bgIndex;
	}

	public void setBgIndex(int bgIndex) {
		this.bgIndex = bgIndex;
	}

	public int getIconIndex() {
		return iconIndex;
	}

	public void setIconIndex(int iconIndex) {
		this.iconIndex = iconIndex;
	}
}

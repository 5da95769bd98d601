/*
 * Callback for PopupMenu rows; PopupMenu passes item.getId() as id, so both arguments carry the
 * same number.
 */
package com.obmenix.browser.menu;

public interface MenuItemListener {

	/** A row of the menu was clicked; id is the item's id. */
	public void onItemClick(MenuItem2 item, int id);
}

/*
 * Acts on homeView.selectedItem, which must already hold the long-pressed item when the menu
 * opens. Edit hands that item to HomeItemEditActivity. Delete removes it from HomeItemStore by its
 * id and refreshes the grid so it disappears.
 */
package com.obmenix.browser.ui;

import com.obmenix.browser.activity.HomeItemEditActivity;
import com.obmenix.browser.data.HomeItemStore;
import com.obmenix.browser.menu.MenuItem2;
import com.obmenix.browser.menu.MenuItemListener;

/**
 * The long-press menu of a user item on the home grid: 0 edits it, 1 deletes it.
 */
final class HomeNineMenuListener implements MenuItemListener {

	final HomeNineView homeView;

	HomeNineMenuListener(HomeNineView homeView) {
		this.homeView = homeView;
	}

	@Override
	public final void onItemClick(MenuItem2 item, int id) {
		if (id == 0) {
			HomeItemEditActivity.start(homeView.context, homeView.selectedItem);
		} else if (id == 1) {
			HomeItemStore.getInstance().deleteItem(homeView.selectedItem);
			homeView.refresh();
		}
	}
}

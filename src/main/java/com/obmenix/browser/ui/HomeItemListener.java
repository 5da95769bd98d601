/*
 * Callbacks reporting that an index received an item or was selected.
 */
package com.obmenix.browser.ui;

import com.obmenix.browser.data.HomeItem;

public interface HomeItemListener {
	public void onItemAssigned(int index , HomeItem item);
	public void onIndexSelected(int index);
}

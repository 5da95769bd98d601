/*
 * PopupMenu calls clearSelectionPending from its dismiss callback on the owner set through
 * setOwner.
 */
package com.obmenix.browser.menu;

/**
 * A PopupMenu's owner that wants to know when the menu closes.
 */
public interface TouchListener {

	public void clearSelectionPending();
}

/*
 * A single-method callback that carries every bar event as one integer, so adding an action means
 * adding a code that each implementation must handle.
 */
package com.obmenix.browser.ui;

/**
 * Receives the bottom bars' action codes: 0 back, 1 forward, 2 menu, 3 windows, 4 home; the circle
 * bar also reports -1 when it expands and -2 when it collapses.
 */
public interface BarActionListener {
	public void onAction(int code);
}

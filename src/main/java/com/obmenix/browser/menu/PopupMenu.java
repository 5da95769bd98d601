/*
 * Wraps a focusable PopupWindow whose content is a vertical track holding one row per added
 * MenuItem2. Each row's tag holds its item, so one click handler serves every row. A click reports
 * to the listener and then dismisses the menu. Every dismissal, whether by click, outside touch or
 * Back, runs onDismiss, which lets an owner that implements TouchListener reset its pending state.
 */
package com.obmenix.browser.menu;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yinsiliulanqi.R;

/**
 * A popup list of MenuItem2 titles. A click hands the item and its id to the listener and closes
 * the menu; any closing tells the owner when it is a TouchListener.
 */
public class PopupMenu implements View.OnClickListener, PopupWindow.OnDismissListener {

	private Context context;
	private PopupWindow window;
	private ViewGroup tracks;
	private MenuItemListener listener;
	private View owner;

	public PopupMenu(Context context) {
		this.context = context;
		init();
	}

	/** Builds the empty menu; items added before are dropped. */
	public void init() {
		// Calling init again replaces both the window and the tracks, so items must be added after
		// it.
		View root = LayoutInflater.from(context).inflate(R.layout.popup_vertical, null);
		tracks = (ViewGroup) root.findViewById(R.id.tracks);
		window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// with a background, a touch outside or Back closes the menu
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		window.setOnDismissListener(this);
	}

	public void setOwner(View owner) {
		this.owner = owner;
	}

	public void addItem(MenuItem2 item) {
		// Inflating with tracks as parent but without attaching gives the row its layout params
		// from that container; addView then attaches it.
		View row = LayoutInflater.from(context).inflate(R.layout.action_item_vertical, tracks, false);
		((TextView) row.findViewById(R.id.tv_title)).setText(item.getTitle());
		row.setTag(item);
		row.setOnClickListener(this);
		tracks.addView(row);
	}

	public void setMenuItemListener(MenuItemListener listener) {
		this.listener = listener;
	}

	/** Opens the menu under the rect, at its left edge; the rect is in anchor's coordinates. */
	public void show(View anchor, Rect at) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Example: an anchor at screen (0, 200) with a rect whose left is 30 and bottom is 50
		// places the menu's top-left corner at (30, 250).
		window.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, location[0] + at.left, location[1] + at.bottom);
	}

	public void dismiss() {
		window.dismiss();
	}

	@Override
	public void onClick(View row) {
		// The tag was set in addItem, so every row carries its own item.
		MenuItem2 item = (MenuItem2) row.getTag();
		if (listener != null)
			listener.onItemClick(item, item.getId());
		dismiss();
	}

	@Override
	public void onDismiss() {
		// instanceof is false for a null owner, so a menu without an owner skips this step.
		if (owner instanceof TouchListener)
			((TouchListener) owner).clearSelectionPending();
	}
}

/*
 * Inflates the given layout into a full-width popup and sends every listed button to one click
 * handler. That handler turns a tap into the button's position in ids plus first. selected is set
 * before the listener runs and before the popup closes, so the listener can already read the
 * choice.
 */
package com.obmenix.browser.chooser;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup row of choice buttons over the bottom of the screen: a tap records the choice (the
 * first button gives first, the next first + 1 ...), tells the listener and closes the popup.
 */
class ChoicePopup extends PopupWindow implements View.OnClickListener {

	private final int[] ids;
	private final int first;
	private View.OnClickListener listener;
	/** -1 until a button is tapped. */
	int selected = -1;

	ChoicePopup(Context context, int layout, int[] ids, int first) {
		// The last argument makes the popup focusable, which is what lets it receive Back.
		super(LayoutInflater.from(context).inflate(layout, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.ids = ids;
		this.first = first;
		// with a background, a touch outside or Back closes the popup
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		// Every id must exist in the layout: findViewById returns null for a missing one and the
		// constructor then throws.
		for (int id : ids)
			getContentView().findViewById(id).setOnClickListener(this);
	}

	public void setOnChooseListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public void show(View parent) {
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Example: with first 1, a tap on the third button sets selected to 3; a view whose id is
		// not in ids leaves the earlier value.
		for (int i = 0; i < ids.length; i++)
			if (ids[i] == v.getId())
				selected = first + i;
		if (listener != null)
			listener.onClick(v);
		dismiss();
	}
}

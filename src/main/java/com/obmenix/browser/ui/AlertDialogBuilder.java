/*
 * Fills one inflated dialog_view as the setters are called: a title, body rows and buttons.
 * create() then decides which dividers to show, puts the view into a TopTabController and returns
 * it as the dialog. Body setters append to content_layout in call order, except setContentView,
 * which clears it first. create must run after all the setters, because it reads which buttons
 * were made visible.
 */
package com.obmenix.browser.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yinsiliulanqi.R;

/**
 * Builds the app's own dialog (layout dialog_view): a title, a body of message, check items or
 * custom views, and up to three buttons. A button calls its listener with the dialog and
 * BUTTON_POSITIVE or BUTTON_NEGATIVE, then dismisses the dialog; a null listener only dismisses.
 */
public class AlertDialogBuilder {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Created up front so that button and check listeners can be handed the dialog before create()
	 * runs.
	 */
	private TopTabController dialog;
	private View rootView;
	private ViewGroup contentLayout;

	public AlertDialogBuilder(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		dialog = new TopTabController(context);
		rootView = inflater.inflate(R.layout.dialog_view, null);
		contentLayout = (ViewGroup) rootView.findViewById(R.id.content_layout);
	}

	public AlertDialogBuilder setTitle(int titleId) {
		return setTitle(context.getString(titleId));
	}

	public AlertDialogBuilder setTitle(String title) {
		((TextView) rootView.findViewById(R.id.dialog_title)).setText(title);
		rootView.findViewById(R.id.dialog_title_layout).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.dialog_divider).setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialogBuilder setMessage(String message) {
		// Each call adds another text row rather than replacing the previous one.
		View view = inflater.inflate(R.layout.dialog_text_view, contentLayout, false);
		((TextView) view.findViewById(R.id.dialg_text_text)).setText(message);
		contentLayout.addView(view);
		return this;
	}

	public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		return setPositiveButton(context.getString(textId), listener);
	}

	public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		setButton(R.id.positive_btn, text, listener, DialogInterface.BUTTON_POSITIVE);
		return this;
	}

	public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		return setNegativeButton(context.getString(textId), listener);
	}

	public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		setButton(R.id.negative_btn, text, listener, DialogInterface.BUTTON_NEGATIVE);
		return this;
	}

	/** A single button across the bottom, reported as BUTTON_POSITIVE. */
	public AlertDialogBuilder setConfirmButton(int textId, DialogInterface.OnClickListener listener) {
		// Reported as BUTTON_POSITIVE, so a listener cannot tell it apart from the positive button
		// by which.
		setButton(R.id.middle_btn, context.getString(textId), listener, DialogInterface.BUTTON_POSITIVE);
		return this;
	}

	private void setButton(int id, String text, final DialogInterface.OnClickListener listener, final int which) {
		// Calling a setter twice for the same button replaces both its text and its listener.
		Button button = (Button) rootView.findViewById(id);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null)
					listener.onClick(dialog, which);
				// Dismissal comes after the listener, so the listener still sees the dialog open.
				dialog.dismiss();
			}
		});
	}

	/**
	 * One row per entry of the string array; a tap flips checked[i] and reports it to the
	 * listener.
	 */
	public AlertDialogBuilder setMultiChoiceItems(int arrayId, final boolean[] checked, final DialogInterface.OnMultiChoiceClickListener listener) {
		// checked needs at least as many entries as the string array, or the lookup throws. The
		// array is changed in place, so the caller reads the final choices from it.
		String[] items = context.getResources().getStringArray(arrayId);
		for (int i = 0; i < items.length; i++) {
			View row = inflater.inflate(R.layout.dialog_check_view, contentLayout, false);
			((TextView) row.findViewById(R.id.dialg_check_text)).setText(items[i]);
			final CheckBox state = (CheckBox) row.findViewById(R.id.dialog_check_state);
			state.setChecked(checked[i]);
			final int index = i;
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					checked[index] = !checked[index];
					state.setChecked(checked[index]);
					// listener must be non-null; it is called on every tap with the new state.
					listener.onClick(dialog, index, checked[index]);
				}
			});
			contentLayout.addView(row);
		}
		return this;
	}

	/** Adds a custom view to the body, below the title and any message. */
	public AlertDialogBuilder setView(View view) {
		contentLayout.addView(view);
		return this;
	}

	/** The view becomes the whole body, between the title and the buttons. */
	public AlertDialogBuilder setContentView(View view) {
		// Drops any message, check rows or views added earlier.
		contentLayout.removeAllViews();
		contentLayout.addView(view);
		return this;
	}

	public TopTabController create() {
		boolean positive = rootView.findViewById(R.id.positive_btn).getVisibility() == View.VISIBLE;
		boolean middle = rootView.findViewById(R.id.middle_btn).getVisibility() == View.VISIBLE;
		boolean negative = rootView.findViewById(R.id.negative_btn).getVisibility() == View.VISIBLE;
		// Example: positive and negative only show divider 1 and hide divider 2; middle alone
		// hides both; all three show both.
		rootView.findViewById(R.id.dialog_btn_divider_1).setVisibility(positive && (middle || negative) ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.dialog_btn_divider_2).setVisibility(middle && negative ? View.VISIBLE : View.GONE);
		// With no button set, both the bottom bar and its divider are hidden.
		int bottom = positive || middle || negative ? View.VISIBLE : View.GONE;
		rootView.findViewById(R.id.dialog_bottom_divider).setVisibility(bottom);
		rootView.findViewById(R.id.dialog_bottom_layout).setVisibility(bottom);
		dialog.setContentView(rootView);
		return dialog;
	}
}

/*
 * Dialog builder whose content is the web_bg_select_popup layout, with three color buttons sharing
 * one WebBgColorClickListener that writes the chosen index back into selectedIndex for
 * getSelectedIndex. build must run first, because the button fields stay null and unclickable
 * until it does.
 */
package com.obmenix.browser.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.yinsiliulanqi.R;

public final class WebBgSelectPopup extends AlertDialogBuilder {

	private Context context;
	View color1Button;
	View color2Button;
	View color3Button;
	private View.OnClickListener colorClickListener = new WebBgColorClickListener(this);
	/**
	 * Stays -1 until a button is tapped, after which the listener sets it to 0, 1 or 2.
	 */
	int selectedIndex = -1;

	public WebBgSelectPopup(Context context) {
		super(context);
		this.context = context;
	}

	public final WebBgSelectPopup build() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.web_bg_select_popup, null);

		color1Button = contentView.findViewById(R.id.web_bg_color_1);
		color2Button = contentView.findViewById(R.id.web_bg_color_2);
		color3Button = contentView.findViewById(R.id.web_bg_color_3);

		color1Button.setOnClickListener(this.colorClickListener);
		color2Button.setOnClickListener(this.colorClickListener);
		color3Button.setOnClickListener(this.colorClickListener);

		// Returns this so the call can be chained.
		this.setContentView(contentView);
		return this;
	}

	public final int getSelectedIndex() {
		return this.selectedIndex;
	}
}

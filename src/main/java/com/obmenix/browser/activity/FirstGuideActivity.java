/*
 * Turns the guide pages on taps: the flipper is its own click target, and onClick compares the
 * child shown with the last index to choose between going on and finishing.
 */
package com.obmenix.browser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ViewFlipper;

import com.yinsiliulanqi.R;

/**
 * The guide pages (guide_page): a tap turns to the next page, and on the last one it closes the
 * guide, as Back does.
 */
public class FirstGuideActivity extends BaseActivity implements View.OnClickListener {
	private ViewFlipper flipper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_page);
		flipper = (ViewFlipper) findViewById(R.id.guide_flipper);
		flipper.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Example: with 3 pages, taps on children 0 and 1 turn the page, and a tap on child 2
		// finishes.
		if (flipper.getDisplayedChild() == flipper.getChildCount() - 1) {
			finish();
		} else {
			flipper.showNext();
		}
	}
}

package com.obmenix.browser.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The dialog AlertDialogBuilder.create() gives: a plain Dialog without the system title, its
 * content the app's dialog_view.
 */
public class TopTabController extends Dialog {

	TopTabController(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}

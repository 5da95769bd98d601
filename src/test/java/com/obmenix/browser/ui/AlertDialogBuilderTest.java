package com.obmenix.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.yinsiliulanqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogBuilderTest {

	@Test
	public void buttonsCallTheirListenersAndDismiss() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] which = new int[2];
		DialogInterface.OnClickListener recorder = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int w) {
				which[w == DialogInterface.BUTTON_POSITIVE ? 0 : 1] = w;
			}
		};
		new AlertDialogBuilder(activity).setTitle("删除提示").setMessage("确认删除所有收藏夹")
				.setPositiveButton(R.string.confirm, recorder).setNegativeButton("取消", recorder).create().show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("删除提示", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		Button positive = (Button) dialog.findViewById(R.id.positive_btn);
		assertEquals("确定", positive.getText().toString());
		positive.performClick();
		assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
		assertFalse(dialog.isShowing());

		dialog.show();
		dialog.findViewById(R.id.negative_btn).performClick();
		assertEquals(DialogInterface.BUTTON_NEGATIVE, which[1]);

		// a null listener only closes the dialog
		new AlertDialogBuilder(activity).setMessage("m").setConfirmButton(R.string.confirm, null).create().show();
		Dialog single = ShadowDialog.getLatestDialog();
		single.findViewById(R.id.middle_btn).performClick();
		assertFalse(single.isShowing());
	}
}

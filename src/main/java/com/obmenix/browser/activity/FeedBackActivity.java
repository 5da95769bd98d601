/*
 * Checks that the feedback text is not empty, builds a FeedbackRequest through
 * BaseRequest.buildRequest and adds the content, the contact and the device information to its
 * parameter map. HttpClient.execute then runs on a new thread. That thread never touches views: it
 * only posts message codes to FeedBackHandler, which is built with this activity. The progress
 * dialog is kept in a field so dismissProgressDialog can close it later.
 */
package com.obmenix.browser.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obmenix.base.BaseRequest;
import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.ui.AlertDialogBuilder;
import com.obmenix.net.HttpClient;
import com.obmenix.net.http.HttpRequest;
import com.umeng.fb.c.FeedbackDeviceUtils;
import com.yinsiliulanqi.R;

import java.util.Map;

/**
 * Feedback screen: sends the content, the contact and the device information to the server's
 * feedback address off the main thread. FeedBackHandler shows the outcome through dialogs 0
 * (sending), 1 (sent), 2 (failed) and 3 (no content).
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	EditText contentEdit;
	EditText contactEdit;
	private Button backButton;
	private Button sendButton;
	private ProgressDialog progressDialog;
	Handler handler = new FeedBackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_page);
		contentEdit = (EditText) findViewById(R.id.feedback_text);
		contactEdit = (EditText) findViewById(R.id.feedback_email);
		backButton = (Button) findViewById(R.id.setting_back_btn);
		backButton.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.setting_feedback_btn);
		sendButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == sendButton) {
			// trim makes input that is only spaces count as empty, which gives message 3 and sends
			// nothing.
			String content = contentEdit.getText().toString().trim();
			if (content.length() == 0) {
				handler.sendEmptyMessage(3);
				return;
			}
			// The request is built and its parameters filled on the main thread before the thread
			// starts; final lets the anonymous thread use it.
			final HttpRequest request = new FeedbackRequest().buildRequest();
			Map params = request.getParams();
			params.put("content", content);
			params.put("contact", contactEdit.getText().toString().trim());
			params.put("device", FeedbackDeviceUtils.buildDeviceInfo(this).toString());
			// Message 0 is queued before the thread starts, so the handler handles it before any
			// result message the thread sends.
			handler.sendEmptyMessage(0);
			new Thread() {
				public void run() {
					try {
						HttpClient.getInstance().execute(request);
						handler.sendEmptyMessage(2);
					} catch (Exception e) {
						handler.sendEmptyMessage(1);
					}
				}
			}.start();
		}
	}

	/** Closes the "sending" dialog once the server has answered. */
	void dismissProgressDialog() {
		// Uses the instance that onCreateDialog stored for id 0.
		progressDialog.dismiss();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The dialog ids are the handler's message codes.
		switch (id) {
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.sending_feedback));
			return progressDialog;
		case 1:
			return notice(R.string.feedback_success);
		case 2:
			return notice(R.string.feedback_failed);
		case 3:
			return notice(R.string.feedback_need_content);
		}
		return null;
	}

	/**
	 * An alert titled with the feedback string, with one confirm button that has no listener.
	 */
	private Dialog notice(int messageId) {
		return new AlertDialogBuilder(this).setTitle(R.string.feedback).setMessage(getString(messageId))
				.setConfirmButton(R.string.confirm, null).create();
	}

	/**
	 * Static, so it holds no reference to the activity; the address is AppConfig.serverUrl
	 * followed by "/feedback".
	 */
	private static final class FeedbackRequest extends BaseRequest {
		protected String getUrl() {
			return AppConfig.serverUrl + "/feedback";
		}

		protected String getTitle() {
			return "意见反馈";
		}
	}
}

package com.obmenix.browser.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.obmenix.browser.activity.MainActivity;
import com.obmenix.browser.data.HistoryItem;
import com.obmenix.browser.data.HomeItemStore;
import com.yinsiliulanqi.R;

import java.util.ArrayList;

/**
 * The address panel: a field, a clear/go button and the visited pages matching the typed text.
 */
public final class UrlInputPanel implements View.OnClickListener, AdapterView.OnItemClickListener {

	final MainActivity activity;
	LayoutInflater inflater;
	private View rootLayout;
	EditText urlInput;
	View clearButton;
	ArrayList urlHistory;
	/** Length of a text that matched nothing; longer text is not filtered again. */
	int historyThreshold;
	UrlHistoryAdapter historyAdapter;

	public UrlInputPanel(MainActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		rootLayout = inflater.inflate(R.layout.url_input_layout, null);
		clearButton = rootLayout.findViewById(R.id.url_go_btn);
		clearButton.setOnClickListener(this);
		ListView listView = (ListView) rootLayout.findViewById(R.id.url_input_listview);
		historyAdapter = new UrlHistoryAdapter(this);
		listView.setAdapter(historyAdapter);
		listView.setOnItemClickListener(this);
		urlInput = (EditText) rootLayout.findViewById(R.id.url_input_edit);
		urlInput.setSelectAllOnFocus(true);
		urlInput.addTextChangedListener(new UrlTextWatcher(this));
		urlInput.setOnKeyListener(new UrlKeyListener(this));
	}

	/** Fills the field with url, lists the pages it matches, and returns the panel's view. */
	public final View showPanel(String url) {
		urlHistory = null;
		urlInput.setText(url);
		urlInput.requestFocus();
		return rootLayout;
	}

	/** The visited pages whose address or title contains text. */
	static void filterHistory(UrlInputPanel panel, String text) {
		ArrayList matches = new ArrayList();
		ArrayList pages = HomeItemStore.getInstance().getItems(0);
		for (int i = 0; i < pages.size(); i++) {
			HistoryItem page = (HistoryItem) pages.get(i);
			if ((page.getUrl() != null && page.getUrl().contains(text))
					|| (page.getTitle() != null && page.getTitle().contains(text)))
				matches.add(page);
		}
		if (matches.size() == 0)
			panel.historyThreshold = text.length();
		panel.urlHistory = matches;
	}

	/** Closes the panel and opens the address, if there is one. */
	static void submitUrl(UrlInputPanel panel, String text) {
		panel.activity.closePanel();
		if (text.trim().length() > 0)
			panel.activity.openUrlAt(text.trim(), -1);
	}

	@Override
	public final void onClick(View view) {
		submitUrl(this, urlInput.getText().toString());
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		submitUrl(this, ((HistoryItem) view.getTag()).getUrl());
	}
}

/*
 * Polls DownloadManager every 500 ms on the main thread through a Handler, taking a fresh copy of
 * the task list each pass and redrawing the list. Polling starts in onResume and stops in onPause.
 * It also ends by itself once every task is done or failed.
 */
package com.obmenix.browser.downloads;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obmenix.browser.activity.BaseActivity;
import com.yinsiliulanqi.R;

import java.util.ArrayList;

/**
 * Lists the download tasks with their progress and state; the list refreshes while any task runs.
 */
public class DownloadListActivity extends BaseActivity implements Runnable {

	/**
	 * Indexed directly by the DownloadItem state codes 0..3, so this order must match those
	 * constants.
	 */
	private static final String[] STATES = {"等待中", "下载中", "已完成", "下载失败"};

	/**
	 * Replaced wholesale by run with the manager's copy, so the adapter never iterates a list that
	 * another thread is changing.
	 */
	private ArrayList<DownloadItem> tasks = new ArrayList<DownloadItem>();
	private final Handler handler = new Handler();
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return tasks.size();
		}

		public Object getItem(int position) {
			return tasks.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.down_list_item, parent, false);
			DownloadItem item = tasks.get(position);
			int progress = item.getProgress();
			((TextView) convertView.findViewById(R.id.down_list_item_text)).setText(item.getFileName());
			ProgressBar bar = (ProgressBar) convertView.findViewById(R.id.down_list_progress);
			// A finished task shows a full bar even when its size was never known; otherwise an
			// unknown size (-1) shows as an empty bar.
			bar.setProgress(item.getState() == DownloadItem.STATE_DONE ? 100 : Math.max(progress, 0));
			String state = STATES[item.getState()];
			// Example: a running task at 42 shows its label followed by 42%; with an unknown size
			// it shows only the label.
			if (item.getState() == DownloadItem.STATE_RUNNING && progress >= 0)
				state += " " + progress + "%";
			((TextView) convertView.findViewById(R.id.down_list_item_status)).setText(state);
			return convertView;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.down_page);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Calling run directly refreshes at once and starts the polling chain.
		run();
	}

	@Override
	protected void onPause() {
		// Removing the pending callback stops the chain; otherwise it would keep firing while the
		// screen is hidden.
		handler.removeCallbacks(this);
		super.onPause();
	}

	/** Reloads the tasks, and comes back in half a second while one is still going. */
	public void run() {
		tasks = DownloadManager.getInstance().getTasks();
		adapter.notifyDataSetChanged();
		for (DownloadItem item : tasks) {
			// States below STATE_DONE are waiting or running; one such task is enough to schedule
			// the next pass.
			if (item.getState() < DownloadItem.STATE_DONE) {
				handler.postDelayed(this, 500);
				return;
			}
		}
	}
}

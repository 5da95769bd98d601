/*
 * Lists every entry of MainActivity.windows as a card with a thumbnail of its current page, a
 * numbered title and, when more than one window exists, a delete button. onResume colours the
 * header, shows the window count and rebuilds all cards, so the list reflects windows added or
 * closed elsewhere. Each card's image and delete button are tagged with the window's zero-based
 * position for the shared click and delete listeners. Picking a window or the plus button goes
 * through openWindow, which hands the position to MainActivity as webview_index.
 */
package com.obmenix.browser.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.tab.TabStack;
import com.yinsiliulanqi.R;

import java.util.ArrayList;

public class MultiWindowActivity extends BaseActivity implements
		OnClickListener {

	private View plusButton;
	private View topLayout;
	private LinearLayout windowLayout;

	private View windowNumLayout;
	TextView windowNumText;
	
	/**
	 * Passes the chosen position to MainActivity, then leaves this page through finishPage.
	 */
	void openWindow(int index) {
		Intent it = new Intent(this, MainActivity.class);
		it.putExtra("webview_index", index);
		startActivity(it);
		finishPage();
	}

	private OnClickListener itemClickListener = new WindowItemClickListener(this);
	
	private OnClickListener deleteClickListener = new WindowDeleteClickListener(this);
	
	private void addWindowItem(WebView tab){
		// Cards are added in window order, so the child count plus one is this card's 1-based
		// number; the tags below use n - 1.
		int n = windowLayout.getChildCount() + 1;
		RelativeLayout item = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.multi_window_item, null);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int m = (int) (10 * AppConfig.density);
		p.setMargins(m, m, m, m);
		item.setLayoutParams(p);

		ImageView iv = (ImageView) item.findViewById(R.id.window_item_image);
		iv.setTag(n - 1);
		iv.setOnClickListener(itemClickListener);
		TextView tv = (TextView) item.findViewById(R.id.window_item_title);

		Button btn = (Button) item.findViewById(R.id.window_item_del_btn);
		// With a single window the delete button is hidden, so the last window cannot be removed
		// from here.
		if(MainActivity.windows.size()<=1)
			btn.setVisibility(View.GONE);
		else
			btn.setVisibility(View.VISIBLE);
		
		btn.setTag(n - 1);
		btn.setOnClickListener(deleteClickListener);
		
		// Draws the page into a bitmap of width by 1.25 times width, the same 4:5 ratio as the
		// 80x100 dp thumbnail; at density 2 that is 160x200 px. The full-size bitmap is recycled
		// once scaled. A page not yet laid out gets the logo instead.
		if(tab != null && tab.getWidth() > 0 && tab.getHeight() > 0){
			Bitmap appImage = Bitmap.createBitmap(tab.getWidth(), (int)(tab.getWidth() * 1.25f), Bitmap.Config.RGB_565);
			tab.draw(new Canvas(appImage));
			
			int w = (int) (80 * AppConfig.density);
			int h = (int) (100 * AppConfig.density);

			Bitmap b = Bitmap.createScaledBitmap(appImage, w, h, true);
			iv.setImageBitmap(b);
			appImage.recycle();
		}else
			iv.setImageResource(R.drawable.multi_window_item_logo);
		
		tv.setText(n + ". " + ((tab!=null && !TextUtils.isEmpty(tab.getTitle())) ? tab.getTitle() : "初始页"));

		windowLayout.addView(item);
	
	}
	
	final void refreshWindowList() {
		windowLayout.removeAllViews();

		for (TabStack ts : (ArrayList<TabStack>) MainActivity.windows) {
			// A negative last index marks a window with no page opened yet, shown as a placeholder
			// card.
			if(ts.getLastIndex()<0){//空标签
				addWindowItem(null);
			}else{//已打开页面
				int index = ts.getLastIndex();
				// Clamps to the last WebView; with lastIndex 3 and two WebViews, index becomes 1.
				if(index >= ts.getWebViews().size()){
					index = ts.getWebViews().size()-1;
				}
				WebView tab = (WebView) ts.getWebViews().get(index);
				addWindowItem(tab);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == plusButton) {
			// The current size is one past the last position, which MainActivity receives as the
			// index of a window that does not yet exist.
			openWindow(MainActivity.windows.size());
		} else if (v == topLayout) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.multiwindow_page);

		windowLayout = (LinearLayout) findViewById(R.id.window_layout);
		plusButton = findViewById(R.id.window_plus);
		windowNumLayout = findViewById(R.id.window_num_layout);
		windowNumText = (TextView)findViewById(R.id.window_num_tv);
		plusButton.setOnClickListener(this);

		topLayout = findViewById(R.id.top_layout);
		topLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		int c = 0;
		switch (AppConfig.skinType) {
		case 0:
			c = R.color.top_bar_bg_blue;
			break;
		case 1:
			c = R.color.top_bar_bg_red;
			break;
		case 2:
			c = R.color.top_bar_bg_green;
			break;
		case 3:
			c = R.color.top_bar_bg_xg;
			break;
		case 4:
			c = R.color.top_bar_bg_black;
			break;
		case 5:
			c = R.color.top_bar_bg_orange;
			break;
		}
		windowNumLayout.setBackgroundColor(getResources().getColor(c));
		
		windowNumText.setText(MainActivity.windows.size() + "");
		
		refreshWindowList();
	}
}

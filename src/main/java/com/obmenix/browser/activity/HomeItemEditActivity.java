/*
 * Lets the user edit one tile of the home grid (its title, url, background colour and icon) with a
 * live preview. onCreate picks one of three modes: a fixed tile when the "index" extra is 0 to 3,
 * an existing item when start() has stored one in editingItem, or a new blank item otherwise. The
 * title and url can be typed or filled from a row of the list, which shows store list 0 or 1. Two
 * grids, hidden until their buttons open them, offer backgrounds and icons. OK writes the result
 * to shared preferences or HomeItemStore, then reopens MainActivity with updateHome set.
 */
package com.obmenix.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmenix.browser.data.HistoryItem;
import com.obmenix.browser.data.HomeItem;
import com.obmenix.browser.data.HomeItemStore;
import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.util.DisplayUtil;
import com.obmenix.browser.ui.HomeNineView;
import com.yinsiliulanqi.R;

import java.util.ArrayList;

public class HomeItemEditActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener{

	private Button editBgButton;
	private Button editIconButton;
	private Button historyListButton;
	private Button favListButton;
	private Button cancelButton;
	private Button okButton;
	
	private EditText titleEdit;
	private EditText urlEdit;
	
	private ListView historyList;
	
	GridView bgGridView;
	GridView iconGridView;
	
	private HomeItemListAdapter listAdapter;
	
	View previewItem;
	TextView previewText;
	
	private int index;
	ArrayList items;
	
	/**
	 * Positions into HomeNineView.itemColors / itemIcons, starting from the edited item's; OK saves
	 * whatever they hold at that moment.
	 */
	int bgIndex;
	int iconIndex;
	
	/**
	 * Cleared only for fixed tiles; while false the icon grid will not open and list rows do not
	 * fill the fields.
	 */
	private boolean editable=true;
	
	/**
	 * Passed from start() through a static field instead of the intent, so onCreate of the new
	 * instance reads it; null means a new item is being created.
	 */
	private static HomeItem editingItem;
	
	/**
	 * Always sends index -1, so onCreate takes the editingItem or new-item branch and never the
	 * fixed-tile one.
	 */
	public static void start(Context context, HomeItem item){
		editingItem=item;
		Intent it = new Intent(context, HomeItemEditActivity.class);
		it.putExtra("index", -1);
		context.startActivity(it);
	}
	
	private TextWatcher titleWatcher = new TitleTextWatcher(this);
	
	
	private OnItemClickListener bgItemListener = new BgItemClickListener(this);
	
    private OnItemClickListener iconItemListener = new IconItemClickListener(this);
	
	
	/*************************生命周期方法********************/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_item_edit_page);

		previewItem = findViewById(R.id.preview_item);
		previewText = (TextView)findViewById(R.id.preview_tv);
		
		historyList = (ListView)findViewById(R.id.history_list);
		historyList.setOnItemClickListener(this);
		
		// The list starts on store list 0; the two list buttons switch between lists 0 and 1.
		items = HomeItemStore.getInstance().getItems(0);
		listAdapter = new HomeItemListAdapter(this);
		historyList.setAdapter(listAdapter);
		
		historyListButton = (Button)findViewById(R.id.history_list_btn);
		historyListButton.setOnClickListener(this);
		favListButton = (Button)findViewById(R.id.fav_list_btn);
		favListButton.setOnClickListener(this);
		
		editBgButton = (Button)findViewById(R.id.edit_bg_btn);
		editBgButton.setOnClickListener(this);
		editIconButton = (Button)findViewById(R.id.edit_icon_btn);
		editIconButton.setOnClickListener(this);

		okButton = (Button)findViewById(R.id.edit_ok_btn);
		okButton.setOnClickListener(this);
		cancelButton = (Button)findViewById(R.id.edit_cancel_btn);
		cancelButton.setOnClickListener(this);
		
		titleEdit = (EditText)findViewById(R.id.title_edit);
		titleEdit.addTextChangedListener(titleWatcher);
		urlEdit = (EditText)findViewById(R.id.url_edit);
		
		bgGridView = (GridView)findViewById(R.id.item_bg_gridview);
		bgGridView.setAdapter(new BgItemAdapter(this));
		bgGridView.setOnItemClickListener(bgItemListener);
		// Both grids start hidden; onClick and onBackPressed toggle them, and at most one is shown
		// at a time.
		bgGridView.setVisibility(View.GONE);
		
		iconGridView = (GridView)findViewById(R.id.item_icon_gridview);
		iconGridView.setAdapter(new IconItemAdapter(this));
		iconGridView.setOnItemClickListener(iconItemListener);
		iconGridView.setVisibility(View.GONE);

		// Stays blue when skinType is outside 0..5.
		int topLayoutColor = R.color.top_bar_bg_blue;
		switch (AppConfig.skinType) {
		case 0:
			topLayoutColor = R.color.top_bar_bg_blue;
			break;
		case 1:
			topLayoutColor = R.color.top_bar_bg_red;
			break;
		case 2:
			topLayoutColor = R.color.top_bar_bg_green;
			break;
		case 3:
			topLayoutColor = R.color.top_bar_bg_xg;
			break;
		case 4:
			topLayoutColor = R.color.top_bar_bg_black;
			break;
		case 5:
			topLayoutColor = R.color.top_bar_bg_orange;
			break;
		}
		findViewById(R.id.top_bar).setBackgroundColor(
				getResources().getColor(topLayoutColor));
	
		// A launch without the extra also yields -1 and is treated like start().
		index = getIntent().getIntExtra("index", -1);
		
		// Fixed tiles take their title and icon from this switch and let only the background
		// change, so both text fields are disabled below.
		if(index>=0&&index<4){//STATIC ITEM
			editable = false;
			switch(index){
			case 0:
				titleEdit.setText("翻译");
				previewText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon_trans, 0, 0);
				break;
			case 1:
				titleEdit.setText("导航");
				previewText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon_navi, 0, 0);
				break;
			case 2:
				titleEdit.setText("百度");
				previewText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon_baidu, 0, 0);
				break;
			case 3:
				titleEdit.setText("二维码");
				previewText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_erweima, 0, 0);
				break;
			case 4:
				titleEdit.setText("充值");
				previewText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon_zhichong, 0, 0);
				break;
			}

			// fixedBackgrounds maps a tile position to a colour position; if fixedBackgrounds[2]
			// held 5, bgIndex would become 5 and the preview would show itemColors[5].
			int bg = HomeNineView.fixedBackgrounds[index];
			bgIndex = bg;
			applyBackground(previewItem, HomeNineView.itemColors[bg]);
			
			urlEdit.setEnabled(false);
			titleEdit.setEnabled(false);
			Toast.makeText(this, "这个导航只能改背景色哦:)", Toast.LENGTH_SHORT).show();
		}else if(editingItem!=null){
			titleEdit.setText(editingItem.getTitle());
			urlEdit.setText(editingItem.getUrl());
			bgIndex = editingItem.getBgIndex();
			iconIndex = editingItem.getIconIndex();
			applyBackground(previewItem, HomeNineView.itemColors[editingItem.getBgIndex()]);
			previewText.setCompoundDrawablesWithIntrinsicBounds(0, HomeNineView.itemIcons[editingItem.getIconIndex()], 0, 0);
		}else{
			// bgIndex and iconIndex keep their default 0 here, so the colour shown is the one OK
			// would save.
			applyBackground(previewItem, HomeNineView.itemColors[0]);
			previewText.setText("未命名");
			previewText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon_qiuqiu, 0, 0);
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	
	
	
	/**
	 * Builds a fresh drawable each call: 3dp rounded corners, a 1dp white border and the given
	 * fill, sized in pixels through DisplayUtil.
	 */
	static void applyBackground(View tv, int color){
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(DisplayUtil.dpToPx(3));
		bg.setStroke(DisplayUtil.dpToPx(1), Color.WHITE);
		bg.setColor(color);
		tv.setBackgroundDrawable(bg);
	}
	
	
	
	
	@Override
	public void onBackPressed() {
		// Back first closes whichever grid is open; only with both hidden does the activity itself
		// close.
		if(bgGridView.isShown()){
			bgGridView.setVisibility(View.GONE);
		}else if(iconGridView.isShown()){
			iconGridView.setVisibility(View.GONE);
		}else{
			super.onBackPressed();
		}
	}


	@Override
	public void onClick(View v) {
		if(v==historyListButton){
			// Swaps items for the store's list and scrolls back to the top so the new list is not
			// shown part-way down.
			items = HomeItemStore.getInstance().getItems(0);
			listAdapter.notifyDataSetChanged();
			historyList.setSelection(0);
		}else if(v==favListButton){
			items = HomeItemStore.getInstance().getItems(1);
			listAdapter.notifyDataSetChanged();
			historyList.setSelection(0);
			
		}else if(v==editBgButton){
			// Opening one grid always hides the other, so the two never overlap.
			if(bgGridView.isShown()){
				bgGridView.setVisibility(View.GONE);
			}else{
				bgGridView.setVisibility(View.VISIBLE);
			}
			iconGridView.setVisibility(View.GONE);
		}else if(v==editIconButton){
			if(!editable){
				Toast.makeText(this, "这个导航只能改背景色哦:)", Toast.LENGTH_SHORT).show();
				return;
			}
			if(iconGridView.isShown()){
				iconGridView.setVisibility(View.GONE);
			}else{
				iconGridView.setVisibility(View.VISIBLE);
			}
			bgGridView.setVisibility(View.GONE);
		}else if(v==okButton){
			// With index -1 an empty url closes the page without saving, even when an existing
			// item was being edited.
			if(index<0&&TextUtils.isEmpty(urlEdit.getText().toString())){
				finish();
				return;
			}
			if(index>=0&&index<4){//STATIC ITEM
				// A fixed tile saves only its colour position, under a key such as homeFixedBg2
				// for tile 2.
				SharedPreferences.Editor edi = getSharedPreferences("apcPre", Context.MODE_PRIVATE).edit();
				edi.putInt("homeFixedBg"+index, bgIndex);
				edi.commit();
			}else{
				String title = titleEdit.getText().toString();
				// An empty title is replaced by the placeholder name before saving.
				if(title==null||title.length()<=0)
					title = "未命名";
				String url = urlEdit.getText().toString();
				if(editingItem!=null){
					editingItem.setTitle(title);
					editingItem.setUrl(url);
					editingItem.setBgIndex(bgIndex);
					editingItem.setIconIndex(iconIndex);
					HomeItemStore.getInstance().saveItem(editingItem);
				}else{
					HomeItem item = new HomeItem();
					// New ids are whole seconds since the epoch, truncated to int.
					item.setId((int)(System.currentTimeMillis()/1000));
					item.setTitle(title);
					item.setUrl(url);
					item.setBgIndex(bgIndex);
					item.setIconIndex(iconIndex);
					HomeItemStore.getInstance().saveItem(item);
				}
			}
			
			// MainActivity is started again with updateHome so the home grid picks up the saved
			// change.
			Intent it = new Intent(this,MainActivity.class);
			it.putExtra("updateHome", true);
			startActivity(it);
			this.finish();
		}else if(v==cancelButton){
			finish();
		}
	}



	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if(editable){
			// Each row view carries its HistoryItem as the tag; clicks are ignored on fixed tiles.
			HistoryItem it = (HistoryItem)view.getTag();
			titleEdit.setText(it.getTitle());
			urlEdit.setText(it.getUrl());
		}
	}

}

/*
 * Builds and drives the search screen: one inflated layout holding the keyword field, a list of
 * saved keywords, four engine tabs and go and back buttons, with every button routed to this
 * object's onClick. showPanel(true) re-themes the layout and reloads keywords into suggestions,
 * which SearchSuggestAdapter reads directly. A search, from the go button here or from Enter via
 * SearchKeyListener, turns the field text into a URL for the current engine with buildSearchUrl,
 * hands it to MainActivity.searchFor, then stores the keyword.
 */
package com.obmenix.browser.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obmenix.browser.activity.MainActivity;
import com.obmenix.browser.data.HomeItemStore;
import com.obmenix.browser.config.AppConfig;
import com.yinsiliulanqi.R;

import java.net.URLEncoder;
import java.util.ArrayList;

public final class SearchInputPanel
    implements
        android.view.View.OnClickListener,
        android.widget.AdapterView.OnItemClickListener
{
	

	/**
	 * Theme index values; applyTheme switches on the same numbers from AppConfig.skinType, with
	 * 5 for orange.
	 */
	private final int blueIndex = 0;
	private final int redIndex = 1;
	private final int greenIndex = 2;
	private final int xgIndex = 3;
	private final int blackIndex = 4;
	
	// index 1: top bar color, index 2: input background drawable
	private final int[] blueThemeColors = {
		0, R.color.top_bar_bg_blue, R.drawable.bl_top_input, 0, 0
	};
	private final int[] redThemeColors = {
			0, R.color.top_bar_bg_red, R.drawable.rl_top_input, 0, 0
	};
	private final int[] xgThemeColors = {
			0, R.color.top_bar_bg_xg, R.drawable.xg_top_input, 0, 0
	};
	private final int[] greenThemeColors = {
			0, R.color.top_bar_bg_green, R.drawable.gd_top_input, 0, 0
	};
	private final int[] blackThemeColors = {
			0, R.color.top_bar_bg_black, R.drawable.bl_top_input, 0, 0
	};
	private final int[] orangeThemeColors = {
			0, R.color.top_bar_bg_orange, R.drawable.bl_top_input, 0, 0
	};
	
    

    /**
     * Everything is built once here. searchEngine starts at 0 whatever search_last holds in the
     * apcPre preferences, and the layout is inflated with no parent, so the caller places the view
     * that showPanel returns.
     */
    public SearchInputPanel(MainActivity activity)
    {
        cachedTheme = 0;
        searchEngine = 0;
        themeColors = null;
        this.activity = activity;
        prefs = this.activity.getSharedPreferences("apcPre", Context.MODE_PRIVATE);
        lastSearchEngine = prefs.getInt("search_last", 0);
        searchIds = prefs.getInt("search_ids", 0);
        searchArrayIds = (new int[] {
            R.array.search_web, R.array.search_nov, R.array.search_pic, R.array.search_news, R.array.search_shopping
        });
        inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootLayout = (RelativeLayout)inflater.inflate(R.layout.search_input_layout, null);
        suggestListView = (ListView)rootLayout.findViewById(R.id.search_input_listview);
        // The adapter reads suggestions and inflater from this panel; suggestions stays null until
        // showPanel(true), and the adapter counts null as empty.
        suggestAdapter = new SearchSuggestAdapter(this);
        suggestListView.setAdapter(suggestAdapter);
        suggestListView.setOnItemClickListener(this);
        goButton = rootLayout.findViewById(R.id.search_go_tv);
        goButton.setOnClickListener(this);
        historyDb = HomeItemStore.getInstance();
        searchInput = (EditText)rootLayout.findViewById(R.id.search_et);
        // Focusing the field selects its text, so typing replaces the previous query.
        searchInput.setSelectAllOnFocus(true);
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        baiduButton = rootLayout.findViewById(R.id.search_baidu_tv);
        baiduButton.setOnClickListener(this);
        gouwuButton = rootLayout.findViewById(R.id.search_gouwu_tv);
        gouwuButton.setOnClickListener(this);
        shipinButton = rootLayout.findViewById(R.id.search_shipin_tv);
        shipinButton.setOnClickListener(this);
        xiaoshuoButton = rootLayout.findViewById(R.id.search_xiaoshuo_tv);
        xiaoshuoButton.setOnClickListener(this);
        backButton = rootLayout.findViewById(R.id.search_back_iv);
        backButton.setOnClickListener(this);
    }

    /**
     * Null and empty keywords are skipped. ctime is the current time in whole seconds
     * (milliseconds divided by 1000, then cut to int) and goes to the store with the keyword.
     */
    final void saveKeyword(String keyword)
    {
        if(keyword != null)
        {
        	if(keyword.length() > 0){
        		ContentValues values = new ContentValues();
                values.put("keyword", keyword);
                values.put("ctime", Integer.valueOf((int)(System.currentTimeMillis() / 1000L)));
                historyDb.insertKeyword(values);
        	}
        }
        
    }

    /**
     * Returns null for a null or empty keyword, for an engine number with no case, or when
     * encoding throws, since the exception is swallowed; both callers pass the result straight to
     * searchFor.
     */
    final String buildSearchUrl(String keyword)
    {
    	String url = null;
    	if(keyword!= null){
    		if(keyword.length() > 0){
    			try
                {
                    switch(searchEngine)
                    {
                    // Engine 0 uses the one-argument URLEncoder.encode, which uses the platform
                    // default charset, while the other engines ask for UTF-8; in both, a b becomes
                    // a+b.
                    case 0:
                        url = (new StringBuilder("http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=")).append(URLEncoder.encode(keyword)).toString();
                        break;

                    case 1:
                        url = (new StringBuilder("http://www.amazon.cn/gp/search?ie=UTF8&camp=536&creative=3200&index=aps&keywords=")).append(URLEncoder.encode(keyword, "UTF-8")).append("&linkCode=ur2&tag=YOUR_AMAZON_TAG").toString();
                        break;

                    case 2:
                        url = (new StringBuilder("http://ad2.easou.com:8080/j10ad/ea2.jsp?channel=2&cid=YOUR_EASOU_CID&key=")).append(URLEncoder.encode(keyword, "UTF-8")).toString();
                        break;
                    case 3: //视频
                    	url = (new StringBuilder("http://www.soku.com/search_video/q_")).append(URLEncoder.encode(keyword, "UTF-8")).toString();
                    	break;
                    default:
                        break;
                    }
                }
                catch(Exception exception) { }
    		}
    	}
        
        return url;
    }
        
        

    /**
     * With false, the layout is returned untouched; with true, the current theme is reapplied and
     * suggestions is replaced by a fresh keyword list before the adapter is notified.
     */
    public final View showPanel(boolean flag)
    {
        if(flag)
        {
            applyTheme();
            suggestions = historyDb.getKeywords();
            suggestAdapter.notifyDataSetChanged();
        }
        return rootLayout;
    }

    /**
     * Night mode shows the cover view with fixed dark colours and leaves themeColors and
     * cachedTheme unchanged. Otherwise skinType 0 to 5 picks a colour array, any other value falls
     * back to blue, and its entry 1, a colour resource id, is resolved and painted on the top bar.
     */
    public final void applyTheme()
    {

        if(AppConfig.nightMode)
        {
            rootLayout.findViewById(R.id.night_mode_cover).setVisibility(View.VISIBLE);
            rootLayout.findViewById(R.id.search_top_layout).setBackgroundColor(0xff515a61);
            rootLayout.setBackgroundColor(0xff101318);
        } 
        else
        {
            rootLayout.findViewById(R.id.night_mode_cover).setVisibility(View.GONE);
            // Resetting the background here undoes the dark colour an earlier night-mode call left
            // on the root.
            rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.bg_color));
            int[] colors = null;
            switch (AppConfig.skinType) {
			case 0:
				colors = blueThemeColors;
				break;
			case 1:
				colors = redThemeColors;
				break;
			case 2:
				colors = greenThemeColors;
				break;
			case 3:
				colors = xgThemeColors;
				break;
			case 4:
				colors = blackThemeColors;
				break;
			case 5:
				colors = orangeThemeColors;
				break;
			default:
				colors = blueThemeColors;
				break;
			}
        	themeColors = colors;
        	rootLayout.findViewById(R.id.search_top_layout).setBackgroundColor(activity.getResources().getColor(colors[1]));
            cachedTheme = AppConfig.skinType;
        }
    }

    public final void setInputText(String s)
    {
        searchInput.setText(s);
    }

    public final EditText getSearchInput()
    {
        return searchInput;
    }

    @Override
    public final void onClick(View view)
    {
        // The URL is built from the text before the keyword is saved; a null URL from
        // buildSearchUrl still reaches searchFor.
        if(view == goButton)
        {
            activity.searchFor(buildSearchUrl(searchInput.getText().toString()));
            saveKeyword(searchInput.getText().toString());
        } else
        if(view == backButton)
        {
            activity.closeSearchPanel();
        } else
        {
        		baiduButton.setEnabled(true);
                gouwuButton.setEnabled(true);
                shipinButton.setEnabled(true);
                xiaoshuoButton.setEnabled(true);
                view.setEnabled(false);
                if(view == baiduButton)
                    searchEngine = 0;
                else
                if(view == gouwuButton)
                    searchEngine = 1;
                else
                if(view == shipinButton)
                    searchEngine = 3;
                else
                if(view == xiaoshuoButton)
                    searchEngine = 2;
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // position indexes suggestions directly; the adapter shows at most ten rows, so the index
        // stays within the list.
        searchInput.setText((CharSequence)suggestions.get(position));
    }

    private SharedPreferences prefs;
    /**
     * activity, inflater, searchInput and suggestions are package-visible because
     * SearchKeyListener and SearchSuggestAdapter read them.
     */
    MainActivity activity;
    LayoutInflater inflater;
    private RelativeLayout rootLayout;
    EditText searchInput;
    /**
     * Raw list from getKeywords; each entry is cast to CharSequence when it is shown or picked.
     */
    ArrayList suggestions;
    private int cachedTheme;
    private int searchIds;
    private int lastSearchEngine;
    /**
     * After the constructor sets it to 0, only onClick changes it, to 0, 1, 2 or 3, and
     * buildSearchUrl reads it.
     */
    private int searchEngine;
    private int searchArrayIds[];
    private ListView suggestListView;
    private SearchSuggestAdapter suggestAdapter;
    private HomeItemStore historyDb;
    private View goButton;
    private View gouwuButton;
    private View shipinButton;
    private View xiaoshuoButton;
    private View backButton;
    private View baiduButton;
    private int[] themeColors;
}

package com.obmenix.browser.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obmenix.browser.ui.navi.NaviCailingPage;
import com.obmenix.browser.ui.navi.NaviHotPage;
import com.obmenix.browser.ui.navi.NaviNewsPage;
import com.yinsiliulanqi.R;

/**
 * The navigation page (layout navi_page): a row of tabs over the hot sites, the news and the
 * ringtone panes; tab i shows pane i.
 */
public class NaviPage extends LinearLayout implements View.OnClickListener {

	Context context;
	private ViewGroup tabs;
	private ViewGroup panes;
	private NaviHotPage hotPage;

	public NaviPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tabs = (ViewGroup) findViewById(R.id.top_tab);
		panes = (ViewGroup) findViewById(R.id.content_layout);
		for (int i = 0; i < tabs.getChildCount(); i++)
			tabs.getChildAt(i).setOnClickListener(this);
		hotPage = (NaviHotPage) panes.getChildAt(0);
		hotPage.setup();
		hotPage.refresh();
		showTab(0);
	}

	final void showTab(int index) {
		for (int i = 0; i < panes.getChildCount(); i++) {
			panes.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
			tabs.getChildAt(i).setSelected(i == index);
		}
		if (index == 1)
			((NaviNewsPage) panes.getChildAt(1)).load();
		else if (index == 2)
			((NaviCailingPage) panes.getChildAt(2)).load();
	}

	/** Repaints the hot sites pane after night mode changed. */
	public void refreshHotPage() {
		hotPage.refresh();
	}

	@Override
	public void onClick(View view) {
		showTab(tabs.indexOfChild(view));
	}
}

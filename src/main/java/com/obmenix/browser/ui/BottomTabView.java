/*
 * Shows a fixed-height bar of five tabs that forwards taps to a BarActionListener and recolours
 * itself for night mode or the chosen skin. The constructors inflate the layout and wire up the
 * tabs. applyTheme reads the global AppConfig settings each time it runs, so it has to be called
 * again after they change.
 */
package com.obmenix.browser.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obmenix.browser.config.AppConfig;
import com.yinsiliulanqi.R;

public class BottomTabView extends LinearLayout implements View.OnClickListener {
	private Context context;
	private BarActionListener listener;
	private View tabTwo, tabFive, tabThree, tabFour,container, tabOne;

	public BottomTabView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public BottomTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;		
		initViews();
	}

	private void initViews() {	
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.bottom_tab_browser_view, null);
		// The bar height is 40 scaled by AppConfig.density, so with density 1.5 it is 60 pixels.
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(40*AppConfig.density));
		layout.setLayoutParams(lp);
		removeAllViews();
		addView(layout);
		
		container = layout.findViewById(R.id.bottom_layout);
							
		tabOne = layout.findViewById(R.id.btone);
		tabOne.setOnClickListener(this);
		
		tabTwo = layout.findViewById(R.id.bt2);
		tabTwo.setOnClickListener(this);
		
		tabThree = layout.findViewById(R.id.bt3);
		tabThree.setOnClickListener(this);
		
		tabFour = layout.findViewById(R.id.bt4);
		tabFour.setOnClickListener(this);
		
		tabFive = layout.findViewById(R.id.bt5);
		tabFive.setOnClickListener(this);
	}
	
	public final void applyTheme() {
		// Blue is the fallback. Skin types 1 to 5 pick red, green, xg, black and orange, and any
		// other value keeps blue.
		int color = R.color.top_bar_bg_blue;
		if (AppConfig.nightMode) {
			// Night mode shows the cover view and uses a fixed colour instead of the skin. The
			// cover is looked up on this view, so the inflated layout has to contain it.
			findViewById(R.id.night_mode_cover)
					.setVisibility(View.VISIBLE);
			container.setBackgroundColor(-11445663);
		} else {
			findViewById(R.id.night_mode_cover)
					.setVisibility(View.GONE);

			switch (AppConfig.skinType) {
			case 1:
				color = R.color.top_bar_bg_red;
				break;
			case 2:
				color = R.color.top_bar_bg_green;
				break;
			case 3:
				color = R.color.top_bar_bg_xg;
				break;
			case 4:
				color = R.color.top_bar_bg_black;
				break;
			case 5:
				color = R.color.top_bar_bg_orange;
				break;
			default:
				break;
			}
			container.setBackgroundColor(getResources().getColor(color));
		}
	}
	
	public final void setListener(BarActionListener listener){
		this.listener = listener;
	}
	
	public void onClick(View view) {
		// The codes do not follow tab order: tabOne sends 0, tabTwo 4, tabThree 2, tabFour 3 and
		// tabFive 1. Nothing is sent without a listener.
		if (view == tabOne) {
			if (listener != null)
				listener.onAction(0);
		} else {
			if (view == tabTwo) {
				if (listener != null)
					listener.onAction(4);
			} else {
				if (view == tabThree) {
					if (listener != null)
						listener.onAction(2);
				} else {
					if (view == tabFour) {
						if (listener != null)
							listener.onAction(3);
					} else {
						if ((view == tabFive) && (listener != null))
							listener.onAction(1);
					}
				}
			}
		}
	}
}

/*
 * Hosts the home page list of nine fixed slots followed by the user's items, and routes taps and
 * long presses on its cells. refresh has to run before the view is used. The first call finds the
 * list view and attaches HomeNineAdapter and the touch listener, and every call reloads the slot
 * colours and the items. A cell's tag sets its meaning: 0 to 8 are fixed slots, tags from 9 index
 * the items, and tags past the last item open the item editor with no item.
 */
package com.obmenix.browser.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obmenix.browser.activity.HomeItemEditActivity;
import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.data.HomeItem;
import com.obmenix.browser.data.HomeItemStore;
import com.obmenix.browser.menu.MenuItem2;
import com.obmenix.browser.menu.MenuItemListener;
import com.obmenix.browser.menu.PopupMenu;
import com.obmenix.browser.util.DisplayUtil;
import com.yinsiliulanqi.R;

import java.util.ArrayList;

public class HomeNineView extends RelativeLayout implements View.OnClickListener,
        View.OnLongClickListener {
	/**
	 * This is the raw list taken from HomeItemStore on each refresh, and its entries are read as
	 * HomeItem.
	 */
	ArrayList items;
	HomeItem selectedItem;
	float touchDownX;
	float touchDownY;
	/**
	 * While this is false, move events are left to the child views; see onInterceptTouchEvent.
	 */
	boolean dragEnabled;
	Context context;
	LayoutInflater inflater;
	public static final int itemColors[] = {
        	-6439171, -4660590, -8793481, -9250602, -3087254, -7951116, -4485129, -2317575,
            -743712, -1280331, -1733729, -1407878, -675974, -799626, -1319826, -4808569
        };
	public static final int itemIcons[] = {
        	R.drawable.home_icon_qiuqiu, R.drawable.home_icon_coffee, R.drawable.home_icon_daocha, R.drawable.home_icon_qiche, 
        	R.drawable.home_icon_dache, R.drawable.home_icon_wujiaoxing, R.drawable.home_icon_at, R.drawable.home_icon_datouzhen, 
        	R.drawable.home_icon_feiji, R.drawable.home_icon_baobao, R.drawable.home_icon_qiandai, R.drawable.home_icon_tupian, 
        	R.drawable.home_icon_shipin, R.drawable.home_icon_coffee, R.drawable.home_icon_huatong, R.drawable.home_icon_wandoujia, 
        	R.drawable.home_icon_tbzs
        };
	/**
	 * The array is static, so every instance shares the nine slot values and the last
	 * loadFixedBackgrounds call wins.
	 */
	public static int fixedBackgrounds[] = new int[9];  
	private ListView listView;
	private HomeNineAdapter adapter;
	private HomeItemListener clickListener;
	private PopupMenu popupMenu;
	private boolean initialized;
	
	private View.OnTouchListener touchListener = new HomeNineTouchListener(this);
	private MenuItemListener menuItemClickListener = new HomeNineMenuListener(this);

	public HomeNineView(Context context)
    {
        super(context);
        this.context = context;
        
    }
	public HomeNineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
    }

	// gives the view a background of the given color with rounded corners
	static void setItemBackground(View view, int color)
	{
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(DisplayUtil.dpToPx(3.0F));
		drawable.setColor(color);
		view.setBackgroundDrawable(drawable);
	}
	
	/**
	 * Reads slot i from the key homeFixedBg followed by i, with a per-slot default. Slot 1 has no
	 * default of its own and gets 0. With nothing saved, slot 4 becomes 15 and slot 7 becomes 12.
	 * The loop ends by returning once i reaches the array length.
	 */
	private void loadFixedBackgrounds()
    {
        SharedPreferences sp = context.getSharedPreferences("apcPre", Context.MODE_PRIVATE);
        int i = 0;
        do
        {
            if(i >= fixedBackgrounds.length)
                return;
            int defColor = 0;
            if(i == 2)
                defColor = 2;
            else
            if(i == 3)
                defColor = 12;
            else
            if(i == 0)
                defColor = 5;
            else
            if(i == 4)
                defColor = 15;
            else
            if(i == 6)
                defColor = 6;
            else
            if(i == 7)
                defColor = 12;
            else
            if(i == 8)
                defColor = 10;
            else
            if(i == 5)
                defColor = 2;
            fixedBackgrounds[i] = sp.getInt((new StringBuilder("homeFixedBg")).append(i).toString(), defColor);
            i++;
        } while(true);
    }
	public final void refresh()
    {
        // This is one-time setup. The list view is looked up among this view's children, so its
        // layout must already be in place when refresh first runs.
        if(!initialized)
        {
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            items = HomeItemStore.getInstance().getItems();
            listView = (ListView)findViewById(R.id.home_list_view);
            // setOverscrollFooter exists only from API 9 on, so it is called only there.
            if(AppConfig.sdkVersion >= Build.VERSION_CODES.GINGERBREAD)
                listView.setOverscrollFooter(null);
            adapter = new HomeNineAdapter(this);
            listView.setAdapter(adapter);
            listView.setOnTouchListener(touchListener);
            initialized = true;
        }
        loadFixedBackgrounds();
        items = HomeItemStore.getInstance().getItems();
        SharedPreferences sp = context.getSharedPreferences("apcPre", Context.MODE_PRIVATE);
        sp.getBoolean("homeShowWandoujia", true);
        sp.getBoolean("homeShowXieCheng", true);
        sp.getBoolean("homeShowJuyouhui", true);
        sp.getBoolean("homeShowTbzs", true);
        // Two channels get an extra link item, with id -1 and type 1, placed first ahead of the
        // stored items.
        if(AppConfig.channel.equals("kuan"))
        {
            HomeItem item = new HomeItem();
            item.setId(-1);
            item.setTitle("\u9177\u5B89");
            item.setUrl("http://m.coolapk.com");
            item.setType(1);
            items.add(0, item);
        } else
        if(AppConfig.channel.equals("jifeng"))
        {
        	HomeItem item = new HomeItem();
            item.setId(-1);
            item.setTitle("\u673A\u950B");
            item.setUrl("http://3g.gfan.com");
            item.setType(1);
            items.add(0, item);
        }
        updateBackground();
        adapter.notifyDataSetChanged();
    }
	
	public final void setClickListener(HomeItemListener listener)
	{
		clickListener = listener;
	}

	public final void updateBackground()
    {
        if(AppConfig.nightMode)
            setBackgroundColor(-15723752);
        else
            setBackgroundColor(getResources().getColor(R.color.bg_color));
    }
	
	public void onClick(View view) {
        // With 3 items, tags 9, 10 and 11 pass items 0, 1 and 2. Tags 0 to 8 pass no item, and tag
        // 12 opens the editor with no item.
        int tag = ((Integer)view.getTag()).intValue();
        if(tag < 9 + items.size())
            clickListener.onItemAssigned(tag, tag >= 9 ? (HomeItem)items.get(tag - 9) : null);
        else
            HomeItemEditActivity.start(context, null);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A move is left to the children unless dragEnabled is set. Any other action gets
        // RelativeLayout's default decision.
        boolean intercepted = true;
        switch(ev.getAction()){
        case MotionEvent.ACTION_MOVE:
        	if(!dragEnabled){
        		intercepted = false;
        		break;
        	}
        	// while dragging, a move is handled like any other event
        default:
        	intercepted = super.onInterceptTouchEvent(ev);
        	break;
        }
        return intercepted;
    }
	
	public boolean onLongClick(View view) {
		int tag = ((Integer) view.getTag()).intValue();
		// Fixed slots get no long-press menu: a press on 0..3 opens the editor on that slot's
		// background, one on 4..8 is only consumed.
		if (tag < 4) {
			context.startActivity(new Intent(context, HomeItemEditActivity.class).putExtra("index", tag));
		} else if (tag >= 9) {
			// A tag past the last item opens the editor for a new item. A tag on an item stores
			// that item in selectedItem and opens a popup with entries 0 and 1, which
			// menuItemClickListener handles.
			if (tag >= 9 + items.size()) {
				HomeItemEditActivity.start(context, null);
			} else {
				selectedItem = (HomeItem) items.get(tag - 9);
				int left = view.getLeft();
				int top = ((View) view.getParent().getParent()).getTop();
				// The anchor rectangle starts at the cell's left edge and the top of its
				// grandparent view, spanning 28 to 48 dp across and 38 to 48 dp down. With density
				// 2, left 100 and top 200, it is (156, 276, 196, 296).
				Rect location = new Rect((int) (left + 28F * AppConfig.density),
						(int) (top + 38F * AppConfig.density), (int) (left + 48F
								* AppConfig.density), (int) (top + 48F
								* AppConfig.density));
				popupMenu = new PopupMenu(context);
				popupMenu.setMenuItemListener(menuItemClickListener);
				popupMenu.addItem(new MenuItem2(0, "编辑"));
				popupMenu.addItem(new MenuItem2(1, "删除"));
				popupMenu.show(this, location);
			}
		}
		// Returning true marks every long press as handled, so no click follows it.
		return true;
    }
}

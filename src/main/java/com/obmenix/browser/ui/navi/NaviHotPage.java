/*
 * Scrolling page of three navigation grids (hot sites, tools and mail) built from fixed site and
 * title lists. setup inflates the navi_hot_page layout into this ScrollView and attaches a
 * NaviHotAdapter to each grid; the adapters draw the cells and share itemClickListener, which
 * opens the tapped item. refresh must come after setup, because it uses those adapters and layouts
 * to reapply the night mode colors.
 */
package com.obmenix.browser.ui.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.model.NaviItem;
import com.obmenix.browser.ui.InListGridView;
import com.yinsiliulanqi.R;

import java.util.ArrayList;

public class NaviHotPage extends ScrollView {

	/**
	 * Must be a MainActivity for the click listener's cast to succeed.
	 */
	Context context;
	private View hotView;
	InListGridView hotGrid;
	private InListGridView toolGrid;
	private InListGridView mailGrid;
	private NaviHotAdapter hotAdapter;
	private NaviHotAdapter toolAdapter;
	private NaviHotAdapter mailAdapter;
	/**
	 * Shared by every cell of all three grids, and it finds its item through the clicked view's
	 * tag.
	 */
	View.OnClickListener itemClickListener = new NaviHotItemClickListener(this);

	public NaviHotPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public NaviHotPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public NaviHotPage(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Pairs sites[i] with titles[i], so both arrays must keep the same order and titles must be at
	 * least as long as sites; here each holds 29 entries. Every item gets id -1. Some URLs have no
	 * scheme and are stored as written.
	 */
	public static ArrayList buildHotItems() {
		ArrayList<NaviItem> items = new ArrayList();
		String[] sites = {"m.baidu.com", "http://3g.sina.com.cn/",
				"http://xw.qq.com/index.htm?pgv_ref=PARTNER_ID", "3g.163.com",
				"wap.sohu.com", "http://m.amazon.cn/?_encoding=UTF8&camp=536&creative=3200&linkCode=ur2&tag=PARTNER_ID",
				"http://m.taobao.com/?sprefer=PARTNER_ID", "3g.ifeng.com",
				"m.youku.com", "m.douban.com", "http://ad2.easou.com:8080/j10ad/ea2.jsp?channel=2&cid=PARTNER_ID",
				"http://wvs.m.taobao.com/?spm=0.0.0.0&sprefer=PARTNER_ID", "weibo.cn",
				"3g.tianya.cn", "zhidao.baidu.com/?from=PARTNER_ID", "tieba.baidu.com/?from=PARTNER_ID",
				"wap.easou.com", "www.36kr.com", "qzone.z.qq.com",
				"map.baidu.com?from=PARTNER_ID", "wap.dianping.com", "wapbaike.baidu.com/?from=PARTNER_ID", "m.kugou.com",
				"m.mtime.cn", "m.qiushibaike.com", "http://a.cheshi.com/?nav_site=PARTNER_ID", "http://huosu.com/mol/",
				"http://m.fm365.com/?hmsr=PARTNER_ID&hmmd=word&hmpl=1&hmkw=home&cid=PARTNER_ID",
				"http://www.youyuwei.com"};
		String[] titles = {"百度", "新浪", "腾讯", "网易", "搜狐", "亚马逊", "淘宝", "凤凰", "优酷", "豆瓣", "小说", "充值", "微博", "天涯",
				"知道", "贴吧", "宜搜", "36氪", "空间", "地图", "大众", "百科", "音乐", "影讯", "糗百", "汽车", "轻应用", "神奇", "余味"};
		for (int i = 0; i < sites.length; i++) {
			NaviItem item = new NaviItem();
			item.setId(-1);
			item.setTitle(titles[i]);
			item.setUrl(sites[i]);

			items.add(item);
		}
		return items;
	}

	/**
	 * Same pairing as buildHotItems, with 11 sites and 11 titles.
	 */
	private static ArrayList buildToolItems() {
		ArrayList<NaviItem> items = new ArrayList();
		String[] sites = {"http://m.zhuna.cn/?agent_id=PARTNER_ID",
				"http://m.ctrip.com/html5/market/index.html?type=1&sales=PARTNER_ID", "wap.kuaidi100.com", "wap.8684.cn",
				"wap.huochepiao.com", "http://cha.wcar.net.cn/PARTNER_ID", "m.1518.com/jiemeng.php", "ast.sina.cn",
				"http://dp.sina.cn/dpool/astro/hdjr/", "3g.39.net", "pan.baidu.com"};
		String[] titles = {"酒店", "机票", "快递", "公交", "列车", "违章", "解梦", "星座", "黄历", "健康", "网盘"};
		for (int i = 0; i < sites.length; i++) {
			NaviItem item = new NaviItem();
			item.setId(-1);
			item.setTitle(titles[i]);
			item.setUrl(sites[i]);

			items.add(item);
		}
		return items;
	}

	/**
	 * Same pairing, with 4 entries in each array.
	 */
	private static ArrayList buildMailItems() {
		ArrayList<NaviItem> items = new ArrayList<NaviItem>();
		String[] sites = {"http://smart.mail.163.com/?dv=smart", "http://smart.mail.126.com/?dv=smart",
				"m.mail.qq.com", "mail.google.com"};
		String[] titles = {"163邮箱", "126邮箱", "QQ邮箱", "Gmail"};
		for (int i = 0; i < sites.length; i++) {
			NaviItem item = new NaviItem();
			item.setId(-1);
			item.setTitle(titles[i]);
			item.setUrl(sites[i]);

			items.add(item);
		}
		return items;
	}

	public final void setup() {
		this.setVerticalScrollBarEnabled(false);
		// A ScrollView holds a single child, so the whole layout is added as that one child, and
		// findViewById on this then searches inside it.
		hotView = this.inflate(this.context, R.layout.navi_hot_page, null);
		this.addView(hotView);
		hotGrid = (InListGridView) this.findViewById(R.id.navi_hot_hot_grid);
		// hotGrid is assigned before any adapter can draw, because NaviHotAdapter.getView reads
		// its column count for all three grids.
		hotAdapter = new NaviHotAdapter(this, NaviHotPage.buildHotItems());
		hotGrid.setAdapter(hotAdapter);
		toolGrid = (InListGridView) this.findViewById(R.id.navi_hot_tool_grid);
		toolAdapter = new NaviHotAdapter(this, NaviHotPage.buildToolItems());
		toolGrid.setAdapter(toolAdapter);
		mailAdapter = new NaviHotAdapter(this, NaviHotPage.buildMailItems());
		mailGrid = (InListGridView) this.findViewById(R.id.navi_hot_mail_grid);
		mailGrid.setAdapter(mailAdapter);
	}

	public final void refresh() {
		// Redrawing the cells lets each getView pick the title color for the current night mode.
		hotAdapter.notifyDataSetChanged();
		toolAdapter.notifyDataSetChanged();
		mailAdapter.notifyDataSetChanged();

		// Section backgrounds follow the same AppConfig.nightMode flag as the titles.
		int dark = 0xff161b1f;
		int light = 0xfff1f1f1;
		int color = AppConfig.nightMode ? dark : light;
		this.findViewById(R.id.navi_hot_hot_layout).setBackgroundColor(color);
		this.findViewById(R.id.navi_hot_tool_layout).setBackgroundColor(color);
		this.findViewById(R.id.navi_hot_mail_layout).setBackgroundColor(color);
	}
}

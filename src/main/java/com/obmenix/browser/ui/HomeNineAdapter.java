/*
 * Fills a list in which every row holds four tiles. Rows 0 and 1 and the first tile of row 2 are
 * nine fixed entries with hardcoded titles, icons and backgrounds. Every later tile shows one of
 * homeView.items in order, or an empty plus tile once the items run out. Each tile's tag is its
 * global slot number (row times four plus column), and homeView gets both the click and the
 * long-click of every tile, fixed and plus tiles included. Rows are recycled, so each branch of
 * getView resets text, background, icon and plus visibility for the tiles it touches.
 */
package com.obmenix.browser.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obmenix.browser.data.HomeItem;
import com.yinsiliulanqi.R;

final class HomeNineAdapter extends BaseAdapter {
   
    /**
     * Source of the item list, the inflater, the colour and icon tables and the click handlers;
     * the adapter keeps no state of its own and reads homeView.items afresh on every call.
     */
    final HomeNineView homeView;

    HomeNineAdapter(HomeNineView homeView) {
        this.homeView = homeView;
    }

    @Override
    public final int getCount() {
        // With n items there are 4*((n+9)/4) - 5 item slots (three in row 2, four per later row),
        // so one to four plus tiles always follow the last item. For example, n = 0 gives 9/4 + 1
        // = 3 rows with three plus tiles in row 2, n = 2 gives 3 rows with one plus tile, and n =
        // 3 gives 12/4 + 1 = 4 rows, so a whole row of four plus tiles follows the full row 2.
        return (homeView.items.size() + 9) / 4 + 1;
    }

    /**
     * getItem and getItemId return fixed values; getView works from the position alone.
     */
    @Override
    public final Object getItem(int index) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        // A recycled row keeps the texts, drawables and visibility of whatever row it showed last,
        // which is why every branch below sets all of them.
        if (view == null) {
            // Passing no parent means the layout's root layout parameters are not applied.
            view = homeView.inflater.inflate(R.layout.home_list_item, null);
        }
        // Each tile layout reuses the id home_item1_tv for its text, so the lookup is scoped to
        // the tile view, not the row, to reach the right TextView.
        View item1 = view.findViewById(R.id.home_item1);
        TextView item1Text = (TextView) item1.findViewById(R.id.home_item1_tv);
        // Row 2's tiles get tags 8 to 11, and user item i sits in the tile tagged i + 9: items[0]
        // at tag 9, items[3] at tag 12.
        item1.setTag(position * 4);
        item1.setOnClickListener(homeView);
        item1.setOnLongClickListener(homeView);
        View item2 = view.findViewById(R.id.home_item2);
        TextView item2Text = (TextView) item2.findViewById(R.id.home_item1_tv);
        item2.setTag(position * 4 + 1);
        item2.setOnClickListener(homeView);
        item2.setOnLongClickListener(homeView);
        View item3 = view.findViewById(R.id.home_item3);
        TextView item3Text = (TextView) item3.findViewById(R.id.home_item1_tv);
        item3.setTag(position * 4 + 2);
        item3.setOnClickListener(homeView);
        item3.setOnLongClickListener(homeView);
        View item4 = view.findViewById(R.id.home_item4);
        TextView item4Text = (TextView) item4.findViewById(R.id.home_item1_tv);
        item4.setTag(position * 4 + 3);
        item4.setOnClickListener(homeView);
        item4.setOnLongClickListener(homeView);
        // Text is forced visible and the plus marker hidden because the recycled row may last have
        // shown plus tiles.
        if (position == 0) {
            item1Text.setVisibility(View.VISIBLE);
            item2Text.setVisibility(View.VISIBLE);
            item3Text.setVisibility(View.VISIBLE);
            item4Text.setVisibility(View.VISIBLE);
            // fixedBackgrounds maps each fixed slot to an entry of itemColors, so fixed tiles draw
            // from the same colour table as user items.
            HomeNineView.setItemBackground(item1, HomeNineView.itemColors[HomeNineView.fixedBackgrounds[0]]);
            item1Text.setText("翻译");
            item1Text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon_trans, 0, 0);
            HomeNineView.setItemBackground(item2, HomeNineView.itemColors[HomeNineView.fixedBackgrounds[1]]);
            item2Text.setText("导航");
            item2Text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon_navi, 0, 0);
            HomeNineView.setItemBackground(item3, HomeNineView.itemColors[HomeNineView.fixedBackgrounds[2]]);
            item3Text.setText("百度");
            item3Text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon_baidu, 0, 0);
            HomeNineView.setItemBackground(item4, HomeNineView.itemColors[HomeNineView.fixedBackgrounds[3]]);
            item4Text.setText("二维码");
            item4Text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_erweima, 0, 0);
            item1.findViewById(R.id.home_item_plus).setVisibility(View.GONE);
            item2.findViewById(R.id.home_item_plus).setVisibility(View.GONE);
            item3.findViewById(R.id.home_item_plus).setVisibility(View.GONE);
            item4.findViewById(R.id.home_item_plus).setVisibility(View.GONE);
        } else if (position == 1) {
            item1Text.setVisibility(View.VISIBLE);
            item2Text.setVisibility(View.VISIBLE);
            item3Text.setVisibility(View.VISIBLE);
            item4Text.setVisibility(View.VISIBLE);
            HomeNineView.setItemBackground(item1, HomeNineView.itemColors[HomeNineView.fixedBackgrounds[4]]);
            item1Text.setText("充值");
            item1Text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon_zhichong, 0, 0);
            HomeNineView.setItemBackground(item2, HomeNineView.itemColors[HomeNineView.fixedBackgrounds[5]]);
            item2Text.setText("轻应用");
            item2Text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon_baobao, 0, 0);
            HomeNineView.setItemBackground(item3, HomeNineView.itemColors[HomeNineView.fixedBackgrounds[6]]);
            item3Text.setText("神奇工场");
            item3Text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon_datouzhen, 0, 0);
            HomeNineView.setItemBackground(item4, HomeNineView.itemColors[HomeNineView.fixedBackgrounds[7]]);
            item4Text.setText("余味");
            item4Text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon_coffee, 0, 0);
            item1.findViewById(R.id.home_item_plus).setVisibility(View.GONE);
            item2.findViewById(R.id.home_item_plus).setVisibility(View.GONE);
            item3.findViewById(R.id.home_item_plus).setVisibility(View.GONE);
            item4.findViewById(R.id.home_item_plus).setVisibility(View.GONE);
        } else if (position == 2) {
            item1Text.setVisibility(View.VISIBLE);
            HomeNineView.setItemBackground(item1, HomeNineView.itemColors[HomeNineView.fixedBackgrounds[8]]);
            item1Text.setText("58看书");
            item1Text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon_xiaoshuo, 0, 0);
            item1.findViewById(R.id.home_item_plus).setVisibility(View.GONE);
            // A present item takes its colour from itemColors[bgIndex] and its top icon from
            // itemIcons[iconIndex]; both indexes must fall inside those arrays or the lookup
            // throws.
            if (homeView.items.size() > 0) {
                HomeNineView.setItemBackground(item2,
                        HomeNineView.itemColors[((HomeItem) homeView.items.get(0)).getBgIndex()]);
                item2Text.setText(((HomeItem) homeView.items.get(0)).getTitle());
                item2Text.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        HomeNineView.itemIcons[((HomeItem) homeView.items.get(0))
                                .getIconIndex()], 0, 0);
                item2.findViewById(R.id.home_item_plus).setVisibility(View.GONE);
                item2Text.setVisibility(View.VISIBLE);
            } else {
                // No item for this slot: itemColors[0] background, text hidden and plus marker
                // shown; this is one of the plus tiles counted by getCount.
                HomeNineView.setItemBackground(item2, HomeNineView.itemColors[0]);
                item2Text.setVisibility(View.GONE);
                item2.findViewById(R.id.home_item_plus).setVisibility(View.VISIBLE);
            }
            if (1 < homeView.items.size()) {
                HomeNineView.setItemBackground(item3,
                        HomeNineView.itemColors[((HomeItem) homeView.items.get(1)).getBgIndex()]);
                item3Text.setText(((HomeItem) homeView.items.get(1)).getTitle());
                item3Text.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        HomeNineView.itemIcons[((HomeItem) homeView.items
                                .get(1)).getIconIndex()], 0, 0);
                item3.findViewById(R.id.home_item_plus).setVisibility(View.GONE);
                item3Text.setVisibility(View.VISIBLE);
            } else {
                HomeNineView.setItemBackground(item3, HomeNineView.itemColors[0]);
                item3Text.setVisibility(View.GONE);
                item3.findViewById(R.id.home_item_plus).setVisibility(View.VISIBLE);
            }
            if (2 < homeView.items.size()) {
                HomeNineView.setItemBackground(item4,
                        HomeNineView.itemColors[((HomeItem) homeView.items.get(2)).getBgIndex()]);
                item4Text.setText(((HomeItem) homeView.items.get(2)).getTitle());
                item4Text.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        HomeNineView.itemIcons[((HomeItem) homeView.items
                                .get(2)).getIconIndex()], 0, 0);
                item4.findViewById(R.id.home_item_plus).setVisibility(View.GONE);
                item4Text.setVisibility(View.VISIBLE);
            } else {
                HomeNineView.setItemBackground(item4, HomeNineView.itemColors[0]);
                item4Text.setVisibility(View.GONE);
                item4.findViewById(R.id.home_item_plus).setVisibility(View.VISIBLE);
            }
        } else {
            // rows from the fourth on show four user items each, after the three in row 2
            int offset = (position - 3) * 4 + 3;
            // Row 3 starts at items[3] and row 4 at items[7]; tile k shows items[offset + k] if it
            // exists, else the same plus tile as in row 2.
            if (offset < homeView.items.size()) {
                HomeNineView.setItemBackground(item1,
                        HomeNineView.itemColors[((HomeItem) homeView.items.get(offset))
                                .getBgIndex()]);
                item1Text.setText(((HomeItem) homeView.items.get(offset)).getTitle());
                item1Text.setCompoundDrawablesWithIntrinsicBounds(0,
                        HomeNineView.itemIcons[((HomeItem) homeView.items.get(offset))
                                .getIconIndex()], 0, 0);
                item1.findViewById(R.id.home_item_plus).setVisibility(View.GONE);
                item1Text.setVisibility(View.VISIBLE);
            } else {
                HomeNineView.setItemBackground(item1, HomeNineView.itemColors[0]);
                item1Text.setVisibility(View.GONE);
                item1.findViewById(R.id.home_item_plus).setVisibility(View.VISIBLE);
            }
            if (1 + offset < homeView.items.size()) {
                HomeNineView.setItemBackground(item2,
                        HomeNineView.itemColors[((HomeItem) homeView.items.get(1 + offset))
                                .getBgIndex()]);
                item2Text.setText(((HomeItem) homeView.items.get(1 + offset))
                        .getTitle());
                item2Text.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        HomeNineView.itemIcons[((HomeItem) homeView.items
                                .get(1 + offset)).getIconIndex()], 0, 0);
                item2.findViewById(R.id.home_item_plus).setVisibility(View.GONE);
                item2Text.setVisibility(View.VISIBLE);
            } else {
                HomeNineView.setItemBackground(item2, HomeNineView.itemColors[0]);
                item2Text.setVisibility(View.GONE);
                item2.findViewById(R.id.home_item_plus).setVisibility(View.VISIBLE);
            }
            if (offset + 2 < homeView.items.size()) {
                HomeNineView.setItemBackground(item3,
                        HomeNineView.itemColors[((HomeItem) homeView.items.get(2 + offset))
                                .getBgIndex()]);
                item3Text.setText(((HomeItem) homeView.items.get(2 + offset))
                        .getTitle());
                item3Text.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        HomeNineView.itemIcons[((HomeItem) homeView.items
                                .get(2 + offset)).getIconIndex()], 0, 0);
                item3.findViewById(R.id.home_item_plus).setVisibility(View.GONE);
                item3Text.setVisibility(View.VISIBLE);
            } else {
                HomeNineView.setItemBackground(item3, HomeNineView.itemColors[0]);
                item3Text.setVisibility(View.GONE);
                item3.findViewById(R.id.home_item_plus).setVisibility(View.VISIBLE);
            }
            if (3 + offset < homeView.items.size()) {
                HomeNineView.setItemBackground(item4,
                        HomeNineView.itemColors[((HomeItem) homeView.items.get(3 + offset))
                                .getBgIndex()]);
                item4Text.setText(((HomeItem) homeView.items.get(3 + offset))
                        .getTitle());
                item4Text.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        HomeNineView.itemIcons[((HomeItem) homeView.items
                                .get(3 + offset)).getIconIndex()], 0, 0);
                item4.findViewById(R.id.home_item_plus).setVisibility(View.GONE);
                item4Text.setVisibility(View.VISIBLE);
            } else {
                HomeNineView.setItemBackground(item4, HomeNineView.itemColors[0]);
                item4Text.setVisibility(View.GONE);
                item4.findViewById(R.id.home_item_plus).setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

}

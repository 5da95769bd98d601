/*
 * Opens the URL of the NaviItem held in a clicked view's tag through the page's MainActivity,
 * passing -1 with it.
 */
package com.obmenix.browser.ui;

import android.view.View;

import com.obmenix.browser.activity.MainActivity;
import com.obmenix.browser.model.NaviItem;

final class NaviClickListener implements android.view.View.OnClickListener {

        final NaviPage naviPage;

        /**
         * Both casts throw if the tag or the context has another type.
         */
        @Override
        public final void onClick(View view) {
            ((MainActivity) naviPage.context).openUrlAt(((NaviItem) view
                    .getTag()).getUrl(), -1);
        }

        NaviClickListener(NaviPage naviPage) {
            this.naviPage = naviPage;
            
        }
    }

/*
 * After each edit, switches the clear button between the cancel drawable (empty text) and the ok
 * drawable, refilters the history when allowed, and always refreshes the history adapter.
 */
package com.obmenix.browser.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.yinsiliulanqi.R;

final class UrlTextWatcher implements TextWatcher {

        final UrlInputPanel urlPanel;

        UrlTextWatcher(UrlInputPanel urlPanel) {
            this.urlPanel = urlPanel;
        }

        @Override
        public final void afterTextChanged(Editable editable) {

            if (editable.toString().length() <= 0) {
                urlPanel.clearButton.setBackgroundResource(R.drawable.btn_top_bar_cancel);
            } else {
            	urlPanel.clearButton.setBackgroundResource(R.drawable.btn_top_bar_ok);
            }
            // Filtering is skipped only when the list exists, is empty and the text is longer than
            // historyThreshold; with a threshold of 2, once a filter leaves no matches, longer
            // text is not refiltered until it shrinks back to two characters.
            if (urlPanel.urlHistory == null
                    || urlPanel.urlHistory.size() > 0
                    || editable.toString().length() <= urlPanel.historyThreshold) {
                UrlInputPanel.filterHistory(urlPanel, editable.toString());
            }
            urlPanel.historyAdapter.notifyDataSetChanged();
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start,
                int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

    }

/*
 * Checks that HomeItemStore keeps one entry per history URL and one per search keyword, newest
 * first. Both tests insert ContentValues built by page and keyword. They read back through
 * getItems(0) for history and getKeywords for keywords.
 */
package com.obmenix.browser.data;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeItemStoreTest {

	@Test
	public void aPageVisitedAgainIsKeptOnceNewestFirst() {
		HomeItemStore store = HomeItemStore.getInstance();
		store.addHistory(page("http://a", "old A", 200));
		store.addHistory(page("http://b", "B", 300));
		// The same URL again replaces its earlier row rather than adding one: the title becomes
		// "new A" and, at browseTime 400, it moves ahead of B at 300.
		store.addHistory(page("http://a", "new A", 400));
		ArrayList history = store.getItems(0);
		assertEquals(2, history.size());
		assertEquals("new A", ((HistoryItem) history.get(0)).getTitle());
		assertEquals("http://b", ((HistoryItem) history.get(1)).getUrl());
	}

	@Test
	public void keywordsAreKeptOnceNewestFirst() {
		HomeItemStore store = HomeItemStore.getInstance();
		store.insertKeyword(keyword("java", 1));
		store.insertKeyword(keyword("天气", 2));
		// "java" at ctime 3 replaces its ctime 1 entry and moves ahead of "天气" at ctime 2, leaving
		// two keywords.
		store.insertKeyword(keyword("java", 3));
		ArrayList keywords = store.getKeywords();
		assertEquals(2, keywords.size());
		assertEquals("java", keywords.get(0));
		assertEquals("天气", keywords.get(1));
	}

	private static ContentValues page(String url, String title, int time) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("title", title);
		values.put("browseTime", time);
		return values;
	}

	private static ContentValues keyword(String keyword, int time) {
		ContentValues values = new ContentValues();
		values.put("keyword", keyword);
		values.put("ctime", time);
		return values;
	}
}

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
	public void homeItemsKeepTheirOrderAndAreUpdatedById() {
		HomeItemStore store = HomeItemStore.getInstance();
		HomeItem a = homeItem(1700000000, "A");
		store.saveItem(a);
		store.saveItem(homeItem(1600000000, "B"));
		a.setTitle("A2");
		a.setBgIndex(3);
		store.saveItem(a);
		ArrayList items = store.getItems();
		assertEquals(2, items.size());
		assertEquals("A2", ((HomeItem) items.get(0)).getTitle());
		assertEquals(3, ((HomeItem) items.get(0)).getBgIndex());
		assertEquals("http://B", ((HomeItem) items.get(1)).getUrl());
		store.deleteItem(a);
		assertEquals("B", ((HomeItem) store.getItems().get(0)).getTitle());
		assertEquals(1, store.getItems().size());
	}

	@Test
	public void bookmarksAndHistoryAreKeptApart() {
		HomeItemStore store = HomeItemStore.getInstance();
		ContentValues bm = page("http://a", "Bookmark A", 100);
		bm.put("fav", 1);
		bm.put("saveTime", 100);
		store.addBookmark(bm);
		store.addHistory(page("http://a", "old A", 200));
		store.addHistory(page("http://b", "B", 300));
		store.addHistory(page("http://a", "new A", 400));
		ArrayList history = store.getItems(0);
		assertEquals(2, history.size());
		assertEquals("new A", ((HistoryItem) history.get(0)).getTitle());
		assertEquals(3, ((HistoryItem) history.get(0)).getFavicon().length);
		assertEquals("http://b", ((HistoryItem) history.get(1)).getUrl());
		assertEquals("Bookmark A", ((HistoryItem) store.getItems(1).get(0)).getTitle());

		store.deleteItem("http://a");
		assertEquals(0, store.getItems(1).size());
		assertEquals(2, store.getItems(0).size());
		store.clearItems(0);
		assertEquals(0, store.getItems(0).size());
	}

	@Test
	public void keywordsAreKeptOnceNewestFirst() {
		HomeItemStore store = HomeItemStore.getInstance();
		store.insertKeyword(keyword("java", 1));
		store.insertKeyword(keyword("天气", 2));
		store.insertKeyword(keyword("java", 3));
		ArrayList keywords = store.getKeywords();
		assertEquals(2, keywords.size());
		assertEquals("java", keywords.get(0));
		assertEquals("天气", keywords.get(1));
	}

	private static HomeItem homeItem(int id, String title) {
		HomeItem item = new HomeItem();
		item.setId(id);
		item.setTitle(title);
		item.setUrl("http://" + title);
		return item;
	}

	private static ContentValues page(String url, String title, int time) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("title", title);
		values.put("icon", new byte[] {1, 2, 3});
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

/*
 * Opens one SQLite database of four tables through SQLiteOpenHelper and offers query and write
 * helpers for each. Every read fills a list from a cursor and closes it; every write asks for the
 * writable database anew. Bookmarks and visited pages share the history table and are told apart
 * only by the fav column, so each history helper filters on it. One shared instance is kept per
 * MainApplication object and obtained through getInstance.
 */
package com.obmenix.browser.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obmenix.browser.MainApplication;

import java.util.ArrayList;

/**
 * The app's one database: home grid items, visited pages and bookmarks (fav 1 bookmark, 0
 * history), search keywords and traffic records.
 */
public class HomeItemStore extends SQLiteOpenHelper {

	private static HomeItemStore instance;
	private final MainApplication application;

	private HomeItemStore(MainApplication application) {
		// onCreate runs only when the database file does not yet exist, so while the version stays
		// 1, existing installs keep the tables they were first created with.
		super(application, "apc_browser.db", null, 1);
		this.application = application;
	}

	/**
	 * A new application instance (a restarted process) gets a new store.
	 */
	public static synchronized HomeItemStore getInstance() {
		MainApplication app = MainApplication.getInstance();
		// Comparing application objects replaces a helper that was built for an earlier
		// application object.
		if (instance == null || instance.application != app)
			instance = new HomeItemStore(app);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id orders the grid; id is the caller's own key used for update and delete.
		db.execSQL("CREATE TABLE home_items (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, title TEXT, url TEXT, type INTEGER, bgIndex INTEGER, iconIndex INTEGER)");
		db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT, fav INTEGER, icon BLOB, browseTime INTEGER, saveTime INTEGER)");
		// The UNIQUE constraint on keyword is what lets insertKeyword's CONFLICT_REPLACE keep one
		// row per keyword.
		db.execSQL("CREATE TABLE keywords (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT UNIQUE, ctime INTEGER)");
		db.execSQL("CREATE TABLE traffic (_id INTEGER PRIMARY KEY AUTOINCREMENT, rcv INTEGER, snd INTEGER, networkType INTEGER, day INTEGER, month INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Home grid items in the order they were first saved. */
	public ArrayList getItems() {
		ArrayList items = new ArrayList();
		// Ordering by _id keeps insertion order; saveItem's update leaves _id unchanged, so an
		// edited item keeps its place in the grid.
		Cursor c = getReadableDatabase().query("home_items", new String[] {"id", "title", "url", "type", "bgIndex", "iconIndex"}, null, null, null, null, "_id");
		while (c.moveToNext()) {
			HomeItem item = new HomeItem();
			item.setId(c.getInt(0));
			item.setTitle(c.getString(1));
			item.setUrl(c.getString(2));
			item.setType(c.getInt(3));
			item.setBgIndex(c.getInt(4));
			item.setIconIndex(c.getInt(5));
			items.add(item);
		}
		c.close();
		return items;
	}

	/** Updates the item with the same id, or adds it at the end of the grid. */
	public void saveItem(HomeItem item) {
		ContentValues values = new ContentValues();
		values.put("id", item.getId());
		values.put("title", item.getTitle());
		values.put("url", item.getUrl());
		values.put("type", item.getType());
		values.put("bgIndex", item.getBgIndex());
		values.put("iconIndex", item.getIconIndex());
		SQLiteDatabase db = getWritableDatabase();
		// update returns the number of rows changed; 0 means no row has that id, so the item is
		// inserted with a fresh _id and lands at the end of the grid.
		if (db.update("home_items", values, "id=?", new String[] {String.valueOf(item.getId())}) == 0)
			db.insert("home_items", null, values);
	}

	public void deleteItem(HomeItem item) {
		getWritableDatabase().delete("home_items", "id=?", new String[] {String.valueOf(item.getId())});
	}

	/** Bookmarks (fav 1) or visited pages (fav 0), newest first. */
	public ArrayList getItems(int fav) {
		ArrayList items = new ArrayList();
		// Ties in browseTime fall back to _id DESC, so the row inserted later comes first.
		Cursor c = getReadableDatabase().query("history", new String[] {"title", "url", "icon"}, "fav=?", new String[] {String.valueOf(fav)}, null, null, "browseTime DESC, _id DESC");
		while (c.moveToNext())
			items.add(new HistoryItem(c.getString(0), c.getString(1), c.getBlob(2)));
		c.close();
		return items;
	}

	/** values: url, title, fav 1, icon, browseTime, saveTime. */
	public void addBookmark(ContentValues values) {
		getWritableDatabase().insert("history", null, values);
	}

	/**
	 * Records a visited page (url, title, icon, browseTime). A page already in the history gets its
	 * row updated instead of a second row.
	 */
	public void addHistory(ContentValues values) {
		// Works on a copy, so forcing fav to 0 leaves the caller's values unchanged.
		ContentValues row = new ContentValues(values);
		row.put("fav", 0);
		SQLiteDatabase db = getWritableDatabase();
		// Matching only fav=0 rows leaves a bookmark of the same url untouched; a match overwrites
		// every column present in values on the existing row.
		if (db.update("history", row, "fav=0 AND url=?", new String[] {values.getAsString("url")}) == 0)
			db.insert("history", null, row);
	}

	/** Deletes the bookmarks of that url (HistoryActivity's 删除收藏); its history row stays. */
	public void deleteItem(String url) {
		getWritableDatabase().delete("history", "fav=1 AND url=?", new String[] {url});
	}

	/**
	 * Removes either all bookmarks (1) or all history (0) in one statement.
	 */
	public void clearItems(int fav) {
		getWritableDatabase().delete("history", "fav=?", new String[] {String.valueOf(fav)});
	}

	/** values: keyword, ctime. A keyword searched again replaces its row, so it is kept once. */
	public void insertKeyword(ContentValues values) {
		// On conflict SQLite deletes the old row and inserts a new one, so a repeated keyword gets
		// a new _id as well as its new ctime.
		getWritableDatabase().insertWithOnConflict("keywords", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** Saved keywords, newest first. */
	public ArrayList getKeywords() {
		ArrayList keywords = new ArrayList();
		Cursor c = getReadableDatabase().query("keywords", new String[] {"keyword"}, null, null, null, null, "ctime DESC, _id DESC");
		while (c.moveToNext())
			keywords.add(c.getString(0));
		c.close();
		return keywords;
	}

	public void addTrafficRecord(TrafficRecord record) {
		ContentValues values = new ContentValues();
		values.put("rcv", record.rcv);
		values.put("snd", record.snd);
		values.put("networkType", record.networkType);
		values.put("day", record.day);
		values.put("month", record.month);
		getWritableDatabase().insert("traffic", null, values);
	}

	public ArrayList<TrafficRecord> getDayTrafficRecords(int day, int type) {
		// Matches on day and networkType only; month is not part of this filter.
		return getTrafficRecords("day=? AND networkType=?", day, type);
	}

	public ArrayList<TrafficRecord> getMonthTrafficRecords(int month, int type) {
		return getTrafficRecords("month=? AND networkType=?", month, type);
	}

	private ArrayList<TrafficRecord> getTrafficRecords(String where, int value, int type) {
		ArrayList<TrafficRecord> records = new ArrayList<TrafficRecord>();
		// Both placeholders are bound as strings, and SQLite compares them to the INTEGER columns
		// through column affinity. No orderBy is given, so the rows come back in no guaranteed
		// order.
		Cursor c = getReadableDatabase().query("traffic", new String[] {"rcv", "snd", "networkType", "day", "month"}, where, new String[] {String.valueOf(value), String.valueOf(type)}, null, null, null);
		while (c.moveToNext()) {
			TrafficRecord record = new TrafficRecord();
			record.rcv = c.getInt(0);
			record.snd = c.getInt(1);
			record.networkType = c.getInt(2);
			record.day = c.getInt(3);
			record.month = c.getInt(4);
			records.add(record);
		}
		c.close();
		return records;
	}

	public void deleteMonthTrafficRecords(int month) {
		// Deletes that month's rows for every network type.
		getWritableDatabase().delete("traffic", "month=?", new String[] {String.valueOf(month)});
	}

	public void clearTrafficRecords() {
		// A null where clause deletes every row in the table.
		getWritableDatabase().delete("traffic", null, null);
	}
}

/*
 * Checks traffic totals built from HomeItemStore records by day, month and network type. Four
 * records are stored: two for today on types 0 and 1, one on another day of this month, and one
 * from the previous month. init with type 0 and saveAndReset then give the sums, and by then the
 * previous month's rows are gone. resetSingleton nulls the private static instance so init builds
 * a new TrafficStats each test.
 */
package com.obmenix.browser.traffic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obmenix.browser.data.HomeItemStore;
import com.obmenix.browser.data.TrafficRecord;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrafficStatsTest {

	@Before
	public void resetSingleton() throws Exception {
		Field instance = TrafficStats.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void daySumsMonthSumsAndPreviousMonthCleanup() {
		Calendar now = Calendar.getInstance();
		int day = now.get(Calendar.DAY_OF_MONTH);
		int month = now.get(Calendar.MONTH) + 1;
		// January's previous month wraps to 12.
		int previous = month == 1 ? 12 : month - 1;
		HomeItemStore store = HomeItemStore.getInstance();
		store.addTrafficRecord(record(100, 10, 0, day, month));
		store.addTrafficRecord(record(7, 3, 1, day, month));
		// Any day but today, 2 when today is the 1st, so the record counts toward the month and
		// not the day.
		store.addTrafficRecord(record(50, 5, 0, day == 1 ? 2 : 1, month));
		store.addTrafficRecord(record(1000, 1000, 0, day, previous));

		TrafficStats stats = TrafficStats.init(RuntimeEnvironment.getApplication(), 0);
		stats.saveAndReset();
		// Today on type 0 is only 100/10; the month on type 0 adds the other day, 100+50=150 and
		// 10+5=15; type 1 has just 7/3.
		assertArrayEquals(new int[] {100, 10}, stats.getDayTraffic(0));
		assertArrayEquals(new int[] {150, 15}, stats.getMonthTraffic(0));
		assertArrayEquals(new int[] {7, 3}, stats.getMonthTraffic(1));
		assertEquals(0, store.getMonthTrafficRecords(previous, 0).size());

		stats.clear();
		// After clear, this month's type 0 total reads as zero.
		assertArrayEquals(new int[] {0, 0}, stats.getMonthTraffic(0));
	}

	private static TrafficRecord record(int rcv, int snd, int type, int day, int month) {
		TrafficRecord r = new TrafficRecord();
		r.rcv = rcv;
		r.snd = snd;
		r.networkType = type;
		r.day = day;
		r.month = month;
		return r;
	}
}

/*
 * A plain mutable holder for one traffic row, filled field by field by HomeItemStore.
 */
package com.obmenix.browser.data;

/**
 * Bytes received and sent on one network type (0 wifi, 1 mobile), stamped with the day of the
 * month and the month (1 to 12).
 */
public class TrafficRecord {
	public int rcv;
	public int snd;
	public int networkType;
	public int day;
	public int month;
}

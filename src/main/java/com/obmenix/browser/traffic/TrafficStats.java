/*
 * Counts this app's TCP bytes by reading the kernel's per-uid counters and crediting each
 * difference to wifi or mobile totals held in memory. updateCounters takes the new network type
 * and credits the gap since the last read to the old one. saveAndReset moves the live totals into
 * HomeItemStore as dated records and deletes the previous month's records. getDayTraffic and
 * getMonthTraffic add the stored records to the live totals. One instance is made by init and read
 * back through getInstance.
 */
package com.obmenix.browser.traffic;

import android.content.Context;
import android.content.SharedPreferences;

import com.obmenix.browser.data.HomeItemStore;
import com.obmenix.browser.data.TrafficRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

public final class TrafficStats
{
  // current network type: 0 is wifi, 1 is mobile
  private static int networkType = 0;
  /**
   * Null until init runs, so getInstance returns null before then.
   */
  private static TrafficStats instance = null;
  private File sndFile;
  private File rcvFile;
  private int uid;
  private SharedPreferences prefs;
  private HomeItemStore db;
  private Context context;
  /**
   * Counter values at the last read; updateCounters subtracts them, so they are the baseline for
   * the next difference.
   */
  private long lastRcv;
  private long lastSnd;
  /**
   * Live byte totals since the last saveAndReset or clear, not yet written to the store.
   */
  private int mobileSnd;
  private int mobileRcv;
  private int wifiSnd;
  private int wifiRcv;
  
  private TrafficStats(Context context, int type)
  {
    this.context = context;
    networkType = type;
    uid = android.os.Process.myUid();
    prefs = context.getSharedPreferences("apcPre", Context.MODE_PRIVATE);
    // per-uid TCP byte counters exposed by the kernel
    rcvFile = new File("/proc/uid_stat/" + uid + "/tcp_rcv");
    sndFile = new File("/proc/uid_stat/" + uid + "/tcp_snd");
    db = HomeItemStore.getInstance();
    // Reading the baseline here means the first updateCounters counts only bytes moved after
    // creation, not since the process began.
    lastRcv = readCounter(rcvFile);
    lastSnd = readCounter(sndFile);
  }
  
  /**
   * Parses the first line of the file as a decimal long. A missing file, an empty file or text
   * that does not parse gives 0.
   */
  private static long readCounter(File file)
  {
    long value = 0L;
    
    if (file.exists()) {
      try
      {
        FileInputStream fis = new FileInputStream(file);
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader br = new BufferedReader(isr);
        String countertext = br.readLine();
        value = Long.valueOf(countertext).longValue();
        br.close();
        isr.close();
        fis.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return value;
  }
  
  public static synchronized TrafficStats getInstance()
  {
    return instance;
  }
  
  public static synchronized TrafficStats init(Context context, int type)
  {
    if (instance == null) {
      instance = new TrafficStats(context, type);
    } else {
      // Later calls only replace networkType and skip updateCounters, so bytes not yet read are
      // credited to the new type at the next update.
      networkType = type;
    }
    return instance;
  }
  
  /**
   * Returns only the live totals, as received then sent; any type other than 0 or 1 gives 0 and 0.
   */
  public final int[] getTraffic(int type)
  {
    int[] traffic = new int[2];
    
    if (type == 0)
    {
      traffic[0] = wifiRcv;
      traffic[1] = wifiSnd;
    }
    else if (type == 1)
    {
      traffic[0] = mobileRcv;
      traffic[1] = mobileSnd;
    }
    
    return traffic;
  }
  
  /**
   * Writes one record per network type, stamped with today's day and month, then zeroes the live
   * totals so the stored and live figures never overlap.
   */
  public final void saveAndReset()
  {
    TrafficRecord record = new TrafficRecord();
    record.rcv = wifiRcv;
    record.snd = wifiSnd;
    record.networkType = 0;
    Calendar calendar = Calendar.getInstance();
    // MONTH is zero-based, so the +1 gives 1 to 12.
    record.day = calendar.get(Calendar.DAY_OF_MONTH);
    record.month = (calendar.get(Calendar.MONTH) + 1);
    db.addTrafficRecord(record);
    record = new TrafficRecord();
    record.rcv = mobileRcv;
    record.snd = mobileSnd;
    record.networkType = 1;
    record.day = calendar.get(Calendar.DAY_OF_MONTH);
    record.month = (calendar.get(Calendar.MONTH) + 1);
    db.addTrafficRecord(record);
    mobileSnd = (mobileRcv = (wifiRcv = wifiSnd = 0));
    calendar = Calendar.getInstance();
    int currentMonth = calendar.get(Calendar.MONTH) + 1;
    // drop the records of the previous month
    if (currentMonth == 1) {
      // January wraps to 12, so in January the December records are deleted; in March, month 2 is
      // deleted.
      currentMonth = 12;
    } else {
      currentMonth--;
    }
    db.deleteMonthTrafficRecords(currentMonth);
  }
  
  /**
   * Sums the stored records for the type whose day of month is today, then adds the live totals.
   * For example, stored 300 and 200 received plus 100 live gives 600.
   */
  public final int[] getDayTraffic(int type)
  {
    int[] traffic = new int[2];
    int rcv = 0;
    int snd = 0;
    ArrayList<TrafficRecord> al = db.getDayTrafficRecords(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), type);
    for (TrafficRecord it : al)
    {
      rcv += it.rcv;
      snd += it.snd;
    }
    if (type == 0)
    {
      rcv += wifiRcv;
      snd += wifiSnd;
    }
    else if (type == 1)
    {
      rcv += mobileRcv;
      snd += mobileSnd;
    }
    
    traffic[0] = rcv;
    traffic[1] = snd;
    
    return traffic;
  }
  
  public final void clear()
  {
    // lastRcv and lastSnd are kept, so the next update counts only bytes moved after the last
    // read.
    db.clearTrafficRecords();
    mobileSnd = (mobileRcv = (wifiRcv = wifiSnd = 0));
  }
  
  /**
   * Works like getDayTraffic, but over the records of the current month, numbered 1 to 12.
   */
  public final int[] getMonthTraffic(int type)
  {
    int[] traffic = new int[2];
    int rcv = 0;
    int snd = 0;
    ArrayList<TrafficRecord> al = db.getMonthTrafficRecords(Calendar.getInstance().get(Calendar.MONTH) + 1, type);
    for (TrafficRecord it : al)
    {
      rcv += it.rcv;
      snd += it.snd;
    }
    if (type == 0)
    {
      rcv += wifiRcv;
      snd += wifiSnd;
    }
    else if (type == 1)
    {
      rcv += mobileRcv;
      snd += mobileSnd;
    }
    
    traffic[0] = rcv;
    traffic[1] = snd;
    
    return traffic;
  }
  
  // adds the traffic since the last read to the previous network type, then switches to the new one
  public final void updateCounters(int type)
  {
    long curRcv = readCounter(rcvFile);
    long curSnd = readCounter(sndFile);
    // Example: with networkType 0, lastRcv 1000 and the counter now at 1500, 500 is added to
    // wifiRcv, and 1500 becomes the new baseline.
    int rdiff = (int)(curRcv - lastRcv);
    int sdiff = (int)(curSnd - lastSnd);
    lastRcv = curRcv;
    lastSnd = curSnd;
    
    if (networkType == 0)
    {
      wifiRcv += rdiff;
      wifiSnd += sdiff;
    }
    else if (networkType == 1)
    {
      mobileRcv += rdiff;
      mobileSnd += sdiff;
    }
    
    networkType = type;
  }
}

/*
 * Builds the traffic panel from its layout and fills its eighteen figures from the TrafficStats
 * instance. For wifi and mobile, refresh shows received, sent and their sum over three ranges: the
 * live totals since the last save, today, and the current month. A tap on the clear button wipes
 * the stored records and live totals and then redraws. A tap anywhere else on the panel asks
 * MainActivity to hide its navigation menu.
 */
package com.obmenix.browser.traffic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmenix.browser.activity.MainActivity;
import com.yinsiliulanqi.R;

import java.text.DecimalFormat;

public final class TrafficStatView
  implements View.OnClickListener
{
  private Button clearButton;
  private RelativeLayout view;
  private MainActivity activity;
  private TrafficStats stats;
  private LayoutInflater inflater;
  
  public TrafficStatView(MainActivity activity)
  {
    this.activity = activity;
    inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    view = ((RelativeLayout)inflater.inflate(R.layout.traffic_stat_view, null));
    // The panel root listens as well, so a tap outside the button still reaches onClick and closes
    // the menu.
    view.setOnClickListener(this);
    clearButton = ((Button)view.findViewById(R.id.traffic_clear_btn));
    clearButton.setOnClickListener(this);
    // getInstance returns null until TrafficStats.init has run; refresh checks for that case.
    stats = TrafficStats.getInstance();
  }
  
  /**
   * Picks the unit by size and prints at most two decimals, dropping trailing zeros. For example,
   * 512 gives 512B, 1536 gives 1.5KB, 2048 gives 2KB and 3145728 gives 3MB. Negative input falls
   * into the first branch.
   */
  private static String formatBytes(int length)
  {
    String result = "";
    
    if (length < 1024) {
      result = result + length + "B";
    }
    else if ((length >= 1024) && (length < 1048576)) {
      // Example: 1100 / 1024 is 1.0742..., which is shown as 1.07KB.
      result = result + new DecimalFormat("#.##").format(length / 1024.0D) + "KB";
    }
    else {
      result = result + new DecimalFormat("#.##").format(length / 1048576.0D) + "MB";
    }
    
    return result;
  }
  
  public final View getView()
  {
    return view;
  }
  
  public final void onClick(View v)
  {
    // Clearing runs first, so refresh() fills every field from the emptied store and the zeroed
    // counters.
    if (v == clearButton)
    {
      stats.clear();
      refresh();
    }
    else
    {
      activity.hideNaviMenu();
    }
  }
  
  /**
   * Fills the figures from the stats; MainActivity calls it when it shows the panel.
   */
  public final void refresh()
  {
      // With no instance, every figure keeps the text it has from the layout.
      if (stats != null)
      {
        // index 0 is received bytes, index 1 is sent bytes; network type 0 is wifi, 1 is mobile
        int[] curGroup = stats.getTraffic(0);
        TextView item = (TextView)view.findViewById(R.id.stat_cur_rcv_wifi);
        item.setText(formatBytes(curGroup[0]));
        item = (TextView)view.findViewById(R.id.stat_cur_snd_wifi);
        item.setText(formatBytes(curGroup[1]));
        item = (TextView)view.findViewById(R.id.stat_cur_all_wifi);
        // The total is received plus sent; for example, 1024 and 512 give 1536, shown as 1.5KB.
        item.setText(formatBytes(curGroup[0] + curGroup[1]));
        
        // The same three fields for type 1, the mobile group.
        curGroup = stats.getTraffic(1);
        item = (TextView)view.findViewById(R.id.stat_cur_rcv_3g);
        item.setText(formatBytes(curGroup[0]));
        item = (TextView)view.findViewById(R.id.stat_cur_snd_3g);
        item.setText(formatBytes(curGroup[1]));
        item = (TextView)view.findViewById(R.id.stat_cur_all_3g);
        item.setText(formatBytes(curGroup[0] + curGroup[1]));
        
        // Day and month figures are stored records plus the live totals, so they already include
        // the traffic shown in the rows above.
        curGroup = stats.getDayTraffic(0);
        item = (TextView)view.findViewById(R.id.stat_day_rcv_wifi);
        item.setText(formatBytes(curGroup[0]));
        item = (TextView)view.findViewById(R.id.stat_day_snd_wifi);
        item.setText(formatBytes(curGroup[1]));
        item = (TextView)view.findViewById(R.id.stat_day_all_wifi);
        item.setText(formatBytes(curGroup[0] + curGroup[1]));
        
        curGroup = stats.getDayTraffic(1);
        item = (TextView)view.findViewById(R.id.stat_day_rcv_3g);
        item.setText(formatBytes(curGroup[0]));
        item = (TextView)view.findViewById(R.id.stat_day_snd_3g);
        item.setText(formatBytes(curGroup[1]));
        item = (TextView)view.findViewById(R.id.stat_day_all_3g);
        item.setText(formatBytes(curGroup[0] + curGroup[1]));
        
        curGroup = stats.getMonthTraffic(0);
        item = (TextView)view.findViewById(R.id.stat_month_rcv_wifi);
        item.setText(formatBytes(curGroup[0]));
        item = (TextView)view.findViewById(R.id.stat_month_snd_wifi);
        item.setText(formatBytes(curGroup[1]));
        item = (TextView)view.findViewById(R.id.stat_month_all_wifi);
        item.setText(formatBytes(curGroup[0] + curGroup[1]));
        
        curGroup = stats.getMonthTraffic(1);
        item = (TextView)view.findViewById(R.id.stat_month_rcv_3g);
        item.setText(formatBytes(curGroup[0]));
        item = (TextView)view.findViewById(R.id.stat_month_snd_3g);
        item.setText(formatBytes(curGroup[1]));
        item = (TextView)view.findViewById(R.id.stat_month_all_3g);
        item.setText(formatBytes(curGroup[0] + curGroup[1]));
      }
  }
}

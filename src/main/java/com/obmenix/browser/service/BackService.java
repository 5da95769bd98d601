/*
 * Checks in the background whether a newer app build or a new push message exists, once per start
 * of the service. onCreate reads the installed version code and saved times from the "apcPre"
 * preferences. onStartCommand starts a BackServiceThread, which fills versionInfo and posts a
 * message to the handler; the handler may show a notification and then stops the service. The
 * thread and the handler share versionInfo, pushVersion and appNotiTime through package-private
 * fields.
 */
package com.obmenix.browser.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

import com.obmenix.browser.api.AppDataManager;
import com.obmenix.browser.api.model.UpdateInfo;
import com.obmenix.browser.config.AppConfig;

public class BackService extends Service {

	/**
	 * The handler is built in a field initializer, so it binds to the looper of the thread that
	 * creates the service, which is the main thread; the notifications are posted there.
	 */
	Handler handler = new BackServiceHandler(this);
	UpdateInfo versionInfo;
	AppDataManager versionChecker;

	private String webListVersion;
	private int updateTime;
	private int pushTime;
	private int pushCheckTime;
	private int lastLaunchTime;
	int versionCode;
	private String versionName;
	int pushVersion;
	int appNotiTime;

	public IBinder onBind(Intent intent)
	{
		return null;
	}
	public void onCreate()
	{
		super.onCreate();
		AppConfig.backService = this;
		try
		{
			// If the package lookup fails, versionCode falls back to 0, so any server build above
			// 0 counts as newer.
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch(PackageManager.NameNotFoundException ex)
		{
			versionCode = 0;
		}
		SharedPreferences sp = getSharedPreferences("apcPre", Context.MODE_PRIVATE);
		pushVersion = sp.getInt("pushVer", 1310000000);
		updateTime = sp.getInt("updateTime", 0);
		pushTime = sp.getInt("get_push_time", 0);
		appNotiTime = sp.getInt("appNotiTime", 0);
		pushCheckTime = sp.getInt("pushCheckTime", 0);
		webListVersion = sp.getString("webListVer", "1354069101");
		lastLaunchTime = sp.getInt("lastLaunchApp", 0);
		// A stored 0 means no launch time was ever saved, so the current time in whole seconds is
		// written once and then kept.
		if(lastLaunchTime == 0)
		{
			lastLaunchTime = (int)(System.currentTimeMillis() / 1000);
			SharedPreferences.Editor ed = sp.edit();
			ed.putInt("lastLaunchApp", lastLaunchTime);
			ed.commit();
		}
		versionChecker = AppDataManager.getInstance();
	}
	public void onDestroy()
	{
		super.onDestroy();
	}
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Each start command creates a new thread, so two starts in a row run two checks.
		new BackServiceThread(this).start();
		return super.onStartCommand(intent, flags, startId);
	}
}

/*
 * Runs one update check off the main thread and tells the service's handler which notice, if any,
 * to show.
 */
package com.obmenix.browser.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.obmenix.browser.config.AppConfig;

import java.util.HashMap;

final class BackServiceThread extends Thread {
	final BackService service;

	BackServiceThread(BackService service) {
		super();
		this.service = service;
	}

	public final void run() {
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("versionCode", String.valueOf(service.versionCode));
			map.put("deviceType", AppConfig.deviceType);
			map.put("deviceId", AppConfig.deviceId);
			map.put("pushVersion", String.valueOf(service.pushVersion));

			// checkUpdate receives the build code, device type, device id and current push version
			// as strings. Any exception here or below, including one from a null result, is caught
			// and sent as message 2.
			service.versionInfo = service.versionChecker.checkUpdate(map);
			
			// An update notice takes priority over a push. With versionCode 20, a server build of
			// 21 and appNotiTime saved one day ago, the update is held back and the push check
			// below runs instead. appNotiTime starts at 0, so the first newer build passes the
			// time test.
			int now = (int) (System.currentTimeMillis() / 1000);
			// a new version is announced at most once every two days
			if ((service.versionInfo.getVersionCode() > service.versionCode)
					&& (now - service.appNotiTime) > 172800)
			{
				service.handler.sendEmptyMessage(0);
				
				SharedPreferences settings = service.getSharedPreferences("apcPre", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("appNotiTime", now);
				editor.commit();
				service.appNotiTime = now;
			}
			else{
				if(service.versionInfo.getPushVersion() > service.pushVersion)
				{
					service.handler.sendEmptyMessage(1);
				}else{
					service.handler.sendEmptyMessage(2);
				}
			}
		} catch (Exception e) {
            service.handler.sendEmptyMessage(2);
		}
		service.stopSelf();
	}
}

/*
 * Builds requests for the app's own server through BaseRequest subclasses, runs them synchronously
 * through HttpClient and turns the raw bytes into model objects.
 */
package com.obmenix.browser.api;

import com.obmenix.base.BaseRequest;
import com.obmenix.browser.api.model.UpdateInfo;
import com.obmenix.browser.config.AppConfig;
import com.obmenix.net.HttpClient;
import com.obmenix.net.http.HttpRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * Calls to the app's server (AppConfig.serverUrl), made on the caller's thread.
 */
public class AppDataManager {

	private static AppDataManager instance;

	/**
	 * Creates the one shared instance on first call; synchronized, so concurrent first calls build
	 * only one.
	 */
	public static synchronized AppDataManager getInstance() {
		if (instance == null)
			instance = new AppDataManager();
		return instance;
	}

	/**
	 * Posts the map to the update endpoint and parses its JSON answer; throws when the server
	 * cannot be reached or answers otherwise.
	 */
	public UpdateInfo checkUpdate(Map map) throws Exception {
		HttpRequest request = new UpdateRequest().buildRequest();
		// The caller's entries are added to the built request's params and replace any with the
		// same key.
		request.getParams().putAll(map);
		byte[] data = HttpClient.getInstance().execute(request);
		// The body is decoded as UTF-8, and text that is not JSON makes JSONObject throw.
		return new UpdateInfo(new JSONObject(new String(data, "UTF-8")));
	}

	private static final class UpdateRequest extends BaseRequest {
		protected String getUrl() {
			return AppConfig.serverUrl + "/update";
		}

		protected String getTitle() {
			return "检查更新";
		}
	}
}

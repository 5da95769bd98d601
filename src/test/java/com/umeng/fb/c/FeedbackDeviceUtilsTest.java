/*
 * Checks FeedbackDeviceUtils against the Robolectric device. setUp writes an ANDROID_ID, and the
 * device-info JSON is then expected to carry that id and its digest, the manifest and package
 * values, the locale, the display size, and the carrier name set on the shadow TelephonyManager.
 * The two id builders are checked only by pattern.
 */
package com.umeng.fb.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackDeviceUtilsTest {
	/**
	 * The idmd5 expected for the ANDROID_ID written in setUp; the two go together, so changing one
	 * means changing the other. The feedback id pattern reuses it.
	 */
	private static final String MD5 = "3c086f596b4aee58e1d71b3626fefc87";
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Runs before each test so that both tests see the same device id.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
	}

	@Test
	public void deviceInfoComesFromTheDevice() throws Exception {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.setNetworkOperatorName("Carrier1");
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		JSONObject info = FeedbackDeviceUtils.buildDeviceInfo(context);
		assertEquals("a1b2c3", info.get("device_id"));
		assertEquals(MD5, info.get("idmd5"));
		assertEquals("yinsiliulanqi", info.get("appkey"));
		assertEquals("official", info.get("channel"));
		assertEquals("1.0", info.get("app_version"));
		assertEquals("1", info.get("version_code"));
		assertEquals("US", info.get("country"));
		assertEquals("en", info.get("language"));
		// Built from the same display metrics the app reads, so the test does not depend on a
		// particular screen size.
		assertEquals(dm.widthPixels + "x" + dm.heightPixels, info.get("resolution"));
		assertEquals("Carrier1", info.get("carrier"));
		assertEquals("com.yinsiliulanqi", info.get("package"));
	}

	@Test
	public void idsCarryTimeAndDevice() {
		// Only the shape is checked: the prefix RP and 17 digits, since the digits change from run
		// to run.
		assertTrue(FeedbackDeviceUtils.createReportId().matches("RP\\d{17}"));
		String id = FeedbackDeviceUtils.createFeedbackId(context);
		// The id is passed as the failure message so that a mismatch shows the actual value. The
		// appkey and MD5 must appear inside the brackets, followed by 17 digits.
		assertTrue(id, id.matches("FB\\[yinsiliulanqi_" + MD5 + "\\]\\d{17}"));
	}
}

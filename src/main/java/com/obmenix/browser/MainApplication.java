/*
 * Application subclass that publishes itself as a static singleton on startup and fills the static
 * AppConfig fields from display metrics, saved preferences, the telephony service and package
 * data. It also keeps a duplicate-free list of activities, so finishAll can shut down every
 * registered screen and then run AppCleaner.
 */
package com.obmenix.browser;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.obmenix.browser.activity.BaseActivity;
import com.obmenix.browser.config.AppConfig;
import com.obmenix.browser.util.AppCleaner;
import com.baidu.frontia.FrontiaApplication;

import java.util.ArrayList;

public class MainApplication extends FrontiaApplication {

    public static MainApplication instance = null;

    private ArrayList activities;

    /**
     * Throws instead of returning null when called before onCreate has assigned instance.
     */
    public static MainApplication getInstance() {
        if (instance == null) {
            throw new RuntimeException("Application has not initialed!!");
        }
        return instance;
    }

    /**
     * The list exists only once onCreate has run, so this and removeActivity must not be called
     * earlier.
     */
    public final void addActivity(Activity activity) {
        if (!this.activities.contains(activity))
            this.activities.add(activity);
    }

    public final void finishAll() {
        try {
            for (Object act : this.activities) {
                Activity activity = (Activity) act;
                // BaseActivity instances are shut through their own close(); any other activity is
                // finished directly.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).close();
                } else {
                    activity.finish();
                }
            }
            AppCleaner.clean(this);
        } catch (Exception e) {
            return;
        }
    }

    public final void removeActivity(Activity activity) {
        if (this.activities.contains(activity))
            this.activities.remove(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only width and height are refreshed here; density keeps the value read in onCreate.
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = getResources()
                .getDisplayMetrics();
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        FrontiaApplication.initFrontiaApplication(this);

        instance = this;

        DisplayMetrics dm = getResources()
                .getDisplayMetrics();
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
        AppConfig.density = dm.density;

        AppConfig.sdkVersion = Build.VERSION.SDK_INT;

        // Missing keys fall back to night mode off, brightness level 0 and skin type 0.
        SharedPreferences sp = getSharedPreferences("apcPre",
                Context.MODE_PRIVATE);

        AppConfig.nightMode = sp.getBoolean("night_mode", false);

        AppConfig.brightnessLevel = sp.getInt("light_level", 0);
        AppConfig.skinType = sp.getInt("skin_type", 0);

        // Created before the try block, so a failed lookup below cannot leave the list null.
        activities = new ArrayList();

        // If a package lookup here throws, the remaining AppConfig fields keep their earlier values
        // and the error is dropped.
        try {
            // The empty SecurityException handler leaves deviceId unchanged, and the null or empty
            // check below then swaps in a fixed non-empty value.
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // Without the phone permission the lookup throws; the fixed id below stands in.
            try {
                AppConfig.deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
            }

            // fall back to a fixed id when none is available
            if (AppConfig.deviceId == null || AppConfig.deviceId.length() <= 0)
                AppConfig.deviceId = "12345";

            // Flag 0 asks only for basic package info; name and code come from two separate
            // lookups.
            AppConfig.versionName = getPackageManager().getPackageInfo(
                    getPackageName(),
                    0).versionName;

            AppConfig.versionCode = getPackageManager().getPackageInfo(
                    getPackageName(),
                    0).versionCode;

            // If the manifest declares no meta-data, metaData is null and the outer catch leaves
            // channel unchanged.
            AppConfig.channel = getPackageManager().getApplicationInfo(
                    getPackageName(),
                    PackageManager.GET_META_DATA).metaData
                    .getString("UMENG_CHANNEL");

        } catch (Exception e) {
        }
    }

}

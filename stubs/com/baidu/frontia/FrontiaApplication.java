package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the Baidu Frontia SDK's application base class (push service). The push service is
 * not rebuilt: initialising it does nothing here.
 */
public class FrontiaApplication extends Application {

	public static void initFrontiaApplication(Context context) {
	}
}

// Stand-in for AppsFlyer: the set-up and each event are logged.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
	static final String TAG = "AppsFlyer";
	static final AppsFlyerLib instance = new AppsFlyerLib();

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public void init(String devKey, Object conversionListener, Context context) {
		Log.i(TAG, "init " + devKey);
	}

	public void setCollectIMEI(boolean collect) {
		Log.i(TAG, "setCollectIMEI " + collect);
	}

	public void setCollectAndroidID(boolean collect) {
		Log.i(TAG, "setCollectAndroidID " + collect);
	}

	public void startTracking(Application application) {
		Log.i(TAG, "startTracking " + application.getPackageName());
	}

	/**
	 * Only logs, unlike AppsFlyer, which sends the event to its servers.
	 */
	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.i(TAG, "trackEvent " + eventName + " " + eventValues);
	}
}

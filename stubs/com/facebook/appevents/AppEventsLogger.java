// Stand-in for Facebook's event logger: activation and each event are logged.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
	static final String TAG = "Facebook";

	/**
	 * Only logs; the Facebook SDK records and sends an app activation event.
	 */
	public static void activateApp(Application application) {
		Log.i(TAG, "activateApp " + application.getPackageName());
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName) {
		Log.i(TAG, "logEvent " + eventName);
	}

	public void logEvent(String eventName, Bundle parameters) {
		Log.i(TAG, "logEvent " + eventName + " " + parameters);
	}
}

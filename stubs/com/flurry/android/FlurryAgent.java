// Stand-in for Flurry: the set-up and each event are logged.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	static final String TAG = "Flurry";

	public static void logEvent(String eventId) {
		Log.i(TAG, "logEvent " + eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i(TAG, "logEvent " + eventId + " " + parameters);
	}

	public static class Builder {
		String options = "";

		public Builder withLogEnabled(boolean enabled) {
			options += " logEnabled=" + enabled;
			return this;
		}

		public Builder withCaptureUncaughtExceptions(boolean capture) {
			options += " captureUncaughtExceptions=" + capture;
			return this;
		}

		public Builder withContinueSessionMillis(long millis) {
			options += " continueSessionMillis=" + millis;
			return this;
		}

		public Builder withLogLevel(int level) {
			options += " logLevel=" + level;
			return this;
		}

		/**
		 * Only logs the key and options; Flurry would start its session here.
		 */
		public void build(Context context, String apiKey) {
			Log.i(TAG, "build " + apiKey + options);
		}
	}
}

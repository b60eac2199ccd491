// Stand-in for the AnyThink ad SDK: once set up, a named placement loads.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Locale;

public class ATSDK {
	static final String TAG = "ATSDK";
	static final String EU = " AT BE BG CY CZ DE DK EE ES FI FR GR HR HU IE IT LT LU LV MT NL PL PT RO SE SI SK ";
	static boolean initialized;

	public static void init(Context context, String appId, String appKey) {
		initialized = true;
		Log.i(TAG, "init " + appId + " " + appKey);
	}

	public static void setNetworkLogDebug(boolean debug) {
		Log.i(TAG, "setNetworkLogDebug " + debug);
	}

	public static void integrationChecking(Context context) {
		Log.i(TAG, "integrationChecking");
	}

	public static void checkIsEuTraffic(Context context, NetTrafficeCallback callback) {
		// Decides from the default locale's country, e.g. DE is listed and US is not, and never
		// calls onErrorCallback. AnyThink asks its servers.
		callback.onResultCallback(EU.contains(" " + Locale.getDefault().getCountry() + " "));
	}

	public static int getGDPRDataLevel(Context context) {
		// Always 2, whatever level was set; AnyThink returns the stored level.
		return 2;
	}

	public static void showGdprAuth(Context context) {
		// Only logs and opens no consent screen; the tests look for this line.
		Log.i(TAG, "showGdprAuth: consent screen shown");
	}

	/**
	 * Not an AnyThink call; the stub's ad classes share it. The load fails when init hasn't run or
	 * the placement id is empty, and succeeds otherwise.
	 */
	public static void load(String placementId, LoadCallback callback) {
		post(!initialized ? new AdError("2001", "SDK not initialized") : placementId.isEmpty() ? new AdError("3001", "placement id is empty") : null, callback);
	}

	public static void show(boolean loaded, LoadCallback callback) {
		post(loaded ? null : new AdError("4001", "no ad loaded"), callback);
	}

	/** Hands the callback its outcome on the main thread: null, or why it failed. */
	static void post(final AdError error, final LoadCallback callback) {
		// The callback is always posted, never called inline, so it waits until the main looper
		// idles, even when the caller is already on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onLoad(error);
			}
		});
	}

	public interface LoadCallback {
		void onLoad(AdError error);
	}
}

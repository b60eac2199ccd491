/*
 * Runs UnityPlayerActivity's own onCreate before the subclass's Init, so Init starts with the
 * Unity player already set up. Subclasses supply each abstract call, which Unity invokes by name,
 * and return answers through UBridge under a callback method name.
 */
package com.jalbenor;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

/** Base of the game activity: starts the SDKs, reads the manifest's keys, declares every call from Unity. */
public abstract class BaseActivity extends UnityPlayerActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Init();
	}

	protected abstract void Init();

	/**
	 * Reads a string from the application's manifest meta-data, and a missing key gives null. A
	 * manifest with no meta-data at all leaves metaData null, so this call throws.
	 * NameNotFoundException for the app's own package is rethrown unchecked.
	 */
	public String GetMetaString(String key) {
		try {
			return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public void SendMessageToUnity(String method, String msg) {
		UBridge.SendUnityMessage(method, msg);
	}

	public abstract String GetChannel();
	public abstract boolean IsLeaderboardSupported();
	public abstract boolean IsIapSupported();
	public abstract void Login();
	public abstract void ShowLeaderboard();
	public abstract void ReportScoreToLeaderboard(long score, String leaderboard);
	public abstract void ShowAchievement();
	public abstract void ReportAchievement(long achievementId, String actno);
	public abstract void ShowBanner(boolean isTop, String unitid);
	public abstract void HideBanner();
	public abstract void ShowStaticInterstitialAdForTag(String unitid);
	public abstract boolean IsStaticInterstitialAdAvailableForTag(String unitid);
	public abstract void ShowInterstitialAdForTag(String unitid);
	public abstract boolean IsInterstitialAdAvailableForTag(String unitid);
	public abstract void ShowIncentivizedAdForTag(String unitid);
	public abstract void CheckSubscriptionStatus();
	public abstract boolean IsIncentivizedAdAvailableForTag(String unitid);
	public abstract void Track(String event);
	public abstract void Track(String event, String params);
	/**
	 * The Start runner picks this overload when the argument holds '=', such as level=3.
	 */
	public abstract void Track(String event, HashMap<String, String> params);
	public abstract void RequestBuy(String productId);
	/**
	 * In the tests the ids come joined by #%#, e.g. c1#%#v_subs.
	 */
	public abstract void SyncNetIapProducts(String productIds);
	public abstract void FBShareImage(String message, String filename);
	public abstract void FBShareText(String quote, String hashtag);
}

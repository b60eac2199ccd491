// Stand-in for AnyThink's interstitial: shows by posting show, then close.
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATInterstitial {
	final String placementId;
	ATInterstitialListener listener;
	boolean loaded;

	public ATInterstitial(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(ATInterstitialListener listener) {
		this.listener = listener;
	}

	public void load() {
		ATSDK.load(placementId, new ATSDK.LoadCallback() {
			@Override
			public void onLoad(AdError error) {
				// A placement that isn't empty loads once init has run, and a failure leaves
				// loaded false.
				loaded = error == null;
				if (loaded) {
					listener.onInterstitialAdLoaded();
				} else {
					listener.onInterstitialAdLoadFail(error);
				}
			}
		});
	}

	public void show() {
		ATSDK.show(loaded, new ATSDK.LoadCallback() {
			@Override
			public void onLoad(AdError error) {
				if (error != null) {
					listener.onInterstitialAdVideoError(error);
					return;
				}
				ATAdInfo info = new ATAdInfo(placementId);
				listener.onInterstitialAdShow(info);
				// Closes right after it shows, with no user action; AnyThink reports the close
				// when the user dismisses the ad.
				listener.onInterstitialAdClose(info);
			}
		});
		// Cleared before the posted callbacks run, so showing again without a new load reports a
		// video error.
		loaded = false;
	}
}

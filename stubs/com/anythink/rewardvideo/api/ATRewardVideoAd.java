// Stand-in for AnyThink's rewarded video: plays by posting start, reward, end, close.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
	final String placementId;
	ATRewardVideoListener listener;
	boolean loaded;

	public ATRewardVideoAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(ATRewardVideoListener listener) {
		this.listener = listener;
	}

	public void load() {
		ATSDK.load(placementId, new ATSDK.LoadCallback() {
			@Override
			public void onLoad(AdError error) {
				loaded = error == null;
				if (loaded) {
					listener.onRewardedVideoAdLoaded();
				} else {
					listener.onRewardedVideoAdFailed(error);
				}
			}
		});
	}

	public void show(Activity activity) {
		ATSDK.show(loaded, new ATSDK.LoadCallback() {
			@Override
			public void onLoad(AdError error) {
				ATAdInfo info = new ATAdInfo(placementId);
				if (error != null) {
					listener.onRewardedVideoAdPlayFailed(error, info);
					return;
				}
				// Start, reward, end and close fire together here with no video shown; the real
				// SDK reports each as playback proceeds.
				listener.onRewardedVideoAdPlayStart(info);
				listener.onReward(info);
				listener.onRewardedVideoAdPlayEnd(info);
				listener.onRewardedVideoAdClosed(info);
			}
		});
		loaded = false;
	}
}

// Stand-in for AnyThink's banner view: an empty view.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
	ATBannerListener listener;
	String placementId;

	public ATBannerView(Context context) {
		super(context);
	}

	public void setBannerAdListener(ATBannerListener listener) {
		this.listener = listener;
	}

	public void setUnitId(String placementId) {
		this.placementId = placementId;
	}

	public void loadAd() {
		ATSDK.load(placementId, new ATSDK.LoadCallback() {
			@Override
			public void onLoad(AdError error) {
				if (listener == null) {
					return;
				}
				if (error == null) {
					listener.onBannerLoaded();
					// Reports the banner shown right after it loads, whether or not the view is on
					// screen. AnyThink reports the show only once the banner is displayed.
					listener.onBannerShow(new ATAdInfo(placementId));
				} else {
					listener.onBannerFailed(error);
				}
			}
		});
	}

	/**
	 * Only drops the listener, so a pending load then reports nothing. AnyThink's clean() also
	 * releases the banner.
	 */
	public void clean() {
		listener = null;
	}
}

/* Stand-in for the TopOn (AnyThink) ad SDK, which no reachable registry serves: there is no ad network here. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
	public ATRewardVideoListener listener;
	public boolean ready;

	public ATRewardVideoAd(Context context, String unitId) {
	}

	public void setAdListener(ATRewardVideoListener listener) {
		this.listener = listener;
	}

	public void load() {
		ATSDK.post(() -> {
			if (ATSDK.fill) {
				ready = true;
				listener.onRewardedVideoAdLoaded();
			} else {
				listener.onRewardedVideoAdFailed(new AdError("no fill"));
			}
		});
	}

	public boolean isAdReady() {
		return ready;
	}

	/**
	 * Start, reward and close come at once without a video, unlike the SDK, which plays one first.
	 */
	public void show(Activity activity) {
		ready = false;
		ATSDK.post(() -> {
			listener.onRewardedVideoAdPlayStart(new ATAdInfo());
			listener.onReward(new ATAdInfo());
			listener.onRewardedVideoAdClosed(new ATAdInfo());
		});
	}
}

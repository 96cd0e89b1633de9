/* Stand-in for the TopOn (AnyThink) ad SDK, which no reachable registry serves: there is no ad network here. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATInterstitial {
	public ATInterstitialListener listener;
	public boolean ready;

	public ATInterstitial(Context context, String unitId) {
	}

	public void setAdListener(ATInterstitialListener listener) {
		this.listener = listener;
	}

	public void load() {
		ATSDK.post(() -> {
			if (ATSDK.fill) {
				ready = true;
				listener.onInterstitialAdLoaded();
			} else {
				listener.onInterstitialAdLoadFail(new AdError("no fill"));
			}
		});
	}

	public boolean isAdReady() {
		return ready;
	}

	/**
	 * Reports shown then closed at once, unlike the SDK, where close waits for the user.
	 */
	public void show(Activity activity) {
		ready = false;
		ATSDK.post(() -> {
			listener.onInterstitialAdShow(new ATAdInfo());
			listener.onInterstitialAdClose(new ATAdInfo());
		});
	}
}

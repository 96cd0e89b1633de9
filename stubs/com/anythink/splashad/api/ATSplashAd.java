/* Stand-in for the TopOn (AnyThink) ad SDK, which no reachable registry serves: there is no ad network here. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATSplashAd {
	public final ATSplashAdListener listener;

	public ATSplashAd(Context context, String unitId, ATSplashAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		ATSDK.post(() -> {
			if (ATSDK.fill) {
				listener.onAdLoaded(false);
			} else {
				listener.onNoAdError(new AdError("no fill"));
			}
		});
	}

	/** Puts a plain grey view in the container as the ad, then reports it shown and dismissed. */
	public void show(Activity activity, ViewGroup container) {
		View ad = new View(activity);
		ad.setBackgroundColor(Color.GRAY);
		container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ATSDK.post(() -> {
			listener.onAdShow(new ATAdInfo());
			listener.onAdDismiss(new ATAdInfo(), new ATSplashAdExtraInfo());
		});
	}
}

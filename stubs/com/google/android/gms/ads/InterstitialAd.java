/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: there is no ad network here. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public AdListener listener;
	public boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		MobileAds.load(listener, () -> loaded = true);
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Opens and closes at once, loaded or not.
	 */
	public void show() {
		loaded = false;
		MobileAds.post(() -> {
			listener.onAdOpened();
			listener.onAdClosed();
		});
	}
}

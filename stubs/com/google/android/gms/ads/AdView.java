/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: there is no ad network here. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		MobileAds.load(listener, () -> { });
	}

	/** There is no ad behind this view to release. */
	public void destroy() {
	}
}

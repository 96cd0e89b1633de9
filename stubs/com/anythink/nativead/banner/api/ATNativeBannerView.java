/* Stand-in for the TopOn (AnyThink) ad SDK, which no reachable registry serves: there is no ad network here. */
package com.anythink.nativead.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATSDK;

import java.util.Map;

public class ATNativeBannerView extends FrameLayout {
	public ATNativeBannerListener listener;

	public ATNativeBannerView(Context context) {
		super(context);
	}

	public void setUnitId(String unitId) {
	}

	public void setBannerConfig(ATNativeBannerConfig config) {
	}

	public void setAdListener(ATNativeBannerListener listener) {
		this.listener = listener;
	}

	public void loadAd(Map<String, Object> localExtra) {
		ATSDK.post(() -> {
			if (ATSDK.fill) {
				listener.onAdLoaded();
			} else {
				listener.onAdError("no fill");
			}
		});
	}
}

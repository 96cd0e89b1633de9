/* Stand-in for the Pangle ad SDK, which no reachable registry serves: it asks for nothing. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
	public static final TTAdSdk AD_MANAGER = new TTAdSdk();

	public static TTAdSdk getAdManager() {
		return AD_MANAGER;
	}

	public void requestPermissionIfNecessary(Context context) {
	}
}

/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: there is no ad network here. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
	/** Off: every load answers "no fill". Only a test's own call turns it on, and then loads fill. */
	public static boolean fill;

	/**
	 * Does nothing; the real call starts the SDK.
	 */
	public static void initialize(Context context) {
	}

	public static void initialize(Context context, String appId) {
	}

	/** Ad answers come on the main looper, never inside the call that asked. */
	public static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	/** Answers a load: onFill runs before onAdLoaded when it fills. */
	public static void load(AdListener listener, Runnable onFill) {
		post(() -> {
			if (fill) {
				onFill.run();
				listener.onAdLoaded();
			} else {
				listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
			}
		});
	}
}

/* Stand-in for the TopOn (AnyThink) ad SDK, which no reachable registry serves: there is no ad network here. */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ATSDK {
	/** Off: every load answers "no fill". Only a test's own call turns it on, and then loads fill. */
	public static boolean fill;

	public static void init(Context context, String appId, String appKey) {
	}

	public static void setNetworkLogDebug(boolean debug) {
	}

	public static void integrationChecking(Context context) {
	}

	/** Ad answers come on the main looper, never inside the call that asked. */
	public static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}

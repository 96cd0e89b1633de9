/* Stand-in for the Umeng analytics SDK, which no reachable registry serves: it records nothing. */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
	public static void preInit(Context context, String appKey, String channel) {
	}

	/** There is no advertising id here: the listener gets an empty one. */
	public static void getOaid(Context context, OnGetOaidListener listener) {
		listener.onGetOaid("");
	}

	public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
	}
}

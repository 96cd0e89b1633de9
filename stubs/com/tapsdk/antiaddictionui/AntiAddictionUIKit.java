/* Stand-in for the TapTap anti-addiction SDK, which no reachable registry serves: there is no sign-in service here. */
package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;

import java.util.Collections;

public class AntiAddictionUIKit {
	/** The code the player may play with. */
	public static final int CODE_LOGIN_SUCCESS = 500;
	/** The code the next startup answers; a test may set another, and it applies once. */
	public static int nextCode = CODE_LOGIN_SUCCESS;
	public static AntiAddictionUICallback callback;
	public static String userId;
	public static boolean inGame;

	/**
	 * Keeps only the callback, unlike the real kit, which uses clientId.
	 */
	public static void init(Activity activity, String clientId, AntiAddictionFunctionConfig config,
			AntiAddictionUICallback callback) {
		AntiAddictionUIKit.callback = callback;
	}

	/** Answers the callback given to init on the main looper. */
	public static void startup(Activity activity, boolean useTapLogin, String userId) {
		AntiAddictionUIKit.userId = userId;
		inGame = false;
		int code = nextCode;
		nextCode = CODE_LOGIN_SUCCESS;
		new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(code, Collections.emptyMap()));
	}

	public static void enterGame() {
		inGame = true;
	}
}

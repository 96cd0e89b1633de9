/* Stand-in for the TapTap anti-addiction SDK, which no reachable registry serves: there is no sign-in service here. */
package com.tapsdk.antiaddictionui;

import java.util.Map;

public interface AntiAddictionUICallback {
	void onCallback(int code, Map<String, Object> params);
}

/* Stand-in for the Umeng analytics SDK, which no reachable registry serves: it records nothing. */
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
	void onGetOaid(String oaid);
}

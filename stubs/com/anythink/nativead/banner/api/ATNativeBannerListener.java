/* Stand-in for the TopOn (AnyThink) ad SDK, which no reachable registry serves: there is no ad network here. */
package com.anythink.nativead.banner.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeBannerListener {
	void onAdLoaded();

	void onAdError(String error);

	void onAdClick(ATAdInfo info);

	void onAdShow(ATAdInfo info);

	void onAdClose();

	void onAutoRefresh(ATAdInfo info);

	void onAutoRefreshFail(String error);
}

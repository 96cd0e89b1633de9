/* Stand-in for the TopOn (AnyThink) ad SDK, which no reachable registry serves: there is no ad network here. */
package com.anythink.nativead.banner.api;

public class ATNativeBannerSize {
	public static final String BANNER_SIZE_AUTO = "auto";
}

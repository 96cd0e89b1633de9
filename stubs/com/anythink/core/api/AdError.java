/* Stand-in for the TopOn (AnyThink) ad SDK, which no reachable registry serves: there is no ad network here. */
package com.anythink.core.api;

public class AdError {
	public final String message;

	public AdError(String message) {
		this.message = message;
	}

	public String printStackTrace() {
		return message;
	}
}

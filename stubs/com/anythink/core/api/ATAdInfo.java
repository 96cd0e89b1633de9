/* Stand-in for the TopOn (AnyThink) ad SDK, which no reachable registry serves: there is no ad network here. */
package com.anythink.core.api;

public class ATAdInfo {
}

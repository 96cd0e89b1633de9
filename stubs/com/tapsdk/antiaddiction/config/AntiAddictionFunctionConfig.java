/* Stand-in for the TapTap anti-addiction SDK, which no reachable registry serves: there is no sign-in service here. */
package com.tapsdk.antiaddiction.config;

public class AntiAddictionFunctionConfig {
	public boolean paymentLimit;
	public boolean onLineTimeLimit;
	public boolean switchAccount;

	public static class Builder {
		public final AntiAddictionFunctionConfig config = new AntiAddictionFunctionConfig();

		public Builder enablePaymentLimit(boolean enable) {
			config.paymentLimit = enable;
			return this;
		}

		public Builder enableOnLineTimeLimit(boolean enable) {
			config.onLineTimeLimit = enable;
			return this;
		}

		public Builder showSwitchAccount(boolean show) {
			config.switchAccount = show;
			return this;
		}

		public AntiAddictionFunctionConfig build() {
			return config;
		}
	}
}

package com.melmerix.gamebox;

import android.app.Application;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import ad.promo.AdConfig;
import ad.promo.InstallTracker;

public class GameboxApplication extends Application {
	public final void initAdSdk() {
		try {
			ATSDK.init(getApplicationContext(), AdConfig.atAppId, AdConfig.atAppSecret);
			ATSDK.setNetworkLogDebug(AdConfig.debugMode);

			if (AdConfig.debugMode) {
				ATSDK.integrationChecking(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onCreate() {
		super.onCreate();

		try {
			// Remember the first launch time once
			if (InstallTracker.getFirstLaunchTime(this) == 0L) {
				// Stored in whole seconds, for example 1700000000123 ms becomes 1700000000.
				InstallTracker.setFirstLaunchTime(this, System.currentTimeMillis() / 1000L);
			}

			initAdSdk();
			// The pre-init comes before the OAID request and the full init, and uses the same key
			// and channel as the init. Those two wait for the privacy consent.
			UMConfigure.preInit(this, AdConfig.umengAppKey, AdConfig.umengChannel);
			if (InstallTracker.isPrivacyAgreed(this)) {
				UMConfigure.getOaid(this, new OnGetOaidListener() {
					public void onGetOaid(String oaid) {
						Log.i("mob", "oaid" + oaid);
					}
				});
				UMConfigure.init(this, AdConfig.umengAppKey, AdConfig.umengChannel, 1, "");
			}
		} catch (Throwable e) {
		}
	}
}

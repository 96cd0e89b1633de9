package ad.promo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the first launch time and the privacy consent in the app's SharedPreferences.
 */
public class InstallTracker {
	public static final String PREFS_NAME = "install_tracker";
	public static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";
	public static final String KEY_PRIVACY_AGREED = "privacy_agreed";

	public static SharedPreferences getPreferences(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app; every getter and setter here
		// reads and writes this one file.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Epoch seconds of the first launch, or 0 until it is stored.
	 */
	public static long getFirstLaunchTime(Context context) {
		return getPreferences(context).getLong(KEY_FIRST_LAUNCH_TIME, 0L);
	}

	public static void setFirstLaunchTime(Context context, long seconds) {
		// apply() writes to disk in the background, but a read in the same process right after
		// already sees the new value.
		getPreferences(context).edit().putLong(KEY_FIRST_LAUNCH_TIME, seconds).apply();
	}

	public static boolean isPrivacyAgreed(Context context) {
		// False until setPrivacyAgreed stores a value.
		return getPreferences(context).getBoolean(KEY_PRIVACY_AGREED, false);
	}

	public static void setPrivacyAgreed(Context context, boolean agreed) {
		getPreferences(context).edit().putBoolean(KEY_PRIVACY_AGREED, agreed).apply();
	}
}

package ad.promo.core;

import android.content.Context;
import android.provider.Settings;

import java.util.regex.Pattern;

public class DeviceUtils {

	/**
	 * This device's key: its Android ID.
	 */
	public static String getDeviceKey(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * True when the app runs from its own install, that is its data folder is the one Android keeps
	 * for the package: /data/data/<package> or /data/user/<n>/<package>. A cloner or virtual space
	 * puts it deeper, under a folder of its own.
	 */
	public static boolean isRealEnvironment(Context context, String packageName) {
		String dataDir = context.getApplicationInfo().dataDir;
		// matches() needs the whole path to fit, and Pattern.quote makes the package's dots
		// literal. "/data/user/0/pkg/" passes; "/data/data/cloner/.../pkg" fails.
		return dataDir != null
				&& dataDir.matches("/data/(data|user/\\d+)/" + Pattern.quote(packageName) + "/?");
	}
}

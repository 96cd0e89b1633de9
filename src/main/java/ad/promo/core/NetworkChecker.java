/*
 * Tells whether Android reports a connected active network, and fetches a URL's body as UTF-8
 * text, turning every failure into an empty string so callers check the result instead of catching
 * exceptions.
 */
package ad.promo.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkChecker {
	/**
	 * Used for both connecting and reading, so each phase gives up after 5 s.
	 */
	public static final int TIMEOUT_MILLIS = 5000;

	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service and no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * GETs the URL and returns the body text, or an empty string on any failure.
	 */
	public static String fetch(Context context, String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			}
		} catch (Exception e) {
			return "";
		} finally {
			// Runs whether the body was read or the catch returned, releasing the connection
			// either way.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}

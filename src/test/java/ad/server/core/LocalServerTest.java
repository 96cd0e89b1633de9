/*
 * Checks that a missing asset gets 404 and that the callbacks run only when the main looper does,
 * in call order, with a second server on the same port reporting an error.
 */
package ad.server.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.promo.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class LocalServerTest {

	@Test
	public void answersMissingPathsWith404AndReportsErrorsAndStop() throws Exception {
		List<String> events = new ArrayList<>();
		LocalServer.Builder builder = ServerFactory.createBuilder()
				.setAssets(RuntimeEnvironment.getApplication().getAssets())
				.setPort(AdConfig.serverPort)
				.setTimeout(10, TimeUnit.SECONDS)
				.setCallback(new LocalServer.Callback() {
					public void onStarted() {
						events.add("started");
					}

					public void onError(Exception ex) {
						events.add("error");
					}

					public void onStopped() {
						events.add("stopped");
					}
				});
		LocalServer server = builder.build();
		server.start();
		URL missing = new URL("http://127.0.0.1:" + AdConfig.serverPort + "/missing.html");
		assertEquals(404, ((HttpURLConnection) missing.openConnection()).getResponseCode());
		// Built from the same builder, this server tries the port the first one holds, so its
		// start() posts onError.
		builder.build().start();
		server.stop();
		// Every report is only posted, and the main looper hasn't run yet.
		assertEquals(0, events.size());
		// Running the looper delivers the posts in the order they were made.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("started", "error", "stopped"), events);
	}
}

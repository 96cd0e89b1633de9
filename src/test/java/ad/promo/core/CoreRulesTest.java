/*
 * Tests fetch against a real local HTTP server, and isRealEnvironment against data folders set on
 * the application info.
 */
package ad.promo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
	public final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void fetchAnswersTheBodyOrEmpty() throws Exception {
		// Port 0 lets the system pick a free port, read back through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/", exchange -> {
			// The declared length of 2 matches the two bytes written.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes());
			exchange.close();
		});
		server.start();
		try {
			assertEquals("ok", NetworkChecker.fetch(context, "http://127.0.0.1:" + server.getAddress().getPort() + "/"));
		} finally {
			server.stop(0);
		}
		// Binding and then closing gives a port with nothing listening, so the connect fails and
		// fetch answers empty.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		assertEquals("", NetworkChecker.fetch(context, "http://127.0.0.1:" + closed.getLocalPort() + "/"));
	}

	@Test
	public void realEnvironmentIsTheAppsOwnDataFolder() {
		String packageName = context.getPackageName();
		context.getApplicationInfo().dataDir = "/data/user/0/" + packageName;
		assertTrue(DeviceUtils.isRealEnvironment(context, packageName));
		// This path ends with the package too, but sits deeper than /data/data/<package>, so the
		// whole-string match fails.
		context.getApplicationInfo().dataDir = "/data/data/com.cloner/virtual/data/user/0/" + packageName;
		assertFalse(DeviceUtils.isRealEnvironment(context, packageName));
	}
}

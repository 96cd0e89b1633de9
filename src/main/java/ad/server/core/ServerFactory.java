/*
 * Returns a new, empty LocalServer.Builder on each call.
 */
package ad.server.core;

public class ServerFactory {
	public static LocalServer.Builder createBuilder() {
		return new LocalServer.Builder();
	}
}

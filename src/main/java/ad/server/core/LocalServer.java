package ad.server.core;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import fi.iki.elonen.NanoHTTPD;

/**
 * HTTP server on 127.0.0.1 answering GETs with the files of the assets folder data/. The callbacks
 * come on the main thread, after start() or stop() has returned.
 */
public class LocalServer {
	public static final String HOST = "127.0.0.1";
	public static final String ASSET_ROOT = "data";

	public interface Callback {
		void onStarted();

		void onError(Exception ex);

		void onStopped();
	}

	public static class Builder {
		public AssetManager assets;
		public int port;
		public int timeoutMillis;
		public Callback callback;

		public Builder setAssets(AssetManager assets) {
			this.assets = assets;
			return this;
		}

		public Builder setPort(int port) {
			this.port = port;
			return this;
		}

		public Builder setTimeout(long timeout, TimeUnit unit) {
			// Kept in milliseconds, e.g. 10 SECONDS gives 10000, then cast to int.
			this.timeoutMillis = (int) unit.toMillis(timeout);
			return this;
		}

		public Builder setCallback(Callback callback) {
			this.callback = callback;
			return this;
		}

		public LocalServer build() {
			return new LocalServer(this);
		}
	}

	public final Builder config;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public final NanoHTTPD http;

	public LocalServer(Builder config) {
		this.config = config;
		this.http = new NanoHTTPD(HOST, config.port) {
			@Override
			public Response serve(IHTTPSession session) {
				String uri = session.getUri();
				try {
					// The URI keeps its leading slash, so /g.html opens data/g.html.
					InputStream in = LocalServer.this.config.assets.open(ASSET_ROOT + uri);
					return newChunkedResponse(Response.Status.OK, getMimeTypeForFile(uri), in);
				} catch (IOException e) {
					return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
				}
			}
		};
	}

	public void start() {
		try {
			// true makes NanoHTTPD's threads daemons; a port already in use throws IOException
			// here, which turns into onError.
			http.start(config.timeoutMillis, true);
			post(() -> config.callback.onStarted());
		} catch (IOException e) {
			post(() -> config.callback.onError(e));
		}
	}

	public void stop() {
		http.stop();
		post(() -> config.callback.onStopped());
	}

	public void post(Runnable callback) {
		// This one null check covers all three reports.
		if (config.callback != null) {
			mainHandler.post(callback);
		}
	}
}

/*
 * Walks the app's launch path under Robolectric: builds the screen the launcher intent names, lets
 * its looper run, and follows each screen it starts until one stays put, printing each screen and
 * hand-over. For that last screen it prints the dialogs on show, the web view's URL and the first
 * line the server sends back.
 */
package com.melmerix.gamebox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.kaiyou.kstacklands1a.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/**
 * The start: does what Android does when the icon is tapped, with Robolectric as the host, and
 * prints each screen reached with what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

  @Test
  public void start() throws Exception {
    String packageName = RuntimeEnvironment.getApplication().getPackageName();
    // The manifest's launcher intent, as a tap on the icon sends.
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
    while (intent != null) {
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
      Activity activity = controller.get();
      System.out.println("Screen: " + activity.getClass().getSimpleName());
      intent = null;
      // Up to 10 one-second steps for this screen to start another; the loop ends with the first
      // intent found.
      for (int second = 0; intent == null && second < 10; second++) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        intent = shadowOf(activity).getNextStartedActivity();
      }
      if (intent != null) {
        System.out.println("  hands over to " + intent.getComponent().getShortClassName());
      } else {
        show(activity);
      }
      // Each screen is destroyed before the next is built, so only one is alive at a time.
      controller.destroy();
    }
  }

  public static void show(Activity activity) throws Exception {
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      // Only dialogs still showing are printed: alerts with title and message, others by class
      // name.
      if (dialog.isShowing() && dialog instanceof AlertDialog) {
        System.out.println("  dialog: " + shadowOf((AlertDialog) dialog).getTitle()
            + " / " + shadowOf((AlertDialog) dialog).getMessage());
      } else if (dialog.isShowing()) {
        System.out.println("  dialog: " + dialog.getClass().getSimpleName());
      }
    }
    String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    System.out.println("  web view loaded: " + url);
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
      // Header field 0 is the status line; only the first body line is printed and the rest read
      // and dropped.
      System.out.println("  local server answers: " + connection.getHeaderField(0) + ", " + reader.readLine());
      while (reader.readLine() != null) {
      }
    }
  }
}

/*
 * Robolectric tests of the whole app: splash ad retries and hand-over, the game's web view,
 * privacy consent, page events, the exit dialog, the offline warning, anti-addiction and ads gated
 * by install age. ATSDK.fill and MobileAds.fill decide whether ad loads fill and AdConfig switches
 * pick the paths; tearDown destroys tracked screens and resets them all so tests don't leak into
 * each other. Time moves only through idle(), which advances the paused main looper.
 */
package com.melmerix.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;

import com.anythink.core.api.ATSDK;
import com.google.android.gms.ads.MobileAds;
import com.kaiyou.kstacklands1a.R;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.promo.AdConfig;
import ad.promo.ExitAdDialog;
import ad.promo.InstallTracker;
import ad.promo.core.NetworkChecker;

@RunWith(RobolectricTestRunner.class)
public class GameboxTest {
  public final Application app = RuntimeEnvironment.getApplication();
  /**
   * start() keeps every controller here for tearDown; screens built directly with
   * Robolectric.buildActivity aren't tracked and must be destroyed by hand.
   */
  public final List<ActivityController<?>> started = new ArrayList<>();

  @After
  public void tearDown() {
    tearDownActivities();
    AdConfig.gameAdsDisabled = true;
    AdConfig.useLocalServer = true;
    AdConfig.bannerDelaySeconds = 0;
    ATSDK.fill = false;
    MobileAds.fill = false;
  }

  public static void idle(long millis) {
    // Runs main-looper tasks due within the span and moves the clock by it; idle(0) runs only what
    // is due now.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  public <T extends Activity> T start(Class<T> type, Intent intent) {
    ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
    started.add(controller);
    return controller.get();
  }

  /** The game screen once its page has loaded. */
  public WebviewActivity startGame() {
    WebviewActivity activity = start(WebviewActivity.class, null);
    idle(1000);
    return activity;
  }

  public void tearDownActivities() {
    for (ActivityController<?> controller : started) {
      controller.destroy();
    }
    started.clear();
  }

  public static Intent nextStarted() {
    // Each call takes the oldest started intent not yet read, or null once none is left.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  public static long logCount(String tag, String prefix) {
    // ShadowLog keeps messages until cleared, so counts include everything logged under the tag so
    // far in the test.
    return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(prefix)).count();
  }

  /** The game page sends an event the way it does, as an alert. */
  public static void send(WebviewActivity activity, String message) {
    // Passes an empty URL and a result whose callback does nothing.
    shadowOf(activity.webView).getWebChromeClient().onJsAlert(activity.webView, "", message, new JsResult(result -> { }));
  }

  public static AlertDialog latestAlert() {
    // Runs due tasks first so a dialog posted to the looper is already shown.
    idle(0);
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void appStartStoresFirstLaunchTimeOnce() {
    long now = System.currentTimeMillis() / 1000L;
    // Application onCreate ran before the test and stored the epoch seconds of that moment; 5 s of
    // slack covers the gap.
    assertTrue(Math.abs(now - InstallTracker.getFirstLaunchTime(app)) <= 5);
    assertEquals(0, logCount("mob", "oaid"));
    InstallTracker.setFirstLaunchTime(app, 1700000000L);
    InstallTracker.setPrivacyAgreed(app, true);
    ((GameboxApplication) app).onCreate();
    assertEquals(1700000000L, InstallTracker.getFirstLaunchTime(app));
    assertEquals(1, logCount("mob", "oaid"));
  }

  @Test
  public void splashWithoutFillRetriesThenHandsOverToTheGame() {
    for (boolean splashMode : new boolean[] {true, false}) {
      ShadowLog.clear();
      MainActivity activity = start(MainActivity.class, new Intent().putExtra(AdConfig.splashModeExtraKey, splashMode));
      // 7.5 s of looper time covers every retry and the hand-over.
      idle(7500);
      int attempts = splashMode ? AdConfig.splashAttempts : 2;
      assertEquals(attempts, logCount(MainActivity.TAG, "Native onAdError"));
      // Each failed native attempt leaves a view in the container, so the child count equals the
      // attempts.
      assertEquals(attempts, activity.nativeContainer.getChildCount());
      assertEquals(View.GONE, activity.nativeBannerView.getVisibility());
      assertEquals(attempts, logCount(MainActivity.TAG, "Splash onNoAdError"));
      assertEquals(1, logCount(MainActivity.TAG, "Ad Interstitial onAdFailedToLoad"));
      assertEquals(WebviewActivity.class.getName(), nextStarted().getComponent().getClassName());
      assertTrue(activity.isFinishing());
      assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
    // Ad answers and the interstitial's show delay that come after the screen is destroyed do nothing.
    MobileAds.fill = true;
    for (long destroyAt : new long[] {0, 6500}) {
      ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
      // Destroyed right after setup, then at 6.5 s; either way no answer arriving later starts a
      // screen.
      idle(destroyAt);
      controller.destroy();
      idle(10000);
      assertNull(nextStarted());
    }
  }

  @Test
  public void splashWithFillShowsTheAdThenOpensTheGame() {
    ATSDK.fill = true;
    MainActivity activity = start(MainActivity.class, new Intent());
    idle(0);
    assertEquals(1, activity.splashContainer.getChildCount());
    // The hand-over lands between 2.4 s and 2.5 s after start.
    idle(2400);
    assertNull(nextStarted());
    idle(100);
    assertEquals(WebviewActivity.class.getName(), nextStarted().getComponent().getClassName());
    tearDownActivities();

    // A splash ad that fills on the last attempt keeps the no-fill timeout from leaving on its own.
    ATSDK.fill = false;
    start(MainActivity.class, new Intent());
    idle(5000);
    ATSDK.fill = true;
    idle(5000);
    assertEquals(WebviewActivity.class.getName(), nextStarted().getComponent().getClassName());
    // Only one game screen starts: the no-fill path doesn't add a second.
    assertNull(nextStarted());
  }

  @Test
  public void gameScreenPlaysThePageFromTheLocalServer() throws Exception {
    WebviewActivity activity = startGame();
    String url = shadowOf(activity.webView).getLastLoadedUrl();
    // Port 20034 here is AdConfig.serverPort, and the page is g.html from the data/ assets.
    assertEquals("http://127.0.0.1:20034/g.html", url);
    // The served page contains the alert the game uses to report game over.
    assertTrue(NetworkChecker.fetch(activity, url).contains("alert('over')"));
    tearDownActivities();
    // Binding the port only succeeds once destroying the screen has stopped its server.
    new ServerSocket(AdConfig.serverPort, 1, InetAddress.getByName("127.0.0.1")).close();

    AdConfig.useLocalServer = false;
    activity = startGame();
    // With the server switched off the page loads straight from assets and no server exists.
    assertEquals("file:///android_asset/data/g.html", shadowOf(activity.webView).getLastLoadedUrl());
    assertNull(activity.localServer);
  }

  @Test
  public void privacyConsentIsAskedUntilAgreed() {
    startGame();
    AlertDialog dialog = latestAlert();
    assertEquals("隐私政策与用户协议", shadowOf(dialog).getTitle().toString());
    // The positive button doesn't record consent; a new dialog replaces this one.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    AlertDialog again = latestAlert();
    assertNotSame(dialog, again);
    // The neutral button opens the policy page in a browser and the dialog comes back.
    again.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    idle(0);
    Intent policy = nextStarted();
    assertEquals(Intent.ACTION_VIEW, policy.getAction());
    assertEquals("https://txt.fyi/-/22159/62f0e309/", policy.getDataString());
    AlertDialog third = latestAlert();
    assertNotSame(again, third);
    // The negative button is the one that stores consent.
    third.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle(0);
    assertTrue(InstallTracker.isPrivacyAgreed(app));
    tearDownActivities();
    startGame();
    // Once agreed, a new game screen raises no alert, so the latest is still this one.
    assertSame(third, latestAlert());
  }

  @Test
  public void gamePageEvents() {
    WebviewActivity activity = startGame();
    send(activity, "share");
    // The share intent comes wrapped as EXTRA_INTENT of the started one; its text is share_text
    // followed by the package name.
    Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(app.getString(R.string.share_text) + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    send(activity, "over");
    send(activity, "reward");
    idle(2000);
    // Game ads are off, so neither event starts anything.
    assertNull(nextStarted());
    tearDownActivities();

    AdConfig.gameAdsDisabled = false;
    activity = startGame();
    send(activity, "over");
    Intent splash = nextStarted();
    assertEquals(MainActivity.class.getName(), splash.getComponent().getClassName());
    // Ads on but no fill: over opens the splash screen in non-splash mode and leaves gameOverCount
    // at 0.
    assertFalse(splash.getBooleanExtra(AdConfig.splashModeExtraKey, true));
    assertEquals(0, activity.gameOverCount);
    send(activity, "reward");
    idle(1000);
    // reward without fill also falls back to the splash screen, within 1 s.
    assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    tearDownActivities();

    ATSDK.fill = true;
    // Fill plus a data folder that passes isRealEnvironment makes both events play ads in place
    // instead of leaving.
    app.getApplicationInfo().dataDir = "/data/user/0/" + app.getPackageName();
    activity = startGame();
    send(activity, "over");
    idle(1000);
    assertEquals(1, logCount(WebviewActivity.TAG, "onInterstitialAdShow"));
    send(activity, "reward");
    idle(0);
    assertEquals(1, logCount(WebviewActivity.TAG, "onRewardedVideoAdPlayStart"));
    assertNull(nextStarted());
  }

  @Test
  public void exitDialogShowsItsButtonsLateAndReportsTheChoice() {
    WebviewActivity activity = startGame();
    activity.onBackPressed();
    ExitAdDialog dialog = (ExitAdDialog) ShadowDialog.getLatestDialog();
    idle(0);
    // GONE hides the reward banner with no fill; INVISIBLE keeps the space of yes and close until
    // their 4 s delay ends.
    assertEquals(View.GONE, dialog.rewardBanner.getVisibility());
    assertEquals(View.INVISIBLE, dialog.yesButton.getVisibility());
    assertEquals(View.INVISIBLE, dialog.closeImage.getVisibility());
    idle(4000);
    assertEquals(View.VISIBLE, dialog.yesButton.getVisibility());
    assertEquals(View.VISIBLE, dialog.closeImage.getVisibility());
    dialog.noButton.performClick();
    assertFalse(dialog.isShowing());
    activity.onBackPressed();
    dialog = (ExitAdDialog) ShadowDialog.getLatestDialog();
    dialog.closeImage.performClick();
    assertFalse(dialog.isShowing());

    ATSDK.fill = true;
    List<Boolean> results = new ArrayList<>();
    // Built here with a listener recording confirmed: yes gives true, no and close give false.
    ExitAdDialog own = new ExitAdDialog(activity, R.style.new_dialog, (shown, confirmed) -> results.add(confirmed));
    own.show();
    idle(0);
    assertEquals(View.VISIBLE, own.rewardBanner.getVisibility());
    own.yesButton.performClick();
    own.noButton.performClick();
    own.closeImage.performClick();
    assertEquals(Arrays.asList(true, false, false), results);
  }

  @Test
  public void networkMonitorWarnsWhenOfflineAndCloses() throws Exception {
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    WebviewActivity activity = startGame();
    AlertDialog dialog = latestAlert();
    // The warning runs on real time, not looper time, so the test sleeps in 100 ms steps, up to
    // 100 tries, until the title matches.
    for (int i = 0; i < 100 && !"系统提示".equals(shadowOf(dialog).getTitle().toString()); i++) {
      Thread.sleep(100);
      dialog = latestAlert();
    }
    assertEquals("系统提示", shadowOf(dialog).getTitle().toString());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle(0);
    assertTrue(activity.isFinishing());
    tearDownActivities();
    // The monitor stops with the screen: no warning comes after it is destroyed.
    Thread.sleep(26000);
    assertSame(dialog, latestAlert());
  }

  @Test
  public void antiAddictionRetriesUntilThePlayerMayPlay() {
    // A fixed Android ID makes the expected user id device-key, a bar and the package name.
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-key");
    // With this result code the game shows a failure toast yet still ends with the player in game.
    AntiAddictionUIKit.nextCode = 1030;
    startGame();
    assertEquals("device-key|" + app.getPackageName(), AntiAddictionUIKit.userId);
    assertEquals("中国区实名认证失败，请重试", ShadowToast.getTextOfLatestToast());
    assertTrue(AntiAddictionUIKit.inGame);
  }

  @Test
  public void gameScreenAdsWaitForTheInstallAge() {
    AdConfig.gameAdsDisabled = false;
    MobileAds.fill = true;
    ATSDK.fill = true;
    WebviewActivity activity = startGame();
    // Install age and banner delay are both 0 here, so the banner shows at once.
    assertEquals(View.VISIBLE, activity.bannerAdView.getVisibility());
    assertEquals(1, logCount(WebviewActivity.TAG, "Ad Banner onAdLoaded"));
    // The loading dialog stays up for the 5 s before the interstitial shows.
    assertTrue(activity.loadingDialog.isShowing());
    idle(5000);
    assertFalse(activity.loadingDialog.isShowing());
    assertEquals(1, logCount(WebviewActivity.TAG, "onInterstitialAdShow"));
    tearDownActivities();

    AdConfig.bannerDelaySeconds = 3600;
    activity = startGame();
    assertEquals(View.GONE, activity.bannerAdView.getVisibility());
  }
}

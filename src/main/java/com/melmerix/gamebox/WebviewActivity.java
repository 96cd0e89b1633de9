/*
 * Hosts an HTML game in a WebView and earns from it with banner, interstitial and rewarded ads.
 * onCreate sets up the loading dialog, the optional local asset server, the gift button, the
 * banner and ad loads, a background network monitor, the consent dialog and the anti-addiction
 * check. The page loads either from the local HTTP server once it reports started, or straight
 * from packaged assets. The page reports events through JavaScript alerts, whose text triggers
 * interstitials every few game overs, rewarded videos, sharing or the more-games hook.
 * mainHandler, created in onCreate, carries UI work from timers and the monitor thread.
 */
package com.melmerix.gamebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.kaiyou.kstacklands1a.R;
import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.umeng.analytics.MobclickAgent;

import ad.promo.AdConfig;
import ad.promo.core.DeviceUtils;
import ad.promo.ExitAdDialog;
import ad.promo.InstallTracker;
import ad.promo.core.NetworkChecker;
import ad.promo.core.dialog.LoadingDialog;
import ad.server.core.LocalServer;
import ad.server.core.ServerFactory;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class WebviewActivity extends Activity implements View.OnClickListener {

  public static String TAG = "CpsWebviewActivity";
  /**
   * Unbounded shared pool; each activity runs its network monitor loop on one of its threads until
   * that activity is destroyed.
   */
  public static final Executor EXECUTOR = Executors.newCachedThreadPool();

  /**
   * Counts game-over alerts since the last ad. onCreate starts it at gameOversPerAd - 1, so the
   * first counted game over already reaches the threshold.
   */
  public long gameOverCount = 1;
  public LocalServer localServer = null;
  public ATRewardVideoAd rewardVideoAd = null;
  public WebView webView = null;
  public ATInterstitial interstitialAd = null;
  public InterstitialAd adMobInterstitial = null;
  public AdView bannerAdView = null;
  /**
   * Set to this activity at the start of onCreate; everything that reads it must run after that.
   */
  public Context context = null;
  /**
   * Main-thread handler created in onCreate; background threads and delayed tasks post UI work
   * through it.
   */
  public Handler mainHandler = null;
  public ImageButton giftButton = null;
  public LoadingDialog loadingDialog = null;

  /**
   * Scales by display density and rounds to the nearest pixel by adding 0.5 before truncating;
   * e.g. 15 dp at density 1.5 is 22.5, plus 0.5 is 23.
   */
  public static int dpToPx(Context context, float dp) {
    float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dp * scale + 0.5f);
  }

  /**
   * After one second on the main thread, shows the interstitial if it is ready; otherwise starts a
   * fresh load and opens MainActivity instead. interstitialAd is null until loadInterstitialAd
   * runs, and both callers run only when game ads are enabled.
   */
  public void showInterstitialAd() {

    mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (interstitialAd.isAdReady()) {
          Log.e(TAG, "showInteractionAd isAdReady");
          interstitialAd.show(WebviewActivity.this);
        } else {
          Log.e(TAG, "showInteractionAd is no AdReady");
          // loadInterstitialAd replaces the field with a new object, so the next attempt uses that
          // fresh ad.
          loadInterstitialAd();
          openSplashActivity();
        }
      }
    }, 1000);
  }

  /**
   * Returns true only when a ready video was shown. Otherwise it falls back to a delayed
   * interstitial, starts reloading the video and returns false; the alert handler ignores the
   * result.
   */
  public boolean showRewardVideoAd() {

    if (rewardVideoAd.isAdReady()) {

      rewardVideoAd.show(WebviewActivity.this);
      return true;
    } else {

      showInterstitialAd();
      rewardVideoAd.load();
      return false;
    }
  }

  public final void showNetworkErrorDialog(Context context) {

    // The monitor thread calls this, so the dialog is posted to the main thread. Its only button
    // tears down the WebView and finishes the activity.
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        try {
          AlertDialog.Builder builder = new AlertDialog.Builder(WebviewActivity.this);
          builder.setTitle("系统提示");
          builder.setMessage("网络存在问题，无法获取游戏最新配置，请打开网络后重新启动！");
          builder.setIcon(R.mipmap.ic_launcher);
          builder.setCancelable(false);
          builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              closeActivity();
            }
          });
          builder.show();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public final void showPrivacyDialog(Context context) {

    // Posts a new dialog only while consent is unrecorded, so calls made after agreeing do
    // nothing.
    if (InstallTracker.isPrivacyAgreed(context)==false) {
      mainHandler.post(new PrivacyDialog(this,context));
    }
  }

  /**
   * Fallback when an interstitial is not ready or the device check fails. It passes false in the
   * splash-mode extra, and launch errors are only logged.
   */
  public void openSplashActivity() {
    try {
      Intent intent = new Intent(this, MainActivity.class);
      intent.putExtra(AdConfig.splashModeExtraKey, false);
      startActivity(intent);
    } catch (Exception ex) {
      Log.e(TAG, "showSplashNativeAd error:" + ex.getMessage());
    }
  }

  public final void startNetworkMonitor(Context context) {
    // Checks every 25 seconds until the activity is destroyed. The error dialog is posted only
    // when the quick online check fails and a fetch of a public page also comes back empty. An
    // interrupted sleep is printed and the loop carries on.
    EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        while (!isDestroyed()) {
          if (!NetworkChecker.isOnline(context)) {
            String ret = NetworkChecker.fetch(context, "https://www.baidu.com");
            if (TextUtils.isEmpty(ret)) {
              showNetworkErrorDialog(context);
            }
          }

          try {
            Thread.sleep(25000);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  public final void initAntiAddiction(Activity activity) {

    try {
      // Online-time limits are turned on and payment limits off.
      AntiAddictionFunctionConfig config = new AntiAddictionFunctionConfig.Builder().enablePaymentLimit(false)
          .enableOnLineTimeLimit(true).showSwitchAccount(true).build();
      // The player id is the device key, a pipe, then the package name; e.g. key k and package p.q
      // give "k|p.q".
      final String uid = DeviceUtils.getDeviceKey(WebviewActivity.this) + "|" + this.getPackageName();

      AntiAddictionUIKit.init(this, AdConfig.tapClientId, config, new AntiAddictionUICallback(){
        @Override
        public void onCallback(int code, Map<String, Object> params) {
          // 500 is the only code treated as success; every other code shows a toast and restarts
          // the check with the same id.
          if (code == 500) {
            AntiAddictionUIKit.enterGame();
            Log.d("TapTap-AntiAddiction", "玩家登录后判断当前玩家可以进行游戏");
          } else {
            Toast.makeText(context, "中国区实名认证失败，请重试", Toast.LENGTH_LONG).show();
            AntiAddictionUIKit.startup(activity, false, uid);
          }
        }
      });
      AntiAddictionUIKit.startup(WebviewActivity.this, false, uid);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Releases the WebView before finishing; onDestroy calls destroyWebView again, and the teardown
   * there runs inside a try block.
   */
  public void closeActivity() {
    destroyWebView();
    finish();
  }

  /**
   * Both ad fields stay null until this runs, and the show methods read them without null checks.
   */
  public void loadAds() {

    loadInterstitialAd();
    loadRewardVideoAd();
  }

  /**
   * Empty hook that onCreate runs after the ad loads; a subclass can override it.
   */
  public void onSetupComplete() {}

  public void startLocalServer() {

    Log.i(TAG, "port:" + AdConfig.serverPort);

    // Serves the app's assets on the configured port with a 10-second timeout. The WebView is set
    // up only from onStarted, and onError and onStopped take no action.
    LocalServer.Builder builder = ServerFactory.createBuilder();
    builder.setAssets(getAssets());
    builder.setPort(AdConfig.serverPort);
    builder.setTimeout(10, TimeUnit.SECONDS);
    builder.setCallback(new LocalServer.Callback() {
      @Override
      public void onStarted() {
        setupWebView(context);
      }

      @Override
      public void onError(Exception ex) {}

      @Override
      public void onStopped() {}
    });

    localServer = builder.build();
    localServer.start();
  }

  public void setupGiftButton() {

    // With the local server on, WebView setup waits for the server's onStarted callback; otherwise
    // it happens here.
    if (!AdConfig.useLocalServer) {

      setupWebView(getApplicationContext());
    }

    try {

      giftButton = (ImageButton) findViewById(R.id.image_gift_button);

      FrameLayout buttonLayout = (FrameLayout) findViewById(R.id.fl_image_gift_button);

      ViewGroup.MarginLayoutParams buttonParams = new ViewGroup.MarginLayoutParams(buttonLayout.getLayoutParams());

      int buttonSize = dpToPx(context, 40);
      int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
      int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
      // Top margin is a fraction of screen height; e.g. 1920 px with numerator 1 and denominator 3
      // gives 640. Multiplying before dividing keeps integer precision.
      int topMargin = screenHeight * AdConfig.giftButtonTopNumerator / AdConfig.giftButtonTopDenominator;

      if (AdConfig.giftButtonOnRight) {

        // A left margin of screen width minus the button size puts it at the right edge; e.g. 1080
        // px wide and a 110 px button give 970.
        buttonParams.setMargins(screenWidth - buttonSize, topMargin, 0, 0);
      } else {

        buttonParams.setMargins(0, topMargin, 0, 0);
      }

      // Built from the margin params so the computed margins carry over into the FrameLayout
      // params.
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(buttonParams);

      layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
      layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;

      buttonLayout.setLayoutParams(layoutParams);

      // Outside debug mode the button and its frame are hidden and get no click listener. In debug
      // mode it fades in from nearly transparent every 500 ms, restarting each cycle, and a click
      // opens more games.
      if (!AdConfig.debugMode) {

        giftButton.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
      } else {

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.01f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(AlphaAnimation.INFINITE);
        alphaAnimation.setRepeatMode(AlphaAnimation.RESTART);
        giftButton.setAnimation(alphaAnimation);
        alphaAnimation.start();
        giftButton.setOnClickListener(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets up the WebView for the game page. It installs a client that keeps navigation local and a
   * chrome client that turns alert messages into ad and share actions, then loads the page. If
   * showStartInterstitial is set, it also shows a start interstitial after six seconds.
   */
  public final void setupWebView(Context context) {

    webView = (WebView) findViewById(R.id.webview);

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setMediaPlaybackRequiresUserGesture(false);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setAllowFileAccess(true);
    configureFileAccess(webSettings);
    // No cache, so every load fetches the current page.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.setVerticalScrollbarOverlay(true);
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Only local and file URLs are loaded in this WebView. Any other URL is dropped, because
        // returning true tells the WebView the load was handled.
        if (url.contains("localhost") || url.contains("127.0.0.1") || url.contains("file://")) {
          view.loadUrl(url);
        }
        return true;
      }

      @Override
      public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
      }
    });

    webView.setWebChromeClient(new WebChromeClient() {
      // The game page reports its events through alert messages.
      @Override
      public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        // Non-empty alerts are confirmed at once so the page's alert call returns. Each is then
        // matched by substring in the order below, and the first match wins. Every non-empty
        // message is consumed with true, and empty ones go to the default handler.
        if (!TextUtils.isEmpty(message)) {
          Log.i(TAG, "message:" + message);
          result.confirm();

          if (message.contains("over") || message.contains("over_cn")) {

            // Game overs count only after the launch window has passed and while ads are enabled.
            // At gameOversPerAd an ad runs and the count resets to 0; e.g. with 3, later game
            // overs make 1, 2, 3, and the third triggers the next ad.
            if (isAdTimeElapsed() == true && !AdConfig.gameAdsDisabled) {

              ++gameOverCount;
              if (gameOverCount >= AdConfig.gameOversPerAd) {

                // When the device check fails, MainActivity opens instead of an interstitial; the
                // counter resets either way.
                if (!DeviceUtils.isRealEnvironment(WebviewActivity.this.context, WebviewActivity.this.context.getPackageName())) {

                  Log.e(TAG, "sandbox mode");
                  openSplashActivity();
                } else {

                  Log.e(TAG, "no sandbox mode");
                  showInterstitialAd();
                }
                gameOverCount = 0;
              }
            }

            return true;
          }

          if (message.contains("reward") || message.contains("video")) {
            if (!AdConfig.gameAdsDisabled) {
              // Shows a rewarded video, or an interstitial when no video is ready.
              showRewardVideoAd();
            }
            return true;
          }

          // The rank and appid: messages are accepted with no action.
          if (message.contains("rank")) {
            return true;
          }

          if (message.contains("more")) {
            openMoreGames(false);
            return true;
          }

          if (message.contains("appid:")) {
            return true;
          }

          // share opens the system share sheet; unmatched messages still return true.
          if (message.contains("share")) {
            shareApp();
          }
          return true;
        }

        return super.onJsAlert(view, url, message, result);
      }

      @Override
      public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {

        // Progress 0 marks the start of a load, so a short Loading toast is shown.
        if (newProgress == 0) {
          android.widget.Toast toast = Toast.makeText(context, "Loading...", Toast.LENGTH_SHORT);
          toast.show();
        }
        super.onProgressChanged(view, newProgress);
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
      }
    });

    // With the local server, the load waits one more second after the server starts. Otherwise the
    // page comes straight from data/g.html in the packaged assets.
    if (AdConfig.useLocalServer) {

      new Handler(getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          webView.loadUrl("http://127.0.0.1:" + AdConfig.serverPort + "/g.html");
        }
      }, 1000);
    } else {
      webView.loadUrl("file:///android_asset/data/g.html");
    }

    if (AdConfig.showStartInterstitial) {

      // The loading dialog cannot be cancelled and covers the first six seconds. After that the
      // network's interstitial is shown if it is ready; if not, it is reloaded and the Google
      // Mobile Ads interstitial is tried. When game ads are disabled these fields are null, and
      // the resulting error ends in the catch.
      loadingDialog.show();
      mainHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          loadingDialog.dismiss();

          try {
            if (interstitialAd.isAdReady()) {
              interstitialAd.show(WebviewActivity.this);
            } else {
              loadInterstitialAd();
              if (adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
              }
            }
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
      }, 6000);
    }
  }

  @Override
  public void onBackPressed() {

    // Back never finishes the activity directly. Choosing exit in the exit ad dialog ends the
    // whole process with System.exit(0), so onDestroy does not run.
    final Dialog dialog = new ExitAdDialog(this, R.style.new_dialog, new ExitAdDialog.ExitAdCallback() {
      @Override
      public void onResult(Dialog dialog, boolean exit) {
        dialog.dismiss();
        if (exit) {
          System.exit(0);
        }
      }
    });

    dialog.show();

    // The dialog is as wide as the display, or three quarters of it in landscape; e.g. 2400 px in
    // landscape gives 1800.
    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
    p.width = display.getWidth();
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      p.width = p.width * 3 / 4;
    }
    dialog.getWindow().setAttributes(p);
  }

  @Override
  public void onClick(View v) {
    // Only the gift button registers this listener, and only in debug mode.
    switch (v.getId()) {
      case R.id.image_gift_button:
        openMoreGames(false);
        break;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // Must come first, because setupGiftButton, loadBannerAd and the WebView code all read
    // context.
    context = this;

    MobileAds.initialize(this, AdConfig.admobAppId);

    if (mainHandler == null) {

      mainHandler = new Handler(getMainLooper());
    }

    loadingDialog = new LoadingDialog(this);

    loadingDialog.setImageResource(R.drawable.ad_loading);
    loadingDialog.setMessage("Showing Ad...");

    loadingDialog.setCancelable(false);

    loadingDialog.setCanceledOnTouchOutside(false);

    // The server starts before the layout is set; its onStarted callback later runs setupWebView,
    // which looks up views in the layout set below.
    if (AdConfig.useLocalServer) {
      startLocalServer();
    }

    // Starts the counter one below the threshold, so the first counted game over triggers an ad.
    gameOverCount = AdConfig.gameOversPerAd - 1;

    setContentView(R.layout.activity_webview);

    // Must follow setContentView: it finds views and, when the local server is off, sets up the
    // WebView.
    setupGiftButton();

    if (AdConfig.forceLandscape) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    loadBannerAd();

    // With game ads disabled, interstitialAd, rewardVideoAd and adMobInterstitial stay null.
    if (!AdConfig.gameAdsDisabled) {

      loadAds();
      loadAdMobInterstitial();
      onSetupComplete();
    }

    startNetworkMonitor(this);

    // The consent dialog is posted, so it appears after onCreate returns; analytics starts only
    // when the user agrees.
    showPrivacyDialog(this);

    initAntiAddiction(this);

    mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Two seconds after creation, asks the ad SDK to request any permissions it needs.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
      }
    }, 2000);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    destroyWebView();
    // loadBannerAd assigns bannerAdView in onCreate even when the banner stays hidden.
    bannerAdView.destroy();
    // The server exists only when useLocalServer was on during onCreate.
    if (localServer != null) {
      localServer.stop();
      localServer = null;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPause() {
    super.onPause();

    // Pause and resume are reported to the analytics SDK so it can time sessions.
    MobclickAgent.onPause(WebviewActivity.this);
  }

  @Override
  public void onResume() {
    super.onResume();

    MobclickAgent.onResume(this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Compares elapsed epoch seconds since first launch against the threshold, inclusively; e.g.
   * first launch at 1000, now 4600 and threshold 3600 gives 3600, which passes.
   */
  public boolean isInstallAgeAtLeast(int adMinInterval) {

    long nowTime = System.currentTimeMillis() / 1000L;
    long firstLaunchTime = InstallTracker.getFirstLaunchTime(context);

    if (nowTime - firstLaunchTime >= adMinInterval) {
      return true;
    }
    return false;
  }

  public boolean isAdTimeElapsed() {

    long nowTime = System.currentTimeMillis() / 1000L;
    // Inclusive test that launchWindowSeconds have passed since AdConfig.launchTime, both in epoch
    // seconds.
    return (nowTime - AdConfig.launchTime) >= AdConfig.launchWindowSeconds;
  }

  public void loadInterstitialAd() {

    Log.e(TAG, "loadInteractionAd");

    // Each call builds a new interstitial, replaces the field, and starts loading it. The close
    // callback calls this again so a fresh ad is ready for the next show; load failures are only
    // logged.
    interstitialAd = new ATInterstitial(this, AdConfig.atInterstitialUnitId);
    interstitialAd.setAdListener(new ATInterstitialListener() {

      @Override
      public void onInterstitialAdLoaded() {

        Log.e(TAG, "onInterstitialAdLoaded");
      }

      @Override
      public void onInterstitialAdLoadFail(AdError adError) {

        Log.e(TAG, "onInterstitialAdLoadFail:" + adError.printStackTrace());
      }

      @Override
      public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

        Log.e(TAG, "onInterstitialAdClicked");
      }

      @Override
      public void onInterstitialAdShow(ATAdInfo atAdInfo) {

        Log.e(TAG, "onInterstitialAdShow");
      }

      @Override
      public void onInterstitialAdClose(ATAdInfo atAdInfo) {

        loadInterstitialAd();
        Log.e(TAG, "onInterstitialAdClose");
      }

      @Override
      public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

        Log.e(TAG, "onInterstitialAdVideoStart");
      }

      @Override
      public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

        Log.e(TAG, "onInterstitialAdVideoEnd");
      }

      @Override
      public void onInterstitialAdVideoError(AdError adError) {

        Log.e(TAG, "onInterstitialAdVideoError");
      }
    });

    interstitialAd.load();
  }

  public void loadRewardVideoAd() {

    // Like the interstitial, each call replaces the rewarded object. Closing the video runs the
    // onRewardVideoClosed hook and then reloads. onReward only logs, so nothing is reported back
    // to the page.
    rewardVideoAd = new ATRewardVideoAd(this, AdConfig.rewardUnitId);
    rewardVideoAd.setAdListener(new ATRewardVideoListener() {
      @Override
      public void onRewardedVideoAdLoaded() {

        Log.e(TAG, "onRewardedVideoAdLoaded");
      }

      @Override
      public void onRewardedVideoAdFailed(AdError adError) {

        Log.e(TAG, "onRewardedVideoAdFailed : " + adError.printStackTrace());
      }

      @Override
      public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {

        Log.e(TAG, "onRewardedVideoAdPlayStart");
      }

      @Override
      public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

        Log.e(TAG, "onRewardedVideoAdPlayEnd");
      }

      @Override
      public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {

        Log.e(TAG, "onRewardedVideoAdPlayFailed errorCode:" + adError.printStackTrace());
      }

      @Override
      public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {

        Log.e(TAG, "onRewardedVideoAdClosed");
        onRewardVideoClosed();
        loadRewardVideoAd();
      }

      @Override
      public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

        Log.e(TAG, "onRewardedVideoAdPlayClicked");
      }

      @Override
      public void onReward(ATAdInfo atAdInfo) {

        Log.e(TAG, "onReward");
      }
    });

    rewardVideoAd.load();
  }

  /**
   * Hook run when a rewarded video closes; here it only logs.
   */
  public void onRewardVideoClosed() {
    Log.e(TAG, "onATRewardVideoClose");
  }

  public void destroyWebView() {
    // Clears the static WebView config callback so it no longer holds this activity.
    if (Build.VERSION.SDK_INT < 16) {
      try {
        Field field = WebView.class.getDeclaredField("mWebViewCore");
        field = field.getType().getDeclaredField("mBrowserFrame");
        field = field.getType().getDeclaredField("sConfigCallback");
        field.setAccessible(true);
        field.set(null, null);
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    } else {
      try {
        Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
        if (sConfigCallback != null) {
          sConfigCallback.setAccessible(true);
          sConfigCallback.set(null, null);
        }
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }

    // Removes the WebView's child views and destroys it. Errors here, such as a null webView when
    // the page was never set up, are caught.
    try {
      webView.removeAllViewsInLayout();
      webView.removeAllViews();
      webView.destroy();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Empty hook used by the gift button and the page's more message; both callers pass false.
   */
  public void openMoreGames(boolean fromGift) {}


  public void loadAdMobInterstitial() {

    // Builds a new interstitial on the application context and starts loading it. Closing it loads
    // a fresh one, while load failures are only logged and not retried.
    adMobInterstitial = new InterstitialAd(getApplicationContext());
    adMobInterstitial.setAdUnitId(AdConfig.interstitialUnitId);

    AdRequest adRequest = new AdRequest.Builder().build();

    // Set AdListener for the InterstitialAd.
    adMobInterstitial.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        super.onAdClosed();
        loadAdMobInterstitial();
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);

        Log.e(TAG, "Ad Interstitial onAdFailedToLoad:" + errorCode);
      }

      @Override
      public void onAdLeftApplication() {
        super.onAdLeftApplication();
      }

      @Override
      public void onAdLoaded() {
        super.onAdLoaded();

        Log.e(TAG, "Ad Interstitial onAdLoaded Success");
      }

      @Override
      public void onAdOpened() {
        super.onAdOpened();
      }
    });

    adMobInterstitial.loadAd(adRequest);
  }

  /**
   * Sends plain text made of share_text followed directly by the package name, with the app name
   * as subject, through a chooser; e.g. "Play: " and package p.q give "Play: p.q". Launch errors
   * are printed.
   */
  public void shareApp() {
    try {
      Intent sendIntent = new Intent(Intent.ACTION_SEND);
      sendIntent.setType("text/plain");
      sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
      sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s%s", getString(R.string.share_text), context.getPackageName()));
      sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(Intent.createChooser(sendIntent, "Share to"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public final void loadBannerAd() {

    // Get the reference to the AdView from the XML layout.
    bannerAdView = (AdView) findViewById(R.id.adView_bottom);

    // Hide the view if game ads are off or install elapsed time is less than specified.
    if (AdConfig.gameAdsDisabled) {

      bannerAdView.setVisibility(View.GONE);
      return;
    }

    // The banner also stays hidden until the install is at least bannerDelaySeconds old. The check
    // runs only when this method runs from onCreate, so an activity that is already showing keeps
    // the banner hidden.
    if (!isInstallAgeAtLeast(AdConfig.bannerDelaySeconds)) {
      bannerAdView.setVisibility(View.GONE);
      return;
    }

    // Build an AdRequest for the adView.
    AdRequest adRequest = new AdRequest.Builder().build();

    // Set AdListener for the AdView.
    bannerAdView.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        super.onAdClosed();
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);

        Log.e(TAG, "Ad Banner onAdFailedToLoad:" + errorCode);
      }

      @Override
      public void onAdLeftApplication() {
        super.onAdLeftApplication();
      }

      @Override
      public void onAdLoaded() {
        super.onAdLoaded();

        Log.e(TAG, "Ad Banner onAdLoaded success");
      }

      @Override
      public void onAdOpened() {
        super.onAdOpened();
      }
    });

    // Start loading the ad in the background.
    bannerAdView.loadAd(adRequest);
  }

  /**
   * Gives the page access to content providers and lets file URLs reach other files and any
   * origin. Any failure, an Error included, is printed and setup continues.
   */
  public final void configureFileAccess(WebSettings webSettings) {
    try {
      webSettings.setAllowContentAccess(true);
      webSettings.setAllowFileAccessFromFileURLs(true);
      webSettings.setAllowUniversalAccessFromFileURLs(true);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}

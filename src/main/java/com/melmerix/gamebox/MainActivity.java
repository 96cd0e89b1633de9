/*
 * Runs the launch screen, which ends by opening WebviewActivity. Inside the launch window it skips
 * ads and leaves after 2 seconds. Otherwise it loads a native banner and a splash ad together,
 * falls back to an AdMob interstitial once the splash attempts run out, and starts a no-fill
 * timeout. MainHandler carries two messages: 1 opens the web view at once, and 2 is that timeout.
 * The adHandled flag, set when a splash ad shows or the interstitial answers, keeps the timeout
 * from leaving. The handler field also marks the activity's lifetime: onDestroy nulls it and the
 * ad callbacks check it.
 */
package com.melmerix.gamebox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.banner.api.ATNativeBannerConfig;
import com.anythink.nativead.banner.api.ATNativeBannerListener;
import com.anythink.nativead.banner.api.ATNativeBannerSize;
import com.anythink.nativead.banner.api.ATNativeBannerView;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.kaiyou.kstacklands1a.R;
import com.umeng.analytics.MobclickAgent;

import ad.promo.AdConfig;

import java.lang.ref.WeakReference;

public class MainActivity extends Activity {
    public static String TAG = "CpsMainActivity";
    public ATNativeBannerView nativeBannerView;
    public ATSplashAd splashAd;
    public RelativeLayout splashContainer;
    public FrameLayout nativeContainer;
    /**
     * Set by splash onAdShow and by every interstitial answer, loaded or failed; it is never
     * cleared.
     */
    public boolean adHandled = false;
    public boolean splashMode = true;
    /**
     * Milliseconds before message 2; onCreate raises it to 10000 when splash mode is off.
     */
    public int noFillTimeout = 8000;
    /**
     * Stays null unless the splash attempts run out.
     */
    public InterstitialAd interstitialAd = null;
    public Handler handler = new MainHandler(this);

    /**
     * Holds the activity weakly, so a delayed message does not keep a finished activity reachable;
     * a message that finds the reference cleared is dropped.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<MainActivity> activityRef;

        public MainHandler(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (this.activityRef != null) {
                if (this.activityRef.get() != null) {
                    MainActivity activity = this.activityRef.get();
                    switch (message.what) {
                        // 1: go straight to the web view
                        case 1:
                            Log.d(MainActivity.TAG, "HANDLER_GO_WEBVIEW");
                            activity.startActivity(new Intent(activity, WebviewActivity.class));
                            activity.finish();
                            return;
                        // 2: no-fill timeout, only leaves if no splash ad has shown and no interstitial has
                        // answered yet
                        case 2:
                            Log.d(MainActivity.TAG, "HANDLER_AD_NO_FILL");
                            if (!activity.adHandled) {
                                activity.startActivity(new Intent(activity, WebviewActivity.class));
                                activity.finish();
                                return;
                            }
                        // When an ad has already been handled, case 2 falls through here and
                        // nothing happens.
                        default:
                    }
                }
            }
        }
    }

    /**
     * Called when the splash ad is dismissed, either after a delay or at once when the handler is
     * gone.
     */
    public final void openWebview() {
        this.finish();
        this.startActivity(new Intent(this, WebviewActivity.class));
    }

    /**
     * Each call, retries included, builds a fresh banner view and adds it to
     * splash_native_container. retryCount is the number of attempts left, this one included: with
     * 2, one failure retries after 2 seconds, and a second failure hides that view.
     */
    public final void loadNativeBanner(final int retryCount) {
        this.nativeContainer = (FrameLayout)this.findViewById(R.id.splash_native_container);
        this.nativeBannerView = new ATNativeBannerView(this);
        this.nativeBannerView.setUnitId(AdConfig.nativeUnitId);
        ATNativeBannerConfig config = new ATNativeBannerConfig();
        config.bannerSize = ATNativeBannerSize.BANNER_SIZE_AUTO;
        this.nativeBannerView.setBannerConfig(config);
        this.nativeBannerView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.nativeContainer.addView(this.nativeBannerView, params);
        this.nativeBannerView.setAdListener(new ATNativeBannerListener() {
            public final void onAdLoaded() {
                Log.e(MainActivity.TAG, "Native onAdLoaded");
                nativeBannerView.setVisibility(View.VISIBLE);
            }

            public final void onAutoRefreshFail(String error) {
            }

            public final void onAutoRefresh(ATAdInfo info) {
            }

            public final void onAdError(String error) {
                Log.e(MainActivity.TAG, "Native onAdError: " + error);
                // A null handler means onDestroy has run, so failures after that stop the retry
                // chain.
                if (handler == null) {
                    return;
                }
                int remaining = retryCount - 1;
                Log.e(MainActivity.TAG, "Native retry count : " + remaining);
                // When no attempts remain, the banner is hidden with View.GONE rather than
                // kept as an empty view.
                if (remaining > 0) {
                    handler.postDelayed(new Runnable() {
                        public final void run() {
                            loadNativeBanner(remaining);
                        }
                    }, 2000L);
                } else {
                    nativeBannerView.setVisibility(View.GONE);
                }
            }

            public final void onAdClick(ATAdInfo info) {
                Log.e(MainActivity.TAG, "Native vonAdClick: " + info);
            }

            public final void onAdShow(ATAdInfo info) {
                Log.e(MainActivity.TAG, "Native onAdShow: " + info);
            }

            public final void onAdClose() {
                Log.e(MainActivity.TAG, "Native onAdClose");
            }
        });
        this.nativeBannerView.loadAd(null);
    }

    /**
     * Works like loadNativeBanner's retry chain, but after the last failed attempt it hands over
     * to loadInterstitialAd. With 4, loads run with counts 4, 3, 2 and 1, each 2 seconds after the
     * previous failure, and the fourth failure starts the interstitial. The no-fill timeout keeps
     * running meanwhile and can leave before the chain ends.
     */
    public final void loadSplashAd(final int retryCount) {
        this.splashAd = new ATSplashAd(this, AdConfig.splashUnitId, new ATSplashAdListener() {
            public final void onAdDismiss(ATAdInfo info, ATSplashAdExtraInfo extraInfo) {
                Log.e(MainActivity.TAG, "Splash onAdDismiss");
                if (handler != null) {
                    // Waits 2500 ms after dismissal in splash mode and 3500 ms otherwise before
                    // leaving.
                    handler.postDelayed(new Runnable() {
                        public final void run() {
                            openWebview();
                        }
                    }, MainActivity.this.splashMode ? 2500L : 3500L);
                } else {
                    openWebview();
                }

            }

            public final void onNoAdError(AdError error) {
                Log.e(MainActivity.TAG, "Splash onNoAdError : " + error.printStackTrace());
                if (handler == null) {
                    return;
                }
                int remaining = retryCount - 1;
                Log.e(MainActivity.TAG, "Splash retry count : " + remaining);
                if (remaining > 0) {
                    handler.postDelayed(new Runnable() {
                        public final void run() {
                            loadSplashAd(remaining);
                        }
                    }, 2000L);
                } else {
                    MainActivity.this.loadInterstitialAd();
                }
            }

            public final void onAdClick(ATAdInfo info) {
                Log.e(MainActivity.TAG, "Splash onAdClick");
            }

            public final void onAdShow(ATAdInfo info) {
                Log.e(MainActivity.TAG, "Splash onAdShow");
                // A splash ad on screen keeps the no-fill timeout from leaving in the middle of it.
                adHandled = true;
            }

            public final void onAdLoadTimeout() {
            }

            public final void onAdLoaded(boolean isTimeout) {
                // The ad is shown whether or not the load reported a timeout; the flag only
                // changes the log line.
                if (!isTimeout) {
                    Log.e(MainActivity.TAG, "Splash onAdLoaded true");
                } else {
                    Log.e(MainActivity.TAG, "Splash onAdLoaded false");
                }
                if (handler == null) {
                    return;
                }

                // If show throws, onAdShow never sets adHandled, so message 2 still leaves after
                // noFillTimeout.
                try {
                    splashAd.show(MainActivity.this, splashContainer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        this.splashAd.loadAd();
    }

    /**
     * Uses the application context and sets adHandled as soon as the load answers either way, so
     * from then on only this listener decides when the web view opens. If the timeout fires before
     * any answer, the activity leaves first and onDestroy cuts this chain off.
     */
    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this.getApplicationContext());
        this.interstitialAd.setAdUnitId(AdConfig.interstitialUnitId);
        AdRequest request = (new AdRequest.Builder()).build();
        this.interstitialAd.setAdListener(new AdListener() {
            public final void onAdLoaded() {
                super.onAdLoaded();
                if (handler == null) {
                    return;
                }
                adHandled = true;
                // Shows the ad 1 second after loading if it is still loaded; otherwise message 1
                // leaves at once.
                handler.postDelayed(new Runnable() {
                    public final void run() {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            handler.sendEmptyMessageDelayed(1, 0L);
                        }

                    }
                }, 1000L);
                Log.e(MainActivity.TAG, "Ad Interstitial onAdLoaded Success");
            }

            public final void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (handler == null) {
                    return;
                }
                adHandled = true;
                Log.e(MainActivity.TAG, "Ad Interstitial onAdFailedToLoad:" + errorCode);
                // A failed load leaves for the web view 1 second later.
                handler.sendEmptyMessageDelayed(1, 1000L);
            }

            public final void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            public final void onAdOpened() {
                super.onAdOpened();
            }

            public final void onAdClosed() {
                super.onAdClosed();
                if (handler == null) {
                    return;
                }
                // Closing the interstitial leaves for the web view at once.
                handler.sendEmptyMessageDelayed(1, 0L);
            }
        });
        this.interstitialAd.loadAd(request);
    }


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        try {
            // Initializes the AdMob SDK before any interstitial can be requested; a failure is
            // only logged.
            MobileAds.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent intent = this.getIntent();
            if (intent != null) {
                this.splashMode = intent.getBooleanExtra(AdConfig.splashModeExtraKey, true);
            }

            // Outside splash mode the timeout is 10000 ms instead of 8000, and each ad gets 2
            // attempts.
            if (!this.splashMode) {
                this.noFillTimeout = 10000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.setContentView(R.layout.activity_main);
        this.splashContainer = (RelativeLayout)this.findViewById(R.id.splash_container);
        // While launchTime is 0, the difference is the whole current epoch time in seconds, far
        // above 86400, so the ad branch runs.
        if (System.currentTimeMillis() / 1000L - AdConfig.launchTime < AdConfig.launchWindowSeconds) {
            this.handler.sendEmptyMessageDelayed(1, 2000L);
            Log.i(TAG, "show first ad no time out");
        } else {
            // Splash mode allows splashAttempts attempts per ad and any other mode allows 2. The
            // banner and the splash retry independently.
            this.loadNativeBanner(this.splashMode ? AdConfig.splashAttempts : 2);
            this.loadSplashAd(this.splashMode ? AdConfig.splashAttempts : 2);
            // Message 2 fires after noFillTimeout, which is 8000 or 10000 ms. It leaves only if
            // adHandled is still false at that moment.
            this.handler.sendEmptyMessageDelayed(2, this.noFillTimeout);
            Log.i(TAG, "show first ad time out");
        }

    }

    public void onDestroy() {
        super.onDestroy();
        // Pending messages and runnables are removed before the handler is dropped. Ad answers that
        // come later find no handler and do nothing.
        this.interstitialAd = null;
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
    }

    public void onResume() {
        super.onResume();
        // Umeng session tracking is paired with onPause below.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // The back key is swallowed on this screen
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for back consumes the key; every other key gets the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}

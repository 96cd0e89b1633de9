/*
 * Holds mutable static settings read by the ad and analytics code: app and unit identifiers for
 * the ad networks, the analytics key and channel, and the counts and timings that shape the launch
 * screen.
 */
package ad.promo;

public class AdConfig {
	public static boolean debugMode = false;
	public static String umengAppKey = "YOUR_UMENG_APP_KEY";
	public static String umengChannel = "YOUR_UMENG_CHANNEL";
	public static boolean forceLandscape;
	public static boolean showStartInterstitial = true;
	public static boolean useLocalServer = true;
	public static String rewardUnitId = "YOUR_REWARD_UNIT_ID";
	public static String interstitialUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	public static String atInterstitialUnitId = "YOUR_TOPON_INTERSTITIAL_UNIT_ID";
	public static String splashUnitId = "YOUR_SPLASH_UNIT_ID";
	public static String atAppId = "YOUR_TOPON_APP_ID";
	public static String atAppSecret = "YOUR_TOPON_APP_KEY";
	public static String admobAppId = "YOUR_ADMOB_APP_ID";
	/**
	 * Compared in seconds: MainActivity treats a launch as recent when the current epoch second
	 * minus launchTime is under launchWindowSeconds, 86400 seconds or 24 hours.
	 */
	public static int launchTime;
	public static int launchWindowSeconds = 86400;
	public static int giftButtonTopNumerator = 1;
	public static int giftButtonTopDenominator = 2;
	public static int bannerDelaySeconds;
	public static int gameOversPerAd = 2;
	public static String nativeUnitId = "YOUR_NATIVE_UNIT_ID";
	public static boolean giftButtonOnRight;
	public static String tapClientId = "YOUR_TAPTAP_CLIENT_ID";
	public static boolean gameAdsDisabled = true;
	public static int serverPort = 20034;
	/**
	 * Name of the boolean intent extra MainActivity reads for splash mode; a missing extra counts
	 * as true.
	 */
	public static String splashModeExtraKey = "SPLASH_MODE";
	/**
	 * With 4, a failing splash or banner load runs with counts 4, 3, 2 and 1, four attempts in
	 * all.
	 */
	public static int splashAttempts = 4;
}

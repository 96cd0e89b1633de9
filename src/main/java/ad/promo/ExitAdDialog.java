/*
 * Shows an exit confirmation dialog with a native banner ad above the buttons, and reports the
 * choice to an ExitAdCallback. onCreate inflates the layout, then initViews finds and wires the
 * views, then loadNativeBanner adds and loads the banner. That order matters because
 * loadNativeBanner adds into bannerContainer and toggles rewardBanner, both found by initViews.
 * The dialog never dismisses itself; the callback receives it and decides.
 */
package ad.promo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.banner.api.ATNativeBannerConfig;
import com.anythink.nativead.banner.api.ATNativeBannerListener;
import com.anythink.nativead.banner.api.ATNativeBannerSize;
import com.anythink.nativead.banner.api.ATNativeBannerView;
import com.kaiyou.kstacklands1a.R;

public class ExitAdDialog extends Dialog implements View.OnClickListener {
	public Activity activity;
	public RelativeLayout rewardBanner;
	public String logTag = "CpsExitAdDialog";
	/**
	 * May be null, in which case clicks on the buttons and close icon do nothing.
	 */
	public ExitAdCallback callback;
	public TextView yesButton;
	public TextView noButton;
	public ATNativeBannerView nativeBanner;
	public ImageView closeImage;
	public FrameLayout bannerContainer;

	public ExitAdDialog(@NonNull Activity activity, int themeResId, ExitAdCallback callback) {
		super(activity, themeResId);
		this.activity = activity;
		this.callback = callback;
	}


	public final void initViews() {
		this.rewardBanner = (RelativeLayout)this.findViewById(R.id.reward_banner);
		this.bannerContainer = (FrameLayout)this.findViewById(R.id.rward_banner_container);
		this.closeImage = (ImageView)this.findViewById(R.id.reward_close_img);
		this.closeImage.setVisibility(View.INVISIBLE);

		this.yesButton = (TextView)this.findViewById(R.id.btn_yes);
		this.noButton = (TextView)this.findViewById(R.id.btn_no);
		this.closeImage.setOnClickListener(this);
		this.yesButton.setVisibility(View.INVISIBLE);
		this.yesButton.setOnClickListener(this);
		this.noButton.setOnClickListener(this);
		// The confirm button and close icon only appear after a delay
		(new Handler()).postDelayed(new Runnable() {
			public void run() {
				yesButton.setVisibility(View.VISIBLE);
				closeImage.setVisibility(View.VISIBLE);
			}
		}, 4000L);
	}

	public final void loadNativeBanner() {
		nativeBanner = new ATNativeBannerView(activity);
		nativeBanner.setUnitId(AdConfig.nativeUnitId);
		ATNativeBannerConfig config = new ATNativeBannerConfig();
		config.bannerSize = ATNativeBannerSize.BANNER_SIZE_AUTO;
		nativeBanner.setBannerConfig(config);
		nativeBanner.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The view is added before the listener is set and the load starts, so a loaded ad already
		// has a place in the layout.
		this.bannerContainer.addView(this.nativeBanner, params);
		this.nativeBanner.setAdListener(new ATNativeBannerListener() {
			public void onAdLoaded() {
				Log.e(logTag, "onAdLoaded: ");
				// The whole reward_banner block is shown only on a successful load and collapsed
				// with GONE on error, so a failed ad leaves no empty space.
				rewardBanner.setVisibility(View.VISIBLE);
			}

			public void onAdError(String s) {
				Log.e(logTag, "onAdError: " + s);
				rewardBanner.setVisibility(View.GONE);
			}

			public void onAdClick(ATAdInfo info) {
				Log.e(logTag, "onAdClick: " + info);
			}

			public void onAdShow(ATAdInfo info) {
				Log.e(logTag, "onAdShow: " + info);
			}

			public void onAdClose() {

			}

			public void onAutoRefresh(ATAdInfo info) {

			}

			public void onAutoRefreshFail(String error) {

			}

		});
		// No local extras are passed to the load.
		this.nativeBanner.loadAd(null);
	}

	public void onClick(View view) {
		switch(view.getId()) {
			// The no button and the close icon both report false; only btn_yes reports true. The
			// btn_yes case has no break because it is last in the switch.
			case R.id.btn_no:
			case R.id.reward_close_img:
				if (this.callback != null) {
					this.callback.onResult(this, false);
				}
				break;
			case R.id.btn_yes:
				if (this.callback != null) {
					this.callback.onResult(this, true);
				}
		}
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.dialog_exitad);

		// Must come after setContentView, since both methods look views up in the inflated layout.
		this.initViews();
		this.loadNativeBanner();
	}

	public interface ExitAdCallback {
		void onResult(Dialog dialog, boolean confirmed);
	}
}

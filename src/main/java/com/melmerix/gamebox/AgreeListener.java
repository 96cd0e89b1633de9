/*
 * Handles the privacy dialog's agree button. It stores consent, starts the analytics SDK with the
 * configured key and channel, and closes the dialog.
 */
package com.melmerix.gamebox;

import android.content.DialogInterface;

import com.umeng.commonsdk.UMConfigure;

import ad.promo.AdConfig;
import ad.promo.InstallTracker;

public class AgreeListener implements DialogInterface.OnClickListener {

  public final PrivacyDialog privacyDialog;

  public AgreeListener(PrivacyDialog privacyDialog) {

    this.privacyDialog = privacyDialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    //同意
    InstallTracker.setPrivacyAgreed(privacyDialog.context, true);
    // Analytics is started only here, after consent is saved, and is given the application context
    // rather than the dialog's context.
    UMConfigure.init(privacyDialog.context.getApplicationContext(), AdConfig.umengAppKey, AdConfig.umengChannel, 1, "");
    dialog.dismiss();
  }
}

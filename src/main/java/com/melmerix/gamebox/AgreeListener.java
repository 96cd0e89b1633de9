package com.melmerix.gamebox;

import android.content.DialogInterface;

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
    dialog.dismiss();
  }
}

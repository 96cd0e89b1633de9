/*
 * Handles the disagree button by asking the activity to show the privacy dialog again; because
 * consent is still unrecorded, a new dialog appears.
 */
package com.melmerix.gamebox;

import android.content.DialogInterface;

public class DisagreeListener implements DialogInterface.OnClickListener {

  public final PrivacyDialog privacyDialog;

  public DisagreeListener(PrivacyDialog privacyDialog) {

    this.privacyDialog = privacyDialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    privacyDialog.activity.showPrivacyDialog(privacyDialog.context);
  }
}

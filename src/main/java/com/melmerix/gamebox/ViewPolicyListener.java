/*
 * Opens the policy page in an outside viewer through a VIEW intent, then asks the activity to show
 * the consent dialog again. The user still has to choose agree or disagree.
 */
package com.melmerix.gamebox;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class ViewPolicyListener implements DialogInterface.OnClickListener {

  public final PrivacyDialog privacyDialog;

  public ViewPolicyListener(PrivacyDialog privacyDialog) {
    this.privacyDialog = privacyDialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    try {
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      // NEW_TASK lets the intent start from a context that may not be an activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      final String privacyUrl = "https://txt.fyi/-/22159/62f0e309/";
      intent.setData(Uri.parse(privacyUrl));
      privacyDialog.context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Runs even when the viewer could not be launched, so the dialog returns until consent is
    // stored.
    privacyDialog.activity.showPrivacyDialog(privacyDialog.context);
  }
}

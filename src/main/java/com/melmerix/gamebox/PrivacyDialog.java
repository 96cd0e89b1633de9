/*
 * Builds and shows the consent dialog when run, which the activity does by posting it to the main
 * thread. Its three buttons get listeners that reach back through this object's activity and
 * context. The disagree and read buttons post a new dialog, while agree stores consent.
 */
package com.melmerix.gamebox;

import android.app.AlertDialog;
import android.content.Context;

import com.kaiyou.kstacklands1a.R;

public class PrivacyDialog implements Runnable {

  public final Context context;
  public final WebviewActivity activity;

  public PrivacyDialog(WebviewActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public void run() {

    try {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle("隐私政策与用户协议");
      builder.setMessage("感谢您使用本游戏。您使用本游戏前应当阅读并同意本产品隐私政策、用户协议、儿童个人信息保护规则，如您拒绝，将无法进入游戏。点击同意即表示您已阅读完毕并同意上述全部内容。");
      builder.setIcon(R.mipmap.ic_launcher);
      // Back presses and outside taps cannot close it, so a button press is the only way out.
      builder.setCancelable(false);
      // The positive slot holds the disagree label and listener and the negative slot holds agree,
      // so each label still matches its listener.
      builder.setPositiveButton("不同意", new DisagreeListener(this));
      builder.setNeutralButton("阅读", new ViewPolicyListener(this));
      builder.setNegativeButton("同意", new AgreeListener(this));
      builder.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

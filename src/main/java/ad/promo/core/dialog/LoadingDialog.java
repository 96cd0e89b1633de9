/*
 * Builds, in code, a dialog with no title bar whose vertical, centred layout has 48 px padding on
 * each side and holds an image above a text line, set through the two setters.
 */
package ad.promo.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog showing an image above a message.
 */
public class LoadingDialog extends Dialog {
	public ImageView imageView;
	public TextView messageView;

	public LoadingDialog(Context context) {
		super(context);
		// Must come before setContentView, since Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(48, 48, 48, 48);
		imageView = new ImageView(context);
		messageView = new TextView(context);
		layout.addView(imageView);
		layout.addView(messageView);
		setContentView(layout);
	}

	public void setImageResource(int resId) {
		imageView.setImageResource(resId);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}
}

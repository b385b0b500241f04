/*
 * A blocking notice that shows itself as soon as it is constructed. When its OK button is tapped,
 * it closes and finishes the hosting activity together with the activities below it in the task
 * that share its affinity. The context passed in must be an Activity for that last step.
 */
package cyvorio.helthcius.dialog_box;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.utility.DrawableUtility;

public class TimeSpendCompleteDialog extends Dialog implements View.OnClickListener {
  private Context mContext;

  public TimeSpendCompleteDialog(@NonNull final Context context) {
    super(context);
    try {
      mContext = context;
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.time_spend_complete_dialog);

      // Ninety percent of the screen width; on a 1080-pixel-wide display this gives 972 pixels.
      int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
      this.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
      this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // Back presses and outside taps don't close it, so the OK button is the only way out.
      this.setCancelable(false);

      TextView txtPermissionOk = (TextView) findViewById(R.id.txtPermissionOk);

      DrawableUtility.drawRectWithStroke(txtPermissionOk, ContextCompat.getColor(context, R.color.highlight_green), 16, 3,
          ContextCompat.getColor(context, R.color.black));

      this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // Called here, so constructing the dialog is enough to display it.
      this.show();

      txtPermissionOk.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismiss();
          ((Activity) context).finishAffinity();

        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Clicks on OK go to the anonymous listener set in the constructor, not to this method.
   */
  @Override
  public void onClick(View v) {

  }
}

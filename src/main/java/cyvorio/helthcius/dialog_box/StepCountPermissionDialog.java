/*
 * A dialog asking for step-count permission with two buttons. Authorize calls CallBack with code 0
 * and a null payload, then closes. Cancel closes and records the current time through
 * Config.setLastStepCountDialogTime, so only the cancel path stores a timestamp.
 */
package cyvorio.helthcius.dialog_box;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.CallBack;

import java.util.Calendar;

public class StepCountPermissionDialog extends Dialog implements View.OnClickListener {

    private TextView btnStepCancel, btnStepAuth;
    private CallBack callBack;

    public StepCountPermissionDialog(@NonNull Context context, CallBack callBack) {
        super(context);

        try {

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.step_count_permission_dialog);

            // callBack is set after init, which is fine because it is read only in onClick, after
            // construction.
            init(context);
            this.callBack = callBack;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void init(Context context) {

        try {

            btnStepCancel = findViewById(R.id.btnStepCancel);
            btnStepAuth = findViewById(R.id.btnStepAuth);

            btnStepAuth.setOnClickListener(this);
            btnStepCancel.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {

        try {
            switch (view.getId()) {
                // Callback runs before dismiss, and no time is stored on this path.
                case R.id.btnStepAuth:
                    callBack.callBack(0,null);
                    dismiss();
                    break;
                // As the last case it needs no break; the stored value is milliseconds since the
                // epoch.
                case R.id.btnStepCancel:
                    dismiss();
                    Config.setLastStepCountDialogTime(Calendar.getInstance().getTimeInMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

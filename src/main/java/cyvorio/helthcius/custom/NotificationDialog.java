/*
 * Shows a title-less input_dialog layout as soon as it is constructed, using a separate inner
 * Dialog rather than this one. Tapping the OK text dismisses that inner dialog.
 */
package cyvorio.helthcius.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;

public class NotificationDialog extends Dialog implements android.content.DialogInterface.OnClickListener {

    /**
     * The visible window; showing or dismissing the outer NotificationDialog does not affect it.
     */
    Dialog dialog;
    public NotificationDialog(Context context) {
        super(context);
        try {
            dialog=new Dialog(context);
            // Full width, with height wrapped to the content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.input_dialog, null);
            TextView okText = (TextView) view.findViewById(R.id.txtInputDialogOK);
            dialog.setContentView(view, layoutParams);

            okText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Any failure while building is printed, and then nothing is shown.
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

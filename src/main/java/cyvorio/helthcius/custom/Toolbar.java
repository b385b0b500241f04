/*
 * A support Toolbar that inflates a custom layout and sends clicks on its report and notification
 * areas to the hosting context. At construction it also shows or hides a notification count badge
 * based on Config.
 */
package cyvorio.helthcius.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;

public class Toolbar extends android.support.v7.widget.Toolbar {

    private RelativeLayout rlToolbarReport;
    private RelativeLayout rlToolbarNotification;
    private TextView txtNotiCount;

    public Toolbar(Context context) {
        super(context);
        super.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.toolbar, this, true);
        rlToolbarReport = (RelativeLayout) findViewById(R.id.rlToolbarReport);
        rlToolbarNotification = (RelativeLayout) findViewById(R.id.rlToolbarNotification);
        txtNotiCount = (TextView) findViewById(R.id.txtNotiCount);
        // The context must implement View.OnClickListener, or this cast throws a
        // ClassCastException during construction.
        rlToolbarReport.setOnClickListener((View.OnClickListener) context);
        rlToolbarNotification.setOnClickListener((View.OnClickListener) context);
        // The count is read once. Later changes appear only when a new Toolbar is built.
        int notificationCount = Config.getNotCounter();

            // Only zero hides the badge; every other value, including a negative one, is shown as
            // text.
            if(notificationCount!=0){
                txtNotiCount.setText(String.valueOf(notificationCount));
                txtNotiCount.setVisibility(View.VISIBLE);
            }else{
                txtNotiCount.setVisibility(View.GONE);
            }
    }


}

/*
 * Renders NotificationData items as rows with an HTML-formatted alert text and a generated
 * date-time. onCreateViewHolder inflates doctor_notification_row with explicit full-width,
 * wrap-height params. onBindViewHolder reads the item at the position and fills both text views.
 * The date text comes from Util.getDateTime, whose first two array entries are combined.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.NotificationData;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class DoctorNotificationAdaptor extends RecyclerView.Adapter<DoctorNotificationAdaptor.ViewHolder>
{
    /**
     * Caches the row's date, alert and container views. A failed cast is printed and leaves the
     * fields after it null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView txtGeneratedDate;
        public TextView txtNotificationAlertText;
        public LinearLayout lllistMain;

        public ViewHolder(View view) {
            super(view);
            try{
                txtGeneratedDate = (TextView) view.findViewById(R.id.txtGeneratedDate);
                txtNotificationAlertText = (TextView) view.findViewById(R.id.txtNotificationAlertText);
                lllistMain = (LinearLayout) view.findViewById(R.id.lllistMain);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Context context;
    private ArrayList<NotificationData> notificationDataArrayList;

    public DoctorNotificationAdaptor(Context context, ArrayList<NotificationData> notificationDataArrayList) {
        this.context = context;
        this.notificationDataArrayList = notificationDataArrayList;
    }

    @Override
    public int getItemCount() {
        return notificationDataArrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            NotificationData notificationData = notificationDataArrayList.get(position);

            // Html.fromHtml turns the alert's markup into styled text, which the view stores as a
            // Spannable.
            holder.txtNotificationAlertText.setText(Html.fromHtml(notificationData.alertText), TextView.BufferType.SPANNABLE);

            // When generated_on is null the date view is cleared, so a recycled holder does not keep
            // the previous row's date.
            if(notificationData.generated_on!=null)
            {
                String datetime = "";
                // Each non-null part is appended, and the second always gets a space before it.
                // Parts d and t give d t, while a null first part with t gives a leading space
                // before t.
                String date_time_value[] = Util.getDateTime(notificationData.generated_on);
                if(date_time_value[0]!=null)
                {
                    datetime = datetime + date_time_value[0];
                }
                if(date_time_value[1]!=null)
                {
                    datetime = datetime + " " + date_time_value[1];
                }

                holder.txtGeneratedDate.setText(datetime);
            }
            else
            {
                holder.txtGeneratedDate.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates without a parent and sets layout params by hand. If any step throws, the trace is
     * printed and null is returned.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.doctor_notification_row, null);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(lp);

            return new ViewHolder(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Binds a list of AppointmentPData records into RecyclerView rows. Each row shows a name, a
 * parameter, a date, a time, a check image, an optional document link and a coloured left panel.
 * onCreateViewHolder inflates appointments_row and wraps it in a ViewHolder that caches its views.
 * onBindViewHolder then reads one record by position, writes the views and calls setCheckBox and
 * setBackGroungColor as helpers. The list is kept by reference, so getItemCount follows changes
 * the caller makes to it. Each bind runs inside one try block, so an exception prints its trace
 * and skips the rest of that bind.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import cyvorio.helthcius.AppointmentWebView;
import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.AppointmentPData;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class AppointmentPreviousDayAdaptor extends RecyclerView.Adapter<AppointmentPreviousDayAdaptor.ViewHolder>
{

    /**
     * Caches the row's views once per inflation so each bind reuses them. A failed cast is printed
     * and leaves the fields after it null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout llAppointReowMain;
        public ImageView imgAppointmentSelctedFlag;
        public LinearLayout llAppointLhs;
        public TextView txtAppointDoctName;
        public TextView txtAppointDoctorType;
        public TextView txtAppDate;
        public TextView txtAppTime;
        public SwipeLayout swipLayoutAppointMain;
        public LinearLayout llaptmentDoc;
        public LinearLayout llPrivateParam;

        public ViewHolder(View view) {
            super(view);
            try {
                llAppointReowMain = (LinearLayout) view.findViewById(R.id.llAppointReowMain);
                imgAppointmentSelctedFlag = (ImageView) view.findViewById(R.id.imgAppointmentSelctedFlag);
                llAppointLhs = (LinearLayout) view.findViewById(R.id.llAppointLhs);
                txtAppointDoctName = (TextView) view.findViewById(R.id.txtAppointDoctName);
                txtAppointDoctorType = (TextView) view.findViewById(R.id.txtAppointDoctorType);
                txtAppDate = (TextView) view.findViewById(R.id.txtAppDate);
                txtAppTime = (TextView) view.findViewById(R.id.txtAppTime);
                swipLayoutAppointMain = (SwipeLayout) view.findViewById(R.id.swipLayoutAppointMain);
                llaptmentDoc = (LinearLayout) view.findViewById(R.id.llaptmentDoc);
                llPrivateParam = (LinearLayout) view.findViewById(R.id.llPrivateParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Context context;
    private ArrayList<AppointmentPData> appointmentDataArrayList;
    private View.OnClickListener listener;
    private TextView txtAppointDoctName;

    public AppointmentPreviousDayAdaptor(Context context, ArrayList<AppointmentPData> appointmentDataArrayList,View.OnClickListener listener) {
        try {
            this.context = context;
            this.appointmentDataArrayList = appointmentDataArrayList;
            this.listener = listener;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps color_code onto the left-hand panel's background. Null gives the medication_row colour,
     * and the exact strings Red, Yellow and Green give the matching highlight colours. Matching is
     * case-sensitive, and any other non-null value leaves the background as it was.
     */
    private void setBackGroungColor(LinearLayout llLhs, String colorCode) {
        try {
            if (colorCode == null) {
                llLhs.setBackgroundColor(context.getResources().getColor(R.color.medication_row));
            } else if (colorCode.equals("Red")) {
                llLhs.setBackgroundColor(context.getResources().getColor(R.color.highlight_red));
            } else if (colorCode.equals("Yellow")) {
                llLhs.setBackgroundColor(context.getResources().getColor(R.color.highlight_yellow));
            } else if (colorCode.equals("Green")) {
                llLhs.setBackgroundColor(context.getResources().getColor(R.color.highlight_green));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the check image only when reported_data1 equals Yes exactly. Null, any other text or a
     * different case shows un_check, so each bind resets a recycled flag either way.
     */
    private void setCheckBox(AppointmentPData appointmentData,ViewHolder holder)
    {
        try {
            if(appointmentData.reported_data1!=null && appointmentData.reported_data1.equals("Yes"))
            {
                holder.imgAppointmentSelctedFlag.setImageResource(R.mipmap.check);
            }
            else
            {
                holder.imgAppointmentSelctedFlag.setImageResource(R.mipmap.un_check);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Reads the size live from the list given to the constructor, so additions or removals
        // there change the count.
        return appointmentDataArrayList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // Attaches the record and the holder to the flag image, and the record to the document
            // panel, under the objectid and holderid keys. getTag with the same keys reads them
            // back from the view alone.
            final AppointmentPData appointmentData = appointmentDataArrayList.get(position);
            holder.imgAppointmentSelctedFlag.setTag(R.id.objectid,appointmentData);
            holder.imgAppointmentSelctedFlag.setTag(R.id.holderid,holder);
            holder.llaptmentDoc.setTag(R.id.objectid,appointmentData);
            // Right swipe is turned off, the main row hidden and the private-parameter block shown
            // on each bind, so a recycled holder starts from this state.
            holder.swipLayoutAppointMain.setRightSwipeEnabled(false);
            holder.llAppointReowMain.setVisibility(View.GONE);
            holder.llPrivateParam.setVisibility(View.VISIBLE);

            // FollowUps rows show parameter_name as the type plus an assembled name. Tests rows
            // clear the name and show only parameter_name. For any other type, neither text view
            // is written here.
            if(appointmentData.parameter_type.equals("FollowUps"))
            {
                if(appointmentData.parameter_name!=null)
                {
                    holder.txtAppointDoctorType.setText(appointmentData.parameter_name);
                }
                else
                {
                    holder.txtAppointDoctorType.setText("");
                }
                // Builds the name from whichever parts are non-null, the first two each followed
                // by a space. First A, middle null and last B gives A B, while first A alone gives
                // A with a trailing space.
                String name="";
                if(appointmentData.FIRST_NAME!=null)
                {
                    name = name + appointmentData.FIRST_NAME + " ";
                }
                if(appointmentData.middle_name!=null)
                {
                    name = name + appointmentData.middle_name + " ";
                }
                if(appointmentData.LAST_NAME!=null)
                {
                    name = name + appointmentData.LAST_NAME ;
                }
                holder.txtAppointDoctName.setText(name);
            }
            else if(appointmentData.parameter_type.equals("Tests"))
            {
                holder.txtAppointDoctName.setText("");
                if(appointmentData.parameter_name!=null)
                {
                    holder.txtAppointDoctorType.setText(appointmentData.parameter_name);
                }
                else
                {
                    holder.txtAppointDoctorType.setText("");
                }
            }

            if(appointmentData.reported_on !=null)
            {
                // reorder "year-month-day" into "day/month/year"
                String[] date_values = appointmentData.reported_on.split("-");
                // Only the first three split pieces are used, in reverse order, and any further
                // dash-separated pieces are ignored. Fewer than three pieces throw here, and the
                // catch below ends the bind.
                String app_date = date_values[2] + "/" + date_values[1]+"/"+date_values[0];
                holder.txtAppDate.setText(app_date);
            }
            else
            {
                holder.txtAppDate.setText("");
            }

            if(appointmentData.configured_reporting_time!=null)
            {
                // The stored time is passed through Util.get24to12String and its result is shown
                // as returned.
                holder.txtAppTime.setText(Util.get24to12String(appointmentData.configured_reporting_time));
            }
            else
            {
                holder.txtAppTime.setText("");
            }

            setCheckBox(appointmentData,holder);

            // The document panel appears only when reported_data2 is set. A new listener is made
            // per bind and captures this record, so a recycled panel opens the current row's file.
            if(appointmentData.reported_data2!=null)
            {
                holder.llaptmentDoc.setVisibility(View.VISIBLE);
                holder.llaptmentDoc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AppointmentWebView.class);
                        intent.putExtra("fileName", appointmentData.reported_data2);
                        context.startActivity(intent);
                    }
                });
            }
            else
            {
                holder.llaptmentDoc.setVisibility(View.GONE);
            }

            // Colouring runs last, so it is skipped whenever an earlier step throws.
            setBackGroungColor(holder.llAppointLhs, appointmentData.color_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates without a parent, which drops the XML root's layout attributes, so full width and
     * wrap-content height are set explicitly. If anything throws, the trace is printed and null is
     * returned.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.appointments_row, null);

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

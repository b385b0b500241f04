/*
 * Binds a list of appointment rows to a RecyclerView. Each bind resets row visibility and then
 * recomputes it from the private-parameter flag, party role and progress state. It also fills the
 * name, date and time texts, the reported check mark, the document link and the colors, and sets
 * or clears a long-press self-configuration dialog. One click listener supplied by the caller
 * serves the flag, camera, file, existing-image and document views, and it can recover the row
 * data and holder from the objectid and holderid tags set on each bind. The adapter also remembers
 * the last row opened by swipRefresh so it can close it when another opens.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import cyvorio.helthcius.AppointmentWebView;
import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.AppointmentData;
import cyvorio.helthcius.dao.self_configure.SelfConfigurationRequest;
import cyvorio.helthcius.patient.selfConfigrationParameter.SelfConfigurationDialog;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;

public class AppointmentAdaptor extends RecyclerView.Adapter<AppointmentAdaptor.ViewHolder> {

    private Context context;
    private ArrayList<AppointmentData> appointmentDataArrayList;
    /**
     * Holder of the row most recently opened through swipRefresh, or null before the first call.
     */
    private ViewHolder lastHolder;
    private TextView txtAppointDoctName;
    private View.OnClickListener listener;
    /**
     * Together with a row's isProcess flag, this hides non-private rows while a save is in
     * progress.
     */
    private boolean isProgressBarVisible = false;
    /**
     * When true, the check mark's click listener is removed on every bind so the flag cannot be
     * toggled.
     */
    private boolean isDoctorLogin;

    public AppointmentAdaptor(Context context, ArrayList<AppointmentData> appointmentDataArrayList, View.OnClickListener listener, boolean isProgressBarVisible, boolean isDoctorLogin) {
        this.context = context;
        this.appointmentDataArrayList = appointmentDataArrayList;
        this.listener = listener;
        this.isProgressBarVisible = isProgressBarVisible;
        this.isDoctorLogin = isDoctorLogin;
    }

    private void cardBackground(CardView cardView, final AppointmentData appointmentData) {
        try {
            // Color.parseColor throws for a null or unrecognised string, such as "blue-ish". The
            // catch then leaves the card background unchanged.
            cardView.setCardBackgroundColor(Color.parseColor(appointmentData.categoryColor));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The long-press dialog is attached only to self-assigned rows when the party role is "1".
     * Otherwise any earlier listener is removed.
     */
    private void selfConfigureParameter(LinearLayout llAppointReowMain, final AppointmentData appointmentData) {
        try {
            if (appointmentData.isSelfAssigned && "1".equalsIgnoreCase(Config.getPartyRole())) {
                llAppointReowMain.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Copies the row's schedule fields into the request object the dialog
                        // displays: weekDays becomes recurrence, dataType becomes type, and
                        // configuredReportingTime becomes dueTime.
                        final SelfConfigurationRequest selfConfigurationCommunicationObject = new SelfConfigurationRequest();
                        selfConfigurationCommunicationObject.validTill = appointmentData.validTill;
                        selfConfigurationCommunicationObject.configuredDate = appointmentData.configuredDate;
                        selfConfigurationCommunicationObject.frequencyUnit = appointmentData.frequencyUnit;
                        selfConfigurationCommunicationObject.recurrence = appointmentData.weekDays;
                        selfConfigurationCommunicationObject.type = appointmentData.dataType;
                        selfConfigurationCommunicationObject.displayName = appointmentData.displayName;
                        selfConfigurationCommunicationObject.dueTime = appointmentData.configuredReportingTime;
                        final SelfConfigurationDialog selfConfigurationDialog = new SelfConfigurationDialog(context, "Medications");
                        selfConfigurationDialog.setDisplayData(selfConfigurationCommunicationObject);
                        selfConfigurationDialog.show();
                        // Returning false leaves the long-press unconsumed, so other long-click
                        // handling on the view can still run.
                        return false;
                    }
                });
            } else {
                // Rows are recycled, so without this a row could keep the dialog listener attached
                // for an earlier self-assigned item.
                llAppointReowMain.setOnLongClickListener(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void setBackGroungColor(LinearLayout llAppointLhs, String colorCode) {
        try {
            // The match is exact and case-sensitive: "Red", "Yellow" and "Green" map to highlight
            // colors. Anything else, such as "red" or "", falls back to medication_row. A null
            // code would throw and be caught, but onBindViewHolder passes "" instead of null.
            llAppointLhs.setBackgroundColor(((colorCode.equals("Red")) ? context.getResources().getColor(R.color.highlight_red) : ((colorCode.equals("Yellow")) ? context.getResources().getColor(R.color.highlight_yellow) : ((colorCode.equals("Green")) ? context.getResources().getColor(R.color.highlight_green) : context.getResources().getColor(R.color.medication_row)))));
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    private void setCheckBox(final AppointmentData appointmentData, final ViewHolder holder) {
        try {
            // Only the exact value "Yes" counts as reported. A null, "yes" or "No" value shows the
            // unchecked mark.
            if (appointmentData.reportedData1 != null && appointmentData.reportedData1.equals("Yes")) {
                holder.imgAppointmentSelctedFlag.setImageResource(R.mipmap.check);
                // The chosen icon is stored on the data item as well, so other code can read the
                // row's check state without inspecting the view.
                appointmentData.imgResource = R.mipmap.check;
                holder.imgAppointmentSelctedFlag.setOnClickListener(listener);
                // A reported row has nothing left to upload, so its upload icon is given no click
                // handler.
                holder.imgAppointmentUpload.setOnClickListener(null);

                holder.swipLayoutAppointMain.setRightSwipeEnabled(false);
            } else {
                holder.imgAppointmentSelctedFlag.setOnClickListener(listener);
                holder.imgAppointmentSelctedFlag.setImageResource(R.mipmap.un_check);
                appointmentData.imgResource = R.mipmap.un_check;
                holder.swipLayoutAppointMain.setRightSwipeEnabled(false);
                // For an unreported row, tapping the upload icon opens the row's swipe layout
                // through swipRefresh instead of swiping by hand; right swipe stays disabled in
                // both branches.
                holder.imgAppointmentUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipRefresh(holder);
                    }
                });

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter shows no rows instead of failing.
        return appointmentDataArrayList != null ? appointmentDataArrayList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            final AppointmentData appointmentData = appointmentDataArrayList.get(position);
            // The data item and the holder are stored as tags on each clickable view so the shared
            // listener can tell which row was tapped. They must be set on every bind because
            // holders are reused for different positions.
            holder.imgAppointmentSelctedFlag.setTag(R.id.objectid, appointmentData);
            holder.imgAppointmentSelctedFlag.setTag(R.id.holderid, holder);
            holder.imgVtCamra.setTag(R.id.objectid, appointmentData);
            holder.imgVtCamra.setTag(R.id.holderid, holder);
            holder.imgVtfile.setTag(R.id.objectid, appointmentData);
            holder.imgVtfile.setTag(R.id.holderid, holder);
            holder.imgVtExistingImage.setTag(R.id.objectid, appointmentData);
            holder.imgVtExistingImage.setTag(R.id.holderid, holder);
            // Records the adapter position on the item so code that only has the item can find or
            // refresh its row.
            appointmentData.rowPosition = position;

            // All three containers are hidden first, because a recycled holder may still show the
            // layout of a previous item.
            holder.llPrivate.setVisibility(View.GONE);
            holder.llPrivateParam.setVisibility(View.GONE);
            holder.llAppointReowMain.setVisibility(View.GONE);
            // Private parameters replace the main row. Role "1" sees llPrivate and every other
            // role sees llPrivateParam, so exactly one of the two is shown.
            if (appointmentData.privateParameter) {
                if ("1".equals(Config.getPartyRole())) {
                    holder.llPrivate.setVisibility(View.VISIBLE);
                }
                if (!("1".equals(Config.getPartyRole()))) {
                    holder.llPrivateParam.setVisibility(View.VISIBLE);
                }
            } else {
                holder.llAppointReowMain.setVisibility(View.VISIBLE);
            }

            // A null category throws here. The catch then skips the rest of this bind, including
            // the check mark, colors and listeners. Categories other than FollowUps and Tests
            // leave both texts as they were.
            if (appointmentData.category.equals("FollowUps")) {
                holder.txtAppointDoctorType.setText(appointmentData.parameter_name != null ? appointmentData.parameter_name : "");
                holder.txtAppointDoctName.setText(appointmentData.doctorName != null ? appointmentData.doctorName : "");
            } else if (appointmentData.category.equals("Tests")) {
                holder.txtAppointDoctName.setText("");
                holder.txtAppointDoctorType.setText(appointmentData.parameter_name != null ? appointmentData.parameter_name : "");
            }

            if (appointmentData.dueTimeObj != null) {
                // The date text is today's date in dd/MM/yyyy, taken from the current clock, not
                // from dueTimeObj. Only the time text comes from the item's due time, shown in
                // 12-hour form.
                String reminderTime = DateTimeUtility.formatTime("dd/MM/yyyy", Calendar.getInstance().getTimeInMillis());
                holder.txtAppDate.setText(reminderTime);
                if (appointmentData.dueTimeObj != null) {
                    holder.txtAppTime.setText(Util.get24to12String(appointmentData.dueTimeObj));
                }
            }

            // setCheckBox sets the flag's click listener, so it must run before the doctor-login
            // check below, which removes it.
            setCheckBox(appointmentData, holder);
            // A non-empty reportedData2 is passed as the fileName extra to AppointmentWebView.
            // This replaces the shared listener that the holder constructor put on llaptmentDoc.
            if (!TextUtils.isEmpty(appointmentData.reportedData2)) {
                holder.llaptmentDoc.setVisibility(View.VISIBLE);
                holder.llaptmentDoc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(context, AppointmentWebView.class);
                        i.putExtra("fileName", appointmentData.reportedData2);
                        context.startActivity(i);
                    }
                });

            } else {
                holder.llaptmentDoc.setVisibility(View.GONE);
            }
            if (appointmentData.colorCode != null) {

                setBackGroungColor(holder.llAppointLhs, appointmentData.colorCode);
            } else {
                // A null color code is turned into "", which selects the default medication_row
                // color.
                setBackGroungColor(holder.llAppointLhs, "");
            }

            // This runs after the private-parameter check, so for rows that are not private it
            // decides the final visibility of llAppointReowMain.
            if (appointmentData.isProcess && isProgressBarVisible && !appointmentData.privateParameter) {
                // INVISIBLE rather than GONE keeps the row's space in the list while its content
                // is hidden during processing.
                holder.llAppointReowMain.setVisibility(View.INVISIBLE);
            } else if (!appointmentData.privateParameter) {
                holder.llAppointReowMain.setVisibility(View.VISIBLE);
            }

            // Runs after setCheckBox so that doctors see the check mark without being able to
            // toggle it.
            if (isDoctorLogin) {
                holder.imgAppointmentSelctedFlag.setOnClickListener(null);
                holder.imgAppointmentSelctedFlag.setOnClickListener(null);
            }

            // Called on every bind so the long-press listener is either set or cleared for the
            // item now in this holder.
            selfConfigureParameter(holder.llAppointReowMain, appointmentData);
            cardBackground(holder.cardView, appointmentData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        try {
            // Inflating with a null parent drops the layout parameters of the XML root, so full
            // width and wrap-content height are set explicitly below.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appointments_row, null);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(lp);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only when inflation or holder creation throws; the method then returns null
        // instead of a holder.
        return null;
    }

    public void swipRefresh(ViewHolder holder) {
        try {
            // The new row is opened first. The row tracked from the previous call is closed only
            // if its layout still reports Open, and then the new holder becomes the tracked one.
            holder.swipLayoutAppointMain.open();
            if (lastHolder != null) {
                if (lastHolder.swipLayoutAppointMain.getOpenStatus() == SwipeLayout.Status.Open) {
                    lastHolder.swipLayoutAppointMain.close();
                }
            }
            if (lastHolder != holder) {
                lastHolder = holder;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public LinearLayout llAppointReowMain;
        public ImageView imgAppointmentSelctedFlag;
        public LinearLayout llAppointLhs;
        public TextView txtAppointDoctName, txtAppointDoctorType;
        public TextView txtAppDate, txtAppTime;
        public ImageView imgAppointmentUpload;
        public LinearLayout appRowUpload;
        public SwipeLayout swipLayoutAppointMain;
        public ImageView imgVtCamra, imgVtExistingImage, imgVtfile;
        public LinearLayout llaptmentDoc, llPrivate, llPrivateParam;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                // Views are looked up once per holder. If one lookup fails and throws, the catch
                // leaves that field and all fields assigned after it null, including cardView,
                // which is assigned last.
                llAppointReowMain = (LinearLayout) itemView.findViewById(R.id.llAppointReowMain);
                imgAppointmentSelctedFlag = (ImageView) itemView.findViewById(R.id.imgAppointmentSelctedFlag);
                llAppointLhs = (LinearLayout) itemView.findViewById(R.id.llAppointLhs);
                txtAppointDoctName = (TextView) itemView.findViewById(R.id.txtAppointDoctName);
                txtAppointDoctorType = (TextView) itemView.findViewById(R.id.txtAppointDoctorType);
                txtAppDate = (TextView) itemView.findViewById(R.id.txtAppDate);
                txtAppTime = (TextView) itemView.findViewById(R.id.txtAppTime);
                imgAppointmentUpload = (ImageView) itemView.findViewById(R.id.imgAppointmentUpload);
                appRowUpload = (LinearLayout) itemView.findViewById(R.id.appRowUpload);
                swipLayoutAppointMain = (SwipeLayout) itemView.findViewById(R.id.swipLayoutAppointMain);
                imgVtCamra = (ImageView) itemView.findViewById(R.id.imgVtCamra);
                imgVtExistingImage = (ImageView) itemView.findViewById(R.id.imgVtExistingImage);
                imgVtfile = (ImageView) itemView.findViewById(R.id.imgVtfile);
                llaptmentDoc = (LinearLayout) itemView.findViewById(R.id.llaptmentDoc);
                llPrivate = (LinearLayout) itemView.findViewById(R.id.llPrivate);
                llPrivateParam = (LinearLayout) itemView.findViewById(R.id.llPrivateParam);
                // The document link starts visible with the shared listener. Each bind then hides
                // it or gives it its own listener, depending on reportedData2.
                llaptmentDoc.setVisibility(View.VISIBLE);
                // The camera, existing-image and file icons always use the caller's listener,
                // which reads the objectid and holderid tags set in onBindViewHolder.
                imgVtCamra.setOnClickListener(listener);
                imgVtExistingImage.setOnClickListener(listener);
                imgVtfile.setOnClickListener(listener);
                llaptmentDoc.setOnClickListener(listener);

                cardView = (CardView) itemView.findViewById(R.id.cardView);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

}

/*
 * Shows each notification as a card with a title, a description, an optional "know more" link, a
 * remote image and up to four radio-style answer options. Tapping an option row sets that option's
 * isSubmitted flag in the shared data, clears the flag on the others and redraws the radio images.
 * Tapping submit looks for the flagged option and compares it with the saved answer. If they match
 * it shows a snackbar; otherwise it hands the choice to NotificationModel.savePatientCamping when
 * the device is online, or offers a retry snackbar when it is not. Binding also adds the id of
 * every unseen item to a set the caller can read.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.NotificationPatientData;
import cyvorio.helthcius.model.NotificationModel;
import cyvorio.helthcius.notification.CampingDetailsWebView;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashSet;

public class NotificationRVAdapters extends RecyclerView.Adapter<NotificationRVAdapters.ViewHolder> {

    /**
     * The list is kept by reference, not copied, so the isSubmitted flags written by option taps
     * change the caller's items in place.
     */
    private ArrayList<NotificationPatientData> notificationList;
    private Context context;
    private NotificationModel notificationModel;
    /**
     * Raw set filled by bindData with the ids of items whose seen flag is false. It only grows as
     * rows are bound, and binding the same row again adds nothing new because it is a set.
     */
    public HashSet unseenIds = new HashSet();

    public NotificationRVAdapters(Context context, ArrayList<NotificationPatientData> notificationList, NotificationModel model) {
        this.context = context;
        this.notificationList = notificationList;
        this.notificationModel = model;
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            holder.bindData(notificationList.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // The row is inflated with no parent, so the root's XML layout params are not applied;
            // the next line sets full width and wrap-content height explicitly.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_activity_row, null);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when inflation or holder creation throws.
        return null;
    }

    /**
     * Inner (non-static) holder, so it can use the adapter's context, notificationModel and
     * unseenIds and call notifyDataSetChanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView
                imgNotificationMain,
                imgRadio1,
                imgRadio2,
                imgRadio3,
                imgRadio4;
        public ProgressBar pbNotificationImage;
        public LinearLayout
                llNotificationGroup1,
                llNotificationGroup2,
                llRadio1,
                llRadio2,
                llRadio3,
                llRadio4;
        public TextView
                txtNotificationTitle,
                txtNotificationQuestion,
                txtNotificationKnowMore,
                txtNotificationSubmit,
                txtRadio1,
                txtRadio2,
                txtRadio3,
                txtRadio4;
        /**
         * The item most recently bound to this holder. Option taps write their selection into its
         * options, so bindData must have set it before any click arrives.
         */
        private NotificationPatientData notificationPatientData;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                // findViewById all camping
                imgNotificationMain = (ImageView) itemView.findViewById(R.id.imgNotificationMain);
                txtNotificationTitle = (TextView) itemView.findViewById(R.id.txtNotificationTitle);
                txtNotificationSubmit = (TextView) itemView.findViewById(R.id.txtNotificationSubmit);
                txtNotificationQuestion = (TextView) itemView.findViewById(R.id.txtNotificationQuestion);
                txtNotificationKnowMore = (TextView) itemView.findViewById(R.id.txtNotificationKnowMore);
                pbNotificationImage = (ProgressBar) itemView.findViewById(R.id.pbNotificationImage);
                llNotificationGroup1 = (LinearLayout) itemView.findViewById(R.id.llNotificationGroup1);
                llNotificationGroup2 = (LinearLayout) itemView.findViewById(R.id.llNotificationGroup2);

                llRadio1 = (LinearLayout) itemView.findViewById(R.id.llRadio1);
                llRadio2 = (LinearLayout) itemView.findViewById(R.id.llRadio2);
                llRadio3 = (LinearLayout) itemView.findViewById(R.id.llRadio3);
                llRadio4 = (LinearLayout) itemView.findViewById(R.id.llRadio4);

                imgRadio1 = (ImageView) itemView.findViewById(R.id.imgRadio1);
                imgRadio2 = (ImageView) itemView.findViewById(R.id.imgRadio2);
                imgRadio3 = (ImageView) itemView.findViewById(R.id.imgRadio3);
                imgRadio4 = (ImageView) itemView.findViewById(R.id.imgRadio4);

                txtRadio1 = (TextView) itemView.findViewById(R.id.txtRadio1);
                txtRadio2 = (TextView) itemView.findViewById(R.id.txtRadio2);
                txtRadio3 = (TextView) itemView.findViewById(R.id.txtRadio3);
                txtRadio4 = (TextView) itemView.findViewById(R.id.txtRadio4);
                // All four option rows share this holder as their listener; onClick tells them
                // apart by view id.
                llRadio1.setOnClickListener(this);
                llRadio2.setOnClickListener(this);
                llRadio3.setOnClickListener(this);
                llRadio4.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sets all four radio images to unchecked, then calls notifyDataSetChanged. That makes
         * visible rows bind again, and createOption then redraws their checks from the isSubmitted
         * flags.
         */
        private void clearOptionCheck() {
            try {
                imgRadio1.setImageResource(R.mipmap.radio_unchack);
                imgRadio2.setImageResource(R.mipmap.radio_unchack);
                imgRadio3.setImageResource(R.mipmap.radio_unchack);
                imgRadio4.setImageResource(R.mipmap.radio_unchack);
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void clearOptionText() {
            try {
                txtRadio1.setText("");
                txtRadio2.setText("");
                txtRadio3.setText("");
                txtRadio4.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.llRadio1:

                    clearOptionCheck();

                    // setCheckValue throws if options has no entry at this index, and onClick does
                    // not catch it.
                    setCheckValue(notificationPatientData, 0);
                    imgRadio1.setImageResource(R.mipmap.radio_chack);

                    break;
                case R.id.llRadio2:

                    clearOptionCheck();

                    setCheckValue(notificationPatientData, 1);
                    imgRadio2.setImageResource(R.mipmap.radio_chack);

                    break;
                case R.id.llRadio3:

                    clearOptionCheck();

                    setCheckValue(notificationPatientData, 2);
                    imgRadio3.setImageResource(R.mipmap.radio_chack);

                    break;
                case R.id.llRadio4:

                    clearOptionCheck();

                    setCheckValue(notificationPatientData, 3);
                    imgRadio4.setImageResource(R.mipmap.radio_chack);

                    break;
            }
        }

        /**
         * Records the item, fills the text, link, image and option rows, then attaches listeners
         * that capture this item. Recycled holders therefore always act on the item they currently
         * show.
         */
        public void bindData(final NotificationPatientData data) {
            try {
                notificationPatientData = data;
                // Only unseen items are recorded in unseenIds.
                if (!data.seen)
                    unseenIds.add(data.id);
                txtNotificationTitle.setText(data.name);
                txtNotificationQuestion.setText(data.description);

                // The link is shown only when the label is non-empty. The label is wrapped in
                // coloured anchor markup so it renders like a hyperlink; the actual navigation
                // comes from the click listener below.
                if (!TextUtils.isEmpty(data.label)) {
                    txtNotificationKnowMore.setVisibility(View.VISIBLE);
                    txtNotificationKnowMore.setText(Html.fromHtml("<font color='#0000EE'><a href='" + "" + "'>" + data.label + "</a></font> "));
                } else {
                    txtNotificationKnowMore.setVisibility(View.GONE);
                }
                txtNotificationKnowMore.setMovementMethod(LinkMovementMethod.getInstance());
                // The full image address is Config.getImageUrl() followed by the item's imageUrl.
                Picasso.with(context).load(Config.getImageUrl() + data.imageUrl).into(imgNotificationMain);

                createOption(data);

                txtNotificationKnowMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // open the notification details link in a web view
                        Intent intent = new Intent(context, CampingDetailsWebView.class);
                        // The detail screen receives the item's url under the extra key "webUrl".
                        intent.putExtra("webUrl", data.url);
                        context.startActivity(intent);
                    }
                });

                txtNotificationSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String optionValue = null;
                        //find the selected option; if it matches the saved answer a message is shown,
                        //otherwise the selection is saved
                        for (NotificationPatientData tab : data.options) {
                            if (tab.isSubmitted)
                                optionValue = tab.option;
                        }

                        // If no option is flagged, nothing happens. If there is no saved answer,
                        // the choice is saved. If the choice equals the answer, only a message
                        // appears. For example, answer "Yes" with "No" selected calls
                        // savePatientCamping(id, "No").
                        if (data.answer != null && optionValue != null) {
                            if (optionValue.equals(data.answer)) {
                                Util.showOKSnakBarTheemm(imgNotificationMain, context, context.getString(R.string.notification_already_selection));
                            } else {
                                if (optionValue != null)
                                    savePatientCamping(data.id, optionValue);
                            }
                        } else {
                            if (optionValue != null)
                                savePatientCamping(data.id, optionValue);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Lays out option rows by how many options there are. With 0, submit is hidden. With 1,
         * only group 1 and row 1 show. With 2, rows 1 and 2 show. With 3, both groups show with
         * rows 1 to 3. With 4 or more, rows 1 to 4 show and any option past the fourth is not
         * displayed.
         */
        private void createOption(NotificationPatientData data) {
            try {
                // Starts from a hidden, blank state because the holder may still show a previous
                // item's options.
                llNotificationGroup1.setVisibility(View.GONE);
                llNotificationGroup2.setVisibility(View.GONE);
                clearOptionText();
                txtNotificationSubmit.setVisibility(View.VISIBLE);

                if (data.options.size() > 2) {
                    llNotificationGroup2.setVisibility(View.VISIBLE);
                    llNotificationGroup1.setVisibility(View.VISIBLE);
                    llRadio1.setVisibility(View.VISIBLE);
                    llRadio2.setVisibility(View.VISIBLE);

                    txtRadio1.setText(data.options.get(0).option);
                    txtRadio2.setText(data.options.get(1).option);

                    if (data.options.size() > 3) {
                        txtRadio3.setText(data.options.get(2).option);
                        txtRadio4.setText(data.options.get(3).option);
                        llRadio3.setVisibility(View.VISIBLE);
                        llRadio4.setVisibility(View.VISIBLE);
                    } else {
                        txtRadio3.setText(data.options.get(2).option);
                        txtRadio4.setText("");
                        llRadio3.setVisibility(View.VISIBLE);
                        llRadio4.setVisibility(View.GONE);
                    }
                } else {
                    if (data.options.size() > 0) {
                        llNotificationGroup2.setVisibility(View.GONE);
                        llNotificationGroup1.setVisibility(View.VISIBLE);
                        if (data.options.size() > 1) {
                            llRadio1.setVisibility(View.VISIBLE);
                            llRadio2.setVisibility(View.VISIBLE);
                            txtRadio1.setText(data.options.get(0).option);
                            txtRadio2.setText(data.options.get(1).option);
                        } else {
                            llRadio1.setVisibility(View.VISIBLE);
                            llRadio2.setVisibility(View.GONE);
                            txtRadio1.setText(data.options.get(0).option);
                            txtRadio2.setText("");
                        }
                    } else
                        txtNotificationSubmit.setVisibility(View.GONE);
                }

                // Resets every radio image, then checks the first flagged option among the first
                // four; break stops at that first match.
                imgRadio1.setImageResource(R.mipmap.radio_unchack);
                imgRadio2.setImageResource(R.mipmap.radio_unchack);
                imgRadio3.setImageResource(R.mipmap.radio_unchack);
                imgRadio4.setImageResource(R.mipmap.radio_unchack);
                for (int i = 0; i < data.options.size(); i++) {
                    NotificationPatientData notificationRadioModel = data.options.get(i);
                    if (i == 0 && notificationRadioModel.isSubmitted) {
                        imgRadio1.setImageResource(R.mipmap.radio_chack);
                        break;
                    } else if (i == 1 && notificationRadioModel.isSubmitted) {
                        imgRadio2.setImageResource(R.mipmap.radio_chack);
                        break;
                    } else if (i == 2 && notificationRadioModel.isSubmitted) {
                        imgRadio3.setImageResource(R.mipmap.radio_chack);
                        break;
                    } else if (i == 3 && notificationRadioModel.isSubmitted) {
                        imgRadio4.setImageResource(R.mipmap.radio_chack);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * When online, shows a progress dialog and hands the id and chosen text to the model. When
         * offline, shows a snackbar whose Retry dismisses it and calls this method again, so
         * connectivity is checked again on each retry.
         */
        private void savePatientCamping(final String notificationId, final String optionValue) {
            try {

                if (Util.isDeviceOnline()) {
                    Util.showProDialog(context);
                    notificationModel.savePatientCamping(notificationId, optionValue);
                } else {
                    // The snackbar is anchored to the root view of this row.
                    final Snackbar snackbar = Util.showRetrySnakBarWithTheam(llRadio1.getRootView(), context, context.getResources().getString(R.string.noInternetMsg));
                    snackbar.setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                            savePatientCamping(notificationId, optionValue);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Makes the options single-choice: every flag is cleared, then only the one at pos is set.
         * Throws IndexOutOfBoundsException when pos is not less than the option count.
         */
        private void setCheckValue(NotificationPatientData notificationPatientData, int pos) {
            for (NotificationPatientData tab : notificationPatientData.options)
                tab.isSubmitted = false;
            notificationPatientData.options.get(pos).isSubmitted = true;
        }
    }

}

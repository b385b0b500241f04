/*
 * Binds a list of VitalsData records into RecyclerView rows. Each row shows one of several
 * layouts: a five-segment scale, a VAS number scale, a multiple-choice entry, a dual- or
 * single-value entry, or a placeholder for private parameters when the party role is not "1". When
 * a value changes (a tapped segment, VAS number or MCQ choice, or typing in a focused field), the
 * record is updated where the code does so, swipRefresh opens the row's swipe layout, and the
 * shared onClickListener is called with txtNameRow1Vitals, whose tags carry the record and its
 * holder. Rows with groups, images, web links or videos get a row tap that expands an inline panel
 * and scrolls the list through vitalRecyclerView, so setRecyclerView must be called before such
 * taps. Adapter-wide fields remember the last opened player and the last swiped row across rows.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.youtube.player.YouTubePlayer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import cyvorio.helthcius.AppointmentWebView;
import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.custom.ImagePreview;
import cyvorio.helthcius.custom.ParameterEditViewWithYoutube;
import cyvorio.helthcius.custom.SimpleUrlWebViewActivity;
import cyvorio.helthcius.custom.WebLinkPreview;
import cyvorio.helthcius.custom.youtube.ImageLoader;
import cyvorio.helthcius.custom.youtube.YouTubeEventListener;
import cyvorio.helthcius.custom.youtube.YouTubePlayerView;
import cyvorio.helthcius.dao.GroupData;
import cyvorio.helthcius.dao.McqOptionsDao;
import cyvorio.helthcius.dao.ModelData;
import cyvorio.helthcius.dao.VasLabelsData;
import cyvorio.helthcius.dao.VitalPData;
import cyvorio.helthcius.dao.VitalsData;
import cyvorio.helthcius.dao.self_configure.SelfConfigurationRequest;
import cyvorio.helthcius.dialog_box.MCQDialogBox;
import cyvorio.helthcius.patient.homeFragments.VitalsFragment;
import cyvorio.helthcius.patient.selfConfigrationParameter.SelfConfigurationDialog;
import cyvorio.helthcius.services.VideoViewFrequency;
import cyvorio.helthcius.utility.ColorUtility;
import cyvorio.helthcius.utility.DrawableUtility;
import cyvorio.helthcius.utility.Util;

import io.reactivex.annotations.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * Every holder inflates the same health_vitals_row layout, which contains all row variants.
 * Binding only toggles visibility and content, so each branch must reset whatever a recycled
 * holder may still show from another record.
 */
public class VitalsAdaptor extends RecyclerView.Adapter<VitalsAdaptor.ViewHolder> {


    boolean isEditing = false;
    private View.OnClickListener onClickListener;
    private Context context;
    /**
     * Current time as colon-separated hour, minute and second text. getColor compares it with each
     * record's configured_reporting_time to give a colour code to records that arrive without one.
     */
    private String curTime;
    /**
     * When true, rows whose record has showProgress set are made INVISIBLE rather than GONE, so
     * they keep their height, and their attachment clip is hidden. The field is public, so it can
     * be changed from outside between binds.
     */
    public boolean isprogress = false;
    /**
     * Stays null until setRecyclerView is called. Its layout manager is cast to
     * LinearLayoutManager whenever a tap scrolls a row into place.
     */
    private RecyclerView vitalRecyclerView;
    private VitalsFragment vitalsFragment;
    /**
     * Player container and player view that were opened last, shared across all rows. Opening a
     * video elsewhere hides this container, and in the row-video path it also unbinds the player,
     * before the new one replaces it.
     */
    private LinearLayout lastLlYouTubePlayer;
    private YouTubePlayerView lastYouTubePlayerView;
    /**
     * Holder whose swipe layout swipRefresh opened last. The next swipRefresh call closes it if it
     * is still open.
     */
    private ViewHolder lastHolder;
    /**
     * The caller's list is stored by reference, not copied. Taps write reported_data1,
     * showProgress and color_code straight onto these records, so the owner of the list sees the
     * changes.
     */
    private ArrayList<VitalsData> vitalDetails;
    /**
     * VAS label positions that are already covered by a widened neighbouring label. The list is
     * shared by every row, so it is cleared just before each VAS row is built, and one row must
     * finish building before the next starts.
     */
    ArrayList<Integer> addedLabelIndexes = new ArrayList<>();
    /**
     * Thumbnail loader handed to each YouTubePlayerView. Picasso resizes the image to the
     * requested size and centre-crops it to fill the ImageView. Note that loadImage takes height
     * before width, while resize takes width first.
     */
    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void loadImage(@NonNull ImageView imageView, @NonNull String url, int height, int width) {
            Picasso.with(imageView.getContext()).load(url).resize(width, height).centerCrop().into(imageView);
        }
    };
    /**
     * The card of the row currently being bound. onBindViewHolder reassigns it just before
     * cardBackground reads it, because every ViewHolder constructor also writes this same adapter
     * field.
     */
    private CardView cardView;

    /**
     * Only stores references. Any exception is printed and swallowed, so construction itself never
     * fails.
     */
    public VitalsAdaptor(Context context, VitalsFragment vitalsFragment, ArrayList<VitalsData> vitalDetails,String curTime, View.OnClickListener onClickListener, boolean isprogress) {
        try {

            this.context = context;
            this.vitalDetails = vitalDetails;
            this.onClickListener = onClickListener;
            this.curTime = curTime;
            this.isprogress = isprogress;
            this.vitalsFragment = vitalsFragment;
            vitalDetails.clone();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before any row tap that scrolls, since those handlers read
     * vitalRecyclerView's layout manager without a null check.
     */
    public void setRecyclerView(RecyclerView vitalRecyclerView) {
        this.vitalRecyclerView = vitalRecyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {

            View convertView;
            ViewHolder holder = null;
            // Inflating with a null parent drops the layout_ attributes of the XML root. That is
            // why explicit RecyclerView.LayoutParams are set next, so the row fills the width and
            // wraps its height.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_vitals_row, null);
            convertView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder(convertView);
            return holder;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {

            VitalsData vitalData = vitalDetails.get(position);
            // The save icon and the name label both carry the record under R.id.objectid and the
            // holder under R.id.holderid. The shared onClickListener receives one of these views,
            // and the tags let it work out which record changed without a position lookup.
            holder.imgVtRowSave.setTag(R.id.objectid, vitalData);
            holder.txtNameRow1Vitals.setTag(R.id.objectid, vitalData);
            holder.imgVtRowSave.setTag(R.id.holderid, holder);
            holder.txtNameRow1Vitals.setTag(R.id.holderid, holder);
            // Right swipe starts off for every bind. Only enableEditText turns it back on, so a
            // recycled row never keeps swipe from an editable record.
            holder.swipLayoutVitalMain.setRightSwipeEnabled(false);
            holder.paramEditIcon.setVisibility(View.GONE);
            // The edit badge is hidden first, then shown only for party role "1" when the record
            // was reported by the captain flag holder, with reportedBy passed to the view.
            if("1".equalsIgnoreCase(Config.getPartyRole()) && vitalData.reportedByCaptain){
                holder.paramEditIcon.setVisibility(View.VISIBLE);
                holder.paramEditIcon.setEditedBy(vitalData.reportedBy);
            }

            // color_code is computed once and cached on the record, so later binds reuse it. If
            // getColor fails it returns null, and the computation is tried again on the next bind.
            if(vitalData.color_code==null) {
                vitalData.color_code = getColor(curTime, vitalData.configured_reporting_time);
            }

            // All five variant containers are hidden up front. Exactly one is then made visible by
            // the branch below, because a recycled holder may still show a different data_type.
            holder.llVitalsRowMain.setVisibility(View.GONE);
            holder.llRowScale.setVisibility(View.GONE);
            holder.llRowVas.setVisibility(View.GONE);
            holder.llRowPrivateParameter.setVisibility(View.GONE);
            holder.llRowMCQ.setVisibility(View.GONE);
            // Party role "1" sees the full row for every parameter, private ones included. Every
            // other role gets the full row only for non-private parameters and the placeholder
            // otherwise. data_type comparisons below are case-sensitive.
            if("1".equalsIgnoreCase(Config.getPartyRole()) || (!vitalData.privateParameter)) {
                if (!TextUtils.isEmpty(vitalData.data_type) && "SCALE".equals(vitalData.data_type)) {
                    holder.llVitalsRowMain.setVisibility(View.GONE);
                    holder.llRowScale.setVisibility(View.VISIBLE);
                    holder.llScaleIcon.setVisibility(View.GONE);
                    holder.imgPrivateScaleParam.setVisibility(View.GONE);
                    holder.imgScaleRow.setVisibility(View.GONE);
                    holder.imgMandatoryScaleParam.setVisibility(View.GONE);
                    holder.txtResultScale.setVisibility(View.GONE);
                    // For mandatory uploads the counter reads as a leading space plus reported
                    // over minimum. For example, reportedUploads 1 and minUploads 3 give " 1/3".
                    if(vitalData.isMandatoryUpload){
                        holder.txtResultScale.setVisibility(View.VISIBLE);
                        holder.imgMandatoryScaleParam.setVisibility(View.VISIBLE);
                        String reportedUploads = " "+vitalData.reportedUploads + "/" + vitalData.minUploads;
                        holder.txtResultScale.setText(reportedUploads);
                    }
                    // A non-empty parameterIcon loads that image through loadImage with rounded
                    // corners. Otherwise the built-in placeholder icon layout is shown instead.
                    // The same pattern repeats in every variant.
                    if(!TextUtils.isEmpty(vitalData.parameterIcon)) {
                        holder.imgScaleRow.setVisibility(View.VISIBLE);
                        loadImage(holder.imgScaleRow, vitalData.parameterIcon);
                    }
                    else {
                        holder.llScaleIcon.setVisibility(View.VISIBLE);
                    }
                    if(vitalData.privateParameter) {
                        holder.imgPrivateScaleParam.setVisibility(View.VISIBLE);
                    }
                    // A non-empty dueDate is shown as is. Otherwise configured_reporting_time is
                    // formatted by Util.getTime. The same choice is made in each variant.
                    String time = vitalData.dueDate;
                    if(TextUtils.isEmpty(vitalData.dueDate))
                        time = Util.getTime(vitalData.configured_reporting_time);
                    holder.txtScaleTime.setText(time);
                    holder.txtScaleName.setText(vitalData.displayName);
                    holder.txtScale1.setText(vitalData.scaleInput1);
                    holder.txtScale2.setText(vitalData.scaleInput2);
                    holder.txtScale3.setText(vitalData.scaleInput3);
                    // Segment tap handlers are attached only when Util.isParameterEditable allows
                    // editing of "Vitals" for this record's read-only flag.
                    if(Util.isParameterEditable("Vitals", vitalData.isReadOnly)) {
                        scaleClick(holder, vitalData);
                    }
                    // All five segments return to the default blue caps and white middle, then a
                    // reported value colours its own segment from color_code.
                    blueScale(holder);
                    // A reported value colours its matching segment from color_code through
                    // scaleTabBackground. With no reported value, the reset colours set just above
                    // remain.
                    if (!TextUtils.isEmpty(vitalData.reported_data1)) {
                        scaleTabBackground(holder, vitalData);
                    }

                    // The container was made VISIBLE above; here it may be switched to INVISIBLE
                    // while a save is in progress for this record.
                    if (vitalData.showProgress && isprogress)
                        holder.llRowScale.setVisibility(View.INVISIBLE);
                    else{
                        holder.llRowScale.setVisibility(View.VISIBLE);
                    }
                    // Util.setBackGroundColor maps the colour code to a drawable id, or to -1 when
                    // there is nothing to show. The status icon is hidden first and reappears only
                    // for a real id.
                    int colorId = Util.setBackGroundColor(vitalData.color_code);
                    if (holder.imgStatusScale != null)
                        holder.imgStatusScale.setVisibility(View.GONE);
                    if (colorId != -1) {
                        if (holder.imgStatusScale != null) {
                            holder.imgStatusScale.setVisibility(View.VISIBLE);
                            holder.imgStatusScale.setImageResource(colorId);
                        }
                    }
                    // Read-only records get Util.setReadOnlyParameter applied to both the scale
                    // labels and the segment strip.
                    if (vitalData.isReadOnly) {
                        Util.setReadOnlyParameter(context, holder.llVitalsScaleTextMain);
                        Util.setReadOnlyParameter(context, holder.llVitalsScaleMain);
                    }
                }
                else if (!TextUtils.isEmpty(vitalData.data_type) && "VAS".equals(vitalData.data_type)) {
                    holder.llVitalsRowMain.setVisibility(View.GONE);
                    holder.llRowVas.setVisibility(View.VISIBLE);
                    holder.llVasIcon.setVisibility(View.GONE);
                    holder.imgVasRow.setVisibility(View.GONE);
                    holder.txtResultVas.setVisibility(View.GONE);
                    holder.imgPrivateVasParam.setVisibility(View.GONE);
                    holder.imgMandatoryVasParam.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(vitalData.parameterIcon)) {
                        holder.imgVasRow.setVisibility(View.VISIBLE);
                        loadImage(holder.imgVasRow, vitalData.parameterIcon);
                    }
                    else {
                        holder.llVasIcon.setVisibility(View.VISIBLE);
                    }
                    if(vitalData.isMandatoryUpload){
                        holder.txtResultVas.setVisibility(View.VISIBLE);
                        holder.imgMandatoryVasParam.setVisibility(View.VISIBLE);
                        String reportedUploads = " "+vitalData.reportedUploads + "/" + vitalData.minUploads;
                        holder.txtResultVas.setText(reportedUploads);
                    }
                    if(vitalData.privateParameter) {
                        holder.imgPrivateVasParam.setVisibility(View.VISIBLE);
                    }
                    String time = vitalData.dueDate;
                    if(TextUtils.isEmpty(vitalData.dueDate))
                        time = Util.getTime(vitalData.configured_reporting_time);
                    holder.txtVasTime.setText(time);
                    holder.txtVasName.setText(vitalData.displayName);
                    // Cleared here because initVasLayout records skipped label positions in this
                    // shared list. Leftovers from the previous VAS row would suppress labels in
                    // this one.
                    addedLabelIndexes.clear();
                    initVasLayout(holder, vitalData);

                    if (vitalData.showProgress && isprogress)
                        holder.llRowVas.setVisibility(View.INVISIBLE);
                    else{
                        holder.llRowVas.setVisibility(View.VISIBLE);
                    }
                    int colorId = Util.setBackGroundColor(vitalData.color_code);
                    if (colorId != -1) {
                        if (holder.imgStatusDouble != null) {
                            holder.imgStatusVas.setImageResource(colorId);
                        }
                    }
                    if (vitalData.isReadOnly) {
                        Util.setReadOnlyParameter(context, holder.llVitalsVasScale);
                        Util.setReadOnlyParameter(context, holder.llVitalsVasScaleLabel);
                    }
                }
                else if (!TextUtils.isEmpty(vitalData.data_type) && "MCQ".equals(vitalData.data_type)) {
                    holder.llVitalsRowMain.setVisibility(View.GONE);
                    holder.llRowMCQ.setVisibility(View.VISIBLE);
                    holder.llMCQIcon.setVisibility(View.GONE);
                    holder.imgMCQRow.setVisibility(View.GONE);
                    holder.txtResultMCQ.setVisibility(View.GONE);
                    holder.imgPrivateMCQParam.setVisibility(View.GONE);
                    holder.imgMandatoryMCQParam.setVisibility(View.GONE);
                    holder.imgSelectedMCQEmoji.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(vitalData.parameterIcon)) {
                        holder.imgMCQRow.setVisibility(View.VISIBLE);
                        loadImage(holder.imgMCQRow, vitalData.parameterIcon);
                    }
                    else {
                        holder.llMCQIcon.setVisibility(View.VISIBLE);
                    }
                    // Result and title are blanked, and the emoji was hidden above, before
                    // setMCQreportedData runs. That method only writes when a reported value
                    // exists, so a recycled row would otherwise keep the previous record's choice.
                    holder.txtMCQResult.setText("");
                    holder.txtMCQResultTitle.setText("");
                    setMCQreportedData(vitalData, holder);
                    if(vitalData.isMandatoryUpload){
                        holder.txtResultMCQ.setVisibility(View.VISIBLE);
                        holder.imgMandatoryMCQParam.setVisibility(View.VISIBLE);
                        String reportedUploads = " "+vitalData.reportedUploads + "/" + vitalData.minUploads;
                        holder.txtResultMCQ.setText(reportedUploads);
                    }
                    if(vitalData.privateParameter) {
                        holder.imgPrivateMCQParam.setVisibility(View.VISIBLE);
                    }
                    String time = vitalData.dueDate;
                    if(TextUtils.isEmpty(vitalData.dueDate))
                        time = Util.getTime(vitalData.configured_reporting_time);
                    holder.txtMCQTime.setText(time);
                    holder.txtMCQName.setText(vitalData.displayName);
                    int colorId = Util.setBackGroundColor(vitalData.color_code);
                    if (colorId != -1) {
                        if (holder.imgMCQStatus != null) {
                            holder.imgMCQStatus.setImageResource(colorId);
                        }
                    }
                    holder.imgMCQselection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog callback receives the chosen option. It becomes the
                            // reported value, is mirrored into etVitals, and the result views are
                            // refreshed. The record is marked as in progress, the swipe layout is
                            // opened if it is closed, and the shared listener is notified.
                            MCQDialogBox mcqDialogBox = new MCQDialogBox(context, new CallBack() {
                                @Override
                                public void callBack(int callBackType, Object object) {
                                    McqOptionsDao mcqOptionsDao = (McqOptionsDao) object;
                                    // The option's string form is stored as reported_data1.
                                    // setMCQreportedData later finds the option again with
                                    // contains and indexOf on a new McqOptionsDao built from that
                                    // text, so the match depends on McqOptionsDao's equals.
                                    vitalData.reported_data1 = object.toString();
                                    holder.etVitals.setText(vitalData.reported_data1);
                                    setMCQreportedData(vitalData, holder);
                                    vitalData.showProgress = true;
                                    if (holder.swipLayoutVitalMain.getOpenStatus() == SwipeLayout.Status.Close) {
                                        swipRefresh(holder);
                                    }
                                    onClickListener.onClick(holder.txtNameRow1Vitals);
                                }
                            });
                            // The dialog gets the bind-time position, the first value label, the
                            // read-only flag and the record's own option list. It therefore works
                            // on the same option objects that setMCQreportedData marks as
                            // selected.
                            mcqDialogBox.setOptionList(position, vitalData.value_label1, vitalData.isReadOnly, vitalData.mcqOptions);
                            mcqDialogBox.show();
                        }
                    });
                    if (vitalData.showProgress && isprogress)
                        holder.llRowMCQ.setVisibility(View.INVISIBLE);
                    else{
                        holder.llRowMCQ.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // Any other or empty data_type falls through to numeric entry. It is the dual
                    // layout when is_dual_type is set, otherwise the single layout.
                    holder.llVitalsRowMain.setVisibility(View.VISIBLE);
                    if (vitalData.is_dual_type) {
                        holder.llRowForSingal.setVisibility(View.GONE);
                        holder.imgPrivateDualParam.setVisibility(View.GONE);
                        holder.txtNameRow2Result.setVisibility(View.GONE);
                        holder.llRowForDuel.setVisibility(View.VISIBLE);
                        holder.llDuelIcon.setVisibility(View.GONE);
                        holder.imgDuelRow.setVisibility(View.GONE);
                        if(!TextUtils.isEmpty(vitalData.parameterIcon)) {
                            holder.imgDuelRow.setVisibility(View.VISIBLE);
                            loadImage(holder.imgDuelRow, vitalData.parameterIcon);
                        }
                        else {
                            holder.llDuelIcon.setVisibility(View.VISIBLE);
                        }
                        holder.imgMandatoryDualParam.setVisibility(View.GONE);
                        if(vitalData.isMandatoryUpload){
                            holder.imgMandatoryDualParam.setVisibility(View.VISIBLE);
                            holder.txtNameRow2Result.setVisibility(View.VISIBLE);
                            String reportedUploads = " "+vitalData.reportedUploads + "/" + vitalData.minUploads;
                            holder.txtNameRow2Result.setText(reportedUploads);
                        }
                        if(vitalData.privateParameter) {
                            holder.imgPrivateDualParam.setVisibility(View.VISIBLE);
                        }

                        String time = vitalData.dueDate;
                        if(TextUtils.isEmpty(vitalData.dueDate))
                            time = Util.getTime(vitalData.configured_reporting_time);
                        holder.txtDuelTime.setText(time);

                        if (vitalData.displayName != null) {
                            holder.txtDualParName1.setText(vitalData.displayName);
                            holder.txtDualParName2.setText(vitalData.displayName);
                        }

                        if (vitalData.value_label1 != null)
                            holder.txtNameRow2Vitals.setText(vitalData.value_label1);
                        else
                            holder.txtNameRow2Vitals.setText("");

                        if (vitalData.value_label2 != null)
                            holder.txtNameRow3Vitals.setText(vitalData.value_label2);
                        else
                            holder.txtNameRow3Vitals.setText("");

                        if (vitalData.reported_data1 != null) {
                            holder.etRow2Vitals.setText(vitalData.reported_data1);
                            // etRow2Vitals is tagged with its reported value. setFocusListener
                            // only forwards focus changes for that field once its tag is non-null,
                            // so a dual row with no reported first value ignores focus there until
                            // a tag is set.
                            holder.etRow2Vitals.setTag(vitalData.reported_data1);
                        } else {
                            // Cleared rather than left alone, because the recycled EditText may
                            // still hold another record's text.
                            holder.etRow2Vitals.getText().clear();
                        }
                        if (vitalData.reported_data2 != null) {
                            holder.etRow3Vitals.setText(vitalData.reported_data2);
                        } else {
                            holder.etRow3Vitals.getText().clear();
                        }

                        if (vitalData.configured_reporting_time != null) {
                            String reportTime = vitalData.dueDate;
                            if(TextUtils.isEmpty(vitalData.dueDate))
                                reportTime = Util.getTime(vitalData.configured_reporting_time);
                            holder.txt1DualTime.setText(reportTime);
                            holder.txt2DualTime.setText(reportTime);
                        }
                        // The unit is shown as a hint inside the empty input. It is cleared when
                        // absent so an old unit does not linger.
                        if (vitalData.unit != null) {
                            holder.etRow2Vitals.setHint(vitalData.unit);
                            holder.etRow3Vitals.setHint(vitalData.unit);
                        } else {
                            holder.etRow2Vitals.setHint("");
                            holder.etRow3Vitals.setHint("");
                        }

                        int colorId = Util.setBackGroundColor(vitalData.color_code);
                        if (colorId != -1) {
                            if (holder.imgStatusDouble != null) {
                                holder.imgStatusDouble.setImageResource(colorId);
                            }
                        }
                        if (vitalData.isReadOnly) {
                            Util.setReadOnlyParameter(context, holder.etRow2Vitals);
                            Util.setReadOnlyParameter(context, holder.etRow3Vitals);
                        }
                    } else {
                        holder.llRowForSingal.setVisibility(View.VISIBLE);
                        holder.llRowForDuel.setVisibility(View.GONE);
                        holder.imgPrivateSingleParam.setVisibility(View.GONE);
                        holder.imgMandatorySingleParam.setVisibility(View.GONE);
                        holder.txtResultSingle.setVisibility(View.GONE);
                        holder.llSingleIcon.setVisibility(View.GONE);
                        holder.imgSingleRow.setVisibility(View.GONE);
                        if(!TextUtils.isEmpty(vitalData.parameterIcon)) {
                            holder.imgSingleRow.setVisibility(View.VISIBLE);
                            loadImage(holder.imgSingleRow, vitalData.parameterIcon);
                        }
                        else {
                            holder.llSingleIcon.setVisibility(View.VISIBLE);
                        }
                        if(vitalData.privateParameter) {
                            holder.imgPrivateSingleParam.setVisibility(View.VISIBLE);
                        }
                        // Mandatory single rows show the same leading-space "reported/minimum"
                        // counter as the other variants.
                        if(vitalData.isMandatoryUpload){
                            holder.imgMandatorySingleParam.setVisibility(View.VISIBLE);
                            holder.txtResultSingle.setVisibility(View.VISIBLE);
                            String reportedUploads = " "+vitalData.reportedUploads + "/" + vitalData.minUploads;
                            holder.txtResultSingle.setText(reportedUploads);
                        }
                        if (vitalData.configured_reporting_time != null) {
                            String time = vitalData.dueDate;
                            if(TextUtils.isEmpty(vitalData.dueDate))
                                time = Util.getTime(vitalData.configured_reporting_time);
                            holder.txtSingleTime.setText(time);
                        }
                        holder.txtSingleTime.setVisibility(View.VISIBLE);
                        // System-variable rows keep the time slot's space but hide its text, so
                        // the row does not shift.
                        if(vitalData.systemVariable){
                            holder.txtSingleTime.setVisibility(View.INVISIBLE);
                        }
                        if (vitalData.value_label1 != null) {
                            holder.txtNameRow1Vitals.setText(vitalData.value_label1);
                        } else {
                            holder.txtNameRow1Vitals.setText("");
                        }
                        if (vitalData.displayName != null) {
                            holder.txtsingalParName.setText(vitalData.displayName);
                        } else {
                            holder.txtsingalParName.setText("");
                        }

                        if (vitalData.reported_data1 != null) {
                            holder.etVitals.setText(vitalData.reported_data1);
                        } else {
                            holder.etVitals.getText().clear();
                        }

                        if (vitalData.unit != null) {
                            holder.etVitals.setHint(vitalData.unit);
                        } else {
                            holder.etVitals.setHint("");
                        }

                        int colorId = Util.setBackGroundColor(vitalData.color_code);
                        if (colorId != -1) {
                            if (holder.imgStatusDouble != null) {
                                holder.imgStatusSingle.setImageResource(colorId);
                            }
                        }
                        if (vitalData.isReadOnly) {
                            Util.setReadOnlyParameter(context, holder.etVitals);
                        }
                    }
                    // Applied after the branch so it overrides the VISIBLE set above. The inner
                    // row becomes INVISIBLE while a save is running, keeping its height.
                    if (vitalData.showProgress && isprogress) {
                        if(vitalData.is_dual_type){
                            holder.llRowForDuel.setVisibility(View.INVISIBLE);
                        }else {
                            holder.llRowForSingal.setVisibility(View.INVISIBLE);
                        }
                    }
                    else{
                        if(vitalData.is_dual_type){
                            holder.llRowForDuel.setVisibility(View.VISIBLE);
                        }else {
                            holder.llRowForSingal.setVisibility(View.VISIBLE);
                        }
                    }
                    // Doctor Login Read Only
                    if(Config.isDoctorLogin()) {
                        holder.etVitals.setClickable(false);
                        holder.etVitals.setEnabled(false);
                        holder.swipLayoutVitalMain.setRightSwipeEnabled(false);
                    }
                    else {
                        // Watchers added while a field had focus would stay on the recycled
                        // EditTexts. They are dropped here, so typing only reports again after a
                        // field gains focus under this bind.
                        removeAllTextListner(holder);
                        if(Util.isParameterEditable("Vitals", vitalData.isReadOnly)) {
                            addFocusListner(holder);
                        }
                        else {
                            disableEditText(holder);
                        }
                    }
                }
            }
            else{
                holder.llRowPrivateParameter.setVisibility(View.VISIBLE);
                holder.llPrivateIcon.setVisibility(View.GONE);
                holder.imgPrivateRow.setVisibility(View.GONE);
                holder.imgMandatoryPrivateParam.setVisibility(View.GONE);
                if(vitalData.isMandatoryUpload){
                    holder.imgMandatoryPrivateParam.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(vitalData.parameterIcon)) {
                    holder.imgPrivateRow.setVisibility(View.VISIBLE);
                    loadImage(holder.imgPrivateRow, vitalData.parameterIcon);
                }
                else {
                    holder.llPrivateIcon.setVisibility(View.VISIBLE);
                }
                String time = vitalData.dueDate;
                if(TextUtils.isEmpty(vitalData.dueDate))
                    time = Util.getTime(vitalData.configured_reporting_time);
                holder.txtPrivateTime.setText(time);
                holder.txtPrivateName.setText(vitalData.displayName);
                holder.llRowPrivateParameter.setVisibility(View.VISIBLE);
            }

            // Every expandable panel starts collapsed on each bind. The tap handlers below are the
            // only way to open them.
            holder.gvActivity.setVisibility(View.GONE);
            holder.llYouTubeIcon.setVisibility(View.GONE);
            holder.llHabitImage.setVisibility(View.GONE);
            holder.llHabitWebLink.setVisibility(View.GONE);
            holder.llYouTubePlayer.setVisibility(View.GONE);



            // The expand indicator appears when there are groups or when attachmentType is
            // webLink, video or image. The tap handler chosen next uses its own precedence, in
            // which a video is detected by videoId or videoPlayListId.
            if ((vitalData.groups != null && vitalData.groups.size() > 0)||(!TextUtils.isEmpty(vitalData.attachmentType)&&(vitalData.attachmentType.equals("webLink") || vitalData.attachmentType.equals("video")|| vitalData.attachmentType.equals("image")))) {
                holder.llYouTubeIcon.setVisibility(View.VISIBLE);
            }

            // Precedence is groups, then image, then web link, then video. Each branch sets or
            // clears the row tap listener, so a recycled row never keeps a handler belonging to
            // another record.
            if (vitalData.groups != null && vitalData.groups.size() > 0) {
                gridCreate(vitalData, holder, position);
                // Each tap moves through three states. A visible grid hides the grid and the
                // player. A visible player alone is hidden and unbound. Otherwise the grid is
                // shown and the row is scrolled to the top of the list.
                holder.rvVitalsRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.gridLayoutMain.getVisibility() == View.VISIBLE) {
                            holder.gridLayoutMain.setVisibility(View.GONE);
                            holder.llYouTubePlayer.setVisibility(View.GONE);
                        } else if(holder.llYouTubePlayer.getVisibility()==View.VISIBLE) {
                            holder.llYouTubePlayer.setVisibility(View.GONE);
                            holder.youtube_player_view.unbindPlayer();
                        }
                        else {
                            holder.gridLayoutMain.setVisibility(View.VISIBLE);
                            LinearLayoutManager llm = ((LinearLayoutManager) vitalRecyclerView.getLayoutManager());
                            llm.scrollToPositionWithOffset(position, 0);
                        }
                    }
                });
            } else if ((!TextUtils.isEmpty(vitalData.attachmentType)) && vitalData.attachmentType.equals("image")) {
                // An image attachment only becomes tappable when imageName is present. The preview
                // URL is set when the panel opens, not at bind time.
                if (!TextUtils.isEmpty(vitalData.imageName)) {
                    holder.rvVitalsRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.llHabitImage.getVisibility() == View.VISIBLE) {
                                holder.llHabitImage.setVisibility(View.GONE);
                            }
                            else{
                                holder.llHabitImage.setVisibility(View.VISIBLE);
                                if (vitalData.imageName != null) {
                                    holder.appImagePreviewView.setParameterUrl(vitalData.imageName);
                                }
                                LinearLayoutManager llm = ((LinearLayoutManager) vitalRecyclerView.getLayoutManager());
                                llm.scrollToPositionWithOffset(position, 0);
                            }

                        }
                    });
                } else {
                    holder.rvVitalsRow.setOnClickListener(null);
                }
            } else if ((!TextUtils.isEmpty(vitalData.attachmentType)) && vitalData.attachmentType.equals("webLink")) {
                // Both the URL and the label are required. The label is wrapped in an HTML font
                // tag with a fixed colour and passed, with the URL, to WebLinkPreview when the
                // panel opens.
                if (!TextUtils.isEmpty(vitalData.webUrl) && !TextUtils.isEmpty(vitalData.urlLabel)) {
                    final String linkText = "<font color=#0000EE>" + vitalData.urlLabel + "</font>";
                    holder.rvVitalsRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.llHabitWebLink.getVisibility() == View.VISIBLE) {
                                holder.llHabitWebLink.setVisibility(View.GONE);
                            }
                            else{
                                holder.llHabitWebLink.setVisibility(View.VISIBLE);
                                holder.appWebViewPreviewView.setWebLink(vitalData.webUrl, linkText);
                                LinearLayoutManager llm = ((LinearLayoutManager) vitalRecyclerView.getLayoutManager());
                                llm.scrollToPositionWithOffset(position, 0);
                            }
                        }
                    });
                } else {
                    holder.rvVitalsRow.setOnClickListener(null);
                }
            } else if (!TextUtils.isEmpty(vitalData.videoId) || !TextUtils.isEmpty(vitalData.videoPlayListId)) {
                // The player is initialised on every bind, but it is only bound when the row is
                // tapped open and unbound when it is closed.
                initYouTube(holder.youtube_player_view, vitalData);
                holder.rvVitalsRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.llYouTubePlayer.getVisibility() == View.VISIBLE) {
                            holder.llYouTubePlayer.setVisibility(View.GONE);
                            holder.youtube_player_view.unbindPlayer();
                        }
                        else{
                            // Only one inline player container is shown at a time. The previously
                            // opened one is hidden and its player unbound before this one is recorded and shown.
                            if(lastLlYouTubePlayer!=null && lastYouTubePlayerView!=null && lastLlYouTubePlayer.getVisibility()==View.VISIBLE)
                                lastYouTubePlayerView.unbindPlayer();
                            if(lastLlYouTubePlayer!=null)
                                lastLlYouTubePlayer.setVisibility(View.GONE);
                            lastLlYouTubePlayer = holder.llYouTubePlayer;
                            lastYouTubePlayerView = holder.youtube_player_view;
                            holder.llYouTubePlayer.setVisibility(View.VISIBLE);
                            holder.youtube_player_view.bindPlayer(false);
                            // Each opening of the inline video starts VideoViewFrequency with the
                            // parameter id, video type and URL.
                            initViewFrequency(vitalData.parameter_id, vitalData.videoType, vitalData.videoUrl);
                            LinearLayoutManager llm = ((LinearLayoutManager) vitalRecyclerView.getLayoutManager());
                            llm.scrollToPositionWithOffset(position, -250);
                        }
                    }
                });
            } else {
                holder.rvVitalsRow.setOnClickListener(null);
            }

            // The name label and the input text colour are reset to their defaults. The original
            // colours were captured when the holder was created, because system-variable rows
            // change both.
            holder.txtNameRow1Vitals.setVisibility(View.GONE);
            holder.etVitals.setTextColor(holder.etVitalsTextColors);
            // System-variable rows are display-only. The icon is a local category image looked up
            // by displayName, with -1 meaning none so the placeholder is shown. The text is greyed
            // and all inputs are disabled.
            if(vitalData.systemVariable){
                holder.llSingleIcon.setVisibility(View.GONE);
                holder.imgSingleRow.setVisibility(View.GONE);
                holder.txtNameRow1Vitals.setVisibility(View.VISIBLE);
                int categoryImageId = Util.getCategoryImage(vitalData.displayName);
                if(categoryImageId==-1){
                    holder.llSingleIcon.setVisibility(View.VISIBLE);
                }
                else{
                    holder.imgSingleRow.setVisibility(View.VISIBLE);
                    loadLocalImage(holder.imgSingleRow,categoryImageId);
                }
                holder.etVitals.setTextColor(context.getResources().getColor(R.color.light_grey_text));
                disableEditText(holder);
                // One grid cell is built per subcategory that has a non-null value, showing value,
                // a space, then the unit; for example, value "30" with unit "min" shows "30 min".
                // The indicator appears only if at least one cell was added.
                if(vitalData.subCategory!=null && vitalData.subCategory.size()>0){
                    holder.gvActivity.removeAllViews();
                    int childCount = 0;
                    LayoutInflater inflater = null;
                    Iterator<ModelData> itr = vitalData.subCategory.iterator();
                    while (itr.hasNext()) {
                        ModelData subCategory = itr.next();
                        if (subCategory.value != null) {
                            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View gridViewData = inflater.inflate(R.layout.item_vital_grid_row, null);
                            ImageView imgGridRow = (ImageView) gridViewData.findViewById(R.id.imgGridRow);
                            TextView txtGridView = (TextView) gridViewData.findViewById(R.id.txtGridView);
                            txtGridView.setText(subCategory.value + " " + vitalData.unit);
                            int activityImageId = Util.getSubCategoryImage(subCategory.name);
                            if(activityImageId!=-1){
                                loadLocalImage(imgGridRow,activityImageId);
                            }
                            holder.gvActivity.addView(gridViewData);
                            childCount++;
                        }
                    }
                    if(childCount>0){
                        holder.llYouTubeIcon.setVisibility(View.VISIBLE);
                    }
                }
                // This is set after the attachment chain above, so for system-variable rows with
                // subcategories it replaces whatever row tap was assigned there. The tap simply
                // toggles the subcategory grid.
                if(vitalData.subCategory!=null && vitalData.subCategory.size()>0){
                    holder.rvVitalsRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.gvActivity.setVisibility(holder.gvActivity.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                        }
                    });

                }
            }
            else if(!Config.isDoctorLogin() && Util.isParameterEditable("Vitals", vitalData.isReadOnly)){
                enableEditText(holder);
            }
            // The upload icon hands the record to the fragment's goToNewsFeed.
            holder.imgVtRowUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToNewsFeed(vitalData);
                }
            });
            try {
                // The clip icon is shown only when the record has a fileName and no save is in
                // progress. Tapping it opens AppointmentWebView with that fileName as an extra.
                if (TextUtils.isEmpty(vitalData.fileName) || (isprogress && vitalData.showProgress)) {
                    holder.imgClipAttachment.setVisibility(View.GONE);
                } else {
                    holder.imgClipAttachment.setVisibility(View.VISIBLE);
                }
                holder.imgClipAttachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent appointmentIntent = new Intent(context, AppointmentWebView.class);
                        appointmentIntent.putExtra("fileName", vitalData.fileName);
                        context.startActivity(appointmentIntent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The mandatory-upload footer is null-checked because this view may be absent from the
            // inflated row.
            if(holder.llMandatoryUploadMain!=null){
                holder.llMandatoryUploadMain.setVisibility(View.GONE);
                if(vitalData.isMandatoryUpload)
                    holder.llMandatoryUploadMain.setVisibility(View.VISIBLE);
            }
            Util.roundedCorner(holder.bottom_wrapper,6, Config.getBrandColorCode());
            // Installs or clears the long-press on the VAS container, depending on whether the
            // record is self-assigned.
            selfConfigureParameter(holder,vitalData);
            // colour the card of the row being bound, not the last created one
            cardView = (CardView) holder.itemView.findViewById(R.id.cardView);
            cardBackground(vitalData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Card colour comes straight from categoryColor through Color.parseColor. A string it cannot
     * parse throws IllegalArgumentException, which this catch does not handle. That exception
     * reaches onBindViewHolder's catch, where this is the last step, so everything else has
     * already been bound.
     */
    private void cardBackground(VitalsData vitalData) {
        try {
            int color= Color.parseColor(vitalData.categoryColor);
            cardView.setCardBackgroundColor(color);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is cleared first, because holders are recycled. For self-assigned records
     * viewed by party role "1", a long press builds a SelfConfigurationRequest from the record's
     * schedule fields and shows it in a SelfConfigurationDialog. Returning false leaves the long
     * click unconsumed.
     */
    private void selfConfigureParameter(final ViewHolder holder, final VitalsData data) {

        holder.llRowVas.setOnLongClickListener(null);
        if(data.isSelfAssigned) {
            if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                holder.llRowVas.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        SelfConfigurationRequest selfConfigurationRequest = new SelfConfigurationRequest();
                        selfConfigurationRequest.validTill = data.validTill;
                        selfConfigurationRequest.configuredDate = data.configuredDate;
                        selfConfigurationRequest.frequencyUnit = data.frequency_unit;
                        selfConfigurationRequest.recurrence = data.weekDays;
                        selfConfigurationRequest.type = data.data_type;
                        selfConfigurationRequest.displayName = data.parameter_name;
                        selfConfigurationRequest.dueTime = data.configured_reporting_time;
                        SelfConfigurationDialog selfConfigurationDialog = new SelfConfigurationDialog(context, "Medications");
                        selfConfigurationDialog.setDisplayData(selfConfigurationRequest);
                        selfConfigurationDialog.show();
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Prepares the row's player with the record's video id, playlist id and start time, plus the
     * shared thumbnail loader and the fragment. Only onError acts: it passes the message and
     * parameter_id to the fragment's rotateLinkVitals with no group name. All other callbacks are
     * empty.
     */
    private void initYouTube(YouTubePlayerView youtube_player_view, final VitalsData vitalData) {
        try {

            if(!TextUtils.isEmpty(vitalData.videoId) || !TextUtils.isEmpty(vitalData.videoPlayListId)) {
                youtube_player_view.initPlayer("youTubeId", vitalData.videoId, "https://www.youtube.com/embed",
                        2, new YouTubeEventListener() {
                            @Override
                            public void onBuffering(int id, boolean b) {

                            }

                            @Override
                            public void onCued() {

                            }

                            @Override
                            public void onError(String message) {
                                vitalsFragment.rotateLinkVitals(message, vitalData.parameter_id, null);
                            }

                            @Override
                            public void onFullScreen(boolean b, YouTubePlayer youTubePlayer) {

                            }

                            @Override
                            public void onInitializationFailure(String s) {

                            }

                            @Override
                            public void onNativeNotSupported() {

                            }

                            @Override
                            public void onPause(int id) {

                            }

                            @Override
                            public void onPlay(int id) {

                            }

                            @Override
                            public void onReady() {

                            }

                            @Override
                            public void onSeekTo(int id, int msec) {

                            }

                            @Override
                            public void onStop(int id, int totalDurationSec) {

                            }
                        }, vitalsFragment, imageLoader, vitalData.videoPlayListId, vitalData.videoStartTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the five segments writes its number, "1" to "5", into etVitals and calls
     * scaleDefaultColor. That call resets all colours, hides the keyboard, opens the swipe layout,
     * marks the record in progress and notifies the shared listener. The tapped segment is then
     * coloured.
     */
    private void scaleClick(final ViewHolder holder, final VitalsData data) {
        try {
            holder.txtHROne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.etVitals.setText("1");
                    scaleDefaultColor(holder, data);
                    // The first segment is judged directly against the limits: red when 1 is below
                    // normal_lower_Limit1 or above normal_upper_Limit1, green otherwise. For
                    // example, with limits 2 to 4, 1.0 is below 2, so the left cap turns red.
                    if(1.0f<data.normal_lower_Limit1 || !(1.0f<=data.normal_upper_Limit1)){
                        holder.txtHROne.setBackgroundResource(R.drawable.left_red_cornor);
                    }
                    else {
                        holder.txtHROne.setBackgroundResource(R.drawable.left_green_cornor);
                    }
                }
            });
            holder.txtHRTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.etVitals.setText("2");
                    scaleDefaultColor(holder, data);
                    // Middle segments take their colour from clickBackgroundColor. It runs after
                    // scaleDefaultColor has already called the shared listener, and it evaluates
                    // whatever reported values the record then holds.
                    holder.txtHRTwo.setBackgroundResource(clickBackgroundColor(data,2));
                }
            });
            holder.txtHRThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.etVitals.setText("3");
                    scaleDefaultColor(holder, data);
                    holder.txtHRThree.setBackgroundResource(clickBackgroundColor(data,3));
                }
            });
            holder.txtHRFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.etVitals.setText("4");
                    scaleDefaultColor(holder, data);
                    holder.txtHRFour.setBackgroundResource(clickBackgroundColor(data,4));
                }
            });

            holder.txtHRFive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.etVitals.setText("5");
                    scaleDefaultColor(holder, data);
                    // The last segment uses ColorUtility's result directly. Any result other than
                    // Green or Red leaves the blue right cap from the reset.
                    String colorSet= ColorUtility.vitalsColorCoding(data.is_dual_type,data.reported_data1, data.reported_data2,
                            data.normal_lower_Limit1, data.normal_lower_Limit2, data.normal_upper_Limit1, data.normal_upper_Limit2);
                    if("Green".equalsIgnoreCase(colorSet))
                        holder.txtHRFive.setBackgroundResource(R.drawable.right_green_cornor);
                    else if("Red".equalsIgnoreCase(colorSet))
                        holder.txtHRFive.setBackgroundResource(R.drawable.right_red_cornor);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a colour resource for a middle segment: highlight_green when ColorUtility reports
     * "Green" for the record's current values, highlight_red for any other result. The position
     * argument does not affect the outcome.
     */
    private int clickBackgroundColor(VitalsData vitalData,int position){
        try {
            String colorSetOne= ColorUtility.vitalsColorCoding(vitalData.is_dual_type,vitalData.reported_data1, vitalData.reported_data2,
                    vitalData.normal_lower_Limit1, vitalData.normal_lower_Limit2, vitalData.normal_upper_Limit1, vitalData.normal_upper_Limit2);

            if ("Green".equalsIgnoreCase(colorSetOne))
                return R.color.highlight_green;
            return R.color.highlight_red;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Puts all five segments back to blue caps and white middles, then runs the side effects
     * shared by every segment tap. showProgress is set before the listener call, so the listener
     * already sees the record as in progress. An open inline player is hidden as well.
     */
    private void scaleDefaultColor(ViewHolder holder, VitalsData data) {
        try {
            holder.txtHROne.setBackgroundResource(R.drawable.left_blue_cornor);
            holder.txtHRTwo.setBackgroundResource(R.color.white);
            holder.txtHRThree.setBackgroundResource(R.color.white);
            holder.txtHRFour.setBackgroundResource(R.color.white);
            holder.txtHRFive.setBackgroundResource(R.drawable.right_blue_cornor);
            Util.hideKeyBoardMethod(context,holder.llVitalsRowMain);
            if (holder.swipLayoutVitalMain.getOpenStatus() == SwipeLayout.Status.Close) {
                swipRefresh(holder);
            }
            data.showProgress = true;
            if (holder.llYouTubePlayer.getVisibility() == View.VISIBLE) {
                holder.llYouTubePlayer.setVisibility(View.GONE);
            }
            onClickListener.onClick(holder.txtNameRow1Vitals);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one icon per group into gridLayout after clearing it, so rebinding does not duplicate
     * icons. The down arrow closes the player, returns to the grid and unbinds the player.
     */
    private void gridCreate(final VitalsData vitalData, final ViewHolder holder, final int position) {
        try {
            holder.imageYouTubeDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.llYouTubePlayer.setVisibility(View.GONE);
                    holder.gridLayoutMain.setVisibility(View.VISIBLE);
                    holder.youtube_player_view.unbindPlayer();
                }
            });
            holder.gridLayout.removeAllViews();
            for (final GroupData groupData : vitalData.groups) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View gridViewRow = inflater.inflate(R.layout.item_grid_row, null);
                ImageView imgGridRow = (ImageView) gridViewRow.findViewById(R.id.imgGridRow);
                loadImage(imgGridRow, groupData.groupIcon);
                imgGridRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A web link opens SimpleUrlWebViewActivity, with the URL passed under the
                        // "fileName" key, and records the view. A video hides the previously
                        // opened player container, records this one as last, swaps the grid for
                        // the player, binds the group's video, records the view and scrolls the
                        // row. Any other attachment type only collapses the panels.
                        holder.llHabitWebLink.setVisibility(View.GONE);
                        holder.llYouTubePlayer.setVisibility(View.GONE);
                        if (groupData.attachmentType != null && groupData.attachmentType.equals("webLink")) {
                            Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                            intent.putExtra("fileName", groupData.webUrl);
                            context.startActivity(intent);
                            initViewFrequency(vitalData.parameter_id, groupData.attachmentType, groupData.webUrl);
                        } else if (groupData.attachmentType != null && groupData.attachmentType.equals("video")) {
                            if(lastLlYouTubePlayer!=null)
                                lastLlYouTubePlayer.setVisibility(View.GONE);
                            lastLlYouTubePlayer = holder.llYouTubePlayer;
                            lastYouTubePlayerView = holder.youtube_player_view;
                            holder.llYouTubePlayer.setVisibility(View.VISIBLE);
                            holder.gridLayoutMain.setVisibility(View.GONE);
                            initYouTubeGroup(holder.youtube_player_view, vitalData.parameter_id, groupData);
                            initViewFrequency(vitalData.parameter_id, groupData.videoType, groupData.videoUrl);
                            LinearLayoutManager llm = ((LinearLayoutManager) vitalRecyclerView.getLayoutManager());
                            llm.scrollToPositionWithOffset(position, -250);
                        }
                    }
                });
                holder.gridLayout.addView(gridViewRow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a server image from Config.getLocalImageUrl() followed by the file name, and shows it
     * as a rounded, anti-aliased drawable. Picasso keeps only a weak reference to a Target, so the
     * view's tag holds it until the load finishes. A failed load leaves the current image in
     * place.
     */
    private void loadImage(final ImageView imgGridRow, String fileName) {
        try {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                    dr.setCornerRadius(20.0f);
                    dr.setAntiAlias(true);
                    imgGridRow.setImageDrawable(dr);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            imgGridRow.setTag(target);
            Picasso.with(context).load(Config.getLocalImageUrl() + fileName).into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same rounded-corner loading as loadImage, but from a drawable resource id. The target is
     * again kept alive through the view's tag.
     */
    private void loadLocalImage(final ImageView imgGridRow, int imageResId) {
        try {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                    dr.setCornerRadius(20.0f);
                    dr.setAntiAlias(true);
                    imgGridRow.setImageDrawable(dr);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            imgGridRow.setTag(target);
            Picasso.with(context).load(imageResId).into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the VideoViewFrequency service with the parameter id, attachment type and URL as
     * extras. Any failure to start it is only printed.
     */
    private void initViewFrequency(String parameterId, String type, String url) {
        try {
            Intent intent = new Intent(context, VideoViewFrequency.class);
            intent.putExtra("parameterId", parameterId);
            intent.putExtra("type", type);
            intent.putExtra("url", url);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like initYouTube, but for a group's video. It binds the player immediately because the
     * caller has just made the container visible, and onError also passes the group name to
     * rotateLinkVitals.
     */
    private void initYouTubeGroup(YouTubePlayerView youtube_player_view, final String parameterId, final GroupData groupData) {
        try {
            youtube_player_view.initPlayer("youTubeId", groupData.videoId, "https://www.youtube.com/embed",
                    2, new YouTubeEventListener() {
                @Override
                public void onBuffering(int id, boolean b) {

                }

                @Override
                public void onCued() {

                }

                @Override
                public void onError(String message) {
                    vitalsFragment.rotateLinkVitals(message, parameterId, groupData.groupName);
                }

                @Override
                public void onFullScreen(boolean b, YouTubePlayer youTubePlayer) {

                }

                @Override
                public void onInitializationFailure(String s) {

                }

                @Override
                public void onNativeNotSupported() {

                }

                @Override
                public void onPause(int id) {

                }

                @Override
                public void onPlay(int id) {

                }

                @Override
                public void onReady() {

                }

                @Override
                public void onSeekTo(int id, int msec) {

                }

                @Override
                public void onStop(int id, int totalDurationSec) {

                }
            }, vitalsFragment, imageLoader, groupData.videoPlayListId, groupData.videoStartTime);

            youtube_player_view.bindPlayer(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per record, so the list must not be null when the adapter is attached.
        return vitalDetails.size();
    }

    /**
     * Holds every view of every row variant. The constructor runs the lookups once, and any
     * exception there is printed, leaving later fields null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public boolean isSwipeOen;
        public EditText etVitals, etRow2Vitals, etRow3Vitals;
        public TextView txtNameRow1Vitals, txtNameRow2Vitals,txtsingalParName, txtDualParName1, txtDualParName2, txtNameRow3Vitals, txt1DualTime, txt2DualTime,txtNameRow2Result;
        public LinearLayout llVitalLeftSIde, llRowForLhsDuel, llRowForSingal, llVitalRow1LeftSIde, llVitalRow2LeftSIde;
        public LinearLayout llRowForDuel, llRowScale, llVitalsRowMain, llYouTubeIcon, llYouTubeIconScale, llRowVas , llSingleIcon, llScaleIcon,llDuelIcon,llVasIcon;
        public LinearLayout llPrivate, llHabitWebLink, llHabitImage, llYouTubePlayer, llRowPrivateParameter, llVitalsScaleMain, llVitalsScaleTextMain,llPrivateIcon ,llMandatoryUploadMain;
        public TextView txtHROne, txtHRTwo, txtHRThree,txtMCQName, txtHRFour, txtHRFive, txtScaleName, txtScale1, txtScale2, txtScale3,txtMCQResult,txtVasName,txtSingleTime, txtDuelTime, txtScaleTime, txtVasTime, txtPrivateTime, txtPrivateName, txtMCQTime, txtWaitingForUpload, txtResultScale, txtResultVas, txtResultSingle, txtMCQResultTitle,txtResultMCQ;
        public RelativeLayout rvVitalsRow, gridLayoutMain;
        public SwipeLayout swipLayoutVitalMain;
        public ImageView imgVtRowSave, imgVtRowUpload, imgClipAttachment, imgScaleRow, imgDuelRow, imgSingleRow,imgVasRow, imgPrivateRow, imgStatusSingle, imgStatusDouble, imgStatusScale, imgStatusVas, imgMCQselection,imgSelectedMCQEmoji,imgPrivateDualParam,imgPrivateScaleParam,imgPrivateVasParam,imgPrivateSingleParam,imgPrivateMCQParam,imgMandatoryDualParam,imgMandatoryScaleParam,imgMandatoryVasParam,imgMandatoryPrivateParam,imgMandatorySingleParam,imgMandatoryMCQParam;
        public ImagePreview appImagePreviewView;
        public WebLinkPreview appWebViewPreviewView;
        public YouTubePlayerView youtube_player_view;
        public GridLayout gvActivity, gridLayout;
        public ImageView imageYouTubeDown;
        public LinearLayout llVitalsVasScale, llVitalsVasScaleLabel,llVitalsVasScaleImages;
        public LinearLayout llMCQIcon,llRowMCQ;
        public ImageView imgMCQRow,imgMCQStatus;
        public ParameterEditViewWithYoutube paramEditIcon;
        public LinearLayout bottom_wrapper;
        /**
         * The input's original text colours, captured at creation. Binding restores them after a
         * system-variable row has greyed the text.
         */
        public ColorStateList etVitalsTextColors;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            try {
                appImagePreviewView = (ImagePreview) itemView.findViewById(R.id.appImagePreviewView);
                llHabitImage = (LinearLayout) itemView.findViewById(R.id.llHabitImage);
                llHabitWebLink = (LinearLayout) itemView.findViewById(R.id.llHabitWebLink);
                appWebViewPreviewView = (WebLinkPreview) itemView.findViewById(R.id.appWebViewPreviewView);
                llYouTubePlayer = (LinearLayout) itemView.findViewById(R.id.llYouTubePlayer);
                youtube_player_view = (YouTubePlayerView) itemView.findViewById(R.id.youtube_player_view);
                gridLayoutMain = (RelativeLayout) itemView.findViewById(R.id.gridLayoutMain);
                gridLayout = (GridLayout) itemView.findViewById(R.id.gridLayout);
                imageYouTubeDown = (ImageView) itemView.findViewById(R.id.imageYouTubeDown);
                etVitals = (EditText) itemLayoutView.findViewById(R.id.etVitals);
                // Captured right after the lookup, before any bind can change the colour.
                etVitalsTextColors = etVitals.getTextColors();
                etRow2Vitals = (EditText) itemLayoutView.findViewById(R.id.etRow2Vitals);
                etRow3Vitals = (EditText) itemLayoutView.findViewById(R.id.etRow3Vitals);
                imgVtRowSave = (ImageView) itemLayoutView.findViewById(R.id.imgVtRowSave);
                swipLayoutVitalMain = (SwipeLayout) itemLayoutView.findViewById(R.id.swipLayoutVitalMain);
                llVitalLeftSIde = (LinearLayout) itemLayoutView.findViewById(R.id.llVitalLeftSIde);
                txtNameRow1Vitals = (TextView) itemLayoutView.findViewById(R.id.txtNameRow1Vitals);
                txtNameRow2Vitals = (TextView) itemLayoutView.findViewById(R.id.txtNameRow2Vitals);
                txtsingalParName = (TextView) itemLayoutView.findViewById(R.id.txtsingalParName);
                txtDualParName1 = (TextView) itemLayoutView.findViewById(R.id.txtDualParName1);
                txtDualParName2 = (TextView) itemLayoutView.findViewById(R.id.txtDualParName2);
                txtNameRow3Vitals = (TextView) itemLayoutView.findViewById(R.id.txtNameRow3Vitals);
                txt1DualTime = (TextView) itemLayoutView.findViewById(R.id.txt1DualTime);
                txt2DualTime = (TextView) itemLayoutView.findViewById(R.id.txt2DualTime);
                llRowForLhsDuel = (LinearLayout) itemLayoutView.findViewById(R.id.llRowForLhsDuel);
                llRowForSingal = (LinearLayout) itemLayoutView.findViewById(R.id.llRowForSingal);
                llVitalRow1LeftSIde = (LinearLayout) itemLayoutView.findViewById(R.id.llVitalRow1LeftSIde);
                llVitalRow2LeftSIde = (LinearLayout) itemLayoutView.findViewById(R.id.llVitalRow2LeftSIde);
                llRowForDuel = (LinearLayout) itemLayoutView.findViewById(R.id.llRowForDuel);
                llRowScale = (LinearLayout) itemLayoutView.findViewById(R.id.llRowScale);
                txtHROne = (TextView) itemLayoutView.findViewById(R.id.txtHROne);
                txtHRTwo = (TextView) itemLayoutView.findViewById(R.id.txtHRTwo);
                txtHRThree = (TextView) itemLayoutView.findViewById(R.id.txtHRThree);
                txtHRFour = (TextView) itemLayoutView.findViewById(R.id.txtHRFour);
                txtHRFive = (TextView) itemLayoutView.findViewById(R.id.txtHRFive);
                txtScaleName = (TextView) itemLayoutView.findViewById(R.id.txtScaleName);
                llVitalsRowMain = (LinearLayout) itemLayoutView.findViewById(R.id.llVitalsRowMain);
                txtScale1 = (TextView) itemLayoutView.findViewById(R.id.txtScale1);
                txtScale2 = (TextView) itemLayoutView.findViewById(R.id.txtScale2);
                txtScale3 = (TextView) itemLayoutView.findViewById(R.id.txtScale3);
                txtScale3 = (TextView) itemLayoutView.findViewById(R.id.txtScale3);
                imgVtRowUpload = (ImageView) itemLayoutView.findViewById(R.id.imgVtRowUpload);
                imgClipAttachment = (ImageView) itemLayoutView.findViewById(R.id.imgClipAttachment);
                imgPrivateSingleParam = (ImageView) itemLayoutView.findViewById(R.id.imgPrivateSingleParam);
                imgMandatoryDualParam = (ImageView) itemLayoutView.findViewById(R.id.imgMandatoryDualParam);
                // The save icon gets the shared listener once per holder. onBindViewHolder only
                // refreshes its tags, so the listener always reads the current record.
                imgVtRowSave.setOnClickListener(onClickListener);

                llRowVas = (LinearLayout) itemLayoutView.findViewById(R.id.llRowVas);
                llVitalsVasScaleImages  = (LinearLayout) itemLayoutView.findViewById(R.id.llVitalsVasScaleImages);
                llVitalsVasScale= (LinearLayout) itemLayoutView.findViewById(R.id.llVitalsVasScale);
                llVitalsVasScaleLabel = (LinearLayout) itemLayoutView.findViewById(R.id.llVitalsVasScaleLabel);
                txtVasName = (TextView) itemLayoutView.findViewById(R.id.txtVasName);
                imgSingleRow = (ImageView) itemLayoutView.findViewById(R.id.imgSingleRow);
                llSingleIcon = (LinearLayout) itemLayoutView.findViewById(R.id.llSingleIcon);
                txtSingleTime = (TextView) itemLayoutView.findViewById(R.id.txtSingleTime);
                imgDuelRow = (ImageView) itemLayoutView.findViewById(R.id.imgDuelRow);
                llDuelIcon = (LinearLayout) itemLayoutView.findViewById(R.id.llDuelIcon);
                txtDuelTime = (TextView) itemLayoutView.findViewById(R.id.txtDuelTime);
                imgScaleRow = (ImageView) itemLayoutView.findViewById(R.id.imgScaleRow);
                llScaleIcon = (LinearLayout) itemLayoutView.findViewById(R.id.llScaleIcon);
                txtScaleTime = (TextView) itemLayoutView.findViewById(R.id.txtScaleTime);
                llPrivate = (LinearLayout) itemLayoutView.findViewById(R.id.llPrivate);
                imgVasRow  = (ImageView) itemLayoutView.findViewById(R.id.imgVasRow);
                llVasIcon = (LinearLayout) itemLayoutView.findViewById(R.id.llVasIcon);
                txtVasTime = (TextView) itemLayoutView.findViewById(R.id.txtVasTime);

                gvActivity = (GridLayout) itemLayoutView.findViewById(R.id.gvActivity);
                rvVitalsRow = (RelativeLayout) itemLayoutView.findViewById(R.id.rvVitalsRow);
                llYouTubeIcon = (LinearLayout) itemLayoutView.findViewById(R.id.llYouTubeIcon);
                llRowPrivateParameter = (LinearLayout) itemLayoutView.findViewById(R.id.llRowPrivateParameter);
                llVitalsScaleMain = (LinearLayout) itemLayoutView.findViewById(R.id.llVitalsScaleMain);
                llVitalsScaleTextMain = (LinearLayout) itemLayoutView.findViewById(R.id.llVitalsScaleTextMain);
                llPrivateIcon = (LinearLayout) itemLayoutView.findViewById(R.id.llPrivateIcon);
                imgPrivateRow = (ImageView) itemLayoutView.findViewById(R.id.imgPrivateRow);
                txtPrivateTime = (TextView) itemLayoutView.findViewById(R.id.txtPrivateTime);
                txtPrivateName = (TextView) itemLayoutView.findViewById(R.id.txtPrivateName);

                imgStatusSingle = (ImageView) itemLayoutView.findViewById(R.id.imgStatusSingle);
                imgStatusDouble = (ImageView) itemLayoutView.findViewById(R.id.imgStatusDouble);
                imgStatusScale = (ImageView) itemLayoutView.findViewById(R.id.imgStatusScale);
                imgStatusVas = (ImageView) itemLayoutView.findViewById(R.id.imgStatusVas);
                imgPrivateDualParam = (ImageView) itemLayoutView.findViewById(R.id.imgPrivateDualParam);
                imgPrivateScaleParam = (ImageView) itemLayoutView.findViewById(R.id.imgPrivateScaleParam);
                imgPrivateVasParam = (ImageView) itemLayoutView.findViewById(R.id.imgPrivateVasParam);
                llMandatoryUploadMain = (LinearLayout) itemLayoutView.findViewById(R.id.llMandatoryUploadMain);
                imgMandatoryScaleParam = (ImageView) itemLayoutView.findViewById(R.id.imgMandatoryScaleParam);
                imgMandatoryVasParam = (ImageView) itemLayoutView.findViewById(R.id.imgMandatoryVasParam);
                imgMandatoryPrivateParam = (ImageView) itemLayoutView.findViewById(R.id.imgMandatoryPrivateParam);
                imgMandatorySingleParam = (ImageView) itemLayoutView.findViewById(R.id.imgMandatorySingleParam);
                txtWaitingForUpload = (TextView) itemLayoutView.findViewById(R.id.txtWaitingForUpload);
                txtResultScale = (TextView) itemLayoutView.findViewById(R.id.txtResultScale);
                txtResultVas = (TextView) itemLayoutView.findViewById(R.id.txtResultVas);
                txtResultSingle = (TextView) itemLayoutView.findViewById(R.id.txtResultSingle);
                txtNameRow2Result= (TextView) itemLayoutView.findViewById(R.id.txtNameRow2Result);
                llRowMCQ = (LinearLayout) itemLayoutView.findViewById(R.id.llRowMCQ);
                llMCQIcon = (LinearLayout) itemLayoutView.findViewById(R.id.llMCQIcon);
                imgMCQRow = (ImageView) itemLayoutView.findViewById(R.id.imgMCQRow);
                txtMCQTime = (TextView) itemLayoutView.findViewById(R.id.txtMCQTime);
                imgMCQStatus = (ImageView) itemLayoutView.findViewById(R.id.imgMCQStatus);
                txtMCQName = (TextView) itemLayoutView.findViewById(R.id.txtMCQName);
                imgPrivateMCQParam = (ImageView) itemLayoutView.findViewById(R.id.imgPrivateMCQParam);
                imgMandatoryMCQParam = (ImageView) itemLayoutView.findViewById(R.id.imgMandatoryMCQParam);
                txtResultMCQ = (TextView) itemLayoutView.findViewById(R.id.txtResultMCQ);
                txtMCQResult = (TextView) itemLayoutView.findViewById(R.id.txtMCQResult);
                imgSelectedMCQEmoji = (ImageView) itemLayoutView.findViewById(R.id.imgSelectedMCQEmoji);
                imgMCQselection = (ImageView) itemLayoutView.findViewById(R.id.imgMCQselection);
                txtMCQResultTitle = (TextView) itemLayoutView.findViewById(R.id.txtMCQResultTitle);
                paramEditIcon= (ParameterEditViewWithYoutube)itemLayoutView.findViewById(R.id.paramEditIcon);
                bottom_wrapper=(LinearLayout) itemLayoutView.findViewById(R.id.bottom_wrapper);
                // This assigns the adapter's cardView field, not a holder field. onBindViewHolder
                // reassigns it for the row being bound before cardBackground uses it.
                cardView=(CardView) itemLayoutView.findViewById(R.id.cardView);
                // All three inputs get the same stroked rectangle background from DrawableUtility.
                DrawableUtility.drawRectWithStroke(etVitals, Color.parseColor("#00000000"), 2, 1, Color.parseColor("#ffffff"));
                DrawableUtility.drawRectWithStroke(etRow2Vitals, Color.parseColor("#00000000"), 2, 1, Color.parseColor("#ffffff"));
                DrawableUtility.drawRectWithStroke(etRow3Vitals, Color.parseColor("#00000000"), 2, 1, Color.parseColor("#ffffff"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Every focus change goes to hasFocus, except on etRow2Vitals while its tag is still null.
     * That field's tag is set at bind time when a first reported value exists, and by hasFocus
     * itself afterwards.
     */
    void  setFocusListener(final EditText editText, final ViewHolder holder){
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(holder.etRow2Vitals.getTag()!=null||v.getId()!=R.id.etRow2Vitals) {
                    hasFocus(hasFocus, holder, editText);
                }
            }
        });      }
    /**
     * Detaches the watcher stored under each field's own id tag. Fields that never had a watcher
     * are left untouched.
     */
    private void removeAllTextListner(ViewHolder holder) {
        removeTextChangeListner(holder.etVitals);
        removeTextChangeListner(holder.etRow2Vitals);
        removeTextChangeListner(holder.etRow3Vitals);
    }

    /**
     * Only focus listeners are attached at bind time. Text watchers come later, from hasFocus,
     * once a field actually gains focus.
     */
    private void addFocusListner(ViewHolder holder) {

        setFocusListener(holder.etVitals,holder);
        setFocusListener(holder.etRow2Vitals,holder);
        setFocusListener(holder.etRow3Vitals,holder);
    }

    /**
     * Dropping all watchers first means a holder has at most one watcher, on the focused field.
     * Losing focus sets the tag to an empty string, so that field's watcher, if one were still
     * attached, would stop reporting.
     */
    private void hasFocus(boolean hasFocus, ViewHolder holder, EditText editText) {
        removeAllTextListner(holder);
        if (hasFocus) {
            editText.setTag("focusedfield");
            addTextChangeListener(holder, editText);
        } else {
            editText.setTag("");
        }
    }

    /**
     * The watcher is stored under the view's own id as tag key, which satisfies View.setTag's rule
     * that the key be a resource id, and lets removeTextChangeListner find it later. Changes are
     * reported only while the field is tagged "focusedfield", each one opening the swipe layout if
     * closed and notifying the shared listener.
     */
    private void addTextChangeListener(final ViewHolder holder, final EditText editText) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                System.out.print("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (editText.getTag().equals("focusedfield")) {
                    if (holder.swipLayoutVitalMain.getOpenStatus() == SwipeLayout.Status.Close) {
                        swipRefresh(holder);
                    }
                    onClickListener.onClick(holder.txtNameRow1Vitals);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                System.out.print("");
            }

        };
        editText.setTag(editText.getId(), textWatcher);
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * The tag is read without a cast first, so a missing or foreign tag is simply ignored.
     */
    private void removeTextChangeListner(EditText editText) {
        Object textWatcher = editText.getTag(editText.getId());
        if (textWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) textWatcher);
        }
    }

    /**
     * Returns "Yellow" once the current time is past the point 15 minutes before the reporting
     * time, otherwise "White". For example, current "10:00:00" against reporting "10:10:00" gives
     * a cut-off of 09:55, so the result is "Yellow". Against "10:30:00" the cut-off is 10:15, so
     * the result is "White". Text without three numeric colon-separated parts ends in the catch
     * and returns null.
     */
    private String getColor(String curTime, String reportingTime) {
        try {
            String dateStart = curTime;
            String[] startTimeSplit = dateStart.split(":");
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR, Integer.parseInt(startTimeSplit[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(startTimeSplit[1]));
            c.set(Calendar.SECOND, Integer.parseInt(startTimeSplit[2]));

            String dateStop = reportingTime;
            String[] temp = dateStop.split(":");

            Calendar c1 = Calendar.getInstance();
            c1.set(Calendar.HOUR, Integer.parseInt(temp[0]));
            c1.set(Calendar.MINUTE, Integer.parseInt(temp[1]));
            c1.set(Calendar.SECOND, Integer.parseInt(temp[2]));
            c1.add(Calendar.MINUTE, -15);

            if (c.getTime().getTime() > c1.getTime().getTime()) {
                return "Yellow";
            } else return "White";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Delegates to the fragment, which owns what happens after an upload tap.
     */
    private void goToNewsFeed(VitalsData vtRowValue) {
        vitalsFragment.goToNewsFeed(vtRowValue);
    }

    /**
     * Editing and right swipe are switched on together, so the swipe actions only exist while the
     * inputs accept input.
     */
    private void enableEditText(ViewHolder holderData) {
        try {
            holderData.etVitals.setClickable(true);
            holderData.etVitals.setFocusable(true);
            holderData.etVitals.setEnabled(true);
            holderData.etRow2Vitals.setClickable(true);
            holderData.etRow2Vitals.setFocusable(true);
            holderData.etRow2Vitals.setEnabled(true);
            holderData.etRow3Vitals.setClickable(true);
            holderData.etRow3Vitals.setFocusable(true);
            holderData.etRow3Vitals.setEnabled(true);
            holderData.swipLayoutVitalMain.setRightSwipeEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of enableEditText: all three inputs lose click, focus and enabled state, and right
     * swipe is turned off.
     */
    private void disableEditText(ViewHolder holderData) {
        try {
            holderData.etVitals.setClickable(false);
            holderData.etVitals.setFocusable(false);
            holderData.etVitals.setEnabled(false);
            holderData.etRow2Vitals.setClickable(false);
            holderData.etRow2Vitals.setFocusable(false);
            holderData.etRow2Vitals.setEnabled(false);
            holderData.etRow3Vitals.setClickable(false);
            holderData.etRow3Vitals.setFocusable(false);
            holderData.etRow3Vitals.setEnabled(false);
            holderData.swipLayoutVitalMain.setRightSwipeEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens this row's swipe layout, closes the previously recorded holder's layout if it reports
     * Open, then records this holder as the last one.
     */
    private void swipRefresh(ViewHolder holder) {
        holder.swipLayoutVitalMain.open();
        try {
            if (lastHolder != null) {
                if (lastHolder.swipLayoutVitalMain.getOpenStatus() == SwipeLayout.Status.Open) {
                    lastHolder.swipLayoutVitalMain.close();
                }
            }
            if (lastHolder != holder) {
                lastHolder = holder;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds three parallel weighted rows from vasLabels: the number cells with divider views
     * between them, the text labels, and the emojis. Cell weights keep all three rows aligned.
     * Numbers are compared and parsed as integers, so non-numeric values throw and the outer catch
     * stops the rest of this row's build.
     */
    private void initVasLayout(ViewHolder holder, VitalsData vitalsData) {
        try {
            holder.txtVasName.setText(vitalsData.displayName);
            holder.llVitalsVasScale.removeAllViews();
            holder.llVitalsVasScaleLabel.removeAllViews();
            holder.llVitalsVasScaleImages.removeAllViews();

            for(int index=0;index<vitalsData.vasLabels.size();index++){

                VasLabelsData vasLabelsData = vitalsData.vasLabels.get(index);
                final TextView vasScaleTextView = vasScaleTextView(holder, vitalsData,index);
                holder.llVitalsVasScale.addView(vasScaleTextView);
                if(index!=vitalsData.vasLabels.size()-1)
                    holder.llVitalsVasScale.addView(vasScaleBlackView());
                vasScaleTextView.setText(vasLabelsData.number);
                //add label
                TextView vasScaleTextViewLabel= null;
                // With more than five labels, a cell whose next label is empty takes weight 2 and
                // marks the next position as covered. For six labels "Low","","","","","High":
                // index 0 takes weight 2 and covers 1; index 2 takes weight 2 and covers 3. Index
                // 4 is second to last and empty, so it places "High" right-aligned with weight 2
                // and covers 5, giving a total weight of 6, the same as the number cells.
                if(vitalsData.vasLabels.size()>5)
                {
                    if (!addedLabelIndexes.contains(index)) {
                        if(index==vitalsData.vasLabels.size() -2 && TextUtils.isEmpty(vitalsData.vasLabels.get(index).label)) {
                            vasScaleTextViewLabel = vasScaleTextViewLastLabel();
                            setTextLabel(vasScaleTextViewLabel, vitalsData.vasLabels.get(index+1).label);
                            addedLabelIndexes.add(vitalsData.vasLabels.size()-1);
                            holder.llVitalsVasScaleLabel.addView(vasScaleTextViewLabel);
                        }
                        else {
                            vasScaleTextViewLabel = vasScaleTextViewLabel(holder, vitalsData, index);
                            setTextLabel(vasScaleTextViewLabel, vasLabelsData.label);
                            holder.llVitalsVasScaleLabel.addView(vasScaleTextViewLabel);
                        }
                    }
                }
                else {
                    // With five labels or fewer, every label gets its own cell of weight 1, and
                    // passing -1 skips the widening logic.
                    vasScaleTextViewLabel = vasScaleTextViewLabel(holder,vitalsData,-1);
                    setTextLabel(vasScaleTextViewLabel, vasLabelsData.label);
                    holder.llVitalsVasScaleLabel.addView(vasScaleTextViewLabel);
                }


                //set emoji
                LinearLayout linearLayout= vasScaleImageView(vasLabelsData.emojiName);
                holder.llVitalsVasScaleImages.addView(linearLayout);
                // Positions are 1-based, so fillScaleReportedColor can tell the first cell (1) and
                // the last cell (the size) from the middle ones.
                final int number = index+1;
                // highlight the already reported value with its colour code
                if(!TextUtils.isEmpty(vitalsData.reported_data1)){
                    // Only the cell whose number equals the reported value is coloured, using the
                    // cached color_code.
                    if(Integer.parseInt(vitalsData.vasLabels.get(index).number)==Integer.parseInt(vitalsData.reported_data1))
                        fillScaleReportedColor(vitalsData.color_code,number,vitalsData.vasLabels.size(),vasScaleTextView);
                }
                // The label data rides on the cell's tag, so the click handler reads the tapped
                // number from the view itself.
                vasScaleTextView.setTag(vasLabelsData);
                if (Util.isParameterEditable("Vitals", vitalsData.isReadOnly)) {
                    vasScaleTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //set all textview to blue , white
                            fillVasDefaultColor("blue",vitalsData.vasLabels.size(),holder.llVitalsVasScale);
                            VasLabelsData vasLabelsData = (VasLabelsData) v.getTag();
                            // The new number is stored before ColorUtility runs, so the colour
                            // reflects the tapped value. The cell is then coloured and the shared
                            // listener notified.
                            vitalsData.reported_data1 = vasLabelsData.number;
                            vitalsData.showProgress = true;
                            if (holder.swipLayoutVitalMain.getOpenStatus() == SwipeLayout.Status.Close) {
                                swipRefresh(holder);
                            }
                            holder.etVitals.setText(vasLabelsData.number);
                            int value = Integer.parseInt(vasLabelsData.number);
                            String colorSet= ColorUtility.vitalsColorCoding(vitalsData.is_dual_type,vitalsData.reported_data1, vitalsData.reported_data2,
                                    vitalsData.normal_lower_Limit1, vitalsData.normal_lower_Limit2, vitalsData.normal_upper_Limit1, vitalsData.normal_upper_Limit2);
                            fillScaleReportedColor(colorSet,number,vitalsData.vasLabels.size(),vasScaleTextView);
                            onClickListener.onClick(holder.txtNameRow1Vitals);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks the scale's children but counts only TextViews, skipping the divider Views. For
     * children number, divider, number, divider, number, the counts are 1, 2, 3, matching the
     * 1-based positions. With "blue", every cell falls to the default branches, giving blue caps
     * and white middles.
     */
    public void fillVasDefaultColor(String colorCode,int totalSize, LinearLayout llVitalsVasScale) {
        int count =0;
        for(int index=0;index< llVitalsVasScale.getChildCount();index++){
            View view=llVitalsVasScale.getChildAt(index);
            if(view instanceof TextView){
                count = count+1;
                if("blue".equals(colorCode)){
                    fillScaleReportedColor("blue",count,totalSize,(TextView) view);
                }
                else if("Yellow".equals(colorCode)){
                    fillScaleReportedColor("Yellow",count,totalSize,(TextView) view);
                }
            }
        }

    }

    private void blueScale(ViewHolder holder) {
        try {
            holder.txtHROne.setBackgroundResource(R.drawable.left_blue_cornor);
            holder.txtHRTwo.setBackgroundResource(R.color.white);
            holder.txtHRThree.setBackgroundResource(R.color.white);
            holder.txtHRFour.setBackgroundResource(R.color.white);
            holder.txtHRFive.setBackgroundResource(R.drawable.right_blue_cornor);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void yellowScale(ViewHolder holder) {
        try {
            holder.txtHROne.setBackgroundResource(R.drawable.left_yellow_cornor);
            holder.txtHRTwo.setBackgroundResource(R.color.highlight_yellow);
            holder.txtHRThree.setBackgroundResource(R.color.highlight_yellow);
            holder.txtHRFour.setBackgroundResource(R.color.highlight_yellow);
            holder.txtHRFive.setBackgroundResource(R.drawable.right_yellow_cornor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours only the segment matching the reported value, 1 to 5. The caps use corner drawables
     * and the middles use scaleBackgroundColor. Codes other than Red or Green keep the default
     * look, and values outside 1 to 5 change nothing. A non-numeric value or a null color_code
     * throws and is caught, leaving the reset colours.
     */
    private void scaleTabBackground(ViewHolder holder, VitalsData vitalData) {
        try {
            switch (Integer.parseInt(vitalData.reported_data1)) {
                case 1:
                    switch(vitalData.color_code){
                        case "Red":
                            holder.txtHROne.setBackgroundResource(R.drawable.left_red_cornor);
                            break;
                        case "Green":
                            holder.txtHROne.setBackgroundResource(R.drawable.left_green_cornor);
                            break;
                        default:
                            holder.txtHROne.setBackgroundResource(R.drawable.left_blue_cornor);
                            break;
                    }
                    break;
                case 2:
                    scaleBackgroundColor(holder.txtHRTwo, vitalData.color_code);
                    break;
                case 3:
                    scaleBackgroundColor(holder.txtHRThree, vitalData.color_code);
                    break;
                case 4:
                    scaleBackgroundColor(holder.txtHRFour, vitalData.color_code);
                    break;
                case 5:
                    switch(vitalData.color_code){
                        case "Red":
                            holder.txtHRFive.setBackgroundResource(R.drawable.right_red_cornor);
                            break;
                        case "Green":
                            holder.txtHRFive.setBackgroundResource(R.drawable.right_green_cornor);
                            break;
                        default:
                            holder.txtHRFive.setBackgroundResource(R.drawable.right_blue_cornor);
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Green and Red give highlight colours. Every other code, such as Yellow or White, resets the
     * cell to white.
     */
    private void scaleBackgroundColor(TextView txtColorScale, String colorCode) {
        try {
            switch (colorCode) {
                case "Green":
                    txtColorScale.setBackgroundResource(R.color.highlight_green);
                    break;
                case "Red":
                    txtColorScale.setBackgroundResource(R.color.highlight_red);
                    break;
                default:
                    txtColorScale.setBackgroundResource(R.color.white);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBackGroungColor(LinearLayout layout, String color_code) {
        try {
            int color = 0;
            if (color_code.equals("Red")) {
                color = context.getResources().getColor(R.color.highlight_red);
            } else if (color_code.equals("Yellow")) {
                color = context.getResources().getColor(R.color.highlight_yellow);
            } else if (color_code.equals("Green")) {
                color = context.getResources().getColor(R.color.highlight_green);
            } else if (color_code.equals("White")) {
                color = context.getResources().getColor(R.color.medication_row);
            } else {
                return;
            }
            layout.setBackgroundColor(color);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }



    private String getTime(String time) {
        try {
            SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
            SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
            Date _24HourDt = _24HourSDF.parse(time);
            return _12HourSDF.format(_24HourDt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the raw reported text, then looks for the matching option in mcqOptions. When found,
     * its emoji is looked up as a mipmap by name and shown, its optionText becomes the title, and
     * it is marked selected on the same option list that the dialog receives.
     */
    private void setMCQreportedData(VitalsData vitalsData, ViewHolder holder) {
        try {
            if (!TextUtils.isEmpty(vitalsData.reported_data1)) {
                holder.txtMCQResult.setText(vitalsData.reported_data1);
                if(vitalsData.mcqOptions!=null && vitalsData.mcqOptions.contains(new McqOptionsDao(vitalsData.reported_data1))){
                    McqOptionsDao mcqOptionsDao =vitalsData.mcqOptions.get(vitalsData.mcqOptions.indexOf(new McqOptionsDao(vitalsData.reported_data1)));
                    if(!TextUtils.isEmpty(mcqOptionsDao.optionEmoji)){
                        int drawableId = Util.getResourseId(context,mcqOptionsDao.optionEmoji,"mipmap",context.getPackageName());
                        holder.imgSelectedMCQEmoji.setImageResource(drawableId);
                        holder.imgSelectedMCQEmoji.setVisibility(View.VISIBLE);
                    }
                    mcqOptionsDao.isSelected = true;
                    holder.txtMCQResultTitle.setText(mcqOptionsDao.optionText);
                }
            }
        } catch(RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * A divider between VAS number cells, with its width taken from a dimension resource and full
     * row height. It is a plain View, so fillVasDefaultColor's TextView check skips it.
     */
    public View vasScaleBlackView(){
        try {
            View view = new View(context);
            int width=context.getResources().getDimensionPixelSize(R.dimen.dim_point_5);
            view.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(context.getResources().getColor(R.color.common_light_blue));
            return view;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * A weight-1 cell for each number, so the emojis line up under the number cells. An empty
     * emoji name still returns the empty cell to keep that place. getIdentifier returns 0 for an
     * unknown name, which leaves the image empty.
     */
    public LinearLayout vasScaleImageView(String emojiName){
        try {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f));
            if(!TextUtils.isEmpty(emojiName)) {
                ImageView imageView = new ImageView(context);
                int dim = context.getResources().getDimensionPixelSize(R.dimen.dim_24);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(dim, dim, 1.0f));
                imageView.setImageResource(context.getResources().getIdentifier(emojiName, "mipmap", context.getPackageName()));
                linearLayout.addView(imageView);
            }
            return linearLayout;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }
    /**
     * The double-width, right-aligned label used when the second-to-last position has no label of
     * its own and lends its space to the last label.
     */
    public TextView vasScaleTextViewLastLabel(){
        try {
            TextView vasScaleTextViewLabel = new TextView(context);
            vasScaleTextViewLabel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
            vasScaleTextViewLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_9));
            vasScaleTextViewLabel.setTextColor(context.getResources().getColor(R.color.black));
            vasScaleTextViewLabel.setGravity(Gravity.RIGHT);
            vasScaleTextViewLabel.setPadding(1, 1, 1, 1);
            return vasScaleTextViewLabel;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Passing -1 always gives weight 1. Otherwise, an empty next label doubles this cell's weight
     * and adds the next index to addedLabelIndexes as a side effect. Only the last position is
     * right-aligned; all others are left-aligned.
     */
    public TextView vasScaleTextViewLabel(ViewHolder holder,VitalsData vitalsData,int index){
        try {
            TextView vasScaleTextViewLabel = new TextView(context);
            int weight=1;
            if(index!=-1) {
                if (vitalsData.vasLabels.size() > index + 1 && TextUtils.isEmpty(vitalsData.vasLabels.get(index+1).label)) {
                    weight=2;
                    addedLabelIndexes.add(index+1);
                }
            }
            vasScaleTextViewLabel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
            vasScaleTextViewLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_9));
            vasScaleTextViewLabel.setTextColor(context.getResources().getColor(R.color.black));
            if (index == vitalsData.vasLabels.size() - 1) {
                vasScaleTextViewLabel.setGravity(Gravity.RIGHT);
            } else
                vasScaleTextViewLabel.setGravity(Gravity.LEFT);
            vasScaleTextViewLabel.setPadding(1, 1, 1, 1);
            return vasScaleTextViewLabel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A weight-1 number cell, single-line and ellipsized, so long numbers never change the
     * alignment. Passing -1 skips the positional background.
     */
    public TextView vasScaleTextView(ViewHolder holder, VitalsData vitalsData,int index){
        try{
            TextView vasScaleTextView = new TextView(context);
            vasScaleTextView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if(index!=-1)
                textViewBackground(vasScaleTextView, vitalsData, index);
            vasScaleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_12));
            vasScaleTextView.setTextColor(context.getResources().getColor(R.color.black));
            vasScaleTextView.setGravity(Gravity.CENTER);
            vasScaleTextView.setSingleLine();
            vasScaleTextView.setEllipsize(TextUtils.TruncateAt.END);
            vasScaleTextView.setPadding(1, 1, 1, 1);
            return vasScaleTextView;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Empty labels get no text and no tap handler. A non-empty label is shown and repeats its full
     * text in a short Toast when tapped.
     */
    public void setTextLabel(TextView vasScaleTextViewLabel, final String label) {
        try {
            if (!TextUtils.isEmpty(label)) {
                vasScaleTextViewLabel.setText(label);
                vasScaleTextViewLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, label, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * The default background depends on position: a lone cell is fully rounded, the first gets the
     * left blue cap, the last the right blue cap, and the middles are white.
     */
    private void textViewBackground(TextView vasScaleTextView, VitalsData vitalsData, int index) {
        try {
            Drawable drawable= null;
            if(vitalsData.vasLabels.size() == 1){
                vasScaleTextView.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_16));
            }
            else if (index == 0) {
                drawable=context.getResources().getDrawable(R.drawable.left_blue_cornor);
                vasScaleTextView.setBackground(drawable);
            } else if (index == vitalsData.vasLabels.size() - 1) {
                drawable=context.getResources().getDrawable(R.drawable.right_blue_cornor);
                vasScaleTextView.setBackground(drawable);
            } else
                vasScaleTextView.setBackgroundColor(context.getResources().getColor(R.color.white));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void textViewBackgroundYellow(TextView vasScaleTextView, VitalPData vitalsData, int index) {
        try {
            Drawable drawable= null;
            if(vitalsData.vasLabels.size() == 1){
                vasScaleTextView.setBackground(context.getResources().getDrawable(R.drawable.rounded_yellow));
            }
            else if (index == 0) {
                drawable=context.getResources().getDrawable(R.drawable.left_yellow_cornor);
                vasScaleTextView.setBackground(drawable);
            } else if (index == vitalsData.vasLabels.size() - 1) {
                drawable=context.getResources().getDrawable(R.drawable.right_yellow_cornor);
                vasScaleTextView.setBackground(drawable);
            } else
                vasScaleTextView.setBackgroundColor(context.getResources().getColor(R.color.highlight_yellow));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the shape from the 1-based position (single, first, last or middle) and the colour
     * from the code, with Green and Red explicit and anything else blue or white. For example,
     * position 7 of 7 with "Red" gives the right red cap. A null code throws inside the string
     * switch and is caught, leaving the cell unchanged.
     */
    private void fillScaleReportedColor(String color_code,int currentItem,int totalItems,TextView vasScaleTextView) {
        try {
            if(totalItems==1){
                switch (color_code) {
                    case "Green":
                        vasScaleTextView.setBackgroundResource(R.drawable.rounded_green);
                        break;
                    case "Red":
                        vasScaleTextView.setBackgroundResource(R.drawable.rounded_red);
                        break;
                    default:
                        vasScaleTextView.setBackgroundResource(R.drawable.rounded_blue_16);
                        break;
                }
            }
            else if (currentItem == 1) {
                switch (color_code) {
                    case "Green":
                        vasScaleTextView.setBackgroundResource(R.drawable.left_green_cornor);
                        break;
                    case "Red":
                        vasScaleTextView.setBackgroundResource(R.drawable.left_red_cornor);
                        break;
                    default:
                        vasScaleTextView.setBackgroundResource(R.drawable.left_blue_cornor);
                        break;
                }
            } else if (currentItem == totalItems) {
                switch (color_code) {
                    case "Green":
                        vasScaleTextView.setBackgroundResource(R.drawable.right_green_cornor);
                        break;
                    case "Red":
                        vasScaleTextView.setBackgroundResource(R.drawable.right_red_cornor);
                        break;
                    default:
                        vasScaleTextView.setBackgroundResource(R.drawable.right_blue_cornor);
                        break;
                }
            } else {
                scaleBackgroundColor(vasScaleTextView, color_code);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

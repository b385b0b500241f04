/*
 * Shows a doctor's patient list, one patient_list_row per PatientDetailsData, with name, score
 * label, photo, one coloured icon per health category, a rank medal, a progress bar and tags.
 * Binding carries state from row to row in lastScore, topScore and savedRank, so tied scores share
 * a rank and progress is scaled against a top score. resetData clears that state before a new
 * pass. The code casts the context to DoctorDashboard for the sort order and end date. A row tap
 * stores the patient's details through Config and PreferenceUtils and then opens
 * DoctorHomeActivity; the document icon stores fewer details and opens ViewUploadsActivity.
 */
package cyvorio.helthcius.adapter.doctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sendbird.android.sample.utils.PreferenceUtils;
import com.squareup.picasso.Picasso;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.customViews.TagView;
import cyvorio.helthcius.dao.doctot_home.PatientDetailsData;
import cyvorio.helthcius.dao.doctot_home.UserDetailsData;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.doctor.DoctorHomeActivity;
import cyvorio.helthcius.model.HomeTabsData;
import cyvorio.helthcius.patient.viewUploads.ViewUploadsActivity;
import cyvorio.helthcius.utility.CalculationUtility;
import cyvorio.helthcius.utility.ColorUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class PatientListDoctorAdapter extends RecyclerView.Adapter<PatientListDoctorAdapter.ViewHolder> {

    private Context context;
    private ArrayList<PatientDetailsData> patientDataArrayList;
    /**
     * Score of the previously bound numeric row, -1 before the first; the next bind compares
     * against it to detect a tie.
     */
    float lastScore = -1;
    /**
     * Score that relative progress bars are scaled against; -1 until a bind sets it.
     */
    float topScore = -1;
    /**
     * Rank shared by the current run of equal scores.
     */
    float savedRank = -1;
    /**
     * Member total handed to the rank colour helpers; stays -1 until setTotalMember is called.
     */
    float totalMember = -1;
    private String category;
    /**
     * When set, row and document clicks copy its white-label flag and logo into Config.
     */
    private UserDetailsData userDetails;

    public PatientListDoctorAdapter(Context context, ArrayList<PatientDetailsData> patientDataArrayList) {
        this.context = context;
        this.patientDataArrayList = patientDataArrayList;
    }

    /**
     * Maps a status name to a colour and paints v with a rounded rectangle of it through
     * customView. Matching is case-sensitive: Amber maps to the light blue resource, and null or
     * any other name gives white.
     */
    private void setBackgroundColor(View v, String colorCode) {
        try {

            int tempcolor = 0;

            if ("Red".equals(colorCode)) {
                tempcolor = this.context.getResources().getColor(R.color.highlight_red);
            } else if ("Yellow".equals(colorCode)) {
                tempcolor = this.context.getResources().getColor(R.color.highlight_yellow);
            } else if ("Green".equals(colorCode)) {
                tempcolor = this.context.getResources().getColor(R.color.highlight_green);
            } else if ("Amber".equals(colorCode)) {
                tempcolor = this.context.getResources().getColor(R.color.common_light_blue);
            } else {
                tempcolor = this.context.getResources().getColor(R.color.white);
            }

            customView(v, tempcolor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a rounded drawable for the status name. This mapping checks lowercase "blue" rather
     * than "Amber", so Amber, null and unknown names all get the white push drawable.
     */
    private void setBackgroundResource(View v, String colorCode) {
        try {

            if ("Red".equals(colorCode)) {
                v.setBackgroundResource(R.drawable.rect_rounded_red);
                return;
            } else if ("Yellow".equals(colorCode)) {
                v.setBackgroundResource(R.drawable.rect_rounded_yellow);
                return;
            } else if ("Green".equals(colorCode)) {
                v.setBackgroundResource(R.drawable.rect_rounded_green);
                return;
            } else if ("blue".equals(colorCode)) {
                v.setBackgroundResource(R.drawable.rect_rounded_white);
                return;
            } else {
                v.setBackgroundResource(R.drawable.rect_rounded_white_push);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tints the image with the same name-to-colour mapping as setBackgroundColor, resolved through
     * ContextCompat.
     */
    private void setTintColor(ImageView imageView, String colorCode) {
        try {
            int tempcolor = 0;

            if ("Red".equals(colorCode)) {
                tempcolor = ContextCompat.getColor(context, R.color.highlight_red);
            } else if ("Yellow".equals(colorCode)) {
                tempcolor = ContextCompat.getColor(context, R.color.highlight_yellow);
            } else if ("Green".equals(colorCode)) {
                tempcolor = ContextCompat.getColor(context, R.color.highlight_green);
            } else if ("Amber".equals(colorCode)) {
                tempcolor = ContextCompat.getColor(context, R.color.common_light_blue);
            } else {
                tempcolor = ContextCompat.getColor(context, R.color.white);
            }

            imageView.setColorFilter(tempcolor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new rectangle drawable with a 28 pixel corner radius, fills it with tempcolor and
     * sets it as v's background, replacing any existing background.
     */
    public void customView(View v, int tempcolor) {
        GradientDrawable sd = new GradientDrawable();
        sd.setShape(GradientDrawable.RECTANGLE);
        sd.setCornerRadius(28f);
        sd.setColor(tempcolor);
        v.setBackground(sd);
    }

    @Override
    public int getItemCount() {
        return patientDataArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so all holders come from the single layout in
        // onCreateViewHolder.
        return 101;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        try {
            final PatientDetailsData data = patientDataArrayList.get(position);

            String fullName = data.name;
            // Both texts are cleared first, so a missing name or label leaves the view empty.
            holder.txtPatientName.setText("");
            holder.txtPLScore.setText("");
            if (fullName != null) {
                fullName = fullName.trim();
                holder.txtPatientName.setText(fullName);
            }

            if (!TextUtils.isEmpty(data.selectedScoreLabel)) {
                holder.txtPLScore.setText(data.selectedScoreLabel);
            }

            // With no image URL, any pending Picasso load for this view is cancelled before the
            // account icon is set, so a late load cannot replace it.
            if (!TextUtils.isEmpty(data.userImage)) {
                Picasso.with(context).load(data.userImage).placeholder(R.mipmap.account).error(R.mipmap.account).into(holder.imgUserImg);
            } else {
                Picasso.with(context).cancelRequest(holder.imgUserImg);
                holder.imgUserImg.setImageResource(R.mipmap.account);
            }

            // Category icons are rebuilt on every bind; without clearing, repeated binds would
            // stack duplicate icons.
            holder.llPatientDynemicRow.removeAllViews();

            // One icon per category whose type is non-empty and not Community Score. A null
            // categoryStatus or null type throws, and the rest of this bind is skipped.
            for (HomeTabsData row : data.categoryStatus) {
                if (row.type.length() > 0) {
                    if (!row.type.equals("Community Score")) {

                        View convertView = null;
                        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        convertView = vi.inflate(R.layout.patient_list_dynemic_tab_row, null);
                        ImageView imgParameter = (ImageView) convertView.findViewById(R.id.imgParameter);
                        imgParameter.setImageResource(Util.getCategoryIcons(context, row.type));
                        setBackgroundResource(imgParameter, row.colorCode);
                        holder.llPatientDynemicRow.addView(convertView);

                    }
                }
            }

            // Ranking and progress run only when Util.isNumeric accepts the score; otherwise the
            // loaded rank is used as is.
            if (!TextUtils.isEmpty(data.selectedScore) && Util.isNumeric(data.selectedScore)) {

                // In ascending order the top score is the last row's score
                int score = Integer.parseInt(data.selectedScore);
                if (((DoctorDashboard) context).getSortOrder().equalsIgnoreCase("ASC")) {
                    topScore = Integer.parseInt(patientDataArrayList.get(patientDataArrayList.size() - 1).selectedScore);
                } else if (position == 0) {
                    topScore = score;
                }

                // Equal consecutive scores share the best rank among them. For scores 90, 90,
                // 80 with ranks 1, 2, 3, the ranks become 1, 1, 3; in ascending order, 80, 90, 90
                // with ranks 3, 2, 1 become 3, 1, 1. The new rank is written back into the data
                // object.
                if (lastScore == -1) {
                    // The first numeric row opens the first run of equal scores.
                    lastScore = score;
                    savedRank = tieRank(position);
                }
                // The comparison is only with the previously bound row, so the shared rank is
                // right only when rows are bound in list order.
                if (lastScore == score) {
                    data.rank = savedRank;
                } else {
                    lastScore = score;
                    savedRank = tieRank(position);
                }

                int userScore = Util.isNumeric(data.selectedScore) ? Integer.parseInt(data.selectedScore) : 0;
                // A label containing % means the score is used directly as the progress value; for
                // example a score of 72 with label 72% sets progress 72.
                if((data.selectedScoreLabel).contains("%")) {
                    holder.progressPatient.setProgress(userScore);
                }else {
                    // Otherwise progress is relative. Row 0 sets topScore, even in ascending
                    // order, and fills its bar to 100 when that score is positive. Later rows get
                    // CalculationUtility.getProgressWithRank(userScore, topScore).
                    if (position == 0 ) {
                        topScore = userScore;
                        if (topScore > 0) {
                            holder.progressPatient.setProgress(100);
                        }
                    } else {
                        holder.progressPatient.setProgress(CalculationUtility.getProgressWithRank(userScore, topScore));
                    }
                }
            }
            // The document icon shows only while the patient has uploads not yet viewed.
            holder.imgDocument.setVisibility(View.GONE);
            if (data.hasNonViewedUploads) {
                holder.imgDocument.setVisibility(View.VISIBLE);
            }
            // Medal and bar colours come from the rank, which may have just been set by the tie
            // logic, and from totalMember.
            ColorUtility.setRankColorCode(context, data.rank, totalMember, holder.imgRankMedal);
            ColorUtility.setProgressBarColorCode(context, data.rank, totalMember, holder.progressPatient);

            // The tag view is cleared and given this patient's name, id and tags. Null tags are
            // replaced with an empty list stored back on data, so the row click also passes a
            // non-null list.
            holder.memberTagView.removeAllViews();
            holder.memberTagView.setUserName(data.name, data.userId);
            if(data.tags==null){
                data.tags=new ArrayList<>();
            }
            holder.memberTagView.setTagsList(data.tags);
            holder.memberTagView.setAdapter(this);

            holder.imgDocument.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous patient's id is removed first. This patient's email, id, mobile
                    // and shown name are then stored and saved before ViewUploadsActivity starts.
                    Config.removeUserId();
                    if (userDetails != null) {
                        Config.setIsWhiteLabelChild(userDetails.isWhiteLabelled);
                        Config.setDisplayLogoChild(userDetails.displayLogo);
                    }
                    Config.setPatientEmail(data.email);
                    Config.setUserId(data.userId);
                    Config.setPaitentMobile(data.mobileNumber);
                    // The name is read back from the text view, so it is the trimmed form rather
                    // than data.name.
                    Config.setPatientName(holder.txtPatientName.getText().toString());
                    Config.savePreferences();
                    Intent intentViewUploads = new Intent(context, ViewUploadsActivity.class);
                    context.startActivity(intentViewUploads);
                }
            });

            holder.lllistMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intentUserHome = new Intent(context, DoctorHomeActivity.class);
                    // The cast is outside the try, so the click throws if the context is not a
                    // DoctorDashboard.
                    intentUserHome.putExtra("TO_Date", ((DoctorDashboard) context).toDate);
                    intentUserHome.putStringArrayListExtra("tagsData", data.tags);
                    Config.removeUserId();
                    if (userDetails != null) {
                        Config.setIsWhiteLabelChild(userDetails.isWhiteLabelled);
                        Config.setDisplayLogoChild(userDetails.displayLogo);
                    }
                    Config.setUserId(data.userId);
                    Config.setPatientEmail(data.email);
                    PreferenceUtils.setPatientId(data.userId);
                    Config.setKeyUserUniqueNumberId(data.uniqueNumber);
                    PreferenceUtils.setPatientName(holder.txtPatientName.getText().toString());
                    Config.setPaitentMobile(data.mobileNumber);
                    Config.setPrivateProfile(data.privateUser);
                    Config.setPatientName(holder.txtPatientName.getText().toString());
                    // categoryIndex maps each category type except Community Score to its index in
                    // categoryStatus, keeping list order. For types A, Community Score, B it gives
                    // {A:0, B:2}. categories is filled alongside with display names.
                    LinkedHashMap<String, Integer> categoryIndex = new LinkedHashMap<>();
                    LinkedHashMap<String, String> categories = new LinkedHashMap<>();
                    for (int i = 0; i < data.categoryStatus.size(); i++) {
                        if (!"Community Score".equals(data.categoryStatus.get(i).type)) {
                            categoryIndex.put(data.categoryStatus.get(i).type, i);
                            categories.put(data.categoryStatus.get(i).type, data.categoryStatus.get(i).categoryDisplayName);
                        }
                    }

                    // Party role "1" also stores the index map as the parameter category; every
                    // role stores it as the tab map.
                    if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                        Config.setParamCategory((new JSONObject(categoryIndex)).toString());
                    }
                    Config.setParamCategoryTabs((new JSONObject(categoryIndex)).toString());
                    Config.savePreferences();
                    // The activity starts only after savePreferences, so the stored patient
                    // details are saved first.
                    context.startActivity(intentUserHome);
                }
            });
            holder.lllistMain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no click follows it.
                    holder.memberTagView.showTagViewDialog();
                    return true;
                }
            });


        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Inflating with a null parent loses the root's layout parameters, hence the explicit
            // width and height below.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_list_row, null);
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            ViewHolder viewHolder = new ViewHolder(v);
            // Holders are kept out of the recycle pool; each bind still clears the icons and tags
            // it adds.
            viewHolder.setIsRecyclable(false);
            return viewHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the tie and top-score state so the next pass starts fresh; call it before binding a
     * new or re-sorted list. totalMember and userDetails are kept.
     */
    public void resetData() {
        lastScore = -1;
        topScore = -1;
        savedRank = -1;

    }

    /**
     * Rank of the row at position; in ascending order, that of the last row with the same score,
     * which is the best rank of the tie.
     */
    private float tieRank(int position) {
        int last = position;
        if (((DoctorDashboard) context).getSortOrder().equalsIgnoreCase("ASC")) {
            String score = patientDataArrayList.get(position).selectedScore;
            // Walks forward while the next row's score string is equal. The match is on raw text,
            // so "90" and "090" count as different.
            while (last + 1 < patientDataArrayList.size() && score.equals(patientDataArrayList.get(last + 1).selectedScore)) {
                last++;
            }
        }
        // In descending order there is no walk, and the row's own rank is returned.
        return patientDataArrayList.get(last).rank;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public EditText etVitals;
        public TextView txtPatientName;
        public LinearLayout lllistMain, llPatientListColorBg, llPatientDynemicRow;
        public ImageView imgDocument, imgRankMedal,imgUserImg;
        public TextView txtPLScore;
        public ProgressBar progressPatient;
        public TagView memberTagView;


        public ViewHolder(View itemView) {
            super(itemView);
            try {
                // A view missing from patient_list_row leaves its field null, and binding then
                // fails inside its try.
                llPatientListColorBg = (LinearLayout) itemView.findViewById(R.id.llPatientListColorBg);
                txtPatientName = (TextView) itemView.findViewById(R.id.txtPatientName);
                lllistMain = (LinearLayout) itemView.findViewById(R.id.lllistMain);
                llPatientDynemicRow = (LinearLayout) itemView.findViewById(R.id.llPatientDynemicRow);
                imgDocument = (ImageView) itemView.findViewById(R.id.imgDocument);
                txtPLScore = (TextView) itemView.findViewById(R.id.txtPLScore);
                imgRankMedal = (ImageView) itemView.findViewById(R.id.imgRankMedal);
                progressPatient = (ProgressBar) itemView.findViewById(R.id.progressPatient);
                memberTagView = (TagView) itemView.findViewById(R.id.memberTagView);
                imgUserImg = (ImageView) itemView.findViewById(R.id.imgUserImg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTotalMember(int total) {
        // Stored as a float for the colour helpers; set it before binding so medals use the real
        // total.
        this.totalMember = total;
    }

    public void setCategory(String category) {
        try {
            this.category = category;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserDetails(UserDetailsData userDetails) {
        // May be null; both click handlers check it before copying white-label settings.
        this.userDetails = userDetails;
    }
}

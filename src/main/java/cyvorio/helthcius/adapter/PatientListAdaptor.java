/*
 * Shows patients as rows with their name, photo, score percentage and a strip of category icons,
 * one per dynamic tab, each tinted by that tab's status colour. Tapping a row writes the patient's
 * id, contact details, flags and a tab-type-to-index map into Config and PreferenceUtils, saves
 * the preferences and opens DoctorHomeActivity. A document icon, shown only for unviewed patients
 * when Util.isDoctorOrAssociate() is true, stores a smaller set of these values and opens
 * ViewUploadsActivity.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sendbird.android.sample.utils.PreferenceUtils;
import com.squareup.picasso.Picasso;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.PatientData;
import cyvorio.helthcius.doctor.DoctorHomeActivity;
import cyvorio.helthcius.model.HomeTabsData;
import cyvorio.helthcius.patient.viewUploads.ViewUploadsActivity;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class PatientListAdaptor extends RecyclerView.Adapter<PatientListAdaptor.ViewHolder> {

    /**
     * Held by reference; the row count and the data bound to each row come straight from this
     * list.
     */
    private ArrayList<PatientData> patientDataArrayList;
    private Context context;

    public PatientListAdaptor(Context context, ArrayList<PatientData> patientDataArrayList) {
        this.context = context;
        this.patientDataArrayList = patientDataArrayList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public EditText etVitals;
        public LinearLayout llPatientListColorBg, lllistMain, llPatientDynemicRow;
        public TextView txtPatientVital, txtPatientName, txtPLScore;
        public ImageView imgUserImg, imgDocument;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                // find view by id of all patient list row item
                txtPatientVital = (TextView) itemView.findViewById(R.id.txtPatientVital);
                imgUserImg = (ImageView) itemView.findViewById(R.id.imgUserImg);
                llPatientListColorBg = (LinearLayout) itemView.findViewById(R.id.llPatientListColorBg);
                txtPatientName = (TextView) itemView.findViewById(R.id.txtPatientName);
                lllistMain = (LinearLayout) itemView.findViewById(R.id.lllistMain);
                llPatientDynemicRow = (LinearLayout) itemView.findViewById(R.id.llPatientDynemicRow);
                imgDocument = (ImageView) itemView.findViewById(R.id.imgDocument);
                txtPLScore = (TextView) itemView.findViewById(R.id.txtPLScore);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a status name to a plain colour resource: "Red", "Yellow" and "Green" to their
     * highlight colours, "Amber" to light blue, and anything else, including null, to white.
     */
    private void setBackgroundColor(View iv, String bgColor) {
        try {

            if ("Red".equals(bgColor)) {
                iv.setBackgroundResource(R.color.highlight_red);
            } else if ("Yellow".equals(bgColor)) {
                iv.setBackgroundResource(R.color.highlight_yellow);
            } else if ("Green".equals(bgColor)) {
                iv.setBackgroundResource(R.color.highlight_green);
            } else if ("Amber".equals(bgColor)) {
                iv.setBackgroundResource(R.color.common_light_blue);
            } else {
                iv.setBackgroundResource(R.color.white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same mapping to rounded drawables, applied to the tab icons. Because the constants are on
     * the left of equals, a null colour falls through to the white push background.
     */
    private void setBackgroundResource(View iv, String bgColor) {
        try {
            if ("Red".equals(bgColor)) {
                iv.setBackgroundResource(R.drawable.rect_rounded_red);
            } else if ("Yellow".equals(bgColor)) {
                iv.setBackgroundResource(R.drawable.rect_rounded_yellow);
            } else if ("Green".equals(bgColor)) {
                iv.setBackgroundResource(R.drawable.rect_rounded_green);
            } else if ("Amber".equals(bgColor)) {
                iv.setBackgroundResource(R.drawable.rect_rounded_white);
            } else {
                iv.setBackgroundResource(R.drawable.rect_rounded_white_push);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the view a rectangle background with a corner radius of 28 pixels in the given ARGB
     * colour.
     */
    public void customView(View v, int bgColor) {
        // apply custom color round drawable
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(28);
        shape.setColor(bgColor);
        v.setBackground(shape);
    }

    @Override
    public int getItemCount() {
        return patientDataArrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            final PatientData patientData = patientDataArrayList.get(position);
            // Builds the name as the first name plus a space plus the last name. The trim below
            // removes the space left when the first name is missing: a null first name with last
            // name "B" gives " B", then "B".
            String patientName = "";
            if (patientData.firstName != null)
                patientName = patientData.firstName;
            if (patientData.lastName != null)
                patientName += " " + patientData.lastName;

            //Patient name
            if (patientName != null) {
                patientName = patientName.trim();
                holder.txtPatientName.setText(patientName);
            }

            // With no image URL, any pending Picasso load for this recycled view is cancelled
            // first, so an older request cannot replace the default icon.
            if (!TextUtils.isEmpty(patientData.userImage)) {
                Picasso.with(context)
                        .load(patientData.userImage)
                        .placeholder(R.mipmap.account)
                        .error(R.mipmap.account)
                        .into(holder.imgUserImg);
            } else {
                Picasso.with(context).cancelRequest(holder.imgUserImg);
                holder.imgUserImg.setImageResource(R.mipmap.account);
            }

            // sets patient score
            if (!TextUtils.isEmpty(patientData.percentage)) {
                holder.txtPLScore.setText(patientData.percentage + "%");
            } else {
                holder.txtPLScore.setText("");
            }

            // Clears the icon strip before adding icons, because a recycled holder still carries
            // the previous patient's icons.
            holder.llPatientDynemicRow.removeAllViews();

            for (HomeTabsData tab : patientData.dynamicTabs) {
                // Tabs with an empty type get no icon. Each remaining tab inflates a small row
                // whose icon comes from its type and whose background comes from its colour.
                if (tab.type.length() > 0) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View rowView = inflater.inflate(R.layout.patient_list_dynemic_tab_row, null);
                    ImageView iv = (ImageView) rowView.findViewById(R.id.imgParameter);
                    iv.setImageResource(Util.getCategoryIcons(context, tab.type));
                    setBackgroundResource(iv, tab.color);
                    holder.llPatientDynemicRow.addView(rowView);
                }
            }

            // The icon appears only when both conditions hold; in every other case it is hidden.
            if (!patientData.isViewed && Util.isDoctorOrAssociate()) {
                holder.imgDocument.setVisibility(View.VISIBLE);
            } else {
                holder.imgDocument.setVisibility(View.GONE);
            }

            holder.imgDocument.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // open patient document view
                    Config.removeUserId();
                    Config.setIsWhiteLabelChild(patientData.isWhiteLabelled);
                    Config.setDisplayLogoChild(patientData.displayLogo);
                    Config.setUserId(patientData.user_id);
                    Config.setPaitentMobile(patientData.mobileNumber);
                    Config.setPatientEmail(patientData.email);
                    // Uses the trimmed combined name already shown in the row.
                    Config.setPatientName(holder.txtPatientName.getText().toString());
                    Config.savePreferences();
                    context.startActivity(new Intent(context, ViewUploadsActivity.class));
                }
            });

            // open patient details through all category list
            holder.lllistMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DoctorHomeActivity.class);
                    Config.removeUserId();
                    Config.setIsWhiteLabelChild(patientData.isWhiteLabelled);
                    Config.setDisplayLogoChild(patientData.displayLogo);
                    Config.setUserId(patientData.user_id);
                    Config.setPatientEmail(patientData.email);
                    PreferenceUtils.setPatientId(patientData.user_id);
                    Config.setKeyUserUniqueNumberId(patientData.uniqueNumber);
                    PreferenceUtils.setPatientName(holder.txtPatientName.getText().toString());
                    Config.setPaitentMobile(patientData.mobileNumber);
                    Config.setPatientName(holder.txtPatientName.getText().toString());
                    Config.setPrivateProfile(patientData.privateUser);


                    // Maps each tab type to its position and keeps tab order: types "A" then "B"
                    // give {"A":0,"B":1}. If a type repeats, it keeps its first position but takes
                    // the later index.
                    LinkedHashMap<String, Integer> paramCategory = new LinkedHashMap<>();
                    for (int i = 0; i < patientData.dynamicTabs.size(); i++) {
                        paramCategory.put(patientData.dynamicTabs.get(i).type, i);
                    }

                    // The same JSON text is stored both as the parameter category and as the
                    // category tabs.
                    JSONObject jsonData = new JSONObject(paramCategory);
                    Config.setParamCategory(jsonData.toString());
                    Config.setParamCategoryTabs(jsonData.toString());
                    Config.savePreferences();
                    context.startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // infalte the item Layout
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_list_row, null);

            // set the row's layout parameters
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when inflation or holder creation throws.
        return null;
    }
}

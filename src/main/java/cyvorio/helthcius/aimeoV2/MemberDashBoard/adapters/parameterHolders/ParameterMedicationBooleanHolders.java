/*
 * Shows one medication parameter as a card and lets the user mark it taken with a single tap. bind
 * stores the context and parameter that every later call reads. It then sets the icon, card
 * colours, name, optional strength and dose, check image and time. A tap on the check image only
 * acts if the edit permission test passes. It sets reportedData1 to "Yes", recomputes the colour
 * code and score, asks the home container fragment to revalidate the category score, starts
 * ReportParameterService with the parameter and refreshes the whole adapter. bind must run before
 * any tap, since onClick and the score steps read the fields it sets.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.task.CategoryContainerFragment;
import cyvorio.helthcius.aimeoV2.services.ReportParameterService;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.model.HomeTabsData;
import cyvorio.helthcius.patient.userScore.UserScoreUtility;
import cyvorio.helthcius.utility.ColorUtility;
import cyvorio.helthcius.utility.Util;

import org.synebex.lib.view.AbstractAppCompatActivity;

/**
 * Extends RecyclerView.ViewHolder directly and does its own score and report work in
 * calculateScore and reportData.
 */
public class ParameterMedicationBooleanHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Set only in bind, so it is null until the first bind; the resource, fragment and service
     * calls below all depend on it.
     */
    private Context context;
    private AdditionalCategoryRawDao parameterData;
    private RecyclerView.Adapter adapter;
    private CardView cardView;
    private LinearLayout llStrength, llDose;
    private ImageView imgCheck, imgCategoryIcon, imgParameterReported;
    private TextView txtMedicationName, txtStrength, txtDose, txtMedicationDate;

    public ParameterMedicationBooleanHolders(RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        try {
            this.adapter = adapter;
            llStrength = itemView.findViewById(R.id.llStrength);
            llDose = itemView.findViewById(R.id.llDose);
            cardView = itemView.findViewById(R.id.cardView);
            txtMedicationName = itemView.findViewById(R.id.txtMedicationName);
            txtStrength = itemView.findViewById(R.id.txtStrength);
            txtDose = itemView.findViewById(R.id.txtDose);
            txtMedicationDate = itemView.findViewById(R.id.txtMedicationDate);
            imgParameterReported = itemView.findViewById(R.id.imgParameterReported);
            imgCheck = itemView.findViewById(R.id.imgCheck);
            imgCategoryIcon = itemView.findViewById(R.id.imgCategoryIcon);
            // Only the check image is clickable. If a view lookup yields null, this call throws
            // and is caught, and the holder has no click handler.
            imgCheck.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p> Method load the category background card background
     *
     * @param parameterData parameterData
     */
    private void cardBackground(AdditionalCategoryRawDao parameterData) {
        try {
            // Color.parseColor throws IllegalArgumentException for a malformed string. That is not
            // the caught type, so it escapes to bind's handler and the rest of bind is skipped.
            cardView.setCardBackgroundColor(Color.parseColor(parameterData.categoryColor));
            // The transparent rounded foreground is set first so a recycled card drops any earlier
            // selection overlay. Only a non-empty reportedData1 swaps in the selection drawable.
            cardView.setForeground(context.getResources().getDrawable(R.drawable.rect_round_transparent));
            if (parameterData.reportedData1 == null || TextUtils.isEmpty(parameterData.reportedData1))
                return;
            cardView.setForeground(context.getResources().getDrawable(R.drawable.parameter_selction_bg));
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Method load the icon in the category
     *
     * @param parameterData parameterData
     */
    private void loadCategoryIcon(AdditionalCategoryRawDao parameterData) {
        try {
            // Hidden first so a recycled row with no category shows no stale icon;
            // Util.getCategoryIcons picks the resource from the category text.
            imgCategoryIcon.setVisibility(View.GONE);
            if (TextUtils.isEmpty(parameterData.category)) return;
            imgCategoryIcon.setVisibility(View.VISIBLE);
            imgCategoryIcon.setImageResource(Util.getCategoryIcons(context, parameterData.category));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * <p> Method to initiate the service for reporting the parameter
     *
     * @param parameterData parameterData
     */
    private void reportData(AdditionalCategoryRawDao parameterData) {
        try {
            Intent intent = new Intent(context, ReportParameterService.class);
            // The whole parameter object is sent as an Intent extra, so its type must be one the
            // Intent can carry, such as Serializable or Parcelable.
            intent.putExtra(ReportParameterService.KEY_PARAMETER_DATA, parameterData);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p> Method to hide the reported icon over the parameter
     *
     * @param parameterData parameterData
     */
    private void reportedData(AdditionalCategoryRawDao parameterData) {
        try {
            // Hides the reported marker on every bind; the parameter argument is not read.
            imgParameterReported.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p> Method to calculate the score of the parameter
     *
     * @param reportedData reportedData
     * @param colorCode    colorCode
     */
    private void scoreCalculation(String reportedData, String colorCode) {
        // Passes the value held before the tap as reportedData, with no suggestion text; the new
        // value is already in parameterData.reportedData1.
        calculateScore(parameterData, reportedData, null, colorCode);
    }

    /**
     * Recomputes the colour code from the parameter's current reported values and limits. For a
     * normal parameter, the score is recalculated only when the old code is null or differs from
     * the new one. A summation parameter instead parses reportedData as an int; a null or
     * non-numeric value throws and is caught, which skips every later step. The report service
     * starts last, so any earlier exception also cancels the report.
     */
    protected void calculateScore(AdditionalCategoryRawDao additionalCategoryRawDao, String reportedData, String suggestionData, String oldColorCode) {
        try {
            HomeTabsData homeTabsData = new HomeTabsData();
            String colorCode = ColorUtility.colorCodingWithReportedData(additionalCategoryRawDao.category,
                    additionalCategoryRawDao.dataType, additionalCategoryRawDao.dualType,
                    additionalCategoryRawDao.reportedData1, additionalCategoryRawDao.reportedData2,
                    "Yes",
                    additionalCategoryRawDao.normalLowerLimit1,
                    additionalCategoryRawDao.normalLowerLimit2,
                    additionalCategoryRawDao.normalUpperLimit1,
                    additionalCategoryRawDao.normalUpperLimit2);
            if (!additionalCategoryRawDao.isSummationParameter) {
                if (oldColorCode == null || !oldColorCode.equalsIgnoreCase(colorCode)) {
                    additionalCategoryRawDao.colorCode = colorCode;
                    UserScoreUtility.colorCodingCalculationParameterOnline(additionalCategoryRawDao, homeTabsData);
                }
            } else
                UserScoreUtility.calculateSummationParameterOnline(additionalCategoryRawDao, Integer.parseInt(reportedData), homeTabsData);

            // The cast throws ClassCastException if bind received a context of another type; the
            // catch then skips the fragment update and the report.
            AbstractAppCompatActivity activity = (AbstractAppCompatActivity) context;
            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(R.id.fmHomeContainer);
            // Only a CategoryContainerFragment in fmHomeContainer is told of the new score. If
            // another fragment or none is there, nothing is told, and reporting still proceeds.
            if (fragment instanceof CategoryContainerFragment)
                ((CategoryContainerFragment) fragment).categoryScoreValidate(additionalCategoryRawDao.category, homeTabsData);
            reportData(additionalCategoryRawDao);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bind(Context context, AdditionalCategoryRawDao parameterData) {
        try {
            // Both fields are replaced on every bind because RecyclerView reuses this holder for
            // other rows.
            this.parameterData = parameterData;
            this.context = context;
            loadCategoryIcon(parameterData);
            cardBackground(parameterData);
            txtMedicationName.setText(parameterData.displayName);
            // The rows start INVISIBLE, keeping their space. Each shows only for a non-empty value
            // other than "NA" in any case, so a unit of "na" stays hidden.
            llDose.setVisibility(View.INVISIBLE);
            llStrength.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(parameterData.unit) && !parameterData.unit.equalsIgnoreCase("NA")) {
                llStrength.setVisibility(View.VISIBLE);
                txtStrength.setText(parameterData.unit);
            }
            if (!TextUtils.isEmpty(parameterData.dose) && !parameterData.dose.equalsIgnoreCase("NA")) {
                llDose.setVisibility(View.VISIBLE);
                txtDose.setText(parameterData.dose);
            }
            // Any case of "Yes" shows the tick. Null or any other value shows the empty circle,
            // which also resets a recycled row.
            if ("Yes".equalsIgnoreCase(parameterData.reportedData1))
                imgCheck.setImageResource(R.mipmap.ic_correct);
            else
                imgCheck.setImageResource(R.mipmap.white_circle);
            txtMedicationDate.setText(Util.getTime(parameterData.configuredReportingTime));
            reportedData(parameterData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Goes on only if member edits are allowed, or the category is Feedback (any case) and
            // the user is a doctor or associate, or the category is not Feedback and the party
            // role is "1". Otherwise the tap is ignored.
            if (!Config.isMemberEditsAllowed() &&
                    !("Feedback".equalsIgnoreCase(parameterData.category) && Util.isDoctorOrAssociate()) &&
                    !(!"Feedback".equalsIgnoreCase(parameterData.category) && Config.getPartyRole().equals("1")))
                return;
            switch (v.getId()) {
                case R.id.imgCheck:
                    // The old value is saved before it is overwritten so the score step receives
                    // it. Tapping an already-checked row still runs the score step and starts a
                    // report.
                    String oldReportedData = parameterData.reportedData1;
                    parameterData.reportedData1 = "Yes";
                    scoreCalculation(oldReportedData, parameterData.colorCode);
                    // Refreshes every row, which rebinds this one and swaps the check image to the
                    // tick.
                    adapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

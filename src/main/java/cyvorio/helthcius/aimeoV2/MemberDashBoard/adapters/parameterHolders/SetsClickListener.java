package cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders;

import android.view.View;

import cyvorio.helthcius.dao.SaveSetsDetails;
import cyvorio.helthcius.dao.SetsDetails;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;

import java.util.Map;

/**
 * Tap handler for one set row. It toggles that row, then rebuilds exerciseData.set_details from
 * every row in the holder's map and reports them.
 */
class SetsClickListener implements View.OnClickListener {
    ParameterSetsHolder holder;
    SetsDetails setsDetails;
    AdditionalCategoryRawDao exerciseData;

    @Override
    public void onClick(View v) {

        holder.singleClick(setsDetails.index, true);
        // The list is rebuilt from scratch on each tap, so it holds one entry per row in map
        // order, whether reported or not.
        exerciseData.set_details.clear();
        int reportedCount = 0;
        for (Map.Entry<Integer, SaveSetsDetails> entry : holder.setsDetailsHashMap.entrySet()) {
            SaveSetsDetails saveSetsDetails = holder.setsDetailsHashMap.get(entry.getKey());

            SetsDetails setsDetails1 = new SetsDetails();

            setsDetails1.index = saveSetsDetails.index;
            setsDetails1.weight = saveSetsDetails.weight;
            setsDetails1.repetition = saveSetsDetails.repetition;
            // Only true is copied. Unreported rows keep whatever isReported a new SetsDetails
            // starts with.
            if (saveSetsDetails.isReported) {
                setsDetails1.isReported = saveSetsDetails.isReported;
                reportedCount++;
            }

            exerciseData.set_details.add(setsDetails1);
        }
        // This counts only reported rows. For example, three rows with one checked
        // gives "1".
        exerciseData.reportedData1 = String.valueOf(reportedCount);
        // Reported as the other rows report, and the row's reported mark redrawn.
        holder.updateParameterScore(exerciseData, null, null, exerciseData.colorCode);
        holder.commonBind(v.getContext(), exerciseData);
    }
}

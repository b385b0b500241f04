/*
 * Renders one exercise parameter as a list of set rows. Each row has a repetition field, a weight
 * field and a tick image, and each row's state is kept in setsDetailsHashMap, keyed by set index.
 * bind must store the context before displayData inflates rows with it. A tap on a tick goes
 * through SetsClickListener, which calls singleClick to toggle that row and then reads every map
 * entry back into the category's set_details.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.SaveSetsDetails;
import cyvorio.helthcius.dao.SetsDetails;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.utility.Util;

import java.util.LinkedHashMap;

public class ParameterSetsHolder extends CommonViewHolder {
    private LinearLayout llExerciseChild;
    private Context context;
    private TextView txtSetsDetails;
    private boolean isMasterClick = true;

    /**
     * Keyed by set index in insertion order, so SetsClickListener rebuilds set_details in the
     * order the rows were added; a repeated index replaces the earlier row's entry but keeps that
     * entry's original position.
     */
    LinkedHashMap<Integer, SaveSetsDetails> setsDetailsHashMap = new LinkedHashMap<>();


    public ParameterSetsHolder(View itemView) {
        super(itemView);
        try {
            this.context = context;

            txtSetsDetails = (TextView) itemView.findViewById(R.id.txtSetsDetails);
            llExerciseChild = (LinearLayout) itemView.findViewById(R.id.llExerciseChild);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One row per set of set_details: repetition and weight fields and the tick, whose
     * SetsClickListener turns the set and reports them all.
     */
    private void displayData(AdditionalCategoryRawDao additionalCategoryRawDao) {
        try {
            llExerciseChild.removeAllViews();
            for (SetsDetails setsDetails : additionalCategoryRawDao.set_details) {
                View convertView = LayoutInflater.from(context).inflate(R.layout.list_item_exercise_sets_rows, llExerciseChild, false);
                SaveSetsDetails saveSetsDetails = new SaveSetsDetails();
                saveSetsDetails.index = setsDetails.index;
                saveSetsDetails.isReported = setsDetails.isReported;
                saveSetsDetails.repetition = setsDetails.repetition;
                saveSetsDetails.weight = setsDetails.weight;
                saveSetsDetails.etExerciseLeft = (EditText) convertView.findViewById(R.id.etExerciseLeft);
                saveSetsDetails.etExerciseRight = (EditText) convertView.findViewById(R.id.etExerciseRight);
                saveSetsDetails.imgParameterChildClick = (ImageView) convertView.findViewById(R.id.imgParameterChildClick);
                saveSetsDetails.etExerciseLeft.setText(setsDetails.repetition);
                saveSetsDetails.etExerciseRight.setText(setsDetails.weight);
                saveSetsDetails.imgParameterChildClick.setImageResource(setsDetails.isReported ? R.mipmap.check : R.mipmap.un_check);
                // Rows of a parameter that is not editable get no listener, so their tick only
                // shows the stored reported state.
                if (Util.isParameterEditable(additionalCategoryRawDao.category, additionalCategoryRawDao.isReadOnly)) {
                    SetsClickListener setsClickListener = new SetsClickListener();
                    setsClickListener.holder = this;
                    setsClickListener.setsDetails = setsDetails;
                    setsClickListener.exerciseData = additionalCategoryRawDao;
                    saveSetsDetails.imgParameterChildClick.setOnClickListener(setsClickListener);
                }
                setsDetailsHashMap.put(setsDetails.index, saveSetsDetails);
                llExerciseChild.addView(convertView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the row at index. A reported row tapped directly is unmarked. An unreported row is
     * marked, and its field texts are copied into the entry. In any other case (reported, not from
     * a tap, isMasterClick set) the row is unmarked. An index with no row makes get return null,
     * and the resulting exception is caught and printed.
     */
    final void singleClick(final int index, final boolean fromSingleClick) {
        try {
            SaveSetsDetails setsDetails = setsDetailsHashMap.get(index);
            if (setsDetails.isReported && fromSingleClick) {
                setsDetails.isReported = false;
                setsDetails.imgParameterChildClick.setImageResource(R.mipmap.un_check);

            } else if (!setsDetails.isReported || !isMasterClick) {
                setsDetails.imgParameterChildClick.setImageResource(R.mipmap.check);

                setsDetails.isReported = true;
                String set_value = setsDetails.etExerciseLeft.getText().toString();
                // Without repetitions the weight is cleared too, so marking a row with repetition
                // "" and weight "20" stores null for both, while repetition "10" with an empty
                // weight stores "10" and null.
                if (TextUtils.isEmpty(set_value)) {
                    setsDetails.etExerciseRight.getText().clear();

                }
                String weight_value = setsDetails.etExerciseRight.getText().toString();
                if (!TextUtils.isEmpty(set_value)) {
                    setsDetails.repetition = set_value;
                } else {
                    setsDetails.repetition = null;

                }
                if (!TextUtils.isEmpty(weight_value)) {
                    setsDetails.weight = weight_value;

                } else {
                    setsDetails.weight = null;
                }

            } else {
                setsDetails.isReported = false;
                setsDetails.imgParameterChildClick.setImageResource(R.mipmap.un_check);

            }

            // isSingleClick follows isReported only for direct taps.
            if (fromSingleClick)
                setsDetails.isSingleClick = setsDetails.isReported;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bind(Context context, AdditionalCategoryRawDao additionalCategoryRawDao) {
        // The context must be set here before displayData, which inflates each row from it.
        this.context = context;
        commonBind(context, additionalCategoryRawDao);
        displayData(additionalCategoryRawDao);
    }
}

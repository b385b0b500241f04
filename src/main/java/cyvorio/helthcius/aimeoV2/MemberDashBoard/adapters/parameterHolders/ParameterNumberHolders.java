/*
 * Binds a parameter entered as a number: an EditText shows the reported value with the unit as
 * hint, and a submit image saves it. bind sets the shared fields, runs commonBind, then
 * displayData and readOnlyParameter. Those two decide whether the submit image shows and whether
 * the field can be edited. A tap on the image, if the same edit permission test passes, copies
 * non-empty text into reportedData1 and hands the old value and colour code to
 * updateParameterScore. It then refreshes the adapter and hides the keyboard.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.utility.Util;

public class ParameterNumberHolders extends CommonViewHolder implements View.OnClickListener {
    private Context context;
    private AdditionalCategoryRawDao parameterData;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private LinearLayout llNumberInput;
    private ImageView imgNumberClick;
    private EditText etNumber;

    public ParameterNumberHolders(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, View itemView) {
        super(itemView);
        try {
            this.adapter = adapter;
            llNumberInput = itemView.findViewById(R.id.llNumberInput);
            etNumber = itemView.findViewById(R.id.etNumber);
            imgNumberClick = itemView.findViewById(R.id.imgNumberClick);
            imgNumberClick.setOnClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * <p> Method to display the data on the param
     */
    private void displayData() {
        try {
            // A null value is cleared to empty text so a reused row does not keep the previous
            // row's number.
            if (parameterData.reportedData1 != null)
                etNumber.setText(parameterData.reportedData1);
            else
                etNumber.setText("");
            if (parameterData.unit != null)
                etNumber.setHint(parameterData.unit);
            // Hidden by default and shown only for the same three permission cases that onClick
            // checks.
            imgNumberClick.setVisibility(View.GONE);
            if (Config.isMemberEditsAllowed() ||
                    ("Feedback".equalsIgnoreCase(parameterData.category) && Util.isDoctorOrAssociate()) ||
                    (!"Feedback".equalsIgnoreCase(parameterData.category) && Config.getPartyRole().equals("1")))
                imgNumberClick.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*!
     <p> Method to load the read only parameter values
     */
    private void readOnlyParameter(AdditionalCategoryRawDao categoryRawDao) {
        try {
            etNumber.setEnabled(true);
            if (!Config.isMemberEditsAllowed() &&
                    !("Feedback".equalsIgnoreCase(categoryRawDao.category) && Util.isDoctorOrAssociate()) &&
                    !(!"Feedback".equalsIgnoreCase(categoryRawDao.category) && Config.getPartyRole().equals("1")))
                etNumber.setEnabled(false);
            else
                etNumber.setEnabled(true);
            // Read-only or system-variable parameters end up disabled even when the permission
            // test allowed editing; for example, a system variable stays disabled for a permitted
            // member.
            if (!categoryRawDao.isReadOnly && !categoryRawDao.isSystemVariable)
                return;
            etNumber.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to update the reported data and score
     */
    private void reportData() {
        try {
            String data = etNumber.getText().toString();
            // Empty text is ignored, so a cleared field never overwrites the stored value.
            if (TextUtils.isEmpty(data)) return;
            String oldReportedData = parameterData.reportedData1;
            parameterData.reportedData1 = data;
            scoreCalculation(oldReportedData, parameterData.colorCode);
            // Rebinding every row reloads this field from reportedData1 before the keyboard is
            // hidden.
            adapter.notifyDataSetChanged();
            Util.hideKeyboard(llNumberInput);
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
        // The old value is passed as reportedData; the new value is already stored on
        // parameterData.
        updateParameterScore(parameterData, reportedData, null, colorCode);
    }

    public void bind(Context context, AdditionalCategoryRawDao parameterData) {
        try {
            this.context = context;
            this.parameterData = parameterData;
            // commonBind runs first, so the text, hint and enabled state set by displayData and
            // readOnlyParameter are applied after it.
            commonBind(context, parameterData);
            displayData();
            readOnlyParameter(parameterData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Taps from users who fail all three permission cases are dropped. Before bind,
            // parameterData is null, and the resulting exception is caught.
            if (!Config.isMemberEditsAllowed() &&
                    !("Feedback".equalsIgnoreCase(parameterData.category) && Util.isDoctorOrAssociate()) &&
                    !(!"Feedback".equalsIgnoreCase(parameterData.category) && Config.getPartyRole().equals("1")))
                return;
            switch (v.getId()) {
                case R.id.imgNumberClick:
                    reportData();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

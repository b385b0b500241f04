/*
 * Row holder for multiple-choice parameters. bind fills the shared layout, shows the stored answer
 * with its option title and emoji, and makes the selection image open an MCQDialogBox. The dialog
 * hands the chosen option back through callBack. callBack stores it as reportedData1, redraws the
 * result, rescores through updateParameterScore and refreshes the list.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.dao.McqOptionsDao;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.dialog_box.MCQDialogBox;
import cyvorio.helthcius.utility.Util;

public class ParameterMCQHolders extends CommonViewHolder implements CallBack {
    /**
     * Set in bind and used by setReportedData to resolve emoji resources; it is a separate field
     * from the base class's private context.
     */
    private Context context;
    private AdditionalCategoryRawDao parameterData;
    private RecyclerView.Adapter adapter;
    private ImageView imgSelectedMCQEmoji, imgMCQselection;
    private TextView txtMCQResult, txtMCQResultTitle;

    public ParameterMCQHolders(RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        try {
            imgSelectedMCQEmoji = itemView.findViewById(R.id.imgSelectedMCQEmoji);
            imgMCQselection = itemView.findViewById(R.id.imgMCQselection);
            txtMCQResult = itemView.findViewById(R.id.txtMCQResult);
            txtMCQResultTitle = itemView.findViewById(R.id.txtMCQResultTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scoreCalculation(final String reportedData, final String previousColor) {
        updateParameterScore(parameterData, reportedData, null, previousColor);
    }

    public void bind(final Context context, final int position, final AdditionalCategoryRawDao dao) {
        try {
            this.context = context;
            this.parameterData = dao;
            commonBind(context, dao);
            // Result views are cleared before setReportedData because the holder may still show
            // the previous row's answer, and setReportedData returns early when there is no
            // answer.
            imgSelectedMCQEmoji.setVisibility(View.GONE);
            txtMCQResult.setText("");
            txtMCQResultTitle.setText("");
            setReportedData(dao);

            imgMCQselection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder is passed as the CallBack, so the option picked in the dialog
                    // arrives in callBack; the position, label, read-only flag and options go to
                    // the dialog.
                    MCQDialogBox mcqDialogBox = new MCQDialogBox(context, ParameterMCQHolders.this);
                    mcqDialogBox.setOptionList(position, dao.valueLabel1, dao.isReadOnly, dao.mcqOptions);
                    mcqDialogBox.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callBack(int position, Object object) {
        try {
            // The old answer is kept, and colorCode is read before updateParameterScore can change
            // it, so it serves as the previous colour.
            String tempReportedData = parameterData.reportedData1;
            parameterData.reportedData1 = object.toString();
            setReportedData(parameterData);
            scoreCalculation(tempReportedData, parameterData.colorCode);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setReportedData(final AdditionalCategoryRawDao dao) {
        try {
            if (TextUtils.isEmpty(dao.reportedData1)) {
                return;
            }
            txtMCQResult.setText(dao.reportedData1);
            // The lookup builds a McqOptionsDao from the answer and relies on its equals to match
            // an option; an answer with no matching option shows only its raw text.
            if (dao.mcqOptions != null && dao.mcqOptions.contains(new McqOptionsDao(dao.reportedData1))) {
                McqOptionsDao mcqOptionsDao = dao.mcqOptions.get(dao.mcqOptions.indexOf(new McqOptionsDao(dao.reportedData1)));
                if (!TextUtils.isEmpty(mcqOptionsDao.optionEmoji)) {
                    // The emoji name is resolved to a mipmap resource id in the app's own package.
                    int resId = Util.getResourseId(context, mcqOptionsDao.optionEmoji, "mipmap", context.getPackageName());
                    imgSelectedMCQEmoji.setImageResource(resId);
                    imgSelectedMCQEmoji.setVisibility(View.VISIBLE);
                }
                // The matched option is flagged as selected in the parameter's own option list,
                // the same list that bind later hands to the dialog.
                mcqOptionsDao.isSelected = true;
                txtMCQResultTitle.setText(mcqOptionsDao.optionText);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }


}

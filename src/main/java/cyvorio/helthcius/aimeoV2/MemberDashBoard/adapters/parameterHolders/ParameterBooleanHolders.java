/*
 * Row holder for yes/no parameters: bind stores the parameter and fills the shared layout, and a
 * tap on the Yes or No image writes that answer into reportedData1, rescores it through
 * updateParameterScore and refreshes the whole list.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.utility.Util;

public class ParameterBooleanHolders extends CommonViewHolder implements View.OnClickListener {
    private ImageView imgYes, imgNo;
    private RecyclerView.Adapter adapter;
    private AdditionalCategoryRawDao parameterData;

    public ParameterBooleanHolders(RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        try {
            this.adapter = adapter;
            imgYes = itemView.findViewById(R.id.imgYes);
            imgNo = itemView.findViewById(R.id.imgNo);
            // The holder itself listens to both images, so onClick tells them apart by view id.
            imgYes.setOnClickListener(this);
            imgNo.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bind(Context context, AdditionalCategoryRawDao dao) {
        this.parameterData = dao;
        commonBind(context, dao);
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            String tempReportedData, previousColorCode;
            // Edits go through when member edits are allowed, when a doctor or associate answers a
            // Feedback parameter, or when party role "1" answers any other category; otherwise the
            // tap is ignored.
            if (Config.isMemberEditsAllowed() || ("Feedback".equalsIgnoreCase(parameterData.category) && Util.isDoctorOrAssociate()) ||
                    (!"Feedback".equalsIgnoreCase(parameterData.category) && Config.getPartyRole().equals("1"))) {
                if (id == R.id.imgYes) {
                    // The old answer and colour are read before overwriting; the old answer is
                    // passed on as the summation value and the old colour as the previous colour.
                    tempReportedData = parameterData.reportedData1;
                    parameterData.reportedData1 = "Yes";
                    previousColorCode = parameterData.colorCode;
                    scoreCalculation(tempReportedData, previousColorCode);
                } else if (id == R.id.imgNo) {
                    tempReportedData = parameterData.reportedData1;
                    parameterData.reportedData1 = "No";
                    previousColorCode = parameterData.colorCode;
                    scoreCalculation(tempReportedData, previousColorCode);
                }
                // Rebinds every visible row so the new answer, colour and markers appear; it runs
                // for any permitted tap.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scoreCalculation(final String reportedData, final String previousColor) {
        updateParameterScore(parameterData, reportedData, null, previousColor);
    }
}

/*
 * Binds a five-point scale parameter: five tappable numbered views in llScaleMain, three label
 * texts from scaleInput1 to scaleInput3, and a highlight on the chosen point. bind stores the
 * context and the category passed in, then runs commonBind. setDisplayData then fills the labels,
 * restores the highlight from reportedData1, and either attaches tap handlers or clears them. A
 * tap highlights the point at once, writes its number as text into reportedData1, passes the old
 * value and colour code to updateParameterScore and refreshes the adapter.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.utility.Util;

public class ParameterScaleHolders extends CommonViewHolder {
    private Context context;
    private String category;
    private RecyclerView.Adapter adapter;
    private LinearLayout llScaleTextMain, llScaleMain;
    private TextView txtHROne, txtHRTwo, txtHRThree, txtHRFour, txtHRFive, txtScale1, txtScale2, txtScale3;

    public ParameterScaleHolders(RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        // Assigned outside the try, so the adapter is kept even if a view lookup fails.
        this.adapter = adapter;
        try {
            llScaleMain = itemView.findViewById(R.id.llScaleMain);
            llScaleTextMain = itemView.findViewById(R.id.llScaleTextMain);
            txtHROne = itemView.findViewById(R.id.txtHROne);
            txtHRTwo = itemView.findViewById(R.id.txtHRTwo);
            txtHRThree = itemView.findViewById(R.id.txtHRThree);
            txtHRFour = itemView.findViewById(R.id.txtHRFour);
            txtHRFive = itemView.findViewById(R.id.txtHRFive);
            txtScale1 = itemView.findViewById(R.id.txtScale1);
            txtScale2 = itemView.findViewById(R.id.txtScale2);
            txtScale3 = itemView.findViewById(R.id.txtScale3);
            txtScale3 = itemView.findViewById(R.id.txtScale3);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * <p> Method to load the read only parameter values
     */
    private void readOnlyParameter() {
        // Applied to both the number row and the label row when the parameter is read-only; Util
        // decides what this does to the views.
        Util.setReadOnlyParameter(context, llScaleMain);
        Util.setReadOnlyParameter(context, llScaleTextMain);
    }

    /**
     * <p> Method to highlight the reported scale value
     *
     * @param additionalData additionalData
     */
    private void reportDataScaleDisplay(AdditionalCategoryRawDao additionalData) {
        try {
            // An empty value clears every highlight. Values outside 1 to 5 match no case, and
            // non-numeric text is caught.
            if (TextUtils.isEmpty(additionalData.reportedData1)) {
                for (int i = 0; i < llScaleMain.getChildCount(); i++) {
                    View view = llScaleMain.getChildAt(i);
                    if (view instanceof TextView) {
                        ((TextView) view).setBackground(context.getResources().getDrawable(R.drawable.vas_column_bg_unselect));
                        ((TextView) view).setTextColor(context.getResources().getColor(R.color.vas_unselect_color));
                    }
                }
                return;
            }
            // A value such as "4" selects txtHRFour, and setReported then clears the other points,
            // so no reset loop is needed on this path.
            int reportedNumber = Integer.parseInt(additionalData.reportedData1);
            switch (reportedNumber) {
                case 1:
                    setReported(txtHROne);
                    break;
                case 2:
                    setReported(txtHRTwo);
                    break;
                case 3:
                    setReported(txtHRThree);
                    break;
                case 4:
                    setReported(txtHRFour);
                    break;
                case 5:
                    setReported(txtHRFive);
                    break;
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * <p> Method to manage the click over the scale
     *
     * @param additionalData additionalData
     */
    private void scaleClick(final AdditionalCategoryRawDao additionalData) {
        try {
            // Each handler captures the parameter object given to this bind, so it writes into the
            // row bound at that time; handlers are replaced on every bind.
            txtHROne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlighted before the score step so the tap shows at once; the adapter
                    // refresh then redraws from the stored value.
                    setReported(txtHROne);
                    // The old value is read before it is replaced with the point's number as text,
                    // here "1".
                    String oldReportedData = additionalData.reportedData1;
                    additionalData.reportedData1 = "1";
                    scoreCalculation(additionalData, oldReportedData, additionalData.colorCode);
                    adapter.notifyDataSetChanged();
                }
            });
            txtHRTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setReported(txtHRTwo);
                    String oldReportedData = additionalData.reportedData1;
                    additionalData.reportedData1 = "2";
                    scoreCalculation(additionalData, oldReportedData, additionalData.colorCode);
                    adapter.notifyDataSetChanged();
                }
            });
            txtHRThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setReported(txtHRThree);
                    String oldReportedData = additionalData.reportedData1;
                    additionalData.reportedData1 = "3";
                    scoreCalculation(additionalData, oldReportedData, additionalData.colorCode);
                    adapter.notifyDataSetChanged();
                }
            });
            txtHRFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setReported(txtHRFour);
                    String oldReportedData = additionalData.reportedData1;
                    additionalData.reportedData1 = "4";
                    scoreCalculation(additionalData, oldReportedData, additionalData.colorCode);
                    adapter.notifyDataSetChanged();
                }
            });
            txtHRFive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setReported(txtHRFive);
                    String oldReportedData = additionalData.reportedData1;
                    additionalData.reportedData1 = "5";
                    scoreCalculation(additionalData, oldReportedData, additionalData.colorCode);
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * <p> Method to calculate the score of the parameter
     *
     * @param additionalData additionalData
     * @param reportedData   reportedData
     * @param colorCode      colorCode
     */
    private void scoreCalculation(AdditionalCategoryRawDao additionalData, String reportedData, String colorCode) {
        updateParameterScore(additionalData, reportedData, null, colorCode);
    }

    /**
     * <p> Method to setData to the param view
     *
     * @param additionalData additionalData
     */
    private void setDisplayData(final AdditionalCategoryRawDao additionalData) {
        try {
            txtScale1.setText(additionalData.scaleInput1);
            txtScale2.setText(additionalData.scaleInput2);
            txtScale3.setText(additionalData.scaleInput3);
            reportDataScaleDisplay(additionalData);

            // This permission test reads the category given to bind, not parameterData.category.
            // Handlers attach only when a permission case holds and the parameter is not
            // read-only. Otherwise they are removed, so a recycled row cannot report into the
            // parameter it showed before.
            if ((Config.isMemberEditsAllowed() || ("Feedback".equalsIgnoreCase(category) && Util.isDoctorOrAssociate()) ||
                    (!"Feedback".equalsIgnoreCase(category) && Config.getPartyRole().equals("1")))
                    && !additionalData.isReadOnly)
                scaleClick(additionalData);
            else {
                txtHROne.setOnClickListener(null);
                txtHRTwo.setOnClickListener(null);
                txtHRThree.setOnClickListener(null);
                txtHRFour.setOnClickListener(null);
                txtHRFive.setOnClickListener(null);
            }
            // Read-only styling is applied whatever the permission result; a read-only row also
            // never gets handlers from the branch above.
            if (additionalData.isReadOnly)
                readOnlyParameter();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * <p> Method to highlight the selected scale value and reset the others
     *
     * @param textView textView
     */
    private void setReported(TextView textView) {
        try {
            for (int i = 0; i < llScaleMain.getChildCount(); i++) {
                View view = llScaleMain.getChildAt(i);
                if (view instanceof TextView) {
                    // Each child's text must parse as an int; tapping a view showing "3" selects
                    // the child whose text is "3". A non-numeric child throws, the exception is
                    // caught, and later children keep their old look.
                    int numberStored = Integer.parseInt(((TextView) view).getText().toString());
                    int reportedNumber = Integer.parseInt(textView.getText().toString());
                    ((TextView) view).setBackground(context.getResources().getDrawable(R.drawable.vas_column_bg_unselect));
                    ((TextView) view).setTextColor(context.getResources().getColor(R.color.vas_unselect_color));
                    if (reportedNumber == numberStored) {
                        ((TextView) view).setBackground(context.getResources().getDrawable(R.drawable.vas_column_bg_select));
                        ((TextView) view).setTextColor(context.getResources().getColor(R.color.vas_select_color));
                    }
                }
            }
        } catch (NumberFormatException | Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public void bind(Context context, String category, AdditionalCategoryRawDao parameterData) {
        try {
            this.context = context;
            // Must be set before setDisplayData runs, since its permission test reads this field.
            this.category = category;
            // commonBind comes first; setDisplayData then applies the labels, highlight and
            // handlers on top of it.
            commonBind(context, parameterData);
            setDisplayData(parameterData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

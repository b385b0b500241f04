/*
 * Draws a visual analogue scale for one parameter as three parallel rows built from vasLabels: a
 * numbered cell per entry, a row of text labels and a row of emoji images, with columns sharing
 * layout weight. bind stores the context and category, runs commonBind, and then initVasLayout
 * rebuilds all three rows from scratch. When editing is permitted, tapping a number cell stores
 * that entry's number in reportedData1 and passes the previous value to updateParameterScore. It
 * then asks the adapter to refresh, so the next bind recomputes which cell is highlighted.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.VasLabelsData;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.utility.DimensionUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class ParameterVasHolders extends CommonViewHolder {
    private LinearLayout llScaleImages, llVasScale, llVasScaleLabel;
    private Context context;
    private String category;
    /**
     * Label indices already drawn as part of a wider label. vasScaleTextViewLabel and the
     * last-label branch fill it, and initVasLayout reads it while laying out the label row.
     */
    private ArrayList<Integer> addedLabelIndexes = new ArrayList<>();
    private RecyclerView.Adapter adapter;

    public ParameterVasHolders(RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        try {
            this.adapter = adapter;
            llScaleImages = (LinearLayout) itemView.findViewById(R.id.llHabitVasScaleImages);
            llVasScale = (LinearLayout) itemView.findViewById(R.id.llHabitVasScale);
            llVasScaleLabel = (LinearLayout) itemView.findViewById(R.id.llHabitVasScaleLabel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVasLayout(final AdditionalCategoryRawDao additionalCategoryRawDao) {
        try {

            // The holder is reused across binds, so the rows and the absorbed-index list are
            // emptied first; leftover indices would suppress labels of the next parameter.
            llVasScale.removeAllViews();
            addedLabelIndexes.clear();

            llVasScaleLabel.removeAllViews();
            llScaleImages.removeAllViews();
            for (int i = 0; i < additionalCategoryRawDao.vasLabels.size(); i++) {
                final VasLabelsData vasLabelsData = additionalCategoryRawDao.vasLabels.get(i);

                final TextView textView = vasScaleTextView(i, additionalCategoryRawDao);
                llVasScale.addView(textView);
                // Every cell but the last gets side margins, spacing the columns without adding
                // trailing space on the right.
                if (i != additionalCategoryRawDao.vasLabels.size() - 1)
                    vasScaleBlackView(textView);

                textView.setText(vasLabelsData.number);

                // With more than five entries a label may span two columns. For seven entries
                // labelled "Low", five blanks and "High": index 0 gets weight 2 and marks 1 as
                // absorbed, and indices 2 to 4 get blank weight-1 views. Index 5 is the blank
                // second-to-last entry, so a weight-2 view shows "High" and marks 6. The weights
                // 2+1+1+1+2 sum to seven, matching the seven number cells.
                if (additionalCategoryRawDao.vasLabels.size() > 5) {
                    // indices already covered by a wider label are skipped
                    if (!addedLabelIndexes.contains(i)) {
                        if (i == additionalCategoryRawDao.vasLabels.size() - 2 &&
                                TextUtils.isEmpty(additionalCategoryRawDao.vasLabels.get(i).label)) {
                            final TextView labelTextViewFinal = vasScaleTextViewLastLabel();
                            setTextLabel(labelTextViewFinal, additionalCategoryRawDao.vasLabels.get(i + 1).label);
                            addedLabelIndexes.add(additionalCategoryRawDao.vasLabels.size() - 1);
                            llVasScaleLabel.addView(labelTextViewFinal);
                        } else {
                            final TextView labelTextView = vasScaleTextViewLabel(additionalCategoryRawDao, i);
                            setTextLabel(labelTextView, vasLabelsData.label);
                            llVasScaleLabel.addView(labelTextView);
                        }
                    }

                } else {
                    // With five or fewer entries, position -1 disables spanning, so each label
                    // takes one left-aligned column.
                    final TextView labelTextView = vasScaleTextViewLabel(additionalCategoryRawDao, -1);
                    setTextLabel(labelTextView, vasLabelsData.label);
                    llVasScaleLabel.addView(labelTextView);

                }
                // An image column is added for every entry, even one without an emoji, keeping the
                // image row aligned with the number cells.
                final LinearLayout linearLayoutImage = vasScaleImageView(vasLabelsData.emojiName);
                llScaleImages.addView(linearLayoutImage);
                textView.setTag(vasLabelsData);


                // Edits are allowed when member edits are on, when a Feedback parameter is viewed
                // by a doctor or associate, or when a non-Feedback parameter is viewed with party
                // role "1". Read-only parameters never get the listener. The category must be set
                // by bind before this runs.
                if (Config.isMemberEditsAllowed() || (("Feedback".equalsIgnoreCase(category) && Util.isDoctorOrAssociate()) ||
                        !"Feedback".equalsIgnoreCase(category) && Config.getPartyRole().equals("1")))
                    if (!additionalCategoryRawDao.isReadOnly)
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The previous value is kept before overwriting, so
                                // updateParameterScore receives both the old score and the updated
                                // parameter.
                                String score = additionalCategoryRawDao.reportedData1;
                                additionalCategoryRawDao.reportedData1 = vasLabelsData.number;
                                scoreCalculation(additionalCategoryRawDao, score, additionalCategoryRawDao.colorCode);
                                // The whole list is refreshed rather than this row's highlight
                                // being changed directly; the rebind redraws the highlight through
                                // vasScaleTextView.
                                adapter.notifyDataSetChanged();
                            }
                        });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the pre-tap score, no second value and the parameter's color code to
     * updateParameterScore.
     */
    private void scoreCalculation(final AdditionalCategoryRawDao additionalCategoryRawDao, final String score, String colorcode) {
        updateParameterScore(additionalCategoryRawDao, score, null, colorcode);
    }

    /**
     * Highlights the cell in llVasScale whose number equals the text of v and resets every other
     * cell to the unselected style. A cell with non-numeric text throws NumberFormatException,
     * which is caught and ends the pass.
     */
    private void setReported(TextView v) {
        try {
            for (int i = 0; i < llVasScale.getChildCount(); i++) {
                View childView = llVasScale.getChildAt(i);
                if (childView instanceof TextView) {
                    int first = Integer.parseInt(((TextView) childView).getText().toString());
                    int second = Integer.parseInt(v.getText().toString());
                    ((TextView) childView).setBackground(context.getResources().getDrawable(R.drawable.vas_column_bg_unselect));
                    ((TextView) childView).setTextColor(context.getResources().getColor(R.color.vas_unselect_color));
                    if (second == first) {
                        ((TextView) childView).setBackground(context.getResources().getDrawable(R.drawable.vas_column_bg_select));
                        ((TextView) childView).setTextColor(context.getResources().getColor(R.color.vas_select_color));
                    }
                }
            }
        } catch (NumberFormatException | Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void bind(final Context context, String category, final AdditionalCategoryRawDao additionalCategoryRawDao) {
        this.context = context;
        this.category = category;
        try {
            commonBind(context, additionalCategoryRawDao);
            initVasLayout(additionalCategoryRawDao);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A blank label leaves the view empty and without a listener; a set label is shown, and its
     * full text is also toasted on tap.
     */
    public void setTextLabel(TextView textView, final String label) {
        try {
            if (!TextUtils.isEmpty(label)) {
                textView.setText(label);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Toast.makeText(context, label, Toast.LENGTH_SHORT).show();

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void vasScaleBlackView(TextView textView) {
        try {
            LinearLayout.LayoutParams params;
            // Edits the view's existing layout params in place, so the cell must already carry
            // LinearLayout params, as vasScaleTextView gives it.
            params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            int margin = DimensionUtility.dpToPx(4);
            params.setMargins(margin, 0, margin, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LinearLayout vasScaleImageView(String imageName) {
        try {
            LinearLayout linearLayout = new LinearLayout(context);
            // Zero width with weight 1 makes each image column as wide as each number cell.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (!TextUtils.isEmpty(imageName)) {
                ImageView imageView = new ImageView(context);
                int imageSize = context.getResources().getDimensionPixelSize(R.dimen.dim_24);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize, 1));
                // The drawable is looked up by name among the app's mipmap resources.
                imageView.setImageResource(context.getResources().getIdentifier(imageName, "mipmap", context.getPackageName()));
                linearLayout.addView(imageView);
            }
            return linearLayout;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public TextView vasScaleTextView(int position, final AdditionalCategoryRawDao additionalCategoryRawDao) {
        try {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            textView.setLayoutParams(params);
            // Highlighting is by position, not by the entry's number: reportedData1 "3" selects
            // the third cell (position 2). With no reported value every cell uses the selected
            // style. A non-numeric value throws, is caught, and the method returns null.
            if (position != -1) {
                if (!TextUtils.isEmpty(additionalCategoryRawDao.reportedData1)) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.vas_column_bg_unselect));
                    textView.setTextColor(context.getResources().getColor(R.color.vas_unselect_color));
                    if (position + 1 == Integer.parseInt(additionalCategoryRawDao.reportedData1)) {

                        textView.setBackground(context.getResources().getDrawable(R.drawable.vas_column_bg_select));
                        textView.setTextColor(context.getResources().getColor(R.color.vas_select_color));

                    }

                } else {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.vas_column_bg_select));
                    textView.setTextColor(context.getResources().getColor(R.color.vas_select_color));
                }
            }

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_12));
            textView.setGravity(Gravity.CENTER);
            // Numbers stay on one line and are ellipsized rather than widening the column.
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            int margin = DimensionUtility.dpToPx(1);
            textView.setPadding(margin, margin, margin, margin);
            return textView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public TextView vasScaleTextViewLabel(AdditionalCategoryRawDao additionalCategoryRawDao, int position) {
        try {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams params;
            int weight = 1;
            // a label followed by an empty one spans both columns
            if (position != -1 && additionalCategoryRawDao.vasLabels.size() > (position + 1) && !TextUtils.isEmpty(additionalCategoryRawDao.vasLabels.get(position).label)
                    && TextUtils.isEmpty(additionalCategoryRawDao.vasLabels.get(position + 1).label)) {
                // Marking position + 1 as absorbed makes initVasLayout skip that index, so the
                // doubled weight is not followed by a second label for the same column.
                weight = 2;
                addedLabelIndexes.add(position + 1);
            }
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
            params.setMargins(DimensionUtility.dpToPx(8), 0, 0, 0);
            textView.setLayoutParams(params);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_9));
            textView.setTextColor(context.getResources().getColor(R.color.white));
            // The label at the last position is right-aligned so it sits under the final cell; all
            // others start at the left.
            if (position == additionalCategoryRawDao.vasLabels.size() - 1)
                textView.setGravity(Gravity.END | Gravity.RIGHT);
            else
                textView.setGravity(Gravity.START | Gravity.LEFT);
            textView.setPadding(1, 1, 1, 1);
            return textView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the right-aligned, weight-2 label that initVasLayout uses when the second-to-last
     * label is blank, showing the last entry's text across the final two columns.
     */
    public TextView vasScaleTextViewLastLabel() {
        try {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
            params.setMargins(8, 0, 0, 0);
            textView.setLayoutParams(params);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_9));
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setGravity(Gravity.END | Gravity.RIGHT);
            textView.setPadding(1, 1, 1, 1);
            return textView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Binds a previous day's vital-sign readings into read-only RecyclerView rows, one inflated layout
 * per row that holds every row variant at once. Each bind hides all variants, then shows exactly
 * one: a private-parameter row, a fixed five-cell scale, a visual-analogue scale built from views
 * at runtime, or a numeric row with one or two value fields. The colour code that tints a row is
 * derived from the current time and the item's configured reporting time when absent, then written
 * back onto the item so later binds reuse it. System variables also get a bundled category icon
 * and a hidden grid of sub-category values that a tap on the row toggles. The analogue-scale
 * builder and its label helper share the usedLabelPositions list, which only ever holds state for
 * the row currently being built.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.ModelData;
import cyvorio.helthcius.dao.VasLabelsData;
import cyvorio.helthcius.dao.VitalPData;
import cyvorio.helthcius.dao.VitalsData;
import cyvorio.helthcius.utility.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Adapter over a caller-owned list; the constructor keeps the list reference rather than a copy,
 * so the caller's changes show once the RecyclerView rebinds.
 */
public class VitalsPreviousDayAdaptor extends RecyclerView.Adapter<VitalsPreviousDayAdaptor.ViewHolder> {

    private android.content.Context context;
    /**
     * Each element must be a VitalPData at bind time, because onBindViewHolder casts it; a
     * ClassCastException there is caught and the row is left as the reset steps made it.
     */
    private ArrayList<VitalsData> vitalDetails;
    private View.OnClickListener onClickListener;
    /**
     * Current time as three colon-separated integer fields (hours, minutes, seconds), parsed by
     * getColor for every item that has no colour code yet.
     */
    private String curTime;
    /**
     * Scratch list of analogue-scale label indices already covered by a double-width label to
     * their left; cleared at the start of each initVasLayout call and filled by that call and by
     * vasScaleTextViewLabel.
     */
    ArrayList<Integer> usedLabelPositions = new ArrayList<>();
    private ViewHolder lastHolder;

    public VitalsPreviousDayAdaptor(Context context, String curTime, ArrayList<VitalsData> vitalDetails, View.OnClickListener listener) {
        this.context = context;
        this.vitalDetails = vitalDetails;
        this.onClickListener = listener;
        this.curTime = curTime;
    }

    /**
     * Returns a colour resource id, not a resolved colour: green when the item's lower normal
     * limit is at or below the value, red otherwise. With a limit of 60 and a value of 72 it
     * returns green; -1 comes back only when the access throws, e.g. on a null item.
     */
    private int clickBackgroundColor(VitalsData vitalPData, int reportedValue) {
        try {
            if (vitalPData.normal_lower_Limit1 <= reportedValue) {
                return R.color.highlight_green;
            } else {
                return R.color.highlight_red;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Maps a colour-code string to a resolved colour and paints the layout with it. Null and
     * "White" both give the plain row colour; any unrecognised string returns early, so the layout
     * keeps whatever background it had from an earlier bind.
     */
    private void setBackGroungColor(LinearLayout layout, String color) {

        try {
            int backgroundColor = R.color.medication_row;

            if (color == null) {
                backgroundColor = context.getResources().getColor(R.color.medication_row);

            } else if (color.equals("Red")) {
                backgroundColor = context.getResources().getColor(R.color.highlight_red);

            } else if (color.equals("Yellow")) {
                backgroundColor = context.getResources().getColor(R.color.highlight_yellow);

            } else if (color.equals("Green")) {
                backgroundColor = context.getResources().getColor(R.color.highlight_green);

            } else if (color.equals("White")) {
                backgroundColor = context.getResources().getColor(R.color.medication_row);

            } else {
                return;
            }
            layout.setBackgroundColor(backgroundColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints one analogue-scale cell, where position is 1-based and size is the number of cells. A
     * single cell gets a fully rounded shape, cell 1 a left-rounded shape, cell size a
     * right-rounded shape, and every middle cell a flat colour via scaleBackgroundColor; with size
     * 7 and position 4 the flat branch runs. Any colour not listed, such as "blue" or "White",
     * falls to the blue default. A null colour makes the string switch throw, which is caught and
     * leaves the background unchanged.
     */
    private void fillScaleReportedColor(String color, int position, int size, TextView vasScale) {
        try {
            if (size == 1) {
                switch (color) {
                    case "Green":
                        vasScale.setBackgroundResource(R.drawable.rounded_green);
                        break;
                    case "Red":
                        vasScale.setBackgroundResource(R.drawable.rounded_red);
                        break;
                    case "Yellow":
                        vasScale.setBackgroundResource(R.drawable.rounded_yellow);
                        break;
                    default:
                        vasScale.setBackgroundResource(R.drawable.rounded_blue_16);
                        break;
                }

            } else if (position == 1) {
                switch (color) {
                    case "Green":
                        vasScale.setBackgroundResource(R.drawable.left_green_cornor);
                        break;
                    case "Red":
                        vasScale.setBackgroundResource(R.drawable.left_red_cornor);
                        break;
                    case "Yellow":
                        vasScale.setBackgroundResource(R.drawable.left_yellow_cornor);
                        break;
                    default:
                        vasScale.setBackgroundResource(R.drawable.left_blue_cornor);
                        break;
                }
            } else if (position == size) {
                switch (color) {
                    case "Green":
                        vasScale.setBackgroundResource(R.drawable.right_green_cornor);
                        break;
                    case "Red":
                        vasScale.setBackgroundResource(R.drawable.right_red_cornor);
                        break;
                    case "Yellow":
                        vasScale.setBackgroundResource(R.drawable.right_yellow_cornor);
                        break;
                    default:
                        vasScale.setBackgroundResource(R.drawable.right_blue_cornor);
                        break;
                }
            } else {
                scaleBackgroundColor(vasScale, color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the list size at the moment of the call; a null list throws here.
        return vitalDetails.size();
    }


    /**
     * Resets the recycled holder, picks one row variant for the item and fills it, then layers the
     * system-variable extras on top. Every failure inside is caught and printed, so a row can stay
     * partly bound.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        try {
            // Runs before anything else so every row, whatever variant it shows, is read-only with
            // right swipe turned off.
            disableEditText(holder);
            final VitalPData vitalPData = (VitalPData) vitalDetails.get(position);
            // The item and its holder are stored as tags on the save image under separate
            // resource-id keys, so a handler reading those tags can reach both; no listener is set
            // on that image here.
            holder.imgVtRowSave.setTag(R.id.objectid, vitalPData);
            holder.imgVtRowSave.setTag(R.id.holderid, holder);

            // Computed once per item and stored on the item itself. If getColor fails it returns
            // null, so the next bind tries again.
            if (vitalPData.color_code == null) {
                vitalPData.color_code = getColor(curTime, vitalPData.configured_reporting_time);
            }

            // All variant containers are hidden first because the holder may have shown a
            // different variant for another item; exactly one branch below makes its own container
            // visible again.
            holder.llPrivate.setVisibility(View.GONE);
            holder.llVitalsRowMain.setVisibility(View.GONE);
            holder.llRowScale.setVisibility(View.GONE);
            holder.llRowVas.setVisibility(View.GONE);
            holder.llRowPrivateParameter.setVisibility(View.GONE);
            // A private parameter takes precedence over data_type, so such an item never shows the
            // scale or value rows.
            if (vitalPData.privateParameter) {
                holder.llRowPrivateParameter.setVisibility(View.VISIBLE);
                holder.llPrivateIcon.setVisibility(View.GONE);
                holder.imgPrivateRow.setVisibility(View.GONE);

                // A non-empty icon name loads a remote image; otherwise the placeholder icon
                // layout is shown instead. The same pattern repeats in every variant below.
                if (!TextUtils.isEmpty(vitalPData.parameterIcon)) {
                    holder.imgPrivateRow.setVisibility(View.VISIBLE);
                    loadImage(holder.imgPrivateRow, vitalPData.parameterIcon);
                } else {
                    holder.llPrivateIcon.setVisibility(View.VISIBLE);
                }

                // The configured time is shown in 12-hour form via getTime.
                if (vitalPData.configured_reporting_time != null) {
                    String time = getTime(vitalPData.configured_reporting_time);
                    holder.txtPrivateTime.setText(time);
                }
                holder.txtPrivateName.setText(vitalPData.parameter_name);

            } else if (!TextUtils.isEmpty(vitalPData.data_type) && "SCALE".equals(vitalPData.data_type)) {
                holder.llVitalsRowMain.setVisibility(View.GONE);
                holder.llRowScale.setVisibility(View.VISIBLE);

                holder.llScaleIcon.setVisibility(View.GONE);
                holder.imgScaleRow.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(vitalPData.parameterIcon)) {
                    holder.imgScaleRow.setVisibility(View.VISIBLE);
                    loadImage(holder.imgScaleRow, vitalPData.parameterIcon);
                } else {
                    holder.llScaleIcon.setVisibility(View.VISIBLE);
                }

                if (vitalPData.configured_reporting_time != null) {
                    String time = getTime(vitalPData.configured_reporting_time);
                    holder.txtScaleTime.setText(time);
                }
                holder.txtScaleName.setText(vitalPData.parameter_name);
                holder.txtScale1.setText(vitalPData.scaleInput1);
                holder.txtScale2.setText(vitalPData.scaleInput2);
                holder.txtScale3.setText(vitalPData.scaleInput3);

                // Resets all five cells to the neutral blue first, so the branches below only need
                // to recolour what differs; without it a recycled holder would keep another item's
                // highlight.
                blueScale(holder);
                // Three cases: a reported value highlights just that cell in the item's colour, no
                // value with a "Yellow" code turns the whole bar yellow, and anything else stays
                // blue. A non-yellow code with no reported value also stays blue from the reset
                // above.
                if (!TextUtils.isEmpty(vitalPData.reported_data1)) {
                    scaleTabBackground(holder, vitalPData);

                } else if (!TextUtils.isEmpty(vitalPData.color_code)) {
                    if ("Yellow".equals(vitalPData.color_code)) {
                        yellowScale(holder);
                    }
                } else {
                    blueScale(holder);
                }

            } else if (!TextUtils.isEmpty(vitalPData.data_type) && "VAS".equals(vitalPData.data_type)) {
                holder.llRowVas.setVisibility(View.VISIBLE);
                holder.txtVasName.setText(vitalPData.parameter_name);

                holder.llVasIcon.setVisibility(View.GONE);
                holder.imgVasRow.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(vitalPData.parameterIcon)) {
                    holder.imgVasRow.setVisibility(View.VISIBLE);
                    loadImage(holder.imgVasRow, vitalPData.parameterIcon);
                } else {
                    holder.llVasIcon.setVisibility(View.VISIBLE);
                }
                if (vitalPData.configured_reporting_time != null) {
                    String time = getTime(vitalPData.configured_reporting_time);
                    holder.txtVasTime.setText(time);
                }
                // Also overwrites the name text set a few lines above, using value_label1 instead
                // of parameter_name.
                initVasLayout(holder, vitalPData);
            } else {
                // Numeric row, used for every data_type other than SCALE and VAS, including a null
                // or empty one.
                holder.llVitalsRowMain.setVisibility(View.VISIBLE);
                holder.llRowScale.setVisibility(View.GONE);
                // Dual rows show two stacked value fields that share the parameter name, time,
                // unit hint and colour, each with its own label and value.
                if (vitalPData.is_dual_type) {
                    holder.llRowForSingal.setVisibility(View.GONE);
                    holder.llRowForDuel.setVisibility(View.VISIBLE);

                    holder.llDuelIcon.setVisibility(View.GONE);
                    holder.imgDuelRow.setVisibility(View.GONE);


                    if (!TextUtils.isEmpty(vitalPData.parameterIcon)) {
                        holder.imgDuelRow.setVisibility(View.VISIBLE);
                        loadImage(holder.imgDuelRow, vitalPData.parameterIcon);
                    } else {
                        holder.llDuelIcon.setVisibility(View.VISIBLE);
                    }

                    if (vitalPData.configured_reporting_time != null) {
                        String time = getTime(vitalPData.configured_reporting_time);
                        holder.txtDuelTime.setText(time);
                    }

                    holder.txtDualParName1.setText(vitalPData.parameter_name);
                    holder.txtDualParName2.setText(vitalPData.parameter_name);

                    if (vitalPData.value_label1 != null) {
                        holder.txtNameRow2Vitals.setText(vitalPData.value_label1);
                    } else {
                        holder.txtNameRow2Vitals.setText("");
                    }

                    if (vitalPData.value_label2 != null) {
                        holder.txtNameRow3Vitals.setText(vitalPData.value_label2);
                    } else {
                        holder.txtNameRow3Vitals.setText("");
                    }

                    // Null values clear the field rather than leaving a recycled holder's text in
                    // place; the same holds for the labels above.
                    if (vitalPData.reported_data1 != null) {
                        holder.etRow2Vitals.setText(vitalPData.reported_data1);
                    } else {
                        holder.etRow2Vitals.getText().clear();
                    }

                    if (vitalPData.reported_data2 != null) {
                        holder.etRow3Vitals.setText(vitalPData.reported_data2);
                    } else {
                        holder.etRow3Vitals.getText().clear();
                    }

                    // The unit is a hint, so it is visible only while the field is empty, which
                    // here means only when no value was reported.
                    if (vitalPData.unit != null) {
                        holder.etRow2Vitals.setHint(vitalPData.unit);
                        holder.etRow3Vitals.setHint(vitalPData.unit);
                    } else {
                        holder.etRow2Vitals.setHint("");
                        holder.etRow3Vitals.setHint("");
                    }

                    if (vitalPData.configured_reporting_time != null) {
                        String time = getTime(vitalPData.configured_reporting_time);
                        holder.txt1DualTime.setText(time);
                        holder.txt2DualTime.setText(time);
                    } else {
                        holder.txt1DualTime.setText("");
                        holder.txt2DualTime.setText("");
                    }

                    // Both left-side panels take the same colour code, so the two halves of a dual
                    // row never differ in colour.
                    setBackGroungColor(holder.llVitalRow1LeftSIde, vitalPData.color_code);
                    setBackGroungColor(holder.llVitalRow2LeftSIde, vitalPData.color_code);

                } else {
                    holder.llRowForSingal.setVisibility(View.VISIBLE);
                    holder.llRowForDuel.setVisibility(View.GONE);

                    holder.llSingleIcon.setVisibility(View.GONE);
                    holder.imgSingleRow.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(vitalPData.parameterIcon)) {
                        holder.imgSingleRow.setVisibility(View.VISIBLE);
                        loadImage(holder.imgSingleRow, vitalPData.parameterIcon);
                    } else {
                        holder.llSingleIcon.setVisibility(View.VISIBLE);
                    }
                    if (vitalPData.configured_reporting_time != null) {
                        String time = getTime(vitalPData.configured_reporting_time);
                        holder.txtSingleTime.setText(time);
                    }
                    // Visibility is reset to visible before the check because a recycled holder
                    // may still be invisible from a system-variable item.
                    holder.txtSingleTime.setVisibility(View.VISIBLE);
                    if (vitalPData.systemVariable) {
                        holder.txtSingleTime.setVisibility(View.INVISIBLE);
                    }

                    if (vitalPData.value_label1 != null) {
                        holder.txtNameRow1Vitals.setText(vitalPData.value_label1);
                    } else {
                        holder.txtNameRow1Vitals.setText("");
                    }

                    if (vitalPData.parameter_name != null) {
                        holder.txtsingalParName.setText(vitalPData.parameter_name);
                    } else {
                        holder.txtsingalParName.setText("");
                    }

                    if (vitalPData.reported_data1 != null) {
                        holder.etVitals.setText(vitalPData.reported_data1);
                    } else {
                        holder.etVitals.getText().clear();
                    }
                    if (vitalPData.unit != null) {
                        holder.etVitals.setHint(vitalPData.unit);
                    } else {
                        holder.etVitals.setHint("");
                    }
                    setBackGroungColor(holder.llVitalLeftSIde, vitalPData.color_code);

                }
            }

            // Grid, its indicator icon and the row click handler are reset on every bind, so a
            // recycled row starts collapsed and without another item's handler.
            holder.gvActivity.setVisibility(View.GONE);
            holder.llYouTubeIcon.setVisibility(View.GONE);
            holder.rvVitalsRow.setOnClickListener(null);
            // System variables are forced read-only again and their icon is swapped for a bundled
            // image picked by parameter name; this works on the single-row icon views.
            if (vitalPData.systemVariable) {
                disableEditText(holder);
                holder.llSingleIcon.setVisibility(View.GONE);
                holder.imgSingleRow.setVisibility(View.GONE);

                int img = Util.getCategoryImage(vitalPData.parameter_name);
                // -1 from the lookup means no bundled image matches, so the placeholder layout is
                // shown.
                if (img == -1) {
                    holder.llSingleIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.imgSingleRow.setVisibility(View.VISIBLE);
                    loadLocalImage(holder.imgSingleRow, img);
                }

                // Builds one grid cell per sub-category that has a value, with the text as value,
                // a space, then the unit; a value of "5" with unit "km" reads "5 km".
                if (vitalPData.subCategory != null && vitalPData.subCategory.size() > 0) {

                    // Cells from a previous bind are removed first, otherwise each rebind would
                    // append another set.
                    holder.gvActivity.removeAllViews();
                    int count = 0;
                    for (ModelData modelData : vitalPData.subCategory) {
                        if (modelData.value != null) {
                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View item = inflater.inflate(R.layout.item_vital_grid_row, null);
                            ImageView img1 = (ImageView) item.findViewById(R.id.imgGridRow);
                            TextView textView = (TextView) item.findViewById(R.id.txtGridView);
                            textView.setText(modelData.value + " " + vitalPData.unit);
                            holder.gvActivity.addView(item);
                            int identifier1 = Util.getSubCategoryImage(modelData.name);
                            loadLocalImage(img1, identifier1);
                            ++count;
                        }
                    }

                    // The indicator icon appears only when at least one cell was added.
                    if (count > 0) {
                        holder.llYouTubeIcon.setVisibility(View.VISIBLE);
                    }

                }

                // Tapping the row flips the grid between gone and visible; the grid starts gone
                // because of the reset above. The handler is attached whenever the list is
                // non-empty, even if no cell had a value.
                if (vitalPData.subCategory != null && vitalPData.subCategory.size() > 0) {
                    holder.rvVitalsRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder.gvActivity.setVisibility(holder.gvActivity.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes all three value fields non-clickable, non-focusable and disabled, and turns off the
     * right swipe, so no row can be edited or swiped open.
     */
    private void disableEditText(ViewHolder holder) {
        try {
            holder.etVitals.setClickable(false);
            holder.etVitals.setFocusable(false);
            holder.etVitals.setEnabled(false);
            holder.etRow2Vitals.setClickable(false);
            holder.etRow2Vitals.setFocusable(false);
            holder.etRow2Vitals.setEnabled(false);
            holder.etRow3Vitals.setClickable(false);
            holder.etRow3Vitals.setFocusable(false);
            holder.etRow3Vitals.setEnabled(false);
            holder.swipLayoutVitalMain.setRightSwipeEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a 24-hour "HH:mm" string and returns it as "hh:mm a", both in the default locale;
     * "14:30" becomes "02:30 PM" in an English locale. Parsing reads only from the start, so
     * "14:30:00" gives the same result. Returns null when the text cannot be parsed.
     */
    private String getTime(String time) {
        try {
            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
            SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
            Date date = parseFormat.parse(time);
            return displayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * There is one view type, so every row inflates the same layout holding all variants.
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        try {
            // Inflated without a parent, so the layout root's own params are dropped; the next two
            // lines give the row full width and content height instead.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_vitals_row, null);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when inflation or the holder constructor throws.
        return null;
    }

    /**
     * Builds three aligned rows from vasLabels: numbered cells with dividers, text labels, and
     * emoji images. With more than five labels, a label whose right neighbour is empty takes
     * double width and the neighbour is skipped. For six labels "No pain", "", "", "", "",
     * "Worst": index 0 gets weight 2 and marks 1, index 2 gets weight 2 and marks 3, index 4 is
     * second to last and empty so it shows "Worst" right-aligned at weight 2 and marks 5, giving
     * weights 2+2+2 to match six cells.
     */
    private void initVasLayout(ViewHolder holder, VitalPData vitalPData) {
        try {

            holder.txtVasName.setText(vitalPData.value_label1);
            holder.llVitalsVasScale.removeAllViews();
            holder.llVitalsVasScaleLabel.removeAllViews();
            holder.llVitalsVasScaleImages.removeAllViews();
            // Needed because the list is a field shared by every row; stale indices would hide
            // labels in this row.
            usedLabelPositions.clear();
            for (int i = 0; i < vitalPData.vasLabels.size(); i++) {
                VasLabelsData labelsData = vitalPData.vasLabels.get(i);

                // Base background comes from the item's colour code: yellow when it is "Yellow",
                // otherwise blue, with rounded ends.
                TextView vasScale = vasScaleTextView(holder, vitalPData, i);
                holder.llVitalsVasScale.addView(vasScale);

                // Dividers go only between cells, so n cells give 2n-1 children;
                // fillVasDefaultColor counts only the text cells for this reason.
                if (i != vitalPData.vasLabels.size() - 1) {
                    View scaleView = vasScaleBlackView();
                    holder.llVitalsVasScale.addView(scaleView);
                }
                vasScale.setText(labelsData.number);

                // Five or fewer labels each get their own weight-1 label with no merging; passing
                // -1 also keeps every such label left-aligned.
                if (vitalPData.vasLabels.size() > 5) {
                    if (!usedLabelPositions.contains(i)) {
                        TextView vasScaleLabel;
                        // Only the second-to-last index with an empty label borrows the last
                        // label's text, right-aligned across both columns, and marks the last
                        // index as used.
                        if (i == vitalPData.vasLabels.size() - 2 && TextUtils.isEmpty(vitalPData.vasLabels.get(i).label)) {
                            vasScaleLabel = vasScaleTextViewLastLabel();
                            setTextLabel(vasScaleLabel, vitalPData.vasLabels.get(i + 1).label);
                            usedLabelPositions.add(vitalPData.vasLabels.size() - 1);
                            holder.llVitalsVasScaleLabel.addView(vasScaleLabel);
                        } else {
                            vasScaleLabel = vasScaleTextViewLabel(holder, vitalPData, i);
                            setTextLabel(vasScaleLabel, labelsData.label);
                            holder.llVitalsVasScaleLabel.addView(vasScaleLabel);
                        }
                    }

                } else {
                    TextView vasScaleLabel = vasScaleTextViewLabel(holder, vitalPData, -1);
                    setTextLabel(vasScaleLabel, labelsData.label);
                    holder.llVitalsVasScaleLabel.addView(vasScaleLabel);
                }


                // A weight-1 column is added even when the label has no emoji, keeping the images
                // under their cells.
                LinearLayout linearLayout = vasScaleImageView(labelsData.emojiName);
                holder.llVitalsVasScaleImages.addView(linearLayout);


                // The reported value is compared with each cell's number, and the matching cell is
                // painted in the item's colour using its 1-based position. A non-numeric value or
                // number throws, which the outer catch ends, so later cells are never built.
                if (!TextUtils.isEmpty(vitalPData.reported_data1)) {
                    int reportedValue = Integer.parseInt(vitalPData.reported_data1);
                    int number = Integer.parseInt(vitalPData.vasLabels.get(i).number);
                    if (number == reportedValue) {
                        fillScaleReportedColor(vitalPData.color_code, i + 1, vitalPData.vasLabels.size(), vasScale);
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty label leaves the view blank and unclickable; a non-empty one sets the text and
     * shows the full label in a short toast when tapped.
     */
    public void setTextLabel(TextView vasScaleLabel, String label) {
        try {
            if (!TextUtils.isEmpty(label)) {
                vasScaleLabel.setText(label);
                vasScaleLabel.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Thin black vertical divider, dim_point_5 wide and as tall as the scale row.
     */
    public View vasScaleBlackView() {
        try {
            View view = new View(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dim_point_5), ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(context.getResources().getColor(R.color.black));
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Zero width with weight 1 makes every cell share the row equally. A position of -1 skips the
     * background, and textViewBackground treats the position as zero-based.
     */
    public TextView vasScaleTextView(ViewHolder holder, VitalPData vitalPData, int position) {

        try {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

            if (position != -1) {
                if ("Yellow".equals(vitalPData.color_code)) {
                    textViewBackgroundYellow(textView, vitalPData, position);
                } else {
                    textViewBackground(textView, vitalPData, position);
                }
            }

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_12));
            textView.setTextColor(context.getResources().getColor(R.color.black));
            textView.setGravity(Gravity.CENTER);
            // Single line with end ellipsis, so a long number shortens instead of growing the row.
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(1, 1, 1, 1);
            return textView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Weight 2 lets this label span the last two columns, right-aligned so it ends under the last
     * cell.
     */
    public TextView vasScaleTextViewLastLabel() {
        try {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_9));
            textView.setTextColor(context.getResources().getColor(R.color.black));
            textView.setGravity(Gravity.RIGHT);
            textView.setPadding(1, 1, 1, 1);
            return textView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blue base shapes by zero-based index: a lone cell is fully rounded, the first left-rounded,
     * the last right-rounded, and the rest a flat light blue.
     */
    private void textViewBackground(TextView textView, VitalPData vitalPData, int i) {
        try {

            if (vitalPData.vasLabels.size() == 1) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_16));
            } else if (i == 0) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.left_blue_cornor));
            } else if (i == vitalPData.vasLabels.size() - 1) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.right_blue_cornor));
            } else {
                textView.setBackgroundColor(context.getResources().getColor(R.color.common_light_blue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout rules as textViewBackground, with the yellow shapes and colour.
     */
    private void textViewBackgroundYellow(TextView textView, VitalPData vitalPData, int i) {
        try {

            if (vitalPData.vasLabels.size() == 1) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.rounded_yellow));
            } else if (i == 0) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.left_yellow_cornor));
            } else if (i == vitalPData.vasLabels.size() - 1) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.right_yellow_cornor));
            } else {
                textView.setBackgroundColor(context.getResources().getColor(R.color.highlight_yellow));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * index is the zero-based label index, or -1 to turn off merging. It can add index + 1 to
     * usedLabelPositions as a side effect.
     */
    private TextView vasScaleTextViewLabel(final ViewHolder holder, VitalPData vitalPData, int index) {
        try {

            TextView textView = new TextView(context);

            // Stays 1 unless the right neighbour's label is empty, in which case this label spans
            // two columns.
            int textWeight = 1;
            if (index != -1) {
                // The bound check keeps index + 1 inside the list. Adding index + 1 here is a side
                // effect that the caller relies on to skip the merged neighbour.
                if (vitalPData.vasLabels.size() > index + 1 && TextUtils.isEmpty(vitalPData.vasLabels.get(index + 1).label)) {
                    textWeight = 2;
                    usedLabelPositions.add(index + 1);
                }
            }

            textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, textWeight));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_9));
            textView.setTextColor(context.getResources().getColor(R.color.black));
            // Only the last index is right-aligned, so a -1 index always gives left alignment.
            if (index == vitalPData.vasLabels.size() - 1) {
                textView.setGravity(Gravity.RIGHT);
            } else {
                textView.setGravity(Gravity.LEFT);
            }

            textView.setPadding(1, 1, 1, 1);
            return textView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps an optional emoji in a weight-1 column; the image is looked up by resource name among
     * the app's mipmaps at a fixed dim_24 square.
     */
    public LinearLayout vasScaleImageView(String emoji) {
        try {

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (!TextUtils.isEmpty(emoji)) {
                ImageView view = new ImageView(context);
                int dim = context.getResources().getDimensionPixelSize(R.dimen.dim_24);
                view.setLayoutParams(new LinearLayout.LayoutParams(dim, dim, 1));
                int id = context.getResources().getIdentifier(emoji, "mipmap", context.getPackageName());
                view.setImageResource(id);
                linearLayout.addView(view);
            }
            return linearLayout;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Loads an icon from the configured image base URL plus the icon name and shows it with
     * 20-pixel rounded corners. A failed load leaves whatever drawable the view already had.
     */
    private void loadImage(final ImageView imageView, String parameterIcon) {
        try {
            final Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                    roundedBitmapDrawable.setCornerRadius(20);
                    roundedBitmapDrawable.setAntiAlias(true);
                    imageView.setImageDrawable(roundedBitmapDrawable);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };


            // Keep a strong reference so the target is not garbage-collected before loading finishes
            Object previous = imageView.getTag();
            // A pending request for this view from an earlier bind is cancelled, so a slow older
            // load cannot overwrite the icon of the item now bound to a recycled view.
            if (previous instanceof Target) {
                Picasso.with(context).cancelRequest((Target) previous);
            }
            imageView.setTag(target);
            Picasso.with(context).load(Config.getLocalImageUrl() + parameterIcon).into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rounded display as loadImage, but the source is a bundled drawable resource id.
     */
    private void loadLocalImage(final ImageView imageView, final int img) {
        try {
            final Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                    roundedBitmapDrawable.setCornerRadius(20);
                    roundedBitmapDrawable.setAntiAlias(true);
                    imageView.setImageDrawable(roundedBitmapDrawable);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // The tag keeps the target reachable while the load runs.
            imageView.setTag(target);
            Picasso.with(context).load(img).into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds two calendars for today from "hours:minutes:seconds" strings and moves the configured
     * one back 15 minutes. For current "10:00:00" and configured "10:10:00" the threshold is
     * 09:55:00, so it returns "Yellow"; for current "09:40:00" it returns "White". A null input or
     * fewer than three fields throws and returns null.
     */
    private String getColor(String curTime, String configured_reporting_time) {
        try {
            String[] curTimeSplit = curTime.split(":");
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            Calendar startTime = Calendar.getInstance();
            startTime.set(Calendar.HOUR, Integer.parseInt(curTimeSplit[0]));
            startTime.set(Calendar.MINUTE, Integer.parseInt(curTimeSplit[1]));
            startTime.set(Calendar.SECOND, Integer.parseInt(curTimeSplit[2]));


            String[] startTimeConfigured = configured_reporting_time.split(":");
            Calendar configTime = Calendar.getInstance();
            configTime.set(Calendar.HOUR, Integer.parseInt(startTimeConfigured[0]));
            configTime.set(Calendar.MINUTE, Integer.parseInt(startTimeConfigured[1]));
            configTime.set(Calendar.SECOND, Integer.parseInt(startTimeConfigured[2]));
            configTime.add(Calendar.MINUTE, -15);

            // Yellow once the current time is past 15 minutes before the configured reporting time
            if (startTime.getTime().getTime() > configTime.getTime().getTime()) {
                return "Yellow";
            } else {
                return "White";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Walks the scale's children, counting only text cells to get 1-based positions, and repaints
     * each in blue or yellow; any other colour leaves the cells alone. With three cells the
     * children are cell, divider, cell, divider, cell, giving positions 1, 2 and 3.
     */
    public void fillVasDefaultColor(String color, int size, LinearLayout llVitalsVasScale) {
        int i = 0;
        for (int j = 0; j < llVitalsVasScale.getChildCount(); j++) {
            View view = llVitalsVasScale.getChildAt(j);
            if (view instanceof TextView) {
                ++i;
                if ("blue".equals(color)) {
                    fillScaleReportedColor("blue", i, size, (TextView) view);

                } else if ("Yellow".equals(color)) {
                    fillScaleReportedColor("Yellow", i, size, (TextView) view);
                }
            }
        }
    }

    /**
     * The reported value picks one of the five cells: 1 and 5 get left- and right-rounded shapes,
     * 2 to 4 a flat colour. Values outside 1 to 5 change nothing. A non-numeric value, or a null
     * colour in the end-cell switches, throws and is caught, leaving the blue reset.
     */
    private void scaleTabBackground(ViewHolder holder, VitalPData vitalPData) {
        try {
            switch (Integer.parseInt(vitalPData.reported_data1)) {
                case 1:
                    switch (vitalPData.color_code) {
                        case ("Red"):
                            holder.txtHROne.setBackgroundResource(R.drawable.left_red_cornor);
                            break;
                        case ("Yellow"):
                            holder.txtHROne.setBackgroundResource(R.drawable.left_yellow_cornor);
                            break;
                        case ("Green"):
                            holder.txtHROne.setBackgroundResource(R.drawable.left_green_cornor);
                            break;
                        default:
                            holder.txtHROne.setBackgroundResource(R.drawable.left_blue_cornor);
                            break;
                    }
                    break;
                case 2:
                    scaleBackgroundColor(holder.txtHRTwo, vitalPData.color_code);
                    break;
                case 3:
                    scaleBackgroundColor(holder.txtHRThree, vitalPData.color_code);
                    break;
                case 4:
                    scaleBackgroundColor(holder.txtHRFour, vitalPData.color_code);
                    break;
                case 5:
                    switch (vitalPData.color_code) {
                        case ("Red"):
                            holder.txtHRFive.setBackgroundResource(R.drawable.right_red_cornor);
                            break;
                        case ("Yellow"):
                            holder.txtHRFive.setBackgroundResource(R.drawable.right_yellow_cornor);
                            break;
                        case ("Green"):
                            holder.txtHRFive.setBackgroundResource(R.drawable.right_green_cornor);
                            break;
                        default:
                            holder.txtHRFive.setBackgroundResource(R.drawable.right_blue_cornor);
                            break;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a colour resource as the background, red, yellow or green by name, light blue for
     * anything else. A null code throws in the switch and is caught, leaving the old background.
     */
    private void scaleBackgroundColor(TextView txtColorScale, String color_code) {
        try {
            switch (color_code) {
                case ("Red"):
                    txtColorScale.setBackgroundResource(R.color.highlight_red);
                    break;
                case ("Yellow"):
                    txtColorScale.setBackgroundResource(R.color.highlight_yellow);
                    break;
                case ("Green"):
                    txtColorScale.setBackgroundResource(R.color.highlight_green);
                    break;
                default:
                    txtColorScale.setBackgroundResource(R.color.common_light_blue);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same neutral five-cell state as blueScale, and also hides the soft keyboard for the row.
     */
    private void scaleDefaultColor(ViewHolder holder, VitalPData vitalPData) {
        try {
            holder.txtHROne.setBackgroundResource(R.drawable.left_blue_cornor);
            holder.txtHRTwo.setBackgroundResource(R.color.common_light_blue);
            holder.txtHRThree.setBackgroundResource(R.color.common_light_blue);
            holder.txtHRFour.setBackgroundResource(R.color.common_light_blue);
            holder.txtHRFive.setBackgroundResource(R.drawable.right_blue_cornor);
            Util.hideKeyBoardMethod(context, holder.llVitalsRowMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Neutral scale: rounded blue ends and flat light blue in the three middle cells.
     */
    private void blueScale(ViewHolder holder) {
        try {
            holder.txtHROne.setBackgroundResource(R.drawable.left_blue_cornor);
            holder.txtHRTwo.setBackgroundResource(R.color.common_light_blue);
            holder.txtHRThree.setBackgroundResource(R.color.common_light_blue);
            holder.txtHRFour.setBackgroundResource(R.color.common_light_blue);
            holder.txtHRFive.setBackgroundResource(R.drawable.right_blue_cornor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whole scale in yellow, with the same rounded end shapes as the blue state.
     */
    private void yellowScale(ViewHolder holder) {
        try {
            holder.txtHROne.setBackgroundResource(R.drawable.left_yellow_cornor);
            holder.txtHRTwo.setBackgroundResource(R.color.highlight_yellow);
            holder.txtHRThree.setBackgroundResource(R.color.highlight_yellow);
            holder.txtHRFour.setBackgroundResource(R.color.highlight_yellow);
            holder.txtHRFive.setBackgroundResource(R.drawable.right_yellow_cornor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view of every row variant once per inflated row; binding then only switches
     * visibility and content. If a lookup or cast throws, the catch leaves the remaining fields
     * null, and later use of them fails inside the bind's own catch.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtSingleTime;
        public ImageView imgSingleRow;
        public SwipeLayout swipLayoutVitalMain;
        public LinearLayout llYouTubeIcon;
        public GridLayout gvActivity;
        public EditText etVitals, etRow2Vitals, etRow3Vitals;
        public ImageView imgVtRowSave, imgVtRowUpload;
        public boolean isSwipeOen = false;
        public TextView txtNameRow1Vitals, txtNameRow2Vitals, txtsingalParName, txtDualParName1, txtDualParName2,
                txtNameRow3Vitals, txt1DualTime, txt2DualTime;
        public LinearLayout llVitalLeftSIde, llRowForLhsDuel, llRowForSingal, llVitalRow1LeftSIde, llVitalRow2LeftSIde;

        public TextView txtVasTime, txtScaleTime, txtDuelTime, txtHROne, txtHRTwo, txtHRThree, txtHRFour, txtHRFive,
                txtScaleName, txtScale1, txtScale2, txtScale3, txtVasName;

        public LinearLayout llSingleIcon, llDuelIcon, llScaleIcon, llVasIcon;
        public ImageView imgDuelRow, imgScaleRow, imgVasRow;
        public LinearLayout llRowScale, llVitalsRowMain, llRowForDuel, llRowVas;
        public LinearLayout llVitalsVasScaleImages, llVitalsVasScale, llVitalsVasScaleLabel;
        public RelativeLayout rvVitalsRow;
        public LinearLayout llPrivate, llRowPrivateParameter, llPrivateIcon;
        public ImageView imgPrivateRow;
        public TextView txtPrivateTime, txtPrivateName;

        /**
         * Lookups run in a fixed order, so an exception stops at the first failing view and skips
         * all lookups after it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            try {

                etVitals = (EditText) itemView.findViewById(R.id.etVitals);
                etRow2Vitals = (EditText) itemView.findViewById(R.id.etRow2Vitals);
                etRow3Vitals = (EditText) itemView.findViewById(R.id.etRow3Vitals);

                imgVtRowSave = (ImageView) itemView.findViewById(R.id.imgVtRowSave);
                imgVtRowUpload = (ImageView) itemView.findViewById(R.id.imgVtRowUpload);

                swipLayoutVitalMain = (SwipeLayout) itemView.findViewById(R.id.swipLayoutVitalMain);
                llVitalLeftSIde = (LinearLayout) itemView.findViewById(R.id.llVitalLeftSIde);
                txtNameRow1Vitals = (TextView) itemView.findViewById(R.id.txtNameRow1Vitals);
                txtNameRow2Vitals = (TextView) itemView.findViewById(R.id.txtNameRow2Vitals);
                txtsingalParName = (TextView) itemView.findViewById(R.id.txtsingalParName);
                txtDualParName1 = (TextView) itemView.findViewById(R.id.txtDualParName1);
                txtDualParName2 = (TextView) itemView.findViewById(R.id.txtDualParName2);
                txtNameRow3Vitals = (TextView) itemView.findViewById(R.id.txtNameRow3Vitals);
                txt1DualTime = (TextView) itemView.findViewById(R.id.txt1DualTime);
                txt2DualTime = (TextView) itemView.findViewById(R.id.txt2DualTime);


                llRowForLhsDuel = (LinearLayout) itemView.findViewById(R.id.llRowForLhsDuel);
                llRowForSingal = (LinearLayout) itemView.findViewById(R.id.llRowForSingal);
                llVitalRow1LeftSIde = (LinearLayout) itemView.findViewById(R.id.llVitalRow1LeftSIde);
                llVitalRow2LeftSIde = (LinearLayout) itemView.findViewById(R.id.llVitalRow2LeftSIde);

                llRowScale = (LinearLayout) itemView.findViewById(R.id.llRowScale);
                txtHROne = (TextView) itemView.findViewById(R.id.txtHROne);
                txtHRTwo = (TextView) itemView.findViewById(R.id.txtHRTwo);
                txtHRThree = (TextView) itemView.findViewById(R.id.txtHRThree);
                txtHRFour = (TextView) itemView.findViewById(R.id.txtHRFour);
                txtHRFive = (TextView) itemView.findViewById(R.id.txtHRFive);
                txtScaleName = (TextView) itemView.findViewById(R.id.txtScaleName);
                llVitalsRowMain = (LinearLayout) itemView.findViewById(R.id.llVitalsRowMain);
                txtScale1 = (TextView) itemView.findViewById(R.id.txtScale1);
                txtScale2 = (TextView) itemView.findViewById(R.id.txtScale2);
                txtScale3 = (TextView) itemView.findViewById(R.id.txtScale3);
                llRowForDuel = (LinearLayout) itemView.findViewById(R.id.llRowForDuel);
                llRowVas = (LinearLayout) itemView.findViewById(R.id.llRowVas);
                llVitalsVasScaleImages = (LinearLayout) itemView.findViewById(R.id.llVitalsVasScaleImages);
                llVitalsVasScale = (LinearLayout) itemView.findViewById(R.id.llVitalsVasScale);
                llVitalsVasScaleLabel = (LinearLayout) itemView.findViewById(R.id.llVitalsVasScaleLabel);
                txtVasName = (TextView) itemView.findViewById(R.id.txtVasName);

                imgSingleRow = (ImageView) itemView.findViewById(R.id.imgSingleRow);
                llSingleIcon = (LinearLayout) itemView.findViewById(R.id.llSingleIcon);
                txtSingleTime = (TextView) itemView.findViewById(R.id.txtSingleTime);

                imgDuelRow = (ImageView) itemView.findViewById(R.id.imgDuelRow);
                llDuelIcon = (LinearLayout) itemView.findViewById(R.id.llDuelIcon);
                txtDuelTime = (TextView) itemView.findViewById(R.id.txtDuelTime);

                imgScaleRow = (ImageView) itemView.findViewById(R.id.imgScaleRow);
                llScaleIcon = (LinearLayout) itemView.findViewById(R.id.llScaleIcon);
                txtScaleTime = (TextView) itemView.findViewById(R.id.txtScaleTime);

                imgVasRow = (ImageView) itemView.findViewById(R.id.imgVasRow);
                llVasIcon = (LinearLayout) itemView.findViewById(R.id.llVasIcon);
                txtVasTime = (TextView) itemView.findViewById(R.id.txtVasTime);

                gvActivity = (GridLayout) itemView.findViewById(R.id.gvActivity);
                rvVitalsRow = (RelativeLayout) itemView.findViewById(R.id.rvVitalsRow);
                llYouTubeIcon = (LinearLayout) itemView.findViewById(R.id.llYouTubeIcon);

                llPrivate = (LinearLayout) itemView.findViewById(R.id.llPrivate);
                llRowPrivateParameter = (LinearLayout) itemView.findViewById(R.id.llRowPrivateParameter);
                llPrivateIcon = (LinearLayout) itemView.findViewById(R.id.llPrivateIcon);
                imgPrivateRow = (ImageView) itemView.findViewById(R.id.imgPrivateRow);
                txtPrivateTime = (TextView) itemView.findViewById(R.id.txtPrivateTime);
                txtPrivateName = (TextView) itemView.findViewById(R.id.txtPrivateName);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}

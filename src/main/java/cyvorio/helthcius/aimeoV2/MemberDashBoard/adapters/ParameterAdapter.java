/*
 * Turns a list of additional-category parameters into rows whose layout and holder depend on the
 * parameter's data type. getItemViewType maps each item to one of the type codes,
 * onCreateViewHolder inflates the matching layout and holder for that code, and onBindViewHolder
 * casts the holder back by the same code and hands it the item. getItemViewType can rewrite an
 * item's dataType to "PRIVATE" in the shared list, so choosing a type changes the data it reads.
 * Every holder is made non-recyclable, so rows are not reused across positions.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterBooleanHolders;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterMCQHolders;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterMedicationBooleanHolders;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterNumberHolders;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterPrivateHolders;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterScaleHolders;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterSetsHolder;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterTimerHolders;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.parameterHolders.ParameterVasHolders;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ParameterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes that must be distinct and must map to the same holder class in both
     * onCreateViewHolder and onBindViewHolder, or the cast in binding fails.
     */
    public static final int TYPE_NUMBER = 201;
    private static final int TYPE_BOOLEAN = 202;
    private static final int TYPE_SCALE = 203;
    private static final int TYPE_VAS = 204;
    /**
     * PROGRESS has no case of its own when holders are created; it falls to the default private
     * holder, which is the class binding casts it to.
     */
    private static final int TYPE_PROGRESS = 205;
    private static final int TYPE_SETS = 206;
    private static final int TYPE_ALARM = 207;
    private static final int TYPE_PRIVATE = 208;
    private static final int TYPE_MCQ = 209;
    private static final int TYPE_MEDICATION_BOOLEAN = 210;
    /**
     * Held by reference, not copied; getItemViewType modifies its items in place.
     */
    private ArrayList<AdditionalCategoryRawDao> parameterList;
    private Context context;

    public ParameterAdapter(Context context, ArrayList<AdditionalCategoryRawDao> parameterList) {
        this.context = context;
        this.parameterList = parameterList;
    }

    @Override
    public int getItemCount() {
        return parameterList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Any exception during selection falls through to the private row type below.
        try {
            AdditionalCategoryRawDao additionalDao = parameterList.get(position);

            // Private parameters are shown as such to everyone except role "1"
            if (additionalDao.privateParameter && !"1".equals(Config.getPartyRole())) {
                // The item itself is changed, so the rewrite outlasts this call and later lookups
                // of the same item go straight to the private row.
                additionalDao.dataType = "PRIVATE";
            }
            // Checked before the general switch so that a boolean in the Medications category gets
            // its own row; the category match ignores case, e.g. "medications" also qualifies.
            if ("Medications".equalsIgnoreCase(additionalDao.category)) {
                if(additionalDao.dataType.equalsIgnoreCase("BOOLEAN")){
                    return TYPE_MEDICATION_BOOLEAN;
                }
            }

            // Unlike the medication check, these labels match case-sensitively, so "number" falls
            // to the default private row. A null dataType throws here, is caught, and also ends as
            // TYPE_PRIVATE.
            switch (additionalDao.dataType) {
                case "NUMBER":
                    return TYPE_NUMBER;
                case "BOOLEAN":
                    return TYPE_BOOLEAN;
                case "SCALE":
                    return TYPE_SCALE;
                case "VAS":
                    return TYPE_VAS;
                case "PROGRESS":
                    return TYPE_PROGRESS;
                case "SETS":
                    return TYPE_SETS;
                case "TIME":
                    return TYPE_ALARM;
                case "MCQ":
                    return TYPE_MCQ;
                // Any unrecognised type, including the rewritten "PRIVATE", is shown as a private
                // row.
                default:
                    return TYPE_PRIVATE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TYPE_PRIVATE;
    }


    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        switch (viewType) {

            case TYPE_NUMBER: {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_row_number, parent,
                        false);
                // Number, boolean, scale, VAS, MCQ and medication-boolean holders receive this
                // adapter; sets, timer and private holders take only the view.
                ParameterNumberHolders parameterNumberHolder = new ParameterNumberHolders(this, rootView);
                // Non-recyclable holders are not returned to the recycled pool, so each row keeps
                // its own views and state instead of being rebound to another position.
                parameterNumberHolder.setIsRecyclable(false);
                return parameterNumberHolder;

            }
            case TYPE_BOOLEAN: {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_row_boolean, parent,
                        false);
                ParameterBooleanHolders parameterBooleanHolders = new ParameterBooleanHolders(this, rootView);
                parameterBooleanHolders.setIsRecyclable(false);
                return parameterBooleanHolders;
            }

            case TYPE_SCALE: {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_row_scale, parent,
                        false);
                ParameterScaleHolders holders = new ParameterScaleHolders(this, rootView);
                holders.setIsRecyclable(false);
                return holders;
            }
            case TYPE_VAS: {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_row_vas, parent,
                        false);
                ParameterVasHolders holders = new ParameterVasHolders(this, rootView);
                holders.setIsRecyclable(false);
                return holders;
            }
            case TYPE_SETS: {
                // Sets rows reuse the private-row layout but are bound by their own holder.
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_row_private, parent,
                        false);
                ParameterSetsHolder setsHolder = new ParameterSetsHolder(rootView);
                setsHolder.setIsRecyclable(false);
                return setsHolder;
            }
            case TYPE_ALARM: {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_row_timer, parent, false);
                ParameterTimerHolders timerHolders = new ParameterTimerHolders(rootView);
                timerHolders.setIsRecyclable(false);
                return timerHolders;
            }
            case TYPE_PRIVATE: {

                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_row_private, parent, false);

                ParameterPrivateHolders holders = new ParameterPrivateHolders(rootView);
                holders.setIsRecyclable(false);
                return holders;
            }
            case TYPE_MCQ: {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_row_mcq, parent, false);

                ParameterMCQHolders holders = new ParameterMCQHolders(this, rootView);
                holders.setIsRecyclable(false);
                return holders;
            }
            case TYPE_MEDICATION_BOOLEAN: {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_row_medication_boolean, parent, false);

                ParameterMedicationBooleanHolders holders = new ParameterMedicationBooleanHolders(this, rootView);
                holders.setIsRecyclable(false);
                return holders;
            }

            // Reached by TYPE_PROGRESS, whose binding casts to this same private holder class.
            default: {
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_row_private, parent, false);

                ParameterPrivateHolders holders = new ParameterPrivateHolders(rootView);
                holders.setIsRecyclable(false);
                return holders;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            AdditionalCategoryRawDao additionalCategoryRawDao = parameterList.get(position);
            // Switches on the type the holder was created with, so each cast matches the holder
            // class built in onCreateViewHolder.
            switch (holder.getItemViewType()) {

                case TYPE_NUMBER: {
                    ((ParameterNumberHolders) holder).bind(context, additionalCategoryRawDao);
                    break;
                }
                case TYPE_BOOLEAN: {
                    ((ParameterBooleanHolders) holder).bind(context, additionalCategoryRawDao);

                    break;
                }
                // Scale and VAS holders take the category as a separate argument alongside the
                // item.
                case TYPE_SCALE: {
                    ((ParameterScaleHolders) holder).bind(context, additionalCategoryRawDao.category,
                            additionalCategoryRawDao);
                    break;
                }
                case TYPE_VAS: {

                    ((ParameterVasHolders) holder).bind(context, additionalCategoryRawDao.category,
                            additionalCategoryRawDao);
                    break;
                }
                case TYPE_SETS: {
                    ((ParameterSetsHolder) holder).bind(context, additionalCategoryRawDao);
                    break;
                }
                case TYPE_ALARM: {
                    ((ParameterTimerHolders) holder).bind(context, additionalCategoryRawDao);

                    break;
                }
                // PROGRESS items are bound as private rows, matching the default holder created
                // for them.
                case TYPE_PROGRESS:
                case TYPE_PRIVATE: {

                    ((ParameterPrivateHolders) holder).bind(context, additionalCategoryRawDao);
                    break;
                }
                case TYPE_MCQ: {
                    ((ParameterMCQHolders) holder).bind(context, position, additionalCategoryRawDao);
                    break;
                }
                case TYPE_MEDICATION_BOOLEAN: {
                    ((ParameterMedicationBooleanHolders) holder).bind(context, additionalCategoryRawDao);
                    break;
                }


            }
        } catch (Exception e) {
            // Any failure in binding, such as a failed cast, is logged and leaves the row unbound.
            e.printStackTrace();
        }
    }


}

/*
 * Binds medication rows: name, instruction, strength and dose text, a taken or not-taken check
 * image, a coloured left strip for status, and markers for private or captain-reported entries.
 * onBindViewHolder resets the reused row and picks each part from the MedicationData fields and
 * Config. It then hands the text to setValuesInUI and long-press handling to selfAssigned. Taps on
 * the check image go to the listener supplied by the caller, which gets the item and holder
 * through view tags set here. The public isProgressBarVisible flag works with each item's
 * isProgressBarShow to hide rows.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.ParameterEditViewWithYoutube;
import cyvorio.helthcius.dao.MedicationData;
import cyvorio.helthcius.dao.self_configure.SelfConfigurationRequest;
import cyvorio.helthcius.patient.selfConfigrationParameter.SelfConfigurationDialog;
import cyvorio.helthcius.utility.DrawableUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class MedicationAdaptor extends RecyclerView.Adapter<MedicationAdaptor.ViewHolder> {
    private Context context;
    private ArrayList<MedicationData> medicationList;
    private View.OnClickListener onClickListener;
    /**
     * Together with each item's isProgressBarShow, this decides whether a row is made invisible.
     * It is public, so the caller can change it before a redraw.
     */
    public boolean isProgressBarVisible;
    public MedicationAdaptor(Context context, ArrayList<MedicationData> medicationList, View.OnClickListener onClickListener, boolean isProgressBarVisible) {
        this.context = context;
        this.medicationList = medicationList;
        this.onClickListener = onClickListener;
        this.isProgressBarVisible = isProgressBarVisible;

    }

    /**
     * Sets the card colour from a colour string such as "#FF0000". A null or unparsable string
     * throws inside Color.parseColor, and the exception is caught and printed.
     */
    private void cardBackground(CardView cardView,MedicationData medicationData) {
        try {
            cardView.setCardBackgroundColor(Color.parseColor(medicationData.categoryColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Self-assigned items get a long-press handler that copies the schedule fields into a
     * SelfConfigurationRequest and opens a SelfConfigurationDialog for "Medications" to display
     * them. Other items have the handler removed, so a reused row does not keep one from its
     * earlier item.
     */
    private void selfAssigned(ViewHolder holder,final MedicationData medicationData)
    {
        if (medicationData.isSelfAssigned) {
            holder.llMDRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SelfConfigurationRequest selfConfigurationRequest = new SelfConfigurationRequest();
                    selfConfigurationRequest.validTill = medicationData.valid_till;
                    selfConfigurationRequest.configuredDate = medicationData.configured_date;
                    selfConfigurationRequest.frequencyUnit = medicationData.frequency_unit;
                    selfConfigurationRequest.recurrence = medicationData.weekDays;
                    selfConfigurationRequest.type = medicationData.data_type;
                    selfConfigurationRequest.displayName = medicationData.parameter_name;
                    selfConfigurationRequest.dueTime = medicationData.configured_reporting_time;

                    SelfConfigurationDialog medicationDialog = new SelfConfigurationDialog(context, "Medications");
                    medicationDialog.setDisplayData(selfConfigurationRequest);
                    medicationDialog.show();
                    // Returning false reports the long press as not consumed.
                    return false;
                }

            });
        } else {
            holder.llMDRow.setOnLongClickListener(null);
        }
    }
    /**
     * Matches the exact, case-sensitive names "Red", "Yellow" and "Green", and lowercase "blue".
     * Any other value leaves the strip as it was. "blue" draws a white rectangle outlined in the
     * brand colour, the same look a not-yet-due item gets in onBindViewHolder.
     */
    private void setBackGroungColor(LinearLayout llMedicationLeftHL, String color_code) {
        try {
            if (color_code.equals("Red")) {
                llMedicationLeftHL.setBackgroundColor(context.getResources().getColor(R.color.highlight_red));
            } else if (color_code.equals("Yellow")) {
                llMedicationLeftHL.setBackgroundColor(context.getResources().getColor(R.color.highlight_yellow));
            } else if (color_code.equals("Green")) {
                llMedicationLeftHL.setBackgroundColor(context.getResources().getColor(R.color.highlight_green));
            } else if (color_code.equals("blue")) {
                DrawableUtility.drawRectWithStroke(llMedicationLeftHL, ContextCompat.getColor(context, R.color.white), 2, 3, Color.parseColor(Config.getBrandColorCode()));
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * A null source field clears its text, so a reused row keeps nothing of its earlier item.
     * Exceptions are caught and logged.
     */
    private void setValuesInUI(ViewHolder holder, MedicationData objMedicationData) {
        try {
            if (objMedicationData.displayName != null)
                holder.txtMedTabName.setText(objMedicationData.displayName);
            else
                holder.txtMedTabName.setText("");
            // The instruction passes through Util.initText before display; the other fields are
            // shown as stored.
            if (objMedicationData.special_instruction != null)
                holder.txtMedInstruction.setText(Util.initText(objMedicationData.special_instruction));
            else
                holder.txtMedInstruction.setText("");
            if (objMedicationData.unit != null)
                holder.txtMedStrength.setText(objMedicationData.unit);
            else
                holder.txtMedStrength.setText("");
            if (objMedicationData.dose != null)
                holder.txtMedDose.setText(objMedicationData.dose);
            else
                holder.txtMedDose.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return medicationList.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            final MedicationData medicationData = medicationList.get(position);
            // These views are hidden first because rows are reused. Each one is shown again only
            // when its condition below holds.
            holder.llPrivateParam.setVisibility(View.GONE);
            holder.llPrivate.setVisibility(View.GONE);
            holder.paramEditIcon.setVisibility(View.GONE);

            // The edit marker appears only for party role "1" when the entry was reported by the
            // captain, and it is given the reporter to show.
            if ("1".equalsIgnoreCase(Config.getPartyRole()) && medicationData.reportedByCaptain) {
                holder.paramEditIcon.setVisibility(View.VISIBLE);
                holder.paramEditIcon.setEditedBy(medicationData.reportedBy);
            }

            if (medicationData.privateParameter) {
                holder.llPrivate.setVisibility(View.VISIBLE);
            }

            // With no colour from the server, status comes from time. E.g. a server time of 1000
            // against a reporting time of 900 counts as overdue and turns the strip red. 900
            // against 1000, or equal times, gets the white rectangle with a brand-colour stroke.
            if (medicationData.color_code == null) {
                if (medicationData.currentServerTimeLong > medicationData.reporting_timeLong) {
                    holder.llMedicationLeftHL.setBackgroundColor(context.getResources().getColor(R.color.highlight_red));
                } else {
                    DrawableUtility.drawRectWithStroke(holder.llMedicationLeftHL, ContextCompat.getColor(context, R.color.white), 2, 3, Color.parseColor(Config.getBrandColorCode()));
                }
            } else {
                setBackGroungColor(holder.llMedicationLeftHL, medicationData.color_code);
            }
            // Only a reported value of "yes", in any letter case, shows the check. Null or any
            // other value shows the empty box.
            if(medicationData.reported_data1!=null)
            {
                if("yes".equalsIgnoreCase(medicationData.reported_data1))
                {
                    holder.imgMedSelector.setImageResource(R.mipmap.check);
                }
                else
                    holder.imgMedSelector.setImageResource(R.mipmap.un_check);
            }
            else
                holder.imgMedSelector.setImageResource(R.mipmap.un_check);

            // INVISIBLE rather than GONE keeps the row's space in the list while its content is
            // hidden.
            if (medicationData.isProgressBarShow && isProgressBarVisible) {
                holder.llMDRow.setVisibility(View.INVISIBLE);
            } else {
                holder.llMDRow.setVisibility(View.VISIBLE);
            }
            // The caller's listener is attached only when Util.isParameterEditable allows editing
            // "Medications".
            if (Util.isParameterEditable("Medications", false))
                holder.imgMedSelector.setOnClickListener(onClickListener);

            // These tags let the shared click listener find the clicked item and its holder from
            // the view alone.
            holder.imgMedSelector.setTag(R.id.objectid, medicationData);
            holder.imgMedSelector.setTag(R.id.holderid, holder);
            setValuesInUI(holder,medicationData);
            selfAssigned(holder,medicationData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        try {
            // Inflating with no parent drops the layout root's own parameters, so full-width,
            // wrap-content RecyclerView parameters are set by hand next.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medication_row, null);

            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when inflation or holder creation throws.
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMedicationLeftHL;
        public TextView txtMedTabName, txtMedInstruction, txtMedDose, txtMedStrength;
        public LinearLayout llMDRow;
        public ImageView imgMedSelector;
        public LinearLayout llPrivateParam, llPrivate;
        public ParameterEditViewWithYoutube paramEditIcon;
        public CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            try {
                llMedicationLeftHL = itemView.findViewById(R.id.llMedicationLeftHL);
                txtMedTabName = itemView.findViewById(R.id.txtMedTabName);
                txtMedInstruction = itemView.findViewById(R.id.txtMedInstruction);
                txtMedDose = itemView.findViewById(R.id.txtMedDose);


                txtMedStrength = itemView.findViewById(R.id.txtMedStrength);
                llMDRow = itemView.findViewById(R.id.llMDRow);
                llPrivateParam = itemView.findViewById(R.id.llPrivateParam);
                imgMedSelector = itemView.findViewById(R.id.imgMedSelector);
                llPrivate = itemView.findViewById(R.id.llPrivate);
                paramEditIcon = itemView.findViewById(R.id.paramEditIcon);
                cardView =  itemView.findViewById(R.id.cardView);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Shows medication rows for an earlier day and sets no click or long-press handlers.
 * onBindViewHolder shows either only the private placeholder or the full row with a compliance
 * check, text from setValuesInUI and a status strip. When the server sent no colour, the strip
 * comes from comparing server and reporting times. In that case the check image comes from the
 * item's imageResource, which is filled in on first bind and kept on the item.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.MedicationData;

import java.util.ArrayList;

public class MedicationPreviousDayAdaptor extends RecyclerView.Adapter<MedicationPreviousDayAdaptor.ViewHolder> {

    private Context context;
    private ArrayList<MedicationData> medicationList;

    public MedicationPreviousDayAdaptor(Context context, ArrayList<MedicationData> medicationList) {
        this.context = context;
        this.medicationList = medicationList;
    }

    /**
     * Maps "Red" and also "Yellow" to the red highlight, "Green" to green and null to the plain
     * row colour. Any other value leaves the strip unchanged, and the names are matched
     * case-sensitively.
     */
    private void setBackGroungColor(ViewHolder holder, String color_code) {

        if (color_code == null)
            holder.llMedicationLeftHL.setBackgroundColor(context.getResources().getColor(R.color.medication_row));
        else if (color_code.equals("Red") || color_code.equals("Yellow"))
            holder.llMedicationLeftHL.setBackgroundColor(context.getResources().getColor(R.color.highlight_red));
        else if (color_code.equals("Green"))
            holder.llMedicationLeftHL.setBackgroundColor(context.getResources().getColor(R.color.highlight_green));
    }

    /**
     * Each field is written only when its source is non-null, so a null source leaves the view's
     * current text in place. The name shown is parameter_name rather than displayName.
     */
    private void setValuesInUI(ViewHolder holder, MedicationData objMedicationData) {
        try {
            if (objMedicationData.parameter_name != null)
                holder.txtMedTabName.setText(objMedicationData.parameter_name);
            if (objMedicationData.special_instruction != null)
                holder.txtMedInstruction.setText(objMedicationData.special_instruction);
            if (objMedicationData.unit != null)
                holder.txtMedStrength.setText(objMedicationData.unit);
            if (objMedicationData.dose != null)
                holder.txtMedDose.setText(objMedicationData.dose);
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
            // All three sections start hidden. A private item shows only llPrivateParam and skips
            // text, image and colour, while any other item shows the main row.
            holder.llMDRow.setVisibility(View.GONE);
            holder.llPrivateParam.setVisibility(View.GONE);
            holder.llPrivate.setVisibility(View.GONE);

            if (medicationData.privateParameter) {
                holder.llPrivateParam.setVisibility(View.VISIBLE);
            } else {
                holder.llMDRow.setVisibility(View.VISIBLE);
                // Only the exact string "Yes" shows the check. "No", null and anything else all
                // show the empty box.
                if (medicationData.member_complaince != null && medicationData.member_complaince.equals("Yes"))
                    holder.imgMedSelector.setImageResource(R.mipmap.check);
                else if (medicationData.member_complaince != null && medicationData.member_complaince.equals("No"))
                    holder.imgMedSelector.setImageResource(R.mipmap.un_check);
                else
                    holder.imgMedSelector.setImageResource(R.mipmap.un_check);

                setValuesInUI(holder, medicationData);

                // With no server colour, e.g. a server time of 1000 past a reporting time of 900
                // turns the strip red. Otherwise the strip gets the plain row colour.
                if (medicationData.color_code == null) {
                    if (medicationData.currentServerTimeLong > medicationData.reporting_timeLong) {
                        holder.llMedicationLeftHL.setBackgroundColor(context.getResources().getColor(R.color.highlight_red));
                    } else {
                        holder.llMedicationLeftHL.setBackgroundColor(context.getResources().getColor(R.color.medication_row));
                    }
                    // This replaces the compliance image chosen above. An item with no image yet
                    // shows un_check and has it stored, so later binds of the same item reuse it.
                    if (medicationData.imageResource != null)
                        holder.imgMedSelector.setImageResource(medicationData.imageResource);
                    else {
                        holder.imgMedSelector.setImageResource(R.mipmap.un_check);
                        medicationData.imageResource = R.mipmap.un_check;
                    }
                } else {
                    setBackGroungColor(holder, medicationData.color_code);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        try {
            // Inflated without a parent, so the root's layout parameters are lost and full-width,
            // wrap-content ones are set next.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medication_row, null);

            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned only when inflation or holder setup throws.
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMedicationLeftHL;
        public TextView txtMedTabName, txtMedInstruction, txtMedDose, txtMedStrength;
        public LinearLayout llMDRow;
        public ImageView imgMedSelector;
        public LinearLayout llPrivateParam, llPrivate;

        public ViewHolder(View itemView) {
            super(itemView);

            try {
                llMedicationLeftHL = itemView.findViewById(R.id.llMedicationLeftHL);
                txtMedTabName = itemView.findViewById(R.id.txtMedTabName);
                txtMedInstruction = itemView.findViewById(R.id.txtMedInstruction);
                txtMedDose = itemView.findViewById(R.id.txtMedDose);
                txtMedStrength = itemView.findViewById(R.id.txtMedStrength);
                llMDRow = itemView.findViewById(R.id.llMDRow);
                imgMedSelector = itemView.findViewById(R.id.imgMedSelector);
                llPrivateParam = itemView.findViewById(R.id.llPrivateParam);
                llPrivate = itemView.findViewById(R.id.llPrivate);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

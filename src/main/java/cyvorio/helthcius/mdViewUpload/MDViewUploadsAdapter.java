/*
 * Binds team members to checkbox rows and writes each checkbox change straight into the member's
 * isSelected flag. The list it draws is the dialog's own list object, so the dialog's filtering
 * changes what it shows after notifyDataSetChanged. In single-selection mode, checking a row
 * clears the flag on every listed member and redraws all rows.
 */
package cyvorio.helthcius.mdViewUpload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cyvorio.helthcius.R;

import java.util.ArrayList;

class MDViewUploadsAdapter extends RecyclerView.Adapter<MDViewUploadsAdapter.ViewHolder> {

    private ArrayList<MDViewUploadTeamDao> teamMembers = new ArrayList<>();
    private Context context;
    private boolean singleSelection;

    public MDViewUploadsAdapter(Context context, boolean singleSelection, ArrayList<MDViewUploadTeamDao> dataList) {
        this.context = context;
        // Kept by reference, not copied.
        this.teamMembers = dataList;
        this.singleSelection = singleSelection;
    }

    @Override
    public int getItemCount() {

        return teamMembers.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MDViewUploadTeamDao member = teamMembers.get(position);

        holder.checkBox.setText(teamMembers.get(position).name);

        Log.e("Selecterd String", MDViewUploadsActivity.storeValues.toString());
        // Removing the old listener first stops setChecked from firing the listener left by the
        // member this recycled row showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(false);
        if (member.isSelected) {
            holder.checkBox.setChecked(true);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (singleSelection) {
                    // Only members in the current list are cleared; members hidden by a search
                    // keep their flags. With A checked and B then checked, A is cleared, B is set,
                    // and the redraw unchecks A's row.
                    for (MDViewUploadTeamDao memberTemp : teamMembers) {
                        memberTemp.isSelected = false;
                    }
                }

                if (isChecked) {
                    member.isSelected = true;
                } else {
                    member.isSelected = false;
                }

                if (singleSelection) {
                    // Needed so the other visible checkboxes reflect the cleared flags.
                    notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.demo_upload, parent, false);

        return new ViewHolder(v);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.chkbName);


        }
    }

}

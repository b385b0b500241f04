/*
 * Shows multiple-choice options as rows with an optional emoji icon, option text and option id,
 * and highlights the selected one. onBindViewHolder resets each reused row, then draws the
 * selection. For permitted users only, it attaches a click handler that makes the tapped option
 * the single selection in the shared list and redraws. Selection state lives in each
 * McqOptionsDao's isSelected field, so whoever holds the same list sees the answer.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.McqOptionsDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Iterator;

public class MCQOptionListAdapter extends RecyclerView.Adapter<MCQOptionListAdapter.ViewHolder> {

    private ArrayList<McqOptionsDao> mcqOptionList = new ArrayList<>();
    private Context context;
    private boolean isReadOnly;

    public MCQOptionListAdapter(Context context, ArrayList<McqOptionsDao> mcqOptionList) {
        this.context = context;
        this.mcqOptionList = mcqOptionList;
    }

    @Override
    public int getItemCount() {
        return mcqOptionList.size();
    }

    @Override
    public void onBindViewHolder(MCQOptionListAdapter.ViewHolder holder, int position) {

        final McqOptionsDao option = mcqOptionList.get(position);
        holder.imgMcqEmoji.setVisibility(View.GONE);
        holder.imgMcqSelection.setVisibility(View.GONE);

        int imgResourceId;
        // The emoji field holds a resource name, resolved to a mipmap id in this app's package. An
        // empty field leaves the icon hidden by the reset above.
        if (!TextUtils.isEmpty(option.optionEmoji)) {
            imgResourceId = Util.getResourseId(context, option.optionEmoji, "mipmap", context.getPackageName());
            holder.imgMcqEmoji.setImageResource(imgResourceId);
            holder.imgMcqEmoji.setVisibility(View.VISIBLE);
        }

        // White first because holders are reused. A selected option switches to light blue and
        // shows the tick, and in read-only mode it also gets the read-only styling on llReadOnly.
        holder.llMcqRowMain.setBackgroundResource(R.color.white);
        if (option.isSelected) {
            holder.llMcqRowMain.setBackgroundResource(R.color.common_light_blue);
            holder.imgMcqSelection.setVisibility(View.VISIBLE);
            if (isReadOnly) {
                Util.setReadOnlyParameter(context, holder.llReadOnly);
            }
        }
        holder.txtOptionText.setText(option.optionText);
        holder.txtOptionId.setText(option.optionId);

        // A click handler is attached when the party role is "1", whatever the read-only flag, or
        // when the user is a doctor or associate, member edits are allowed and the adapter is not
        // read-only. In every other case this bind sets no handler.
        if ("1".equalsIgnoreCase(Config.getPartyRole()) || (Util.isDoctorOrAssociate() && Config.isMemberEditsAllowed() && !isReadOnly)) {
            holder.llMcqRowMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every option before setting this one leaves at most one selected;
                    // e.g. tapping option 3 after option 1 leaves only option 3 selected.
                    // notifyDataSetChanged then redraws all rows so the colours and ticks follow.
                    Iterator<McqOptionsDao> iterator = mcqOptionList.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().isSelected = false;
                    }
                    option.isSelected = true;
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setIsReadOnly(boolean flag) {
        isReadOnly = flag;
    }

    @Override
    public MCQOptionListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mcq_option_dialog_row, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llMcqRowMain;
        ImageView imgMcqEmoji, imgMcqSelection;
        TextView txtOptionText, txtOptionId;
        LinearLayout llReadOnly;

        public ViewHolder(View itemView) {
            super(itemView);
            llMcqRowMain = itemView.findViewById(R.id.llMCQrowMain);
            txtOptionText = itemView.findViewById(R.id.txtOptionText);
            imgMcqEmoji = itemView.findViewById(R.id.imgMCQemoji);
            imgMcqSelection = itemView.findViewById(R.id.imgMCQSelection);
            txtOptionId = itemView.findViewById(R.id.txtOptionId);
            llReadOnly = itemView.findViewById(R.id.llReadOnly);
        }
    }
}

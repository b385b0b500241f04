package com.sendbird.android.sample.aimeo_member;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sendbird.android.sample.R;
import com.sendbird.android.sample.dao.UserStarRawDao;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The row of chosen members above the picker's list, one chip each with picture and first name.
 * Tapping a chip gives the member back to the screen to be unticked. Chips are built in code.
 */
public class ChatMemberHeaderAdapter extends RecyclerView.Adapter<ChatMemberHeaderAdapter.ChipHolder> {

    private MemberSelectionActivity activity;
    private boolean isGroupChat;
    /**
     * The screen's list of chosen members itself.
     */
    private ArrayList<UserStarRawDao> selectedMembers;

    public ChatMemberHeaderAdapter(MemberSelectionActivity activity, boolean isGroupChat, ArrayList<UserStarRawDao> selectedMembers) {
        this.activity = activity;
        this.isGroupChat = isGroupChat;
        this.selectedMembers = selectedMembers;
    }

    public class ChipHolder extends RecyclerView.ViewHolder {
        ImageView imgMember;
        TextView txtMemberName;

        public ChipHolder(LinearLayout chip, ImageView imgMember, TextView txtMemberName) {
            super(chip);
            this.imgMember = imgMember;
            this.txtMemberName = txtMemberName;
        }
    }

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = dp(6);
        LinearLayout chip = new LinearLayout(activity);
        chip.setOrientation(LinearLayout.VERTICAL);
        chip.setGravity(Gravity.CENTER_HORIZONTAL);
        chip.setPadding(padding, padding, padding, padding);
        chip.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView imgMember = new ImageView(activity);
        imgMember.setScaleType(ImageView.ScaleType.CENTER_CROP);
        chip.addView(imgMember, new LinearLayout.LayoutParams(dp(40), dp(40)));

        TextView txtMemberName = new TextView(activity);
        txtMemberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        txtMemberName.setMaxLines(1);
        chip.addView(txtMemberName);
        return new ChipHolder(chip, imgMember, txtMemberName);
    }

    @Override
    public void onBindViewHolder(ChipHolder holder, int position) {
        try {
            final UserStarRawDao member = selectedMembers.get(position);
            String name = member.name == null ? "" : member.name.trim();
            int space = name.indexOf(' ');
            holder.txtMemberName.setText(space > 0 ? name.substring(0, space) : name);
            if (!TextUtils.isEmpty(member.userImage)) {
                Picasso.with(activity).load(member.userImage).placeholder(R.mipmap.user_icon)
                        .error(R.mipmap.user_icon).into(holder.imgMember);
            } else {
                holder.imgMember.setImageResource(R.mipmap.user_icon);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.deleteHeaderRow(member);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    /**
     * The chips are shown in group mode only; one-to-one needs no summary of a single choice.
     */
    @Override
    public int getItemCount() {
        return (!isGroupChat || selectedMembers == null) ? 0 : selectedMembers.size();
    }
}

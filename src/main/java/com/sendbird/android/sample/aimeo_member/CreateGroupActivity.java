package com.sendbird.android.sample.aimeo_member;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.sample.R;
import com.sendbird.android.sample.groupchannel.GroupChatActivity;
import com.sendbird.android.sample.utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Last step of a new group chat: the members chosen on the picker arrive as "groupIds", the user
 * names the group, and a channel with those members is created. The new channel opens in
 * GroupChatActivity; when the chat service refuses, its error is shown here and the screen stays.
 * The views are built in code.
 */
public class CreateGroupActivity extends AppCompatActivity implements View.OnClickListener {

    private ArrayList<String> groupIds = new ArrayList<>();
    private EditText etGroupName;
    private Button btnCreateGroup;
    private TextView txtGroupError;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ArrayList<String> ids = getIntent().getStringArrayListExtra("groupIds");
            if (ids != null) {
                groupIds.addAll(ids);
            }
            setContentView(createView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View createView() {
        int padding = dp(16);
        LinearLayout llCreateGroup = new LinearLayout(this);
        llCreateGroup.setOrientation(LinearLayout.VERTICAL);
        llCreateGroup.setPadding(padding, padding, padding, padding);

        TextView txtTitle = new TextView(this);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txtTitle.setText(getString(R.string.select_members) + ": " + groupIds.size());
        llCreateGroup.addView(txtTitle);

        etGroupName = new EditText(this);
        etGroupName.setHint("Group name");
        etGroupName.setSingleLine(true);
        llCreateGroup.addView(etGroupName, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        btnCreateGroup = new Button(this);
        btnCreateGroup.setText(R.string.ok);
        btnCreateGroup.setOnClickListener(this);
        llCreateGroup.addView(btnCreateGroup);

        txtGroupError = new TextView(this);
        txtGroupError.setVisibility(View.GONE);
        llCreateGroup.addView(txtGroupError);
        return llCreateGroup;
    }

    @Override
    public void onClick(View v) {
        if (v == btnCreateGroup) {
            createGroupChannel();
        }
    }

    /**
     * A group is never distinct: the same members may have several groups. The name may be left
     * empty.
     */
    private void createGroupChannel() {
        try {
            if (groupIds.isEmpty()) {
                showError(getString(R.string.no_member_found));
                return;
            }
            txtGroupError.setVisibility(View.GONE);
            String groupName = etGroupName.getText().toString().trim();
            File coverImage = Utils.saveBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.user_icon), "groupImage.png");
            Utils.showProDialog(this);
            btnCreateGroup.setEnabled(false);
            GroupChannel.createChannelWithUserIds(groupIds, false, TextUtils.isEmpty(groupName) ? "" : groupName,
                    coverImage.exists() ? coverImage : null, null, null, new GroupChannel.GroupChannelCreateHandler() {
                        @Override
                        public void onResult(GroupChannel groupChannel, SendBirdException e) {
                            Utils.dimissProDialog();
                            btnCreateGroup.setEnabled(true);
                            if (e != null) {
                                showError(e.getMessage() + " (" + e.getCode() + ")");
                                return;
                            }
                            Intent intent = new Intent(CreateGroupActivity.this, GroupChatActivity.class);
                            intent.putExtra("groupChannelUrl", groupChannel.getUrl());
                            startActivity(intent);
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Utils.dimissProDialog();
            btnCreateGroup.setEnabled(true);
        }
    }

    private void showError(String message) {
        txtGroupError.setText(message);
        txtGroupError.setVisibility(View.VISIBLE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

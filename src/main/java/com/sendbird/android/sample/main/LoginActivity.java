package com.sendbird.android.sample.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sendbird.android.SendBird;
import com.sendbird.android.sample.R;
import com.sendbird.android.sample.aimeo_member.MemberSelectionActivity;
import com.sendbird.android.sample.utils.PreferenceUtils;
import com.squareup.picasso.Picasso;

/**
 * Entry to chat from the app's menus. The chat user is the "userId" extra (the user's unique
 * number); "userDoctorId" is the doctor's and "whiteLabel" the logo URL shown on top. With
 * "one_to_one" the member picker opens straight away for a single partner; otherwise the user
 * chooses between a one-to-one chat and a group. The views are built in code.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private String userId;
    private Button btnOneToOne, btnGroup;
    private TextView txtConnectionState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            userId = getIntent().getStringExtra("userId");
            // Without a chat identity there is no one to chat as.
            if (TextUtils.isEmpty(userId)) {
                Toast.makeText(this, getString(R.string.pls_try_again), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            PreferenceUtils.setUserId(userId);
            if (getIntent().getBooleanExtra("one_to_one", false)) {
                openMemberSelection(false);
                finish();
                return;
            }
            setContentView(createView(getIntent().getStringExtra("whiteLabel")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View createView(String whiteLabel) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout llChatLogin = new LinearLayout(this);
        llChatLogin.setOrientation(LinearLayout.VERTICAL);
        llChatLogin.setPadding(padding, padding, padding, padding);

        if (!TextUtils.isEmpty(whiteLabel)) {
            ImageView imgLogo = new ImageView(this);
            llChatLogin.addView(imgLogo, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, padding * 4));
            Picasso.with(this).load(whiteLabel).into(imgLogo);
        }

        txtConnectionState = new TextView(this);
        llChatLogin.addView(txtConnectionState);

        btnOneToOne = new Button(this);
        btnOneToOne.setText(R.string.select_member);
        btnOneToOne.setOnClickListener(this);
        llChatLogin.addView(btnOneToOne);

        btnGroup = new Button(this);
        btnGroup.setText(R.string.select_members);
        btnGroup.setOnClickListener(this);
        llChatLogin.addView(btnGroup);
        return llChatLogin;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (txtConnectionState != null) {
                SendBird.ConnectionState state = SendBird.getConnectionState();
                txtConnectionState.setText(state == SendBird.ConnectionState.OPEN ? "Connected" : "Chat is not connected (" + state + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnOneToOne) {
            openMemberSelection(false);
        } else if (v == btnGroup) {
            openMemberSelection(true);
        }
    }

    private void openMemberSelection(boolean isGroupChat) {
        try {
            Intent intent = new Intent(this, MemberSelectionActivity.class);
            intent.putExtra("isGroupChat", isGroupChat);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

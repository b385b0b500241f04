package com.sendbird.android.sample.groupchannel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sendbird.android.SendBird;

/**
 * One chat channel, opened with its "groupChannelUrl". Messages can be read and sent only over an
 * open chat connection; while the connection is closed the screen says so and the message field
 * stays disabled. The views are built in code.
 */
public class GroupChatActivity extends AppCompatActivity {

    private String groupChannelUrl;
    private TextView txtChannelState;
    private EditText etMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            groupChannelUrl = getIntent().getStringExtra("groupChannelUrl");
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            LinearLayout llGroupChat = new LinearLayout(this);
            llGroupChat.setOrientation(LinearLayout.VERTICAL);
            llGroupChat.setPadding(padding, padding, padding, padding);

            TextView txtChannel = new TextView(this);
            txtChannel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            txtChannel.setText(TextUtils.isEmpty(groupChannelUrl) ? "" : groupChannelUrl);
            llGroupChat.addView(txtChannel);

            txtChannelState = new TextView(this);
            llGroupChat.addView(txtChannelState);

            etMessage = new EditText(this);
            etMessage.setHint("Message");
            llGroupChat.addView(etMessage, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            setContentView(llGroupChat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showConnectionState();
    }

    /**
     * Read on every resume, since the connection may have changed while the screen was hidden.
     */
    private void showConnectionState() {
        try {
            boolean open = SendBird.getConnectionState() == SendBird.ConnectionState.OPEN;
            txtChannelState.setText(open ? "Connected" : "Chat is not connected (" + SendBird.getConnectionState() + ")");
            etMessage.setEnabled(open && !TextUtils.isEmpty(groupChannelUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

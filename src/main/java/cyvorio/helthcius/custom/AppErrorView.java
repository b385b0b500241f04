package cyvorio.helthcius.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;

/**
 * Error and empty-state view shown in place of a screen's content. showErrorView picks the state
 * and makes the view visible: 1 no internet, 2 no data, 3 server error, -1 the message given to
 * setErrorMessage. Only the internet and server states show btnRetry; the screens bind its click
 * to the request that failed. With setMainView it also switches between itself and that view.
 */
public class AppErrorView extends LinearLayout {

    private static final int ERROR_MESSAGE = -1;
    private static final int ERROR_INTERNET = 1;
    private static final int ERROR_NO_DATA = 2;
    private static final int ERROR_SERVER = 3;

    public Button btnRetry;
    private TextView txtErrorMessage;
    private String errorMessage;
    private View mainView;

    public AppErrorView(Context context) {
        super(context);
        init(context);
    }

    public AppErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Builds the message and the retry button in code; the view starts hidden until a state is
     * shown.
     */
    private void init(Context context) {
        try {
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            int padding = dp(16);
            setPadding(padding, padding, padding, padding);

            txtErrorMessage = new TextView(context);
            txtErrorMessage.setGravity(Gravity.CENTER);
            txtErrorMessage.setTextColor(Color.DKGRAY);
            txtErrorMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            addView(txtErrorMessage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            btnRetry = new Button(context);
            btnRetry.setText("Retry");
            LayoutParams retryParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            retryParams.topMargin = dp(12);
            addView(btnRetry, retryParams);

            setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows the state named by errorType and makes this view visible. An unknown type shows the
     * no-data state.
     */
    public void showErrorView(int errorType) {
        try {
            String message;
            boolean retry;
            switch (errorType) {
                case ERROR_INTERNET:
                    message = getContext().getString(R.string.noInternetMsg);
                    retry = true;
                    break;
                case ERROR_SERVER:
                    message = getContext().getString(R.string.server_not_resp);
                    retry = true;
                    break;
                case ERROR_MESSAGE:
                    message = errorMessage != null ? errorMessage : "";
                    retry = false;
                    break;
                case ERROR_NO_DATA:
                default:
                    // A message set by the screen replaces the general no-data text.
                    message = !TextUtils.isEmpty(errorMessage) ? errorMessage : "No data found";
                    retry = false;
                    break;
            }
            txtErrorMessage.setText(message);
            btnRetry.setVisibility(retry ? VISIBLE : GONE);
            if (mainView != null) {
                mainView.setVisibility(GONE);
            }
            setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text shown by the -1 state and, when set, by the no-data state.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * The content view that showMainView shows and the other states hide.
     */
    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void showMainView() {
        setVisibility(GONE);
        if (mainView != null) {
            mainView.setVisibility(VISIBLE);
        }
    }

    public void showNoDataMsg() {
        if (mainView != null) {
            mainView.setVisibility(GONE);
        }
        showErrorView(ERROR_NO_DATA);
    }
}

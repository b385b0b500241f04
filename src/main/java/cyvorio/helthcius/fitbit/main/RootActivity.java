package cyvorio.helthcius.fitbit.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.fitbit.authentication.AuthenticationManager;

/**
 * Fitbit sign-in screen, opened for a result by the step-source settings and named there as the
 * screen to return to before a sign-in. An account that is already signed in answers RESULT_OK at
 * once. Otherwise the sign-in itself would run on Fitbit's web page, which AuthenticationManager
 * cannot reach in this build: the screen says the device could not be connected and answers
 * RESULT_CANCELED, so the settings fall back to the pedometer. The views are built in code.
 */
public class RootActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (AuthenticationManager.isLoggedIn()) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            setResult(RESULT_CANCELED);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            LinearLayout llFitbitMain = new LinearLayout(this);
            llFitbitMain.setOrientation(LinearLayout.VERTICAL);
            llFitbitMain.setPadding(padding, padding, padding, padding);

            TextView txtFitbitMessage = new TextView(this);
            txtFitbitMessage.setText(R.string.wearable_error_msg);
            llFitbitMain.addView(txtFitbitMessage);

            Button btnFitbitOk = new Button(this);
            btnFitbitOk.setText(R.string.ok);
            btnFitbitOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            llFitbitMain.addView(btnFitbitOk);
            setContentView(llFitbitMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

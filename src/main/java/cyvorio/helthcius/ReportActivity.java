/*
 * Hosts a Trends fragment inside the fmReportActivity frame, under a back header. Clicking
 * llBackHeader behaves like the system back action. A click with the imgToolbarNameLeft id opens
 * MemberHomeActivity as a fresh task and closes this screen.
 */
package cyvorio.helthcius;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.patient.Graph.Trends;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

public class ReportActivity extends AbstractFragmentActivity implements View.OnClickListener {
    private LinearLayout llBackHeader;
    private FrameLayout fmReportActivity;


    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Any failure here, such as a missing view, is logged. The activity then stays open, and
        // the fragment may not be attached.
        try {
            setContentView(R.layout.report);

            fmReportActivity = (FrameLayout) findViewById(R.id.fmReportActivity);
            llBackHeader = (LinearLayout) findViewById(R.id.llBackHeader);

            llBackHeader.setOnClickListener(this);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace() first removes any fragment already in the frame. The transaction is not
            // added to the back stack, so back leaves the activity rather than removing Trends.
            fragmentTransaction.replace(fmReportActivity.getId(), new Trends());
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    public void update(Observable observable, Object o) {

    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();

            if (id == R.id.llBackHeader) {
                onBackPressed();
            } else if (id == R.id.imgToolbarNameLeft) {
                Intent i = new Intent(ReportActivity.this, MemberHomeActivity.class);
                // NEW_TASK with CLEAR_TASK wipes the current task, so MemberHomeActivity becomes
                // its root and back cannot return here.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                ReportActivity.this.finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

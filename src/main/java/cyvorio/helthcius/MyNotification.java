package cyvorio.helthcius;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

/**
 * Settings screen with two collapsible sections. Tapping a section header shows or hides its child
 * panel.
 */
public class MyNotification extends AbstractAppCompatActivity implements View.OnClickListener {
    private LinearLayout llMapSettings, llNotificationChild;
    private RelativeLayout rlHeaderMapSettings, rvNotificationSetting;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        setContentView(R.layout.my_settings);

        rlHeaderMapSettings = (RelativeLayout) findViewById(R.id.rlHeaderMapSettings);
        rvNotificationSetting = (RelativeLayout) findViewById(R.id.rvNotificationSetting);
        llMapSettings = (LinearLayout) findViewById(R.id.llMapSettings);
        llNotificationChild = (LinearLayout) findViewById(R.id.llNotificationChild);

        rlHeaderMapSettings.setOnClickListener(this);
        rvNotificationSetting.setOnClickListener(this);
    }

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    public void update(Observable observable, Object o) {

    }

    /**
     * Only the two headers registered in setupView() reach here, and any other id is ignored. A panel that
     * is VISIBLE becomes GONE. Any other state, INVISIBLE included, becomes VISIBLE, so a hidden
     * panel always opens on the first tap.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rlHeaderMapSettings) {
            if (llMapSettings.getVisibility() == View.VISIBLE) {
                llMapSettings.setVisibility(View.GONE);
            } else {
                llMapSettings.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.rvNotificationSetting) {
            if (llNotificationChild.getVisibility() == View.VISIBLE) {
                llNotificationChild.setVisibility(View.GONE);
            } else {
                llNotificationChild.setVisibility(View.VISIBLE);
            }

        }
    }
}

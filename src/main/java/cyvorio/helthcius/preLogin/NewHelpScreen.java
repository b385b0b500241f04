/*
 * Declares an activity on the shared fragment-activity base. Its view setup and update hooks have
 * empty bodies and its model hook returns null, so it builds no layout of its own.
 */
package cyvorio.helthcius.preLogin;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

public class NewHelpScreen extends AbstractFragmentActivity {

    private LinearLayout llHelpNext,llHelpClose;
    private ViewPager viewpagerHelp;

    @Override
    protected void setupView(Bundle savedInstanceState) {

    }

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    public void update(Observable o, Object arg) {

    }



}

/*
 * Hosts the feedback fragment declared in its layout and routes the back button through it. While
 * the fragment reports a level above 1, back calls the fragment's onBackPress. At level 1 or
 * below, the activity handles back normally.
 */
package cyvorio.helthcius.feedback;

import android.os.Bundle;

import cyvorio.helthcius.R;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

public class FeedbackActivity extends AbstractAppCompatActivity {

    private FeedBackFragment fragmentFeedBack;

    private void init(){
        try{
            // The fragment comes from the layout, so it can only be found after setContentView,
            // which is why setupView calls init second.
            fragmentFeedBack = (FeedBackFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentFeedBack);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        init();
    }

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    public void onBackPressed() {
        if(fragmentFeedBack.getCurrentLevel() <= 1){
            super.onBackPressed();
        }else {
            fragmentFeedBack.onBackPress();
        }
    }
}

/*
 * Shows a tube-style speedometer gauge that is set up without 3D effects or tremble, with an
 * indicator width of 8, and moved to 70. slideToTop() slides a view up by its own height. When
 * that slide ends, it starts the same slide on the next of txt1 to txt4, so a slide on txt1 runs
 * all four in sequence. The menu comes from menu_main, createModel() supplies no model, and the
 * update and fullscreen callbacks do nothing.
 */
package cyvorio.helthcius;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;

import cyvorio.helthcius.custom.gauge.TubeSpeedometer;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

public class MainActivity extends AbstractFragmentActivity implements YouTubePlayer.OnFullscreenListener {

    public TextView txt1;
    public TextView txt2;
    public TextView txt3;
    public TextView txt4;
    TubeSpeedometer speedometer;

    public LinearLayout viewMain;

    private void click() {

        slideToTop(txt1);

    }


    @Override
    protected void setupView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        // A missing view or a view of another type fails at its cast or setter. The exception is
        // logged and gauge setup stops there, while the inflated layout stays on screen.
        try {
            viewMain = (LinearLayout) findViewById(R.id.viewMain);
            speedometer = (TubeSpeedometer) findViewById(R.id.speedometer);
            speedometer.setWithEffects3D(false);
            speedometer.setWithTremble(false);
            speedometer.setIndicatorWidth(8);

            speedometer.speedTo(Float.valueOf(70));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void update(Observable observable, Object o) {

    }

    @Override
    public void onFullscreen(boolean b) {
    }

    public void slideToTop(View view) {
        // Moves on Y only, from 0 to minus the view's current height. For example, a 40px-tall
        // view moves 40px up over 100 ms.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                -view.getHeight());
        animate.setDuration(100);
        // fillAfter keeps the view drawn at its end position instead of snapping back to where it
        // started.
        animate.setFillAfter(true);
        view.startAnimation(animate);
        // Visibility flips at once, not at the end of the animation. GONE becomes VISIBLE, and any
        // other state, INVISIBLE included, becomes GONE.
        view.setVisibility((view.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);

        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Views are matched by id, so the chain runs txt1, txt2, txt3, txt4 and stops
                // after txt4. txt1 to txt3 must be assigned by this point, or the id lookup
                // throws.
                if (view.getId() == txt1.getId()) {
                    slideToTop(txt2);
                }

                if (view.getId() == txt2.getId()) {
                    slideToTop(txt3);
                }

                if (view.getId() == txt3.getId()) {
                    slideToTop(txt4);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}

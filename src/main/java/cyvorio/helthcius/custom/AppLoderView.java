/*
 * Wraps a RubberLoaderView inflated from app_loder and starts its animation as soon as the view is
 * built, so hosts only switch its visibility.
 */
package cyvorio.helthcius.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.greenfrvr.rubberloader.RubberLoaderView;
import com.greenfrvr.rubberloader.interpolator.PulseInverseInterpolator;

import cyvorio.helthcius.R;

public class AppLoderView extends RelativeLayout {

    public RubberLoaderView loaderView;

    public AppLoderView(Context context) {
        super(context);
        init(context);
    }

    public AppLoderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        super.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.app_loder, this, true);
        loaderView  =(RubberLoaderView) findViewById(R.id.loaderView);

        // The interpolator is set before startLoading so the animation that starts uses it.
        loaderView.setInterpolator(new PulseInverseInterpolator());
        loaderView.startLoading();
    }

}

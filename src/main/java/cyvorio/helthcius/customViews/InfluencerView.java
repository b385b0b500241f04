/*
 * An image view that, when tapped, shows a green tooltip above itself with the planet_chemp text.
 * Each tap builds and shows a new SimpleTooltip anchored to this view, with its arrow and
 * background both in highlight_green.
 */
package cyvorio.helthcius.customViews;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import cyvorio.helthcius.R;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

public class InfluencerView extends AppCompatImageView {

    private Context context;

    public InfluencerView(Context context) {
        super(context);
        init(context);
    }

    public InfluencerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InfluencerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor passes through here, so the tooltip listener is attached however the view
     * is created.
     */
    private void init(Context context) {
        this.context = context;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showToolTip();
            }
        });
    }

    private void showToolTip() {
        // An invalid builder argument or a missing string or color resource is printed instead of
        // crashing, and no tooltip appears for that tap.
        try {
            new SimpleTooltip.Builder(context)
                    .anchorView(this)
                    .text(context.getString(R.string.planet_chemp))
                    .gravity(Gravity.TOP)
                    .animated(true)
                    .arrowColor(context.getResources().getColor(R.color.highlight_green))
                    .backgroundColor(context.getResources().getColor(R.color.highlight_green))
                    .transparentOverlay(false)
                    .focusable(true)
                    .build()
                    .show();
        } catch(IllegalArgumentException | Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}

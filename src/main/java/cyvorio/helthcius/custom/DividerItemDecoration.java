package cyvorio.helthcius.custom;

import android.content.Context;

/**
 * The support library's divider for vertical lists: the theme's list divider between rows.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}

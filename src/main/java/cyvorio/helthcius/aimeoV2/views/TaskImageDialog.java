/*
 * Shows one image, given as a path or URL and loaded via Util.setImageWithPiccaso, in a title-less
 * dialog that is 90% of the screen width. Any setup exception is printed and the dialog is left as
 * built so far.
 */
package cyvorio.helthcius.aimeoV2.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.utility.Util;

public class TaskImageDialog extends Dialog {

    private Context mContext;
    private ImageView imgView;


    public TaskImageDialog(@NonNull Context context, String imgPath) {
        super(context);
        try {
            mContext = context;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.imageview_dialog);

            int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9);
            getWindow().setLayout(width, ViewPager.LayoutParams.WRAP_CONTENT);
            // The transparent window background leaves only the layout's own content visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            imgView = findViewById(R.id.imgView);
            Util.setImageWithPiccaso(mContext,imgPath,imgView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

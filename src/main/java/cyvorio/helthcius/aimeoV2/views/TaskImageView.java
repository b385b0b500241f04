/*
 * Shows an image loaded by loadImage and, on any tap, opens TaskImageDialog with the same path at
 * a larger size. A tap before loadImage passes a null path to the dialog.
 */
package cyvorio.helthcius.aimeoV2.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import cyvorio.helthcius.utility.Util;

public class TaskImageView extends AppCompatImageView implements View.OnClickListener{

    private Context context;
    private String imgPath;
    public TaskImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TaskImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TaskImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Every constructor calls this, so each instance handles its own clicks.
     */
    public void init(){
        setOnClickListener(this);
    }

    public void loadImage(String url){
        // The path is kept for the dialog opened on tap.
        this.imgPath =url;
        Util.setImageWithPiccaso(context,url,this);
    }

    @Override
    public void onClick(View view) {
        new TaskImageDialog(context,imgPath).show();
    }
}

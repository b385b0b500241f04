/*
 * Compound row that inflates parameter_edit_view_raw into itself and shows its edit icon only when
 * Config allows member edits. Tapping the icon shows a toast. All three constructors run the same
 * init.
 */
package cyvorio.helthcius.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.utility.Util;

public class ParameterEditView extends LinearLayout implements View.OnClickListener{

    private String videoId,videoPlayListId;
    private ImageView imgParameterEdit;
    private Context context;

    public ParameterEditView(Context context) {
        super(context);
        init(context);
    }

    public ParameterEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ParameterEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Width matches the parent and height wraps; a parent that assigns its own layout params
        // afterwards replaces these.
        super.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        try {
            this.context=context;
            LayoutInflater.from(context).inflate(R.layout.parameter_edit_view_raw, this, true);

            this.imgParameterEdit = (ImageView) this.findViewById(R.id.imgParameterEdit);
            imgParameterEdit.setOnClickListener(this);
            // Hidden by default, so the icon shows only if the config check below passes. An
            // inflation failure is printed and leaves the row empty.
            imgParameterEdit.setVisibility(View.GONE);

            if(Config.isMemberEditsAllowed()){
                imgParameterEdit.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgParameterEdit:
                // Shows a fixed toast text.
                Util.showToast(context, "Text hello");
                break;
            default:
                break;
        }
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


    public void setVideoPlayListId(String videoPlayListId) {
        this.videoPlayListId = videoPlayListId;
    }
}

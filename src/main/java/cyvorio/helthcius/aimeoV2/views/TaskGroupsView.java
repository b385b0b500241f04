/*
 * Fills a grid with one 36 dp icon per TaskMediaDao, loading each icon from the local image base
 * URL plus the item's group icon name. Tapping an icon opens a web view for type "webLink" or a
 * YouTube activity for type "video"; any other type, including null, does nothing. Each loadViews
 * call replaces whatever the grid held before.
 */
package cyvorio.helthcius.aimeoV2.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.SimpleUrlWebViewActivity;
import cyvorio.helthcius.custom.youtube.YoutubeActivity;
import cyvorio.helthcius.dao.TaskMediaDao;
import cyvorio.helthcius.utility.DimensionUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class TaskGroupsView extends GridLayout {

    private Context context;

    public TaskGroupsView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TaskGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TaskGroupsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
    }

    public void loadViews(ArrayList<TaskMediaDao> taskMediaDaos){
        try{
            // Clearing first keeps repeated loads from stacking icons.
            removeAllViews();
            for(final TaskMediaDao media:taskMediaDaos){
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent drops the root's XML layout attributes, so the grid
                // applies its own default params on addView.
                View view = inflater.inflate(R.layout.item_grid_row, null);
                ImageView imgView = (ImageView) view.findViewById(R.id.imgGridRow);
                String url = Config.getLocalImageUrl()+media.groupIcon;
                Util.setImageWithPiccaso(context,url,imgView);
                // The cast requires the image's parent in item_grid_row to be a LinearLayout. If
                // it fails, the outer catch stops the loop and the remaining items are not added.
                LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)imgView.getLayoutParams();

                // Size is changed on the existing params object before addView, so it takes effect
                // at the first layout.
                layoutParams.height = DimensionUtility.dpToPx(36);
                layoutParams.width = DimensionUtility.dpToPx(36);
                imgView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // Type matching is case-sensitive.
                        if(media.type != null && media.type.equals("webLink")){
                            intent = new Intent(context, SimpleUrlWebViewActivity.class);
                            intent.putExtra("fileName", media.webUrl);
                        }else if(media.type != null && media.type.equals("video")){
                            intent = new Intent(context, YoutubeActivity.class);
                            intent.putExtra("taskMediaDao", media);
                        }else{
                            return;
                        }
                        TaskGroupsView.this.context.startActivity(intent);
                    }
                });
                addView(view);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

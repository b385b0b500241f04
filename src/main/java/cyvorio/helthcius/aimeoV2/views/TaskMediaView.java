/*
 * Shows a task's attached media by choosing one of four child views based on the list handed to
 * loadMedia. init inflates the layout into this view and caches the children. Each loadMedia call
 * first hides everything, then reveals only the child that fits the list's size and, for a single
 * item, its type. A list with more than one item goes whole to the group view, while a single item
 * is shown as a video thumbnail, an image or a web link preview.
 */
package cyvorio.helthcius.aimeoV2.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.WebLinkPreview;
import cyvorio.helthcius.custom.youtube.YoutubeThumbnailView;
import cyvorio.helthcius.dao.TaskMediaDao;

import java.util.ArrayList;

public class TaskMediaView extends LinearLayout {
    private Context context;
    private YoutubeThumbnailView youtubeThumbnailView;
    private WebLinkPreview appWebViewPreviewView;
    private RelativeLayout appWebViewPreviewMain;
    private TaskGroupsView taskGroup;
    private TaskImageView imgTaskView;


    public TaskMediaView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TaskMediaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TaskMediaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();

    }

    /**
     * Resets to the empty state: the whole view becomes INVISIBLE, so it still takes layout space,
     * and each child becomes GONE, so nothing from an earlier loadMedia call stays on screen.
     */
    private void hideAllView() {
        setVisibility(INVISIBLE);
        youtubeThumbnailView.setVisibility(GONE);
        imgTaskView.setVisibility(GONE);
        appWebViewPreviewMain.setVisibility(GONE);
        taskGroup.setVisibility(GONE);
    }

    private void init() {

        super.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // With attachToRoot true, the inflated children become members of this layout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.task_media_view, this, true);
        youtubeThumbnailView = (YoutubeThumbnailView) findViewById(R.id.youtubeThumbnailView);
        appWebViewPreviewView = (WebLinkPreview) findViewById(R.id.appWebViewPreviewView);
        appWebViewPreviewMain = (RelativeLayout) findViewById(R.id.appWebViewPreviewMain);
        taskGroup = (TaskGroupsView) findViewById(R.id.taskGroup);
        imgTaskView = (TaskImageView) findViewById(R.id.imgTask);
        youtubeThumbnailView.setVisibility(GONE);


    }

    public void loadMedia(ArrayList<TaskMediaDao> mediaList) {
        try {
            hideAllView();
            // A null or empty list leaves the view INVISIBLE, as hideAllView set it.
            if (mediaList != null && mediaList.size() > 0) {
                setVisibility(VISIBLE);
                // For example, three items go to taskGroup as one list, while exactly one item is
                // handled by its type below.
                if (mediaList.size() > 1) {
                    taskGroup.setVisibility(VISIBLE);
                    taskGroup.loadViews(mediaList);
                } else {
                    //If it is having only single object than then load directly.
                    TaskMediaDao model = mediaList.get(0);
                    if ("video".equalsIgnoreCase(model.type)) {
                        youtubeThumbnailView.setVisibility(VISIBLE);
                        youtubeThumbnailView.loadVideo(model);

                    } else if ("image".equalsIgnoreCase(model.type)) {
                        imgTaskView.setVisibility(VISIBLE);
                        // The image URL is the configured local image base followed directly by
                        // the item's imageName.
                        imgTaskView.loadImage(Config.getLocalImageUrl() + model.imageName);

                    }

                    // This is a separate if, but a type can equal only one of these strings, so
                    // only a weblink item reaches it. An item of any other type leaves this view
                    // visible with every child hidden.
                    if ("weblink".equalsIgnoreCase(model.type)) {
                        //show weblink
                        appWebViewPreviewMain.setVisibility(VISIBLE);
                        appWebViewPreviewView.setWebLink(model, null);
                        appWebViewPreviewView.hideTitle();
                    }

                }
            }
        } catch (Exception e) {
            // Any exception is only printed, so the view stays in whatever visibility state it had
            // reached.
            e.printStackTrace();
        }

    }
}

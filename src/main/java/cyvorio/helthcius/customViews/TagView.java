/*
 * Renders a row of tag chips that fits one line, hides chips that overflow behind a dots
 * indicator, and opens an editing dialog for the same list. setTagsList stores the list and
 * rebuilds the rows through addTags. The dialog's save callback rebuilds them again and refreshes
 * any adapter supplied through setAdapter. Overflow is decided per row by pre-draw listeners on
 * the shared view tree observer, which this class tracks so each rebuild can remove the previous
 * set. Values given to setUserName are forwarded to the dialog when it opens.
 */
package cyvorio.helthcius.customViews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.dialog_box.TagLayoutDialog;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.utility.DimensionUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class TagView extends LinearLayout {
    private Context context;
    private ArrayList<String> tagsList;
    private LinearLayout tagViewMain;
    private RecyclerView.Adapter adapter;
    private String userName;
    private String userId;
    private RelativeLayout rlDots;
    /**
     * parentLayoutWidth is the usable line width in pixels, fixed once in init.
     */
    private int lineSpacing, parentLayoutWidth;
    /**
     * Holds each pre-draw listener registered by the latest addTags so that the next rebuild can
     * unregister them.
     */
    private ArrayList<ViewTreeObserver.OnPreDrawListener> preDrawListeners = new ArrayList<>();

    public TagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagView(Context context) {
        super(context);
        init(context);
    }

    private void addTags() {
        try {
            tagViewMain.removeAllViews();
            // Old listeners are removed before new rows are added because they capture rows that
            // are no longer attached, and they would still toggle the dots view on every draw.
            for (ViewTreeObserver.OnPreDrawListener listener : preDrawListeners) {
                getViewTreeObserver().removeOnPreDrawListener(listener);
            }
            preDrawListeners.clear();
            rlDots.setVisibility(GONE);
            if (tagsList != null && tagsList.size() > 0) {
                for (String tag : tagsList) {
                    View rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tagview_raw, null);

                    RelativeLayout rlTagMain = (RelativeLayout) rowView.findViewById(R.id.rlTagMain);
                    TextView txtTag = (TextView) rowView.findViewById(R.id.txtTag);
                    ImageView imgDelete = (ImageView) rowView.findViewById(R.id.imgDelete);
                    txtTag.setText(tag);
                    imgDelete.setVisibility(GONE);
                    Util.roundedCorner(rlTagMain, 6, Config.getBrandColorCode());
                    // Runs before every frame, not just once, so a row is checked again after each
                    // layout change; returning true lets the draw continue.
                    ViewTreeObserver.OnPreDrawListener preDrawListener =
                            new ViewTreeObserver.OnPreDrawListener() {

                                @Override
                                public boolean onPreDraw() {
                                    int coordinates[] = new int[2];
                                    txtTag.getLocationOnScreen(coordinates);

                                    // Hide tags that overflow the line and show the dots instead
                                    if (coordinates[0] + rlTagMain.getMeasuredWidth() > parentLayoutWidth) {
                                        // A lone tag is never hidden even if it is too wide, so
                                        // the dots only stand in when another tag remains.
                                        // Example: with parentLayoutWidth 1000 px, a chip at x 900
                                        // px that is 150 px wide ends at 1050, so it is hidden and
                                        // the dots appear.
                                        if (tagsList.size() > 1) {
                                            rlDots.setVisibility(VISIBLE);
                                            rowView.setVisibility(GONE);
                                        }
                                    }
                                    return true;
                                }
                            };
                    preDrawListeners.add(preDrawListener);
                    getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                    tagViewMain.addView(rowView);
                }
            }

            // Tapping the row opens the dialog everywhere except when the view is hosted in
            // DoctorDashboard.
            if (!(context instanceof DoctorDashboard))
                tagViewMain.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTagViewDialog();
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void init(Context context) {
        // UI Controls
        try {
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.tagview, this, true);
            tagViewMain = (LinearLayout) findViewById(R.id.tagViewMain);
            rlDots = (RelativeLayout) findViewById(R.id.rlDots);
            rlDots.setVisibility(GONE);
            Util.roundedCorner(rlDots, 6, Config.getBrandColorCode());

            tagViewMain.removeAllViews();
            // Line width is the screen width less 36 dp converted to pixels, and the pre-draw
            // check compares it with on-screen x positions.
            parentLayoutWidth = Util.getDisplayWidth(context) - DimensionUtility.dpToPx(36);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void longClick() {
        try {
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showTagViewDialog();
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeAllViews() {
        if (tagViewMain != null)
            tagViewMain.removeAllViews();
        rlDots.setVisibility(GONE);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setTagsList(ArrayList<String> tagsList) {
        // The same list reference is later passed to the dialog, and the save callback redraws
        // from this field.
        this.tagsList = tagsList;
        addTags();
    }

    public void setUserName(String userName, String userId) {
        this.userName = userName;
        this.userId = userId;
    }

    public void showTagViewDialog() {
        try {
            TagLayoutDialog tagDialog = new TagLayoutDialog(context);
            tagDialog.setUserName(userName, userId);
            tagDialog.setTagsList(tagsList);
            tagDialog.show();
            // The save callback is attached after show(); on save it rebuilds the rows and, if an
            // adapter was set, notifies it so that a list showing this view redraws too.
            tagDialog.setSaveCallBack(new CallBack() {
                @Override
                public void callBack(int type, Object data) {
                    addTags();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

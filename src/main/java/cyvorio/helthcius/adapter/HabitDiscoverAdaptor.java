/*
 * Fills a RecyclerView with habit parameter rows, choosing one row layout per item from its data
 * type and two adapter flags. Every holder shares the base view fields in CustomView, and most
 * binders call commonBindData first and then fill their own inputs. That shared step sets the
 * reporting time, the icon, the attachment clip, the progress colour, the group grid, the video
 * panel and the private marker. When the party role is "1", the row controls write the chosen
 * value into the item's reportedData1 and queue it through DiscoverFragment.addParameterForSave.
 * The row's save and upload icons call saveSingleParameter or open the news-feed composer. Rows
 * share adapter state: the last row whose swipe actions were opened, the last visible video panel,
 * and the isProgress flag that turns flagged rows into progress rows on a later bind.
 */
package cyvorio.helthcius.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import cyvorio.helthcius.AppointmentWebView;
import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.SimpleUrlWebViewActivity;
import cyvorio.helthcius.custom.youtube.ImageLoader;
import cyvorio.helthcius.custom.youtube.YouTubePlayerView;
import cyvorio.helthcius.dao.GroupData;
import cyvorio.helthcius.dao.HabitSubCategoryData;
import cyvorio.helthcius.dao.VasLabelsData;
import cyvorio.helthcius.newsfeeds.post.NewsFeedCreateActivity;
import cyvorio.helthcius.patient.homeFragments.DiscoverFragment;
import cyvorio.helthcius.services.VideoViewFrequency;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

/**
 * The item list is stored as the same ArrayList the caller passed in, not a copy. Any change the
 * caller makes to it, or a change to an item's fields here, shows on the next bind. Row clicks
 * that scroll read habitRecyclerView directly, so setRecyclerView has to be called before such a
 * click.
 */
public class HabitDiscoverAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the view type codes that getItemViewType returns. They are all distinct, and -1 is
     * used for an unknown data type. TYPE_SETS, TYPE_ALARM and TYPE_PRIVATE share one layout and
     * one holder class.
     */
    public static final int TYPE_NUMBER = 101, TYPE_BOOLEAN = 102, TYPE_SCALE = 103, TYPE_VAS = 104, TYPE_PROGRESS = 105, TYPE_SETS = 106, TYPE_ALARM = 107, TYPE_PRIVATE = 108;
    /**
     * This is the holder whose swipe layout swipeRefresh opened most recently. It is kept so that
     * opening another row's actions can close this one first.
     */
    private CustomView lastHolder;
    private Context context;
    private DiscoverFragment discoverFragment;
    private ArrayList<HabitSubCategoryData> habitDataArrayList;
    /**
     * When this is true, any item with isProgressBarShow set is given the progress row layout
     * instead of its own. The save and upload clicks set it, and setLoaderShow sets it too. It
     * only takes effect when the rows are bound again.
     */
    public boolean isProgress;
    /**
     * This is read only by HabitProgressHolder, where it shows or hides the upload text on
     * progress rows.
     */
    public boolean isFileUpload;
    /**
     * This is the video panel that a row click or a group video tap opened last. Opening another
     * panel only hides this one. It does not unbind its player.
     */
    private LinearLayout lastLlYouTubePlayer;
    private View.OnClickListener onClickListener;
    private Chronometer lastChronometer;
    /**
     * This is set through setRecyclerView. Its layout manager is cast to LinearLayoutManager
     * wherever a click scrolls a row to the top.
     */
    private RecyclerView habitRecyclerView;
    /**
     * This is passed to YouTubePlayerView.initPlayer so the player can load thumbnails. Picasso
     * resizes each image to the given width and height and centre-crops it. Note that resize takes
     * the width first, while this method receives the height first.
     */
    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void loadImage(@NonNull ImageView imageView, @NonNull String url, int height, int width) {
            Picasso.with(imageView.getContext())
                    .load(url)
                    .resize(width, height)
                    .centerCrop()
                    .into(imageView);
        }
    };

    /**
     * The fragment is kept because the click handlers queue and save through it, and it is also
     * passed to the video player at initialisation.
     */
    public HabitDiscoverAdaptor(Context context, ArrayList<HabitSubCategoryData> habitDataArrayList, DiscoverFragment discoverFragment) {
        this.context = context;
        this.habitDataArrayList = habitDataArrayList;
        this.discoverFragment = discoverFragment;
    }

    @Override
    public int getItemCount() {
        return habitDataArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own dataType is left as it came with the data. PROGRESS or PRIVATE only
        // decide the view type returned here.
        HabitSubCategoryData habitData = habitDataArrayList.get(position);
        // The type starts as the item's own dataType string, and the two checks below may override
        // it.
        String dataType = habitData.dataType;
        // The progress override is checked first. A private item that has isProgressBarShow set
        // therefore still gets the progress row while isProgress is true.
        if (isProgress && habitData.isProgressBarShow) {
            dataType = "PROGRESS";

        } else if (habitData.privateParameter && !"1".equals(Config.getPartyRole())) {
            // This applies only when the role is not "1". Role "1" viewers see private items in
            // their normal layout, and commonBindData shows the llPrivate marker for them.
            dataType = "PRIVATE";
        }
        switch (dataType) {
            case "NUMBER":
                return TYPE_NUMBER;
            case "BOOLEAN":
                return TYPE_BOOLEAN;
            case "SCALE":
                return TYPE_SCALE;
            case "VAS":
                return TYPE_VAS;
            case "PROGRESS":
                return TYPE_PROGRESS;
            case "SETS":
                return TYPE_SETS;
            // The data type "TIME" maps to TYPE_ALARM, which is then shown with the
            // private-parameter holder.
            case "TIME":
                return TYPE_ALARM;
            case "PRIVATE":
                return TYPE_PRIVATE;
        }
        // Any data type string that is not matched above ends up here.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the holder's own view type rather than reading the data again. The cast
        // therefore always matches the class that onCreateViewHolder built for that type, even if
        // the item's fields have changed since.
        switch (holder.getItemViewType()) {
            case TYPE_NUMBER:
                ((NutritionNumberHolder) holder).bindData(context, position);
                return;
            case TYPE_BOOLEAN:
                ((NutritionBooleanHolder) holder).bindData(context, position);
                return;
            case TYPE_SCALE:
                ((NutritionScaleHolder) holder).bindData(context, position);
                return;
            case TYPE_VAS:
                ((NutritionVasHolder) holder).bindData(context, position);
                return;
            case TYPE_PROGRESS:
                ((HabitProgressHolder) holder).bindData(context, position);
                return;
            // SETS and TIME items fall through to the same binder as private items. That binder
            // shows only the shared row data and the name.
            case TYPE_SETS:
            case TYPE_ALARM:
            case TYPE_PRIVATE:
                ((HabitsPrivateParamHolder) holder).bindData(context, position);
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated with attachToRoot set to false, because RecyclerView attaches
        // the view to the list itself.
        switch (viewType) {
            case TYPE_NUMBER:
                View numberView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_habit_number, parent, false);
                return new NutritionNumberHolder(numberView);
            case TYPE_BOOLEAN:
                View booleanView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_exercise_boolean, parent, false);
                return new NutritionBooleanHolder(booleanView);
            case TYPE_SCALE:
                View scaleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_habit_scale, parent, false);
                return new NutritionScaleHolder(scaleView);
            case TYPE_VAS:
                View vasView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_habit_vas, parent, false);
                return new NutritionVasHolder(vasView);
            case TYPE_PROGRESS:
                View progressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_progress, parent, false);
                return new HabitProgressHolder(progressView);
            case TYPE_SETS:
            case TYPE_ALARM:
            case TYPE_PRIVATE:
                View habitsPrivateParamHolderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_parameter, parent, false);
                return new HabitsPrivateParamHolder(habitsPrivateParamHolderView);
        }
        return null;
    }

    /**
     * This row is shown while a save is running. Its binder does not call commonBindData. Only
     * txtProgressUpload is changed here, and the other views it looks up keep whatever the layout
     * gives them.
     */
    private class HabitProgressHolder extends CustomView {
        public HabitProgressHolder(View v) {
            super(v);
            try {
                // Only this holder looks up txtProgressUpload. In every other holder the field
                // stays null.
                txtProgressUpload = (TextView) v.findViewById(R.id.txtProgressUpload);
                swipeLayoutHabitMain = (SwipeLayout) v.findViewById(R.id.swipeLayoutHabitMain);
                imgHabitsRowUpload = (ImageView) v.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) v.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) v.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) v.findViewById(R.id.imgClipAttachment);
                leftRoundImage = (ImageView) v.findViewById(R.id.leftRoundImage);
                txtHabitTime = (TextView) v.findViewById(R.id.txtHabitTime);
                progress_bar = (ProgressBar) v.findViewById(R.id.progress_bar);
                llHabitIcon = (LinearLayout) v.findViewById(R.id.llHabitIcon);
                llYouTubePlayer = (LinearLayout) v.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) v.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) v.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) v.findViewById(R.id.youtube_player_view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The upload text is shown while isFileUpload is true and hidden otherwise. Both adapter
         * flags come from setLoaderShow or from the save clicks.
         */
        void bindData(Context context, int position) {
            try {
                if (isFileUpload) {
                    txtProgressUpload.setVisibility(View.VISIBLE);
                } else {
                    txtProgressUpload.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is a counter row with minus and plus buttons and an editable number. Its progress bar
     * is scaled to the item's numeric target. Any change made by the buttons or by typing is
     * written back to reportedData1 and queued for saving.
     */
    private class NutritionNumberHolder extends CustomView {
        public TextView txtHabitName, txtResult;
        /**
         * This is the single TextWatcher attached to etHabits. It is tracked so that a rebind can
         * remove it before setText. Otherwise the new item's text would reach a watcher that still
         * writes into the previous item.
         */
        private TextWatcher habitsWatcher;
        public ImageView txtHabitsMinus, txtHabitsPlus;
        public EditText etHabits;

        public NutritionNumberHolder(View v) {
            super(v);
            try {
                swipeLayoutHabitMain = (SwipeLayout) v.findViewById(R.id.swipeLayoutHabitMain);
                imgHabitsRowUpload = (ImageView) v.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) v.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) v.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) v.findViewById(R.id.imgClipAttachment);
                leftRoundImage = (ImageView) v.findViewById(R.id.leftRoundImage);
                txtHabitTime = (TextView) v.findViewById(R.id.txtHabitTime);
                progress_bar = (ProgressBar) v.findViewById(R.id.progress_bar);
                llHabitIcon = (LinearLayout) v.findViewById(R.id.llHabitIcon);
                llYouTubePlayer = (LinearLayout) v.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) v.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) v.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) v.findViewById(R.id.youtube_player_view);
                imageYouTubeDown = (ImageView) v.findViewById(R.id.imageYouTubeDown);
                gridLayout = (GridLayout) v.findViewById(R.id.gridLayout);
                txtHabitName = (TextView) v.findViewById(R.id.txtHabitName);
                llPrivate = (LinearLayout) v.findViewById(R.id.llPrivate);
                txtResult = (TextView) v.findViewById(R.id.txtResult);
                txtHabitsMinus = (ImageView) v.findViewById(R.id.txtHabitsMinus);
                txtHabitsPlus = (ImageView) v.findViewById(R.id.txtHabitsPlus);
                etHabits = (EditText) v.findViewById(R.id.etHabits);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void bindData(Context context, int position) {
            try {
                final HabitSubCategoryData habitData = habitDataArrayList.get(position);
                // Only this holder and the private-parameter holder record the row position on the
                // item.
                habitData.rowPosition = position;
                commonBindData(this, habitData, position);
                txtHabitName.setText(habitData.valueLabel1);
                // commonBindData has already set the bar to 100 out of 100. A numeric target
                // replaces that scale. For example, target "8" with reported "3" gives max 8 and
                // progress 3. A value above the target, such as "10", is clamped by ProgressBar to
                // a full bar.
                if (habitData.target != null && Util.isNumeric(habitData.target)) {
                    progress_bar.setMax(Integer.parseInt(habitData.target));
                    progress_bar.setProgress(0);
                    txtResult.setText("Target : " + habitData.target);
                    if (habitData.reportedData1 != null && Util.isNumeric(habitData.reportedData1)) {
                        long valProgress = Long.parseLong(habitData.reportedData1);
                        progress_bar.setProgress((int) valProgress);
                    }
                }
                // The old watcher is removed before setText below. This keeps the new item's text
                // from being fed to the watcher made for the item this holder showed before.
                if (habitsWatcher != null) {
                    etHabits.removeTextChangedListener(habitsWatcher);
                    habitsWatcher = null;
                }
                // A null or non-numeric reported value shows "0" in the field, but this step does
                // not change the item itself.
                if (habitData.reportedData1 != null && Util.isNumeric(habitData.reportedData1)) {
                    etHabits.setText(habitData.reportedData1);
                } else {
                    etHabits.setText("0");
                }
                // Only role "1" gets the editing listeners. Any other role gets a field that
                // cannot take focus, and no button or icon listeners are set.
                if (Config.getPartyRole().equals("1")) {
                    txtHabitsMinus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The keyboard is hidden first so that a tap on the button ends any
                            // typing in the field.
                            Util.hideKeyBoardMethod(context, llYouTubePlayer.getRootView());
                            // The minus button always calls swipeRefresh, while plus checks first
                            // whether the row is closed. swipeRefresh opens only a closed row, so
                            // both buttons end up with the same result.
                            swipeRefresh(NutritionNumberHolder.this);
                            String valEdit = etHabits.getText().toString();
                            // An empty field is left as it is. The value never goes below zero.
                            // For example, "3" becomes "2" and is queued, while "0" stays "0" and
                            // nothing is queued.
                            if (valEdit.length() > 0) {
                                int valEdit1 = Integer.parseInt(valEdit);
                                    if (valEdit1 > 0) {
                                        valEdit1 = valEdit1 - 1;
                                        habitData.reportedData1 = String.valueOf(valEdit1);
                                        // The item is updated and queued before setText. If the
                                        // watcher is attached, it then sees equal stored and typed
                                        // values, 2 and 2, and does not queue the item a second
                                        // time.
                                        discoverFragment.addParameterForSave(habitData);
                                        etHabits.setText(String.valueOf(valEdit1));
                                    }
                            }
                        }
                    });

                    txtHabitsPlus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Util.hideKeyBoardMethod(context, llYouTubePlayer.getRootView());
                            if (swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Close) {
                                swipeRefresh(NutritionNumberHolder.this);
                            }
                            String valEdit = etHabits.getText().toString();
                            if (valEdit.length() > 0) {
                                int valEdit1 = Integer.parseInt(valEdit);
                                // There is no upper bound here. For example, "7" becomes "8", and
                                // the item is queued and the field updated.
                                valEdit1 = valEdit1 + 1;
                                habitData.reportedData1 = String.valueOf(valEdit1);
                                discoverFragment.addParameterForSave(habitData);
                                etHabits.setText(String.valueOf(valEdit1));
                            }
                        }
                    });
                    // The watcher is created only when the field gains focus. Losing focus does
                    // not remove it, so edits made later by the buttons still pass through its
                    // equality check.
                    etHabits.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                // the tag marks that typed text should be taken over as reported value
                                etHabits.setTag("cyvorio");
                                // Any earlier watcher is removed so that only one is attached at a
                                // time. The field is replaced on the next line.
                                if (habitsWatcher != null) {
                                    etHabits.removeTextChangedListener(habitsWatcher);
                                }
                                habitsWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        if (etHabits.getTag().equals("cyvorio")) {
                                            String valEditText = s.toString();
                                            // Clearing the field sets reportedData1 to "0" without
                                            // queuing it. The check that follows needs non-empty
                                            // text, so an empty field stops here.
                                            if (s.toString().length() == 0) {
                                                habitData.reportedData1 = "0";
                                            }
                                            if (habitData.reportedData1 != null && s.toString().length() > 0) {
                                                if (Util.isNumeric(habitData.reportedData1)) {
                                                    try {
                                                    int storedValue = Integer.parseInt(habitData.reportedData1);
                                                    int typedValue = Integer.parseInt(s.toString());
                                                        // The item is queued only when the typed number
                                                        // differs from the stored one. For example, stored
                                                        // "5" with typed "52" stores "52" and queues it.
                                                        // Text that is not an integer throws
                                                        // NumberFormatException, which is caught, and the
                                                        // item is left unchanged.
                                                        if (storedValue != typedValue && valEditText.length() > 0) {
                                                            swipeRefresh(NutritionNumberHolder.this);
                                                            habitData.reportedData1 = valEditText;
                                                            discoverFragment.addParameterForSave(habitData);
                                                        }
                                                    } catch (NumberFormatException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                };
                                etHabits.addTextChangedListener(habitsWatcher);
                            }
                        }
                    });
                    // A recycled field that already has focus gets no new focus event. The
                    // listener is therefore called by hand so that a watcher is attached for this
                    // item.
                    if (etHabits.hasFocus()) {
                        etHabits.getOnFocusChangeListener().onFocusChange(etHabits, true);
                    }

                    // The field's current text is copied into the item before saving. isProgress
                    // is set first so that flagged rows are bound as progress rows on the next
                    // rebind.
                    imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            habitData.reportedData1 = etHabits.getText().toString();
                            isProgress = true;
                            // The second argument is false for the save icon. The upload icon
                            // passes true for the same item.
                            discoverFragment.saveSingleParameter(habitData, false);
                        }
                    });

                    imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With the news feed on, the upload icon only opens the composer.
                            // Nothing is saved, and isProgress is not changed.
                            if (Config.isNewsFeedOn()) {
                                goToNewsFeed(habitData);
                            } else {
                                habitData.reportedData1 = etHabits.getText().toString();
                                isProgress = true;
                                discoverFragment.saveSingleParameter(habitData, true);
                            }

                        }
                    });
                } else {
                    // For roles other than "1", the field cannot take focus and the buttons get no
                    // listeners, so the value can only be viewed.
                    etHabits.setFocusable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is the placeholder for private parameters when the viewer's role is not "1", and for
     * SETS and TIME items, which have no holder of their own here. It shows only the shared row
     * data and the name.
     */
    private class HabitsPrivateParamHolder extends CustomView {
        public TextView txtHabitName, txtResult;
        public ImageView txtHabitsMinus, txtHabitsPlus;
        public EditText etHabits;

        /**
         * Only the shared row views and the name are looked up. commonBindData reads all of them,
         * including gridLayoutMain, which the base class finds.
         */
        public HabitsPrivateParamHolder(View v) {
            super(v);
            try {
                swipeLayoutHabitMain = (SwipeLayout) v.findViewById(R.id.swipeLayoutHabitMain);
                imgHabitsRowUpload = (ImageView) v.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) v.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) v.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) v.findViewById(R.id.imgClipAttachment);
                leftRoundImage = (ImageView) v.findViewById(R.id.leftRoundImage);
                txtHabitTime = (TextView) v.findViewById(R.id.txtHabitTime);
                progress_bar = (ProgressBar) v.findViewById(R.id.progress_bar);
                llHabitIcon = (LinearLayout) v.findViewById(R.id.llHabitIcon);
                llYouTubePlayer = (LinearLayout) v.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) v.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) v.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) v.findViewById(R.id.youtube_player_view);
                txtHabitName = (TextView) v.findViewById(R.id.txtHabitName);
                gridLayout = (GridLayout) v.findViewById(R.id.gridLayout);
                imageYouTubeDown = (ImageView) v.findViewById(R.id.imageYouTubeDown);
                llPrivate = (LinearLayout) v.findViewById(R.id.llPrivate);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * No edit, save or upload listeners are set here for any role, so these rows only display
         * their data.
         */
        void bindData(Context context, int position) {
            try {
                final HabitSubCategoryData habitData = habitDataArrayList.get(position);
                habitData.rowPosition = position;
                commonBindData(this, habitData, position);
                txtHabitName.setText(habitData.valueLabel1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This row answers yes or no. A tap stores "Yes" or "No" in reportedData1, opens the row's
     * save and upload actions, and queues the item.
     */
    private class NutritionBooleanHolder extends CustomView {
        public TextView txtHabitName, txtSetsDetails, txtResult;
        public ImageView imgNutritionYes, imgNutritionNo;
        public EditText etHabits;
        public LinearLayout llNutritionYes, llNutritionNo;

        public NutritionBooleanHolder(View v) {
            super(v);
            try {
                swipeLayoutHabitMain = (SwipeLayout) v.findViewById(R.id.swipeLayoutHabitMain);
                imgHabitsRowUpload = (ImageView) v.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) v.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) v.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) v.findViewById(R.id.imgClipAttachment);
                leftRoundImage = (ImageView) v.findViewById(R.id.leftRoundImage);
                txtHabitTime = (TextView) v.findViewById(R.id.txtHabitTime);
                txtResult = (TextView) v.findViewById(R.id.txtResult);
                txtHabitName = (TextView) v.findViewById(R.id.txtHabitName);
                txtSetsDetails = (TextView) v.findViewById(R.id.txtSetsDetails);
                progress_bar = (ProgressBar) v.findViewById(R.id.progress_bar);
                llHabitIcon = (LinearLayout) v.findViewById(R.id.llHabitIcon);
                llYouTubePlayer = (LinearLayout) v.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) v.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) v.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) v.findViewById(R.id.youtube_player_view);
                imageYouTubeDown = (ImageView) v.findViewById(R.id.imageYouTubeDown);
                gridLayout = (GridLayout) v.findViewById(R.id.gridLayout);
                llPrivate = (LinearLayout) v.findViewById(R.id.llPrivate);
                llNutritionYes = (LinearLayout) v.findViewById(R.id.llNutritionYes);
                llNutritionNo = (LinearLayout) v.findViewById(R.id.llNutritionNo);
                imgNutritionYes = (ImageView) v.findViewById(R.id.imgNutritionYes);
                imgNutritionNo = (ImageView) v.findViewById(R.id.imgNutritionNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void bindData(Context context, int position) {
            try {
                final HabitSubCategoryData habitData = habitDataArrayList.get(position);
                commonBindData(this, habitData, position);
                txtHabitName.setText(habitData.valueLabel1);
                    // Both radio images are reset to unchecked first, because a recycled holder
                    // still shows the previous item's choice.
                    imgNutritionYes.setImageResource(R.mipmap.radio_unchack);
                    imgNutritionNo.setImageResource(R.mipmap.radio_unchack);
                    txtResult.setText(("Target : " + habitData.target));
                    // The description line is hidden first and shown only when the text is
                    // non-empty. This keeps a recycled row from showing an older description.
                    txtSetsDetails.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(habitData.description)) {
                        txtSetsDetails.setVisibility(View.VISIBLE);
                        txtSetsDetails.setText(habitData.description);
                    }
                    // The match is exact and case-sensitive. Any other value leaves both radios
                    // unchecked.
                    if (habitData.reportedData1 != null && habitData.reportedData1.equals("Yes")) {
                        imgNutritionYes.setImageResource(R.mipmap.radio_chack);
                        progress_bar.setMax(100);
                        progress_bar.setProgress(100);
                    } else if (habitData.reportedData1 != null && habitData.reportedData1.equals("No")) {
                        imgNutritionNo.setImageResource(R.mipmap.radio_chack);
                        progress_bar.setMax(100);
                        progress_bar.setProgress(100);
                    }
                    if (Config.getPartyRole().equals("1")) {
                        llNutritionYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The radio images change at once, and radioClick then records the
                                // choice and queues it.
                                imgNutritionYes.setImageResource(R.mipmap.radio_chack);
                                imgNutritionNo.setImageResource(R.mipmap.radio_unchack);
                                radioClick(habitData, "Yes");
                            }
                        });
                        llNutritionNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                imgNutritionYes.setImageResource(R.mipmap.radio_unchack);
                                imgNutritionNo.setImageResource(R.mipmap.radio_chack);
                                radioClick(habitData, "No");
                            }
                        });

                        imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isProgress = true;
                                discoverFragment.saveSingleParameter(habitData, false);
                            }
                        });

                        imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Config.isNewsFeedOn()) {
                                    goToNewsFeed(habitData);
                                } else {
                                    isProgress = true;
                                    discoverFragment.saveSingleParameter(habitData, true);
                                }

                            }
                        });
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Any open video panel is closed and its player unbound first. The value is then stored,
         * the swipe actions are opened, and the item is queued.
         */
        public void radioClick(HabitSubCategoryData habitData, String value) {
            try {
                if (llYouTubePlayer.getVisibility() == View.VISIBLE) {
                    llYouTubePlayer.setVisibility(View.GONE);
                    youtube_player_view.unbindPlayer();
                }
                habitData.reportedData1 = value;
                swipeRefresh(NutritionBooleanHolder.this);
                discoverFragment.addParameterForSave(habitData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is a five-cell scale. The cells txtHROne to txtHRFive stand for the values 1 to 5, and
     * the outer two use rounded corner drawables. Three scale labels are shown from scaleInput1 to
     * scaleInput3.
     */
    private class NutritionScaleHolder extends CustomView {
        public TextView txtScaleName, txtScale1, txtScale2, txtScale3, txtHROne, txtHRTwo, txtHRThree, txtHRFour, txtHRFive;

        public NutritionScaleHolder(View v) {
            super(v);
            try {
                swipeLayoutHabitMain = (SwipeLayout) v.findViewById(R.id.swipeLayoutHabitMain);
                imgHabitsRowUpload = (ImageView) v.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) v.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) v.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) v.findViewById(R.id.imgClipAttachment);
                leftRoundImage = (ImageView) v.findViewById(R.id.leftRoundImage);
                txtHabitTime = (TextView) v.findViewById(R.id.txtHabitTime);
                progress_bar = (ProgressBar) v.findViewById(R.id.progress_bar);
                llHabitIcon = (LinearLayout) v.findViewById(R.id.llHabitIcon);
                llYouTubePlayer = (LinearLayout) v.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) v.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) v.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) v.findViewById(R.id.youtube_player_view);
                imageYouTubeDown = (ImageView) v.findViewById(R.id.imageYouTubeDown);
                gridLayout = (GridLayout) v.findViewById(R.id.gridLayout);
                llPrivate = (LinearLayout) v.findViewById(R.id.llPrivate);
                txtHROne = (TextView) v.findViewById(R.id.txtHROne);
                txtHRTwo = (TextView) v.findViewById(R.id.txtHRTwo);
                txtHRThree = (TextView) v.findViewById(R.id.txtHRThree);
                txtHRFour = (TextView) v.findViewById(R.id.txtHRFour);
                txtHRFive = (TextView) v.findViewById(R.id.txtHRFive);
                txtScale1 = (TextView) v.findViewById(R.id.txtScale1);
                txtScale2 = (TextView) v.findViewById(R.id.txtScale2);
                txtScale3 = (TextView) v.findViewById(R.id.txtScale3);
                txtScale3 = (TextView) v.findViewById(R.id.txtScale3);
                txtScaleName = (TextView) v.findViewById(R.id.txtScaleName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * All five cells are repainted in the default blue, with rounded left and right ends.
         */
        private void blueScale() {
            try {
                txtHROne.setBackgroundResource(R.drawable.left_blue_cornor);
                txtHRTwo.setBackgroundResource(R.color.common_light_blue);
                txtHRThree.setBackgroundResource(R.color.common_light_blue);
                txtHRFour.setBackgroundResource(R.color.common_light_blue);
                txtHRFive.setBackgroundResource(R.drawable.right_blue_cornor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * This is the same pattern as blueScale, but in yellow. It is used for unanswered items
         * whose colorCode is "Yellow".
         */
        private void yellowScale() {
            try {
                txtHROne.setBackgroundResource(R.drawable.left_yellow_cornor);
                txtHRTwo.setBackgroundResource(R.color.highlight_yellow);
                txtHRThree.setBackgroundResource(R.color.highlight_yellow);
                txtHRFour.setBackgroundResource(R.color.highlight_yellow);
                txtHRFive.setBackgroundResource(R.drawable.right_yellow_cornor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void bindData(Context context, int position) {
            try {
                final HabitSubCategoryData habitData = habitDataArrayList.get(position);
                commonBindData(this, habitData, position);
                txtScaleName.setText(habitData.valueLabel1);
                // The three scale labels are set straight from the item, and null values show as
                // empty text.
                txtScale1.setText(habitData.scaleInput1);
                txtScale2.setText(habitData.scaleInput2);
                txtScale3.setText(habitData.scaleInput3);

                    // The cells are reset to blue first, so a recycled row loses any earlier
                    // highlight. After that, either only the reported cell is recoloured or the
                    // whole scale is painted yellow.
                    blueScale();
                    // A reported value recolours only its own cell using colorCode. Without one, a
                    // colorCode of "Yellow" paints every cell yellow, and any other colorCode
                    // keeps blue.
                    if (!TextUtils.isEmpty(habitData.reportedData1)) {
                        scaleTabBackground(habitData);
                    } else if (!TextUtils.isEmpty(habitData.colorCode)) {
                        if ("Yellow".equals(habitData.colorCode)) {
                            yellowScale();
                        }
                    } else {
                        blueScale();
                    }
                    if (Config.getPartyRole().equals("1")) {
                        scaleClick(habitData);
                        imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isProgress = true;
                                discoverFragment.saveSingleParameter(habitData, false);
                            }
                        });
                        imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Config.isNewsFeedOn()) {
                                    goToNewsFeed(habitData);
                                } else {
                                    isProgress = true;
                                    discoverFragment.saveSingleParameter(habitData, true);
                                }

                            }
                        });
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The reported value is read as an integer from 1 to 5, and any other number leaves the
         * scale blue. For example, reported "3" with colorCode "Green" gives txtHRThree
         * highlight_green. Non-numeric text, or a null colorCode in the end cases, throws and is
         * caught, which also leaves blue.
         */
        private void scaleTabBackground(HabitSubCategoryData habitData) {
            try {
                switch (Integer.parseInt(habitData.reportedData1)) {
                    case 1:
                        // The end cells use corner drawables so the scale keeps its rounded shape,
                        // while the middle cells go through scaleBackgroundColor.
                        switch (habitData.colorCode) {
                            case "Red":
                                txtHROne.setBackgroundResource(R.drawable.left_red_cornor);
                                return;
                            case "Green":
                                txtHROne.setBackgroundResource(R.drawable.left_green_cornor);
                                return;
                            case "Yellow":
                                txtHROne.setBackgroundResource(R.drawable.left_yellow_cornor);
                                return;
                            default:
                                txtHROne.setBackgroundResource(R.drawable.left_blue_cornor);
                                return;
                        }

                    case 2:
                        scaleBackgroundColor(txtHRTwo, habitData.colorCode);
                        return;
                    case 3:
                        scaleBackgroundColor(txtHRThree, habitData.colorCode);
                        return;
                    case 4:
                        scaleBackgroundColor(txtHRFour, habitData.colorCode);
                        return;
                    case 5:
                        switch (habitData.colorCode) {
                            case "Red":
                                txtHRFive.setBackgroundResource(R.drawable.right_red_cornor);
                                return;
                            case "Green":
                                txtHRFive.setBackgroundResource(R.drawable.right_green_cornor);
                                return;
                            case "Yellow":
                                txtHRFive.setBackgroundResource(R.drawable.right_yellow_cornor);
                                return;
                            default:
                                txtHRFive.setBackgroundResource(R.drawable.right_blue_cornor);
                                return;
                        }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Each cell tap resets the scale, then colours the tapped cell and stores its number as
         * text before queuing the item. The cell turns green when the target is at most the cell
         * number and red otherwise. For example, with target "3", tapping 2 gives red and tapping
         * 4 gives green. An empty or non-numeric target always gives red.
         */
        private void scaleClick(HabitSubCategoryData habitData) {
            try {
                txtHROne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Besides resetting the colours, scaleDefaultColor opens the swipe
                        // actions, flags the item for the progress row and closes any open video
                        // panel.
                        scaleDefaultColor(habitData);
                        if (!TextUtils.isEmpty(habitData.target) && Util.isNumeric(habitData.target) && Integer.parseInt(habitData.target) <= 1) {
                            txtHROne.setBackgroundResource(R.drawable.left_green_cornor);
                        } else {
                            txtHROne.setBackgroundResource(R.drawable.left_red_cornor);
                        }
                        habitData.reportedData1 = "1";
                        discoverFragment.addParameterForSave(habitData);
                    }
                });
                txtHRTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(habitData);
                        txtHRTwo.setBackgroundResource(clickBackgroundColor(habitData, 2));
                        habitData.reportedData1 = "2";
                        discoverFragment.addParameterForSave(habitData);
                    }
                });
                txtHRThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(habitData);
                        txtHRThree.setBackgroundResource(clickBackgroundColor(habitData, 3));
                        habitData.reportedData1 = "3";
                        discoverFragment.addParameterForSave(habitData);
                    }
                });
                txtHRFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(habitData);
                        txtHRFour.setBackgroundResource(clickBackgroundColor(habitData, 4));
                        habitData.reportedData1 = "4";
                        discoverFragment.addParameterForSave(habitData);
                    }
                });
                txtHRFive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(habitData);
                        if (!TextUtils.isEmpty(habitData.target) && Util.isNumeric(habitData.target) && Integer.parseInt(habitData.target) <= 5) {
                            txtHRFive.setBackgroundResource(R.drawable.right_green_cornor);
                        } else {
                            txtHRFive.setBackgroundResource(R.drawable.right_red_cornor);
                        }
                        habitData.reportedData1 = "5";
                        discoverFragment.addParameterForSave(habitData);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Setting isProgressBarShow means that once a save sets isProgress, this item is bound
         * with the progress layout on the next rebind.
         */
        private void scaleDefaultColor(HabitSubCategoryData habitData) {
            try {
                txtHROne.setBackgroundResource(R.drawable.left_blue_cornor);
                txtHRTwo.setBackgroundResource(R.color.common_light_blue);
                txtHRThree.setBackgroundResource(R.color.common_light_blue);
                txtHRFour.setBackgroundResource(R.color.common_light_blue);
                txtHRFive.setBackgroundResource(R.drawable.right_blue_cornor);
                swipeRefresh(NutritionScaleHolder.this);
                habitData.isProgressBarShow = true;
                if (llYouTubePlayer.getVisibility() == View.VISIBLE) {
                    llYouTubePlayer.setVisibility(View.GONE);
                    youtube_player_view.unbindPlayer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * num is the tapped cell number (2 to 4). The result is a colour resource id, with -1 only
         * if the check throws.
         */
        private int clickBackgroundColor(HabitSubCategoryData habitData, int num) {
            try {
                // For example, with target "3" and num 2, the check 3 <= 2 fails and the cell is
                // red. With num 4 the cell is green.
                if (!TextUtils.isEmpty(habitData.target) && Util.isNumeric(habitData.target) && Integer.parseInt(habitData.target) <= num) {
                    return R.color.highlight_green;
                }
                return R.color.highlight_red;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return -1;
        }

        /**
         * This gives a middle cell its colour by name. In this scale, "Yellow" maps to
         * R.color.yellow, and any unknown or lowercase name falls back to light blue.
         */
        private void scaleBackgroundColor(TextView textView, String color) {
            try {
                switch (color) {
                    case "Red":
                        textView.setBackgroundResource(R.color.highlight_red);
                        break;
                    case "Green":
                        textView.setBackgroundResource(R.color.highlight_green);
                        break;
                    case "Yellow":
                        textView.setBackgroundResource(R.color.yellow);
                        break;
                    default:
                        textView.setBackgroundResource(R.color.common_light_blue);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This scale is rebuilt on every bind from the item's vasLabels. It has three parallel rows:
     * number cells separated by thin dividers, text labels, and emoji images. A tap on a number
     * stores that number and colours the cell by how it compares with the target.
     */
    private class NutritionVasHolder extends CustomView {
        private TextView txtVasName;
        private LinearLayout llHabitVasScale, llHabitVasScaleLabel, llHabitVasScaleImages;
        /**
         * These are the indexes of labels whose slot has been merged into a neighbour's
         * double-width label. The loop does not add a view for them. The list is cleared at the
         * start of each build.
         */
        ArrayList<Integer> skippedLabelIndexes = new ArrayList<>();

        public NutritionVasHolder(View v) {
            super(v);
            swipeLayoutHabitMain = (SwipeLayout) v.findViewById(R.id.swipeLayoutHabitMain);
            imgHabitsRowUpload = (ImageView) v.findViewById(R.id.txtHabitsRowUpload);
            imgHabitsRowSave = (ImageView) v.findViewById(R.id.txtHabitsRowSave);
            imgHabitRow = (ImageView) v.findViewById(R.id.imgHabitRow);
            imgClipAttachment = (ImageView) v.findViewById(R.id.imgClipAttachment);
            leftRoundImage = (ImageView) v.findViewById(R.id.leftRoundImage);
            txtHabitTime = (TextView) v.findViewById(R.id.txtHabitTime);
            progress_bar = (ProgressBar) v.findViewById(R.id.progress_bar);
            llHabitIcon = (LinearLayout) v.findViewById(R.id.llHabitIcon);
            llYouTubePlayer = (LinearLayout) v.findViewById(R.id.llYouTubePlayer);
            llYouTubeIcon = (LinearLayout) v.findViewById(R.id.llYouTubeIcon);
            llHabitClick = (LinearLayout) v.findViewById(R.id.llHabitClick);
            youtube_player_view = (YouTubePlayerView) v.findViewById(R.id.youtube_player_view);
            imageYouTubeDown = (ImageView) v.findViewById(R.id.imageYouTubeDown);
            gridLayout = (GridLayout) v.findViewById(R.id.gridLayout);
            llPrivate = (LinearLayout) v.findViewById(R.id.llPrivate);
            txtVasName = (TextView) v.findViewById(R.id.txtVasName);
            llHabitVasScale = (LinearLayout) v.findViewById(R.id.llHabitVasScale);
            llHabitVasScaleLabel = (LinearLayout) v.findViewById(R.id.llHabitVasScaleLabel);
            llHabitVasScaleImages = (LinearLayout) v.findViewById(R.id.llHabitVasScaleImages);
        }

        void bindData(Context context, int position) {
            try {
                final HabitSubCategoryData habitData = habitDataArrayList.get(position);
                commonBindData(this, habitData, position);
                txtVasName.setText(habitData.valueLabel1);
                initVasLayout(habitData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void initVasLayout(final HabitSubCategoryData habitData) {
            try {
                txtVasName.setText(habitData.valueLabel1);
                // All three rows are emptied before the rebuild, because a recycled holder still
                // holds the previous item's cells.
                llHabitVasScale.removeAllViews();
                llHabitVasScaleLabel.removeAllViews();
                llHabitVasScaleImages.removeAllViews();
                skippedLabelIndexes.clear();
                // Each label adds a number cell, a divider after every cell except the last, a
                // label unless that index was skipped, and an emoji cell. fillVasDefaultColor
                // tells the cells from the dividers by checking which children are TextViews.
                for (int i = 0; i < habitData.vasLabels.size(); i++) {
                    final VasLabelsData vasLabelsData = habitData.vasLabels.get(i);
                    // This is the 1-based position of the cell. It equals 1 for the first cell and
                    // the label count for the last, which decides the rounded ends.
                    final int scaleReportableIndex = i + 1;
                    // Passing the real index gives the cell a background that depends on its
                    // position, in yellow or blue according to colorCode.
                    final TextView txtvasScaleTextView = vasScaleTextView(habitData,i);
                    llHabitVasScale.addView(txtvasScaleTextView);
                    if (i != habitData.vasLabels.size() - 1) {
                        llHabitVasScale.addView(vasScaleBlackView());
                    }
                    txtvasScaleTextView.setText(vasLabelsData.number);

                    TextView createTextview;
                    // With more than five labels, labels are doubled in width to absorb empty
                    // neighbours. For example, with seven labels where index 5 is empty, the label
                    // at index 6 is shown right-aligned in a double slot at index 5, and index 6
                    // is skipped. A non-empty label followed by an empty one also takes a double
                    // slot.
                    if (habitData.vasLabels.size() > 5) {
                        if (!skippedLabelIndexes.contains(i)) {
                            if (i == habitData.vasLabels.size() - 2 && TextUtils.isEmpty(habitData.vasLabels.get(i).label)) {
                                createTextview = vasScaleTextViewLastLabel();
                                setTextLabel(createTextview, habitData.vasLabels.get(i + 1).label);
                                skippedLabelIndexes.add(habitData.vasLabels.size() - 1);
                                llHabitVasScaleLabel.addView(createTextview);
                            } else {
                                createTextview = vasScaleTextViewLabel(habitData, i);
                                setTextLabel(createTextview, vasLabelsData.label);
                                llHabitVasScaleLabel.addView(createTextview);
                            }

                        }
                    } else {
                        // Passing -1 turns off merging and right alignment, so with five labels or
                        // fewer each label gets its own left-aligned slot of weight 1.
                        createTextview = vasScaleTextViewLabel(habitData, -1);
                        setTextLabel(createTextview, vasLabelsData.label);
                        llHabitVasScaleLabel.addView(createTextview);
                    }

                    // A missing emoji name still adds an empty cell of weight 1, which keeps the
                    // emoji row lined up with the numbers.
                    LinearLayout llHabitVasScaleImageView = vasScaleImageView(vasLabelsData.emojiName);
                    llHabitVasScaleImages.addView(llHabitVasScaleImageView);
                    // The numbers are compared as integers, so a reported "04" matches a label
                    // number "4". Non-numeric text throws, and the catch ends the build, so later
                    // cells are not added.
                    if (!TextUtils.isEmpty(habitData.reportedData1) && Integer.parseInt(habitData.vasLabels.get(i).number) == Integer.parseInt(habitData.reportedData1)) {
                        fillScaleReportedColor(habitData.colorCode, scaleReportableIndex, habitData.vasLabels.size(),txtvasScaleTextView);
                    }
                    // The label data is kept on the cell so that the click handler can read the
                    // tapped number without capturing the loop index.
                    txtvasScaleTextView.setTag(vasLabelsData);
                    if (Config.getPartyRole().equals("1"))
                    {
                        txtvasScaleTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (llYouTubePlayer.getVisibility() == View.VISIBLE) {
                                    llYouTubePlayer.setVisibility(View.GONE);
                                    youtube_player_view.unbindPlayer();
                                }
                                // Every number cell is first painted back to blue.
                                // fillVasDefaultColor counts the cells itself to find the ends,
                                // rather than using the index passed in.
                                fillVasDefaultColor("blue", scaleReportableIndex, habitData.vasLabels.size(), llHabitVasScale);
                                VasLabelsData clickedData = (VasLabelsData) v.getTag();
                                habitData.reportedData1 = clickedData.number;
                                // The cell is green when the target is at most the tapped number.
                                // For example, with target "6", tapping "7" gives green and
                                // tapping "5" gives red. An empty or non-numeric target gives red.
                                if (!TextUtils.isEmpty(habitData.target) && !TextUtils.isEmpty(clickedData.number) && Util.isNumeric(habitData.target) && Integer.parseInt(habitData.target) <= Integer.parseInt(clickedData.number)) {
                                    fillScaleReportedColor("Green",scaleReportableIndex, habitData.vasLabels.size(),txtvasScaleTextView);
                                } else {
                                    fillScaleReportedColor("Red",scaleReportableIndex, habitData.vasLabels.size(),txtvasScaleTextView);
                                }
                                swipeRefresh(NutritionVasHolder.this);
                                discoverFragment.addParameterForSave(habitData);
                            }
                        });
                        // These listeners are set again on each pass of the loop. Every pass sets
                        // equivalent listeners on the same two icons, so the last one stays in
                        // effect.
                        imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isProgress = true;
                                discoverFragment.saveSingleParameter(habitData, false);
                            }
                        });
                        imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Config.isNewsFeedOn()) {
                                    goToNewsFeed(habitData);
                                } else {
                                    isProgress = true;
                                    discoverFragment.saveSingleParameter(habitData, true);
                                }

                            }
                        });
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * This colours a middle VAS cell. Here "Yellow" maps to highlight_yellow, and any other
         * name gives light blue.
         */
        private void scaleBackgroundColor(TextView textView, String color) {
            try {
                switch (color) {
                    case "Red":
                        textView.setBackgroundResource(R.color.highlight_red);
                        break;
                    case "Green":
                        textView.setBackgroundResource(R.color.highlight_green);
                        break;
                    case "Yellow":
                        textView.setBackgroundResource(R.color.highlight_yellow);
                        break;
                    default:
                        textView.setBackgroundResource(R.color.common_light_blue);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A single label gets a fully rounded cell. Otherwise index 0 gets the left corner
         * drawable, the last index gets the right corner, and the rest are flat light blue.
         */
        private void textViewBackground(TextView textView, HabitSubCategoryData habitData, int i) {
            try {
                if (habitData.vasLabels.size() == 1) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_16));
                    return;
                }

                if (i == 0) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.left_blue_cornor));
                } else if (i == habitData.vasLabels.size() - 1) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.right_blue_cornor));
                } else
                    textView.setBackgroundColor(context.getResources().getColor(R.color.common_light_blue));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * This is the same position rule as textViewBackground, but with the yellow drawables and
         * yellow colour.
         */
        private void textViewBackgroundYellow(TextView textView, HabitSubCategoryData habitData, int i) {
            try {
                if (habitData.vasLabels.size() == 1) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.rounded_yellow));
                    return;
                }
                if (i == 0) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.left_yellow_cornor));
                } else if (i == habitData.vasLabels.size() - 1) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.right_yellow_cornor));
                } else
                    textView.setBackgroundColor(context.getResources().getColor(R.color.highlight_yellow));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * This walks the number row and counts only TextView children, so the count is the 1-based
         * cell position and the dividers are skipped. Only "blue" and "Yellow" repaint anything.
         * The lowercase "blue" matches no case in fillScaleReportedColor and takes its blue
         * default.
         */
        public void fillVasDefaultColor(String color,int index, int size, LinearLayout vasScale) {
            int count = 0;
            for (int i = 0; i < vasScale.getChildCount(); i++) {
                View view = vasScale.getChildAt(i);
                if (view instanceof TextView) {
                    count++;
                    if ("blue".equals(color)) {
                        fillScaleReportedColor("blue",count,size,(TextView) view);
                    } else if ("Yellow".equals(color)) {
                        fillScaleReportedColor("Yellow",count,size,(TextView) view);
                    }
                }
            }
        }

        /**
         * When the text is empty, the view is left blank and gets no listener. Otherwise tapping
         * the label shows its full text in a short toast.
         */
        public void setTextLabel(TextView textLabel, final String text) {
            try {
                if (!TextUtils.isEmpty(text)) {
                    textLabel.setText(text);
                    textLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A width of 0 with weight 1 makes the number cells share the row equally. An index of -1
         * skips the background. The text is one line, cut off at the end.
         */
        public TextView vasScaleTextView(final HabitSubCategoryData vasScaleDetails, int i) {
            try {
                TextView textView = new TextView(context);
                textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                if (i != -1) {
                    if ("Yellow".equals(vasScaleDetails.colorCode)) {
                        textViewBackgroundYellow(textView, vasScaleDetails, i);
                    } else {
                        textViewBackground(textView, vasScaleDetails, i);
                    }
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_12));
                textView.setTextColor(context.getResources().getColor(R.color.black));
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(1, 1, 1, 1);
                return textView;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The emoji is looked up by name among the app's mipmap resources. It is wrapped in a
         * weight-1 layout so its column lines up with the number cell above it.
         */
        public LinearLayout vasScaleImageView(String imageName) {
            try {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                if (!TextUtils.isEmpty(imageName)) {
                    ImageView imageView = new ImageView(context);
                    int size = context.getResources().getDimensionPixelSize(R.dimen.dim_24);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size, 1.0f));
                    int imageId = context.getResources().getIdentifier(imageName, "mipmap", context.getPackageName());
                    imageView.setImageResource(imageId);
                    linearLayout.addView(imageView);
                }
                return linearLayout;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * This builds the thin black divider placed between number cells. Its width is the
         * dim_point_5 dimension, and it fills the row's height.
         */
        public View vasScaleBlackView() {
            try {
                View blackLayout = new View(context);
                blackLayout.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dim_point_5), ViewGroup.LayoutParams.MATCH_PARENT));
                blackLayout.setBackgroundColor(context.getResources().getColor(R.color.black));
                return blackLayout;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * A label gets weight 2 when it is non-empty and the next one is empty, and the next index
         * is then marked as skipped. For example, labels "Low" and "" at indexes 0 and 1 give one
         * double-width "Low" slot. Only the last index is right-aligned.
         */
        public TextView vasScaleTextViewLabel(HabitSubCategoryData habitData, int i) {
            try {
                TextView textView = new TextView(context);
                int layoutWeight = 1;
                int size = habitData.vasLabels.size();
                if (i != -1) {
                    if (size > i + 1 && !TextUtils.isEmpty(habitData.vasLabels.get(i).label) && TextUtils.isEmpty(habitData.vasLabels.get(i + 1).label)) {
                        layoutWeight = 2;
                        skippedLabelIndexes.add(i + 1);
                    }
                }
                textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, layoutWeight));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_9));
                textView.setTextColor(context.getResources().getColor(R.color.black));
                if (i == habitData.vasLabels.size() - 1) {
                    textView.setGravity(Gravity.RIGHT);
                } else {
                    textView.setGravity(Gravity.LEFT);
                }
                textView.setPadding(1, 1, 1, 1);
                return textView;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * This double-width, right-aligned view shows the last label when the one before it is
         * empty, so that label sits under the final two cells.
         */
        public TextView vasScaleTextViewLastLabel() {
            try {
                TextView textView = new TextView(context);
                textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_9));
                textView.setTextColor(context.getResources().getColor(R.color.black));
                textView.setGravity(Gravity.RIGHT);
                textView.setPadding(1, 1, 1, 1);
                return textView;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * A single-cell scale uses fully rounded drawables. Otherwise position 1 gets the left
         * corner drawables, a position equal to the size gets the right corner drawables, and the
         * rest get a flat colour. For example, size 5, position 3 and "Green" give
         * highlight_green.
         */
        private void fillScaleReportedColor(String color, int reportableIndex, int size, TextView view) {
            try {
            if (size == 1) {
                switch (color) {
                    case "Red":
                        view.setBackgroundResource(R.drawable.rounded_red);
                        return;
                    case "Green":
                        view.setBackgroundResource(R.drawable.rounded_green);
                        return;
                    case "Yellow":
                        view.setBackgroundResource(R.drawable.rounded_yellow);
                        return;
                    default:
                        view.setBackgroundResource(R.drawable.rounded_blue_16);
                        return;
                }
            }
                if (reportableIndex == 1) {
                    switch (color) {
                        case "Red":
                            view.setBackgroundResource(R.drawable.left_red_cornor);
                            return;
                        case "Green":
                            view.setBackgroundResource(R.drawable.left_green_cornor);
                            return;
                        case "Yellow":
                            view.setBackgroundResource(R.drawable.left_yellow_cornor);
                            return;
                        default:
                            view.setBackgroundResource(R.drawable.left_blue_cornor);
                            return;
                    }
                } else if (reportableIndex == size) {
                    switch (color) {
                        case "Red":
                            view.setBackgroundResource(R.drawable.right_red_cornor);
                            return;
                        case "Green":
                            view.setBackgroundResource(R.drawable.right_green_cornor);
                            return;
                        case "Yellow":
                            view.setBackgroundResource(R.drawable.right_yellow_cornor);
                            return;
                        default:
                            view.setBackgroundResource(R.drawable.right_blue_cornor);
                            return;
                    }
                }
                scaleBackgroundColor(view, color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is the base holder for every row type. Subclasses fill the public view fields in their
     * constructors, and commonBindData reads them. gridLayoutMain is looked up here, so every
     * layout used with commonBindData needs that id.
     */
    class CustomView extends RecyclerView.ViewHolder {
        public ImageView imgHabitsRowUpload, imgHabitsRowSave, leftRoundImage, imgHabitRow, imgClipAttachment, imageYouTubeDown;
        public LinearLayout llHabitIcon, llYouTubeIcon, llHabitClick, llYouTubePlayer, llPrivate;
        public TextView txtHabitTime, txtProgressUpload;
        public ProgressBar progress_bar;
        public SwipeLayout swipeLayoutHabitMain;
        public GridLayout gridLayout;
        public YouTubePlayerView youtube_player_view;
        private RelativeLayout gridLayoutMain;

        public CustomView(View v) {
            super(v);
            gridLayoutMain = (RelativeLayout) v.findViewById(R.id.gridLayoutMain);
        }
    }

    /**
     * This opens the news-feed composer for the item. It passes the category "Discover", the
     * item's label as the description and its parameter id. No save takes place.
     */
    private void goToNewsFeed(HabitSubCategoryData habitData) {
        try {

            Intent i = new Intent(context, NewsFeedCreateActivity.class);
            i.putExtra("byCategory", true);
            i.putExtra("description", habitData.valueLabel1);
            i.putExtra("parameterId", habitData.parameterId);
            i.putExtra("category", "Discover");
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The step order matters. First the video, icon and grid visibility are reset so a recycled
     * row starts clean. Then the time, icon, progress bar, attachment clip and colour are set.
     * Next the row click is set, with group toggle, web link, video or none, and last comes the
     * private marker. Each type binder calls this before setting its own inputs, so those can
     * override the bar set here.
     */
    private void commonBindData(final CustomView holder, final HabitSubCategoryData habitData, final int position) {
        try {
            // Right swipe is turned off. The action panel is opened only from code, through
            // swipeRefresh.
            holder.swipeLayoutHabitMain.setRightSwipeEnabled(false);
            holder.llYouTubePlayer.setVisibility(View.GONE);
            holder.llYouTubeIcon.setVisibility(View.GONE);
            holder.gridLayoutMain.setVisibility(View.GONE);
            // The media icon shows when the item has groups or a "webLink" or "video" attachment.
            if ((habitData.groups != null && habitData.groups.size() > 0) || (!TextUtils.isEmpty(habitData.attachmentType) && (habitData.attachmentType.equals("webLink") || habitData.attachmentType.equals("video")))) {
                holder.llYouTubeIcon.setVisibility(View.VISIBLE);
            }
            holder.txtHabitTime.setVisibility(View.VISIBLE);
            String time = Util.getTime(habitData.configured_reporting_time);
            holder.txtHabitTime.setText(time);

            holder.llHabitIcon.setVisibility(View.GONE);
            holder.imgHabitRow.setVisibility(View.GONE);
            // A server icon path is loaded into imgHabitRow. Without one, a built-in icon is
            // chosen from the subcategory.
            if (!TextUtils.isEmpty(habitData.parameterIcon)) {
                holder.imgHabitRow.setVisibility(View.VISIBLE);
                loadImage(holder.imgHabitRow, habitData.parameterIcon);
            } else {
                holder.llHabitIcon.setVisibility(View.VISIBLE);
                setBackGroundImages(holder, habitData);
            }
            try {
                // The bar starts full at 100 out of 100. The number holder then replaces this when
                // its target is numeric.
                if (holder.progress_bar != null) {
                    holder.progress_bar.setMax(100);
                    holder.progress_bar.setProgress(100);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A non-empty reportedData2 shows the clip icon. Tapping it opens AppointmentWebView
            // with that value as the file name.
            if (!TextUtils.isEmpty(habitData.reportedData2)) {
                holder.imgClipAttachment.setVisibility(View.VISIBLE);
            } else {
                holder.imgClipAttachment.setVisibility(View.GONE);
            }

            holder.imgClipAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, AppointmentWebView.class);
                    i.putExtra("fileName", habitData.reportedData2);
                    context.startActivity(i);
                }
            });
            // The bar drawable follows colorCode, and a null colorCode leaves the previous
            // drawable in place.
            if (habitData.colorCode != null && holder.progress_bar != null) {
                setBackGroungColor(holder.progress_bar, habitData.colorCode);
            }
            holder.llYouTubePlayer.setVisibility(View.GONE);
            // Items with groups get a grid of group icons. Row clicks cycle through states: an
            // open grid closes, an open video panel closes and unbinds, and otherwise the grid
            // opens and the row scrolls to the top.
            if (habitData.groups != null && habitData.groups.size() > 0) {
                gridCreate(habitData, holder);
                holder.llHabitClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.gridLayoutMain.getVisibility() == View.VISIBLE) {
                            holder.gridLayoutMain.setVisibility(View.GONE);
                            holder.llYouTubePlayer.setVisibility(View.GONE);
                        } else if (holder.llYouTubePlayer.getVisibility() == View.VISIBLE) {
                            holder.llYouTubePlayer.setVisibility(View.GONE);
                            holder.youtube_player_view.unbindPlayer();
                        } else {
                            holder.gridLayoutMain.setVisibility(View.VISIBLE);
                            ((LinearLayoutManager) habitRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                        }

                    }
                });
            }

            // setOnClickListener replaces any listener on llHabitClick, so the branches below
            // override the group toggle set above, except the one without a video.
            if (!TextUtils.isEmpty(habitData.attachmentType) && habitData.attachmentType.equals("webLink")) {
                // A web-link item with both a URL and a label gets a click that only scrolls the
                // row to the top.
                if (!TextUtils.isEmpty(habitData.webUrl) && !TextUtils.isEmpty(habitData.urlLabel)) {
                    String urlLabel = "<font color=#000000>Read:</font> <font color=#0000EE>" + habitData.urlLabel + "</font>";
                    holder.llHabitClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((LinearLayoutManager) habitRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                        }
                    });
                }
            } else if (TextUtils.isEmpty(habitData.vedioId) && TextUtils.isEmpty(habitData.videoPlayListId)) {
                // With neither a video id nor a playlist id, the row has no click action unless
                // it has groups, which keep the group toggle.
                if (habitData.groups == null || habitData.groups.size() == 0) {
                    holder.llHabitClick.setOnClickListener(null);
                }

            } else {
                // The player is set up at bind time, so a row click only has to show and bind it.
                initYouTube(holder.youtube_player_view, habitData);
                holder.llHabitClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row click toggles the player. Closing it unbinds the player. Opening
                        // it hides the previous panel, binds the player, records the view and
                        // scrolls the row 250 px above the top edge.
                        if (holder.llYouTubePlayer.getVisibility() == View.VISIBLE) {
                            holder.llYouTubePlayer.setVisibility(View.GONE);
                            holder.youtube_player_view.unbindPlayer();
                        } else {
                            // Only the previous panel's visibility is changed, and that panel is
                            // not unbound.
                            if (lastLlYouTubePlayer != null) {
                                lastLlYouTubePlayer.setVisibility(View.GONE);
                            }
                            lastLlYouTubePlayer = holder.llYouTubePlayer;
                            holder.llYouTubePlayer.setVisibility(View.VISIBLE);
                            holder.youtube_player_view.bindPlayer(false);
                            initViewFrequency(habitData.parameterId, habitData.vedioType, habitData.vedioUrl);
                            ((LinearLayoutManager) habitRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, -250);
                        }
                    }
                });
            }
            // INVISIBLE keeps the marker's space, so rows stay the same width. It is shown only
            // for private items viewed under role "1".
            holder.llPrivate.setVisibility(View.INVISIBLE);
            if (habitData.privateParameter && "1".equals(Config.getPartyRole())) {
                holder.llPrivate.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This picks the fallback icon by exact subcategory name. Unknown names use the miscellaneous
     * icon. A null subcategory throws, and the catch sets the same icon.
     */
    private void setBackGroundImages(CustomView holder, HabitSubCategoryData habitData) {
        try {
            if (habitData.subCategory.equals("Aerobic")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.aerobic);
            } else if (habitData.subCategory.equals("Strength") || habitData.subCategory.equals("Strength Training")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.strength);
            } else if (habitData.subCategory.equals("Fluid Intake")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.fluid_n_tank);
            } else if (habitData.subCategory.equals("Food")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.food);
            } else if (habitData.subCategory.equals("Sleep")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.sleep);
            } else if (habitData.subCategory.equals("Boolean Habit")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.habits);
            } else if (habitData.subCategory.equals("Smoking")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.smoking);
            } else if (habitData.subCategory.equals("Alcohol")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.alcohal);
            } else if (habitData.subCategory.equals("Hygiene")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.hygiene_sub_cat);
            } else if (habitData.subCategory.equals("Miscellaneous")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);
            } else
                holder.leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);
        } catch (Exception e) {
            e.printStackTrace();
            holder.leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);
        }
    }

    /**
     * This builds one grid cell per group. A web-link group opens in SimpleUrlWebViewActivity. A
     * video group replaces the grid with the row's player. The down arrow closes the player and
     * brings the grid back.
     */
    private void gridCreate(final HabitSubCategoryData habitData, final CustomView holder) {
        try {
            holder.imageYouTubeDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.llYouTubePlayer.setVisibility(View.GONE);
                    holder.gridLayoutMain.setVisibility(View.VISIBLE);
                    holder.youtube_player_view.unbindPlayer();
                }
            });
            // The grid is emptied first, because a recycled row would otherwise add its cells to
            // the previous item's cells.
            holder.gridLayout.removeAllViews();
            for (final GroupData group : habitData.groups) {
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams")
                View view = mInflater.inflate(R.layout.item_grid_row, null);
                ImageView imgGridRow = (ImageView) view.findViewById(R.id.imgGridRow);
                loadImage(imgGridRow, group.groupIcon);
                imgGridRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.llYouTubePlayer.setVisibility(View.GONE);
                        // Any group type other than "webLink" or "video" only hides the row's
                        // player. Both handled types record the view through initViewFrequency.
                        if (group.attachmentType != null && group.attachmentType.equals("webLink")) {
                            Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                            intent.putExtra("fileName", group.webUrl);
                            context.startActivity(intent);
                            initViewFrequency(habitData.parameterId, group.attachmentType, group.webUrl);
                        } else if (group.attachmentType != null && group.attachmentType.equals("video")) {
                            if (lastLlYouTubePlayer != null) {
                                lastLlYouTubePlayer.setVisibility(View.GONE);
                            }

                            lastLlYouTubePlayer = holder.llYouTubePlayer;
                            holder.llYouTubePlayer.setVisibility(View.VISIBLE);
                            holder.gridLayoutMain.setVisibility(View.GONE);
                            initYouTubeGroup(holder.youtube_player_view, group);
                            initViewFrequency(habitData.parameterId, group.videoType, group.videoUrl);
                        }

                    }
                });
                holder.gridLayout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This starts the VideoViewFrequency service with the parameter id, the content type and the
     * URL. It runs each time a video or web link is opened from a row.
     */
    private void initViewFrequency(String parameterId, String type, String url) {
        try {
            Intent i1 = new Intent(context, VideoViewFrequency.class);
            i1.putExtra("parameterId", parameterId);
            i1.putExtra("type", type);
            i1.putExtra("url", url);

            context.startService(i1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The player is set up only when there is a video id or a playlist id. The item's start time
     * is passed on as well.
     */
    private void initYouTube(final YouTubePlayerView youTubeView, final HabitSubCategoryData habitData) {
        try {
            if (!TextUtils.isEmpty(habitData.vedioId) || !TextUtils.isEmpty(habitData.videoPlayListId)) {
                youTubeView.initPlayer("youTubeId", habitData.vedioId, "https://www.youtube.com/embed", 2, null, discoverFragment, imageLoader, habitData.videoPlayListId, habitData.vedioStartTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike initYouTube, this binds the player straight away, because it runs on a tap on a group
     * icon rather than at bind time.
     */
    private void initYouTubeGroup(final YouTubePlayerView youTubeView, final GroupData videoGroup) {
        try {
            youTubeView.initPlayer("youTubeId", videoGroup.videoId, "https://www.youtube.com/embed", 2, null, discoverFragment, imageLoader, videoGroup.videoPlayListId, videoGroup.videoStartTime);
            youTubeView.bindPlayer(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This chooses the progress drawable by colour. "White" and any unknown value use the blue
     * drawable. "Yellow" also forces the bar to full.
     */
    private void setBackGroungColor(ProgressBar progressBar, String value) {
        try {
            Drawable holoDrawable;
            if (value.equals("Red")) {
                holoDrawable = context.getResources().getDrawable(R.drawable.custom_progress_red);
            } else if (value.equals("Green")) {
                holoDrawable = context.getResources().getDrawable(R.drawable.custom_progress_bar_green);
            } else if (value.equals("Yellow")) {
                progressBar.setMax(100);
                progressBar.setProgress(100);
                holoDrawable = context.getResources().getDrawable(R.drawable.custom_progress_primary_yellow);
            } else if (value.equals("White")) {
                holoDrawable = context.getResources().getDrawable(R.drawable.custom_progress_bar_blue);
            } else {
                holoDrawable = context.getResources().getDrawable(R.drawable.custom_progress_bar_blue);
            }

            progressBar.setProgressDrawable(holoDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The full URL is Config.getLocalImageUrl() followed by the given path. The loaded bitmap is
     * shown with corners rounded at a 20 px radius. If loading fails, the view keeps its current
     * image.
     */
    private void loadImage(final ImageView imageView, String images) {
        try {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                    drawable.setCornerRadius(20);
                    drawable.setAntiAlias(true);
                    imageView.setImageDrawable(drawable);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };

            // keeps a strong reference so the target is not garbage collected before loading
            imageView.setTag(target);
            Picasso.with(context)
                    .load(Config.getLocalImageUrl() + images)
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This opens the row's actions only when they are closed, and closes the row opened before if
     * it is still open. For example, with row A open, a change in row B opens B, closes A and
     * records B. A second change in B does nothing.
     */
    private void swipeRefresh(CustomView holder) {
        try {
            if (holder.swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Close) {
                holder.swipeLayoutHabitMain.open();
                if (lastHolder != null && lastHolder.swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Open) {
                    lastHolder.swipeLayoutHabitMain.close();
                }
                if (lastHolder != holder) {
                    lastHolder = holder;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This only stores the two flags. The caller has to refresh the list for the new row types and
     * upload text to appear.
     */
    public void setLoaderShow(boolean isProgress, boolean isFileUpload) {
        this.isProgress = isProgress;
        this.isFileUpload = isFileUpload;
    }

    /**
     * This has to be called before any row click that scrolls. Those clicks cast the layout
     * manager to LinearLayoutManager.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.habitRecyclerView = recyclerView;
    }

}

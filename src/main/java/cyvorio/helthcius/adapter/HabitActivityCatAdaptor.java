/*
 * Turns a list of habit and activity parameters into swipeable RecyclerView rows, and writes each
 * reported value onto the item itself before handing it to the fragment. Every holder extends
 * CustomView. Each bind method except the progress row's first runs commonBindData for the shared
 * header (time, icon, attachment clip, progress colour, expandable grid or video, private badge)
 * and only then wires its own inputs. Inputs are wired only when Config.getPartyRole() returns
 * "1", and a change writes reportedData1 and opens the row's swipe layout through swipeRefresh.
 * Adapter-wide fields remember the last opened swipe row and the last shown video panel, so the
 * previous one is closed when another opens. isProgress and isFileUpload switch rows to a loader
 * row.
 */
package cyvorio.helthcius.adapter;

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
import cyvorio.helthcius.patient.homeFragments.ActivityFragment;
import cyvorio.helthcius.services.VideoViewFrequency;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

/**
 * Adapter for habit and activity parameter rows. Each item's dataType selects the row layout.
 * Value changes are queued with activityFragment.addParameterForSave, while the save and upload
 * buttons call saveSingleParameter.
 */
public class HabitActivityCatAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter keeps the caller's list reference and writes into its items directly:
     * reportedData1 on every edit, rowPosition on number and placeholder rows, isProgressBarShow
     * on scale clicks and dataType on the private substitution.
     */
    private ArrayList<HabitSubCategoryData> habitDataArrayList;
    private Context context;
    /**
     * Receives every queued item and every save or upload request, and is also passed to the
     * YouTube player as an argument of initPlayer.
     */
    private ActivityFragment activityFragment;

    /**
     * The row whose swipe layout swipeRefresh opened most recently. It is kept so that opening
     * another row can close this one first.
     */
    private CustomView lastHolder;
    /**
     * Set through setRecyclerView and used only to scroll an expanded row into view. The grid and
     * video click handlers cast its layout manager to LinearLayoutManager, so it must be set
     * before those rows can be tapped.
     */
    private RecyclerView habitRecyclerView;
    private View.OnClickListener onClickListener;

    /**
     * When true, getItemViewType renders every item whose isProgressBarShow is set as a loader
     * row. It is set by setLoaderShow and by each save or upload click.
     */
    public boolean isProgress;
    /**
     * Read when a loader row binds, to decide whether the upload text is shown under the loader.
     */
    public boolean isFileUpload;
    /**
     * The video panel most recently made visible, from either a row's own video or a group video.
     * It is hidden before a new panel is shown, so at most one panel stays open at a time.
     */
    private LinearLayout lastLlYouTubePlayer;
    private Chronometer lastChronometer;

    /**
     * Passed to every YouTubePlayerView.initPlayer call to load thumbnails through Picasso.
     */
    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void loadImage(@NonNull ImageView imageView, @NonNull String urlString, int height, int width) {
            // The callback receives height before width, while Picasso's resize takes width first.
            // The arguments are swapped here so the image is cropped to the requested box.
            Picasso.with(imageView.getContext()).load(urlString).resize(width, height).centerCrop().into(imageView);
        }
    };

    /**
     * View-type keys returned by getItemViewType. TYPE_SETS, TYPE_ALARM and TYPE_PRIVATE all share
     * the placeholder holder and layout.
     */
    public static final int TYPE_NUMBER = 101;
    public static final int TYPE_BOOLEAN = 102;
    public static final int TYPE_SCALE = 103;
    public static final int TYPE_VAS = 104;
    public static final int TYPE_PROGRESS = 105;
    public static final int TYPE_SETS = 106;
    public static final int TYPE_ALARM = 107;
    public static final int TYPE_PRIVATE = 108;


    /**
     * The context is used to inflate the VAS cells, read resources, start activities and the
     * view-count service, and load images.
     */
    public HabitActivityCatAdaptor(Context context, ArrayList<HabitSubCategoryData> habitDataArrayList,
                                   ActivityFragment activityFragment) {
        this.context = context;
        this.habitDataArrayList = habitDataArrayList;
        this.activityFragment = activityFragment;
    }

    @Override
    public int getItemCount() {
        return habitDataArrayList.size();
    }

    /**
     * This method also writes to the item. When the private substitution applies, dataType is
     * overwritten with "PRIVATE". The original type is gone after that, so the item keeps the
     * substituted type on every later call. The progress substitution returns TYPE_PROGRESS
     * without changing dataType.
     */
    @Override
    public int getItemViewType(int position) {
        HabitSubCategoryData data = habitDataArrayList.get(position);
        // The loader check comes before the private check. A private item with isProgressBarShow
        // therefore shows as a loader while isProgress is true, and its dataType is left as it is.
        if (isProgress && data.isProgressBarShow) {
            return TYPE_PROGRESS;
        } else if (data.privateParameter && !"1".equals(Config.getPartyRole())) {
            data.dataType = "PRIVATE";
        }

        // A Java switch on a String throws NullPointerException for null, so each item must carry
        // a non-null dataType by the time the list is shown.
        switch (data.dataType) {
            case "NUMBER":
                return TYPE_NUMBER;
            case "BOOLEAN":
                return TYPE_BOOLEAN;
            case "PROGRESS":
                return TYPE_PROGRESS;
            case "SCALE":
                return TYPE_SCALE;
            case "VAS":
                return TYPE_VAS;
            case "SETS":
                return TYPE_SETS;
            case "TIME":
                return TYPE_ALARM;
            case "PRIVATE":
                return TYPE_PRIVATE;

            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // getItemViewType() on the holder returns the type it was created with in
        // onCreateViewHolder. Each cast below therefore matches the holder class built for that
        // same constant.
        switch (holder.getItemViewType()) {
            case TYPE_NUMBER:
                NutritionNumberHolder numberHolder = (NutritionNumberHolder) holder;
                numberHolder.bindNumberRow(context, position);
                break;
            case TYPE_BOOLEAN:
                NutritionBooleanHolder booleanHolder = (NutritionBooleanHolder) holder;
                booleanHolder.bindBooleanRow(context, position);
                break;
            case TYPE_SCALE:
                NutritionScaleHolder scaleHolder = (NutritionScaleHolder) holder;
                scaleHolder.bindScaleRow(context, position);
                break;
            case TYPE_VAS:
                NutritionVasHolder vasHolder = (NutritionVasHolder) holder;
                vasHolder.bindVasRow(context, position);
                break;
            case TYPE_PROGRESS:
                HabitProgressHolder progressHolder = (HabitProgressHolder) holder;
                progressHolder.bindProgressRow(context, position);
                break;
            // These three types fall through to one holder, which shows only the shared header and
            // the name.
            case TYPE_SETS:
            case TYPE_ALARM:
            case TYPE_PRIVATE:
                HabitsPrivateParamHolder privateParamHolder = (HabitsPrivateParamHolder) holder;
                privateParamHolder.bindPrivateParamRow(context, position);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated with attachToRoot false, because RecyclerView attaches the row
        // view itself.
        switch (viewType) {
            case TYPE_NUMBER:
                View numberRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_habit_number,
                        parent, false);
                return new NutritionNumberHolder(numberRow);
            case TYPE_BOOLEAN:
                View booleanRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_exercise_boolean
                        , parent, false);
                return new NutritionBooleanHolder(booleanRow);
            case TYPE_SCALE:
                View scaleRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_habit_scale,
                        parent, false);
                return new NutritionScaleHolder(scaleRow);
            case TYPE_VAS:
                View vasRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_habit_vas,
                        parent, false);
                return new NutritionVasHolder(vasRow);
            case TYPE_PROGRESS:
                View progressRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_progress,
                        parent, false);
                return new HabitProgressHolder(progressRow);
            case TYPE_SETS:
            case TYPE_ALARM:
            case TYPE_PRIVATE:
                View privateRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_parameter,
                        parent, false);
                return new HabitsPrivateParamHolder(privateRow);
        }
        return null;
    }

    /**
     * Only the two flags are stored here. Rows pick them up the next time RecyclerView asks for
     * item view types and rebinds, for example after the caller notifies the adapter.
     */
    public void setLoaderShow(boolean isShow, boolean isFileUpload) {
        this.isProgress = isShow;
        this.isFileUpload = isFileUpload;
    }

    /**
     * Must be called before any grid or video row is expanded, because those click handlers scroll
     * through this view's layout manager.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.habitRecyclerView = recyclerView;
    }

    /**
     * Base holder with the header views that commonBindData needs. Only gridLayoutMain is looked
     * up here; every subclass fills the other fields from its own layout, and a view missing from
     * a layout stays null.
     */
    class CustomView extends RecyclerView.ViewHolder {
        public SwipeLayout swipeLayoutHabitMain;
        public ImageView imgHabitsRowUpload, imgHabitsRowSave, imgHabitRow, imgClipAttachment,
                leftRoundImage, imageYouTubeDown;

        public TextView txtHabitTime, txtProgressUpload;
        public ProgressBar progress_bar;
        public LinearLayout llHabitIcon, llYouTubePlayer, llYouTubeIcon, llHabitClick, llPrivate;
        public YouTubePlayerView youtube_player_view;
        public GridLayout gridLayout;
        public RelativeLayout gridLayoutMain;

        public CustomView(View view) {
            super(view);
            // commonBindData hides this view on every bind. A layout bound through commonBindData
            // therefore needs a view with this id, or the shared binding stops at that step inside
            // its catch.
            gridLayoutMain = (RelativeLayout) view.findViewById(R.id.gridLayoutMain);
        }
    }

    /**
     * Number row with minus and plus buttons, an editable box and a progress bar measured against
     * the item's target.
     */
    private class NutritionNumberHolder extends CustomView {
        public EditText etHabits;
        public ImageView txtHabitsPlus, txtHabitsMinus;
        public TextView txtResult, txtHabitName;
        public RelativeLayout rlPrivateParam;
        /**
         * The one watcher currently attached to etHabits. It is kept so it can be removed on
         * rebind. Each watcher captures the item it was made for, so a recycled row would
         * otherwise write into the previous item.
         */
        private TextWatcher habitsWatcher;

        /**
         * View lookups are wrapped in a try, so a failed cast is printed and leaves the remaining
         * fields null rather than stopping inflation.
         */
        public NutritionNumberHolder(View view) {
            super(view);
            try {

                swipeLayoutHabitMain = (SwipeLayout) view.findViewById(R.id.swipeLayoutHabitMain);
                imgHabitsRowUpload = (ImageView) view.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) view.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) view.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) view.findViewById(R.id.imgClipAttachment);
                leftRoundImage = (ImageView) view.findViewById(R.id.leftRoundImage);
                txtHabitTime = (TextView) view.findViewById(R.id.txtHabitTime);
                imageYouTubeDown = (ImageView) view.findViewById(R.id.imageYouTubeDown);
                progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
                llHabitIcon = (LinearLayout) view.findViewById(R.id.llHabitIcon);
                llYouTubePlayer = (LinearLayout) view.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) view.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) view.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) view.findViewById(R.id.youtube_player_view);
                gridLayout = (GridLayout) view.findViewById(R.id.gridLayout);

                txtHabitName = (TextView) view.findViewById(R.id.txtHabitName);
                llPrivate = (LinearLayout) view.findViewById(R.id.llPrivate);
                rlPrivateParam = (RelativeLayout) view.findViewById(R.id.rlPrivateParam);

                txtResult = (TextView) view.findViewById(R.id.txtResult);
                txtHabitsMinus = (ImageView) view.findViewById(R.id.txtHabitsMinus);
                txtHabitsPlus = (ImageView) view.findViewById(R.id.txtHabitsPlus);
                etHabits = (EditText) view.findViewById(R.id.etHabits);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Binds the shared header, the name and the target progress, then replaces the watcher and
         * refills the box. When the role is "1" it also wires the minus, plus, focus, save and
         * upload handlers.
         */
        void bindNumberRow(final Context context, final int position) {
            try {
                final HabitSubCategoryData data = habitDataArrayList.get(position);
                // Stores the adapter position on the item itself, so the item carries the row it
                // was last bound to.
                data.rowPosition = position;
                // commonBindData sets the bar to 100 of 100. The target block below runs
                // afterwards and overrides that whenever the target is numeric, so the bar is full
                // unless a numeric target exists.
                commonBindData(NutritionNumberHolder.this, data, position);
                txtHabitName.setText(data.valueLabel1);

                // For example, target "8" and reported "3" set the maximum to 8 and the progress
                // to 3, and the result text reads the target label followed by " 8". A target that
                // is not numeric leaves the full bar and leaves the old result text.
                if (data.target != null && Util.isNumeric(data.target)) {
                    progress_bar.setMax(Integer.parseInt(data.target));
                    progress_bar.setProgress(0);
                    txtResult.setText(context.getString(R.string.target_is) + " " + data.target);
                    if (data.reportedData1 != null && Util.isNumeric(data.reportedData1)) {
                        // ProgressBar clamps progress to its maximum, so reported "12" against
                        // target "8" shows a full bar. A value that Long.parseLong rejects throws
                        // into the outer catch, which also skips the rest of this bind.
                        progress_bar.setProgress((int) Long.parseLong(data.reportedData1));
                    }
                }
                // The old watcher must be detached before setText below. That watcher still holds
                // the previous item, so the programmatic text change could otherwise overwrite
                // that item's value and queue it again.
                if (habitsWatcher != null) {
                    etHabits.removeTextChangedListener(habitsWatcher);
                    habitsWatcher = null;
                }
                // A null or non-numeric stored value is shown as "0", but the item itself is not
                // changed.
                etHabits.setText(data.reportedData1 != null && Util.isNumeric(data.reportedData1) ? data.reportedData1
                        : "0");

                // Every role other than "1" gets a box that cannot take focus, and no listeners
                // are attached in that branch.
                if (Config.getPartyRole().equals("1")) {
                    txtHabitsMinus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The keyboard is hidden first, so the typed value and the button step
                            // do not both stay open for editing.
                            Util.hideKeyBoardMethod(context, llYouTubePlayer.getRootView());
                            swipeRefresh(NutritionNumberHolder.this);
                            String stringValue = etHabits.getText().toString();
                            // An empty box is ignored. Otherwise the value drops by one and stops
                            // at zero, so "3" becomes "2" but "0" stays "0".
                            if (stringValue.length() > 0) {
                                int intValue = Integer.parseInt(stringValue);
                                // reportedData1 is updated before setText. When the focus watcher
                                // then fires on the new text, it sees equal numbers and does not
                                // queue the item a second time.
                                if (intValue > 0) {
                                    int minusValue = intValue - 1;
                                    data.reportedData1 = String.valueOf(minusValue);
                                    activityFragment.addParameterForSave(data);
                                    etHabits.setText(String.valueOf(minusValue));
                                }
                            }
                        }
                    });
                    // Plus has no upper bound: "9" becomes "10". As with minus, the item is
                    // updated and queued before the box text changes, so an attached watcher finds
                    // no difference.
                    txtHabitsPlus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Util.hideKeyBoardMethod(context, llYouTubePlayer.getRootView());
                            // swipeRefresh already does nothing unless the row is closed, so this
                            // outer check does not change the outcome.
                            if (swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Close) {
                                swipeRefresh(NutritionNumberHolder.this);
                            }

                            // An empty box is left unchanged by plus, exactly as it is by minus.
                            // Neither button starts counting from an empty value.
                            String stringValue = etHabits.getText().toString();
                            if (stringValue.length() > 0) {
                                int intValue = Integer.parseInt(stringValue);
                                intValue += 1;
                                data.reportedData1 = String.valueOf(intValue);
                                activityFragment.addParameterForSave(data);
                                etHabits.setText(String.valueOf(intValue));
                            }
                        }
                    });

                    // A new TextWatcher replaces the previous one each time the box gains focus. It writes back
                    // only when the typed number differs from the stored one. For example, stored
                    // "4" and typed "04" parse to the same value, so nothing is queued. Clearing
                    // the box resets the stored value to "0" without queueing. Typing "5" after
                    // that does differ, so it is queued.
                    etHabits.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                // The watcher below acts only while the box carries this tag. The
                                // tag is first set here on focus, so setText calls made by
                                // binding, before any focus, do not count as user edits.
                                etHabits.setTag("cyvorio");
                                if (habitsWatcher != null) {
                                    etHabits.removeTextChangedListener(habitsWatcher);
                                }
                                habitsWatcher = new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // The check is repeated on every keystroke, because the
                                        // tag is shared by the view and survives recycling.
                                        if (etHabits.getTag().equals("cyvorio")) {
                                            String valueInput = s.toString();
                                            if (s.toString().length() == 0) {
                                                data.reportedData1 = "0";
                                            }
                                            // Input that parses as no int, such as "-" alone or a
                                            // number beyond the int range, throws
                                            // NumberFormatException here. The exception is caught,
                                            // so such input is neither stored nor queued.
                                            try {
                                            if (data.reportedData1 != null && s.toString().length() > 0 && Util.isNumeric(data.reportedData1) && Integer.parseInt(data.reportedData1) != Integer.parseInt(s.toString())) {
                                                if (valueInput.length() > 0) {
                                                    swipeRefresh(NutritionNumberHolder.this);
                                                    data.reportedData1 = valueInput;
                                                    activityFragment.addParameterForSave(data);
                                                }
                                            }
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                };
                                etHabits.addTextChangedListener(habitsWatcher);
                            }
                        }
                    });
                    // A recycled row that already has focus will not receive a new focus event.
                    // The listener is therefore invoked by hand so a watcher bound to the new item
                    // is attached.
                    if (etHabits.hasFocus()) {
                        etHabits.getOnFocusChangeListener().onFocusChange(etHabits, true);
                    }
                    // Save copies the raw box text into the item, including an empty string, and
                    // sets isProgress so rows can switch to the loader. It then passes false to
                    // saveSingleParameter, where the upload button passes true.
                    imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            data.reportedData1 = etHabits.getText().toString();
                            isProgress = true;
                            activityFragment.saveSingleParameter(data, false);
                        }
                    });


                    // Upload follows the save path only when the news feed is off. With the news
                    // feed on it opens the post screen instead, and neither copies the box text
                    // nor sets isProgress.
                    imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Config.isNewsFeedOn()) {
                                goToNewsFeed(data);
                            } else {
                                data.reportedData1 = etHabits.getText().toString();
                                isProgress = true;
                                activityFragment.saveSingleParameter(data, true);
                            }
                        }
                    });
                } else {
                    // setFocusable(false) keeps the value visible but blocks typing, so rows for
                    // other roles are read-only.
                    etHabits.setFocusable(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Yes/No row: two radio-like images, an optional description line and a progress bar that
     * fills once either answer is stored.
     */
    private class NutritionBooleanHolder extends CustomView {
        public EditText etHabits;
        public ImageView imgNutritionYes, imgNutritionNo;
        public TextView txtResult, txtHabitName, txtSetsDetails;
        public RelativeLayout rlPrivateParam;
        public LinearLayout llNutritionYes, llNutritionNo;

        public NutritionBooleanHolder(View view) {
            super(view);
            try {
                swipeLayoutHabitMain = (SwipeLayout) view.findViewById(R.id.swipeLayoutHabitMain);
                imgHabitsRowUpload = (ImageView) view.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) view.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) view.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) view.findViewById(R.id.imgClipAttachment);
                leftRoundImage = (ImageView) view.findViewById(R.id.leftRoundImage);
                txtHabitTime = (TextView) view.findViewById(R.id.txtHabitTime);
                txtResult = (TextView) view.findViewById(R.id.txtResult);
                imageYouTubeDown = (ImageView) view.findViewById(R.id.imageYouTubeDown);
                txtHabitName = (TextView) view.findViewById(R.id.txtHabitName);
                txtSetsDetails = (TextView) view.findViewById(R.id.txtSetsDetails);
                progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
                llHabitIcon = (LinearLayout) view.findViewById(R.id.llHabitIcon);
                llYouTubePlayer = (LinearLayout) view.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) view.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) view.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) view.findViewById(R.id.youtube_player_view);
                gridLayout = (GridLayout) view.findViewById(R.id.gridLayout);
                llPrivate = (LinearLayout) view.findViewById(R.id.llPrivate);

                llNutritionYes = (LinearLayout) view.findViewById(R.id.llNutritionYes);
                llNutritionNo = (LinearLayout) view.findViewById(R.id.llNutritionNo);

                imgNutritionYes = (ImageView) view.findViewById(R.id.imgNutritionYes);
                imgNutritionNo = (ImageView) view.findViewById(R.id.imgNutritionNo);
                rlPrivateParam = (RelativeLayout) view.findViewById(R.id.rlPrivateParam);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Binds the shared header and the stored answer. When the role is "1" it also wires both
         * answer areas and the save and upload buttons.
         */
        void bindBooleanRow(final Context context, final int position) {
            try {
                final HabitSubCategoryData data = habitDataArrayList.get(position);
                commonBindData(NutritionBooleanHolder.this, data, position);
                txtHabitName.setText(data.valueLabel1);

                // Both images are reset to unchecked first, because a recycled row may still show
                // the previous item's answer.
                imgNutritionYes.setImageResource(R.mipmap.radio_unchack);
                imgNutritionNo.setImageResource(R.mipmap.radio_unchack);
                txtResult.setText(context.getString(R.string.target_is) + Util.initText(data.target));
                txtSetsDetails.setVisibility(View.GONE);
                // The description line is shown whenever description is non-empty, though its text
                // is not set in this bind.
                if (!TextUtils.isEmpty(data.description)) {
                    txtSetsDetails.setVisibility(View.VISIBLE);
                }

                // Only the exact, case-sensitive strings "Yes" and "No" check a radio. Any other
                // value, including null, leaves both unchecked and keeps the bar commonBindData
                // set.
                if (data.reportedData1 != null && data.reportedData1.equals("Yes")) {
                    imgNutritionYes.setImageResource(R.mipmap.radio_chack);
                    progress_bar.setMax(100);
                    progress_bar.setProgress(100);
                } else if (data.reportedData1 != null && data.reportedData1.equals("No")) {
                    imgNutritionNo.setImageResource(R.mipmap.radio_chack);
                    progress_bar.setMax(100);
                    progress_bar.setProgress(100);
                }

                if (Config.getPartyRole().equals("1")) {
                    // The images are swapped right away, without a rebind, and radioClick then
                    // stores and queues the answer.
                    llNutritionYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgNutritionYes.setImageResource(R.mipmap.radio_chack);
                            imgNutritionNo.setImageResource(R.mipmap.radio_unchack);
                            radioClick(data, "Yes");
                        }
                    });

                    llNutritionNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgNutritionYes.setImageResource(R.mipmap.radio_unchack);
                            imgNutritionNo.setImageResource(R.mipmap.radio_chack);
                            radioClick(data, "No");
                        }
                    });

                    // Save reads the answer already stored on the item. Unlike the number row,
                    // there is no box whose text it must copy back first.
                    imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isProgress = true;
                            activityFragment.saveSingleParameter(data, false);
                        }
                    });


                    imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Config.isNewsFeedOn()) {
                                goToNewsFeed(data);
                            } else {
                                isProgress = true;
                                activityFragment.saveSingleParameter(data, true);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Stores the chosen answer, opens the row's swipe layout and queues the item. Clicking the
         * same answer again queues it again.
         */
        public void radioClick(final HabitSubCategoryData data, String valueReported) {
            try {
                // An open video panel is hidden and its player unbound, so the player does not
                // keep running while the answer is edited.
                if (llYouTubePlayer.getVisibility() == View.VISIBLE) {
                    llYouTubePlayer.setVisibility(View.GONE);
                    youtube_player_view.unbindPlayer();
                }
                data.reportedData1 = valueReported;
                swipeRefresh(NutritionBooleanHolder.this);
                activityFragment.addParameterForSave(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Five-step scale row with one cell per step (txtHROne to txtHRFive) and three caption labels
     * under the cells.
     */
    private class NutritionScaleHolder extends CustomView {

        public TextView txtScaleName, txtHROne, txtHRTwo, txtHRThree, txtHRFour, txtHRFive, txtScale1, txtScale2, txtScale3;

        public NutritionScaleHolder(View view) {
            super(view);
            try {
                swipeLayoutHabitMain = (SwipeLayout) view.findViewById(R.id.swipeLayoutHabitMain);
                imgHabitsRowUpload = (ImageView) view.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) view.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) view.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) view.findViewById(R.id.imgClipAttachment);
                leftRoundImage = (ImageView) view.findViewById(R.id.leftRoundImage);
                txtHabitTime = (TextView) view.findViewById(R.id.txtHabitTime);
                imageYouTubeDown = (ImageView) view.findViewById(R.id.imageYouTubeDown);
                progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
                llHabitIcon = (LinearLayout) view.findViewById(R.id.llHabitIcon);
                llYouTubePlayer = (LinearLayout) view.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) view.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) view.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) view.findViewById(R.id.youtube_player_view);
                gridLayout = (GridLayout) view.findViewById(R.id.gridLayout);
                llPrivate = (LinearLayout) view.findViewById(R.id.llPrivate);

                txtHROne = (TextView) view.findViewById(R.id.txtHROne);
                txtHRTwo = (TextView) view.findViewById(R.id.txtHRTwo);
                txtHRThree = (TextView) view.findViewById(R.id.txtHRThree);
                txtHRFour = (TextView) view.findViewById(R.id.txtHRFour);
                txtHRFive = (TextView) view.findViewById(R.id.txtHRFive);
                txtScale1 = (TextView) view.findViewById(R.id.txtScale1);
                txtScale2 = (TextView) view.findViewById(R.id.txtScale2);
                txtScale3 = (TextView) view.findViewById(R.id.txtScale3);
                txtScale3 = (TextView) view.findViewById(R.id.txtScale3);
                txtScaleName = (TextView) view.findViewById(R.id.txtScaleName);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Binds the caption texts and the cell colours from the stored value or the item colour.
         * When the role is "1" it also wires the cell clicks and the save and upload buttons.
         */
        void bindScaleRow(final Context context, final int position) {
            try {

                final HabitSubCategoryData data = habitDataArrayList.get(position);
                commonBindData(NutritionScaleHolder.this, data, position);
                txtScaleName.setText(data.valueLabel1);

                // Only three captions exist for five cells. The layout decides where each caption
                // sits.
                txtScale1.setText(data.scaleInput1);
                txtScale2.setText(data.scaleInput2);
                txtScale3.setText(data.scaleInput3);

                // The cells are reset to blue first, because a recycled row may still show another
                // item's colours. Only then is the stored state applied on top.
                blueScale();
                // A stored value colours just its own cell and leaves the others blue, even for a
                // yellow item. Only an item with no stored value and colorCode "Yellow" paints
                // every cell yellow; any other colour code stays blue.
                if (!TextUtils.isEmpty(data.reportedData1)) {
                    scaleTabBackground(data);
                } else if (!TextUtils.isEmpty(data.colorCode)) {
                    if ("Yellow".equals(data.colorCode)) {
                        yellowScale();
                    }
                } else {
                    blueScale();
                }

                // Cell clicks are wired only for role "1", so other roles see the colours but
                // cannot change the value.
                if (Config.getPartyRole().equals("1")) {
                    scaleClick(data);
                    imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isProgress = true;
                            activityFragment.saveSingleParameter(data, false);
                        }
                    });

                    imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Config.isNewsFeedOn()) {
                                goToNewsFeed(data);
                            } else {
                                isProgress = true;
                                activityFragment.saveSingleParameter(data, true);
                            }
                        }
                    });

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Each cell click resets the cells, colours the clicked cell against the target, stores
         * the cell number as text and queues the item. The end cells use rounded-corner drawables
         * so the row keeps its shape.
         */
        private void scaleClick(final HabitSubCategoryData data) {
            try {
                txtHROne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(data);
                        // Green when the numeric target is at most the cell number. Cell 1 is
                        // green only for a target of 1 or less. An empty or non-numeric target
                        // always gives red.
                        if (!TextUtils.isEmpty(data.target) && Util.isNumeric(data.target) && Integer.parseInt(data.target) <= 1) {
                            txtHROne.setBackgroundResource(R.drawable.left_green_cornor);
                        } else {
                            txtHROne.setBackgroundResource(R.drawable.left_red_cornor);
                        }
                        data.reportedData1 = "1";
                        activityFragment.addParameterForSave(data);
                    }
                });

                txtHRTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(data);
                        // The inner cells take a plain colour. For example, with target "3", cell
                        // 2 turns red and cells 3 and 4 turn green.
                        txtHRTwo.setBackgroundResource(clickBackgroundColor(data, 2));
                        data.reportedData1 = "2";
                        activityFragment.addParameterForSave(data);
                    }
                });

                txtHRThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(data);
                        txtHRThree.setBackgroundResource(clickBackgroundColor(data, 3));
                        data.reportedData1 = "3";
                        activityFragment.addParameterForSave(data);
                    }
                });

                txtHRFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(data);
                        txtHRFour.setBackgroundResource(clickBackgroundColor(data, 4));
                        data.reportedData1 = "4";
                        activityFragment.addParameterForSave(data);
                    }
                });

                txtHRFive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(data);
                        if (!TextUtils.isEmpty(data.target) && Util.isNumeric(data.target) && Integer.parseInt(data.target) <= 5) {
                            txtHRFive.setBackgroundResource(R.drawable.right_green_cornor);
                        } else {
                            txtHRFive.setBackgroundResource(R.drawable.right_red_cornor);
                        }
                        data.reportedData1 = "5";
                        activityFragment.addParameterForSave(data);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the colour resource for an inner cell: green when the numeric target is at most
         * num, red otherwise or when the target is empty or not numeric.
         */
        private int clickBackgroundColor(HabitSubCategoryData data, int num) {
            try {
                if (!TextUtils.isEmpty(data.target) && Util.isNumeric(data.target) && Integer.parseInt(data.target) <= num) {
                    return R.color.highlight_green;
                } else {
                    return R.color.highlight_red;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        /**
         * Paints every cell yellow, with rounded drawables on the first and last cells. It is used
         * when an item has colour code "Yellow" but no stored value.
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

        /**
         * Default appearance: blue rounded ends and light-blue inner cells. It is applied at the
         * start of every bind.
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
         * Runs before each cell click recolours its cell. It clears the old selection, opens the
         * swipe layout and marks the item so it turns into a loader row once isProgress is set.
         */
        private void scaleDefaultColor(HabitSubCategoryData data) {
            try {
                txtHROne.setBackgroundResource(R.drawable.left_blue_cornor);
                txtHRTwo.setBackgroundResource(R.color.common_light_blue);
                txtHRThree.setBackgroundResource(R.color.common_light_blue);
                txtHRFour.setBackgroundResource(R.color.common_light_blue);
                txtHRFive.setBackgroundResource(R.drawable.right_blue_cornor);

                swipeRefresh(NutritionScaleHolder.this);
                // Within this file, only a scale click sets isProgressBarShow. That is what lets
                // getItemViewType replace the scale row with a loader after a save.
                data.isProgressBarShow = true;
                if (llYouTubePlayer.getVisibility() == View.VISIBLE) {
                    llYouTubePlayer.setVisibility(View.GONE);
                    youtube_player_view.unbindPlayer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Colours the single cell that matches the stored value, using the item's colour code. The
         * end cells use corner drawables so the row keeps its rounded ends.
         */
        private void scaleTabBackground(HabitSubCategoryData data) {
            try {
                // A stored value that is not an integer throws into the catch and colours nothing.
                // An integer outside 1 to 5 matches no case and also leaves every cell blue.
                switch (Integer.parseInt(data.reportedData1)) {
                    case 1:
                        // A null colour code throws inside this String switch, and the catch
                        // leaves the cell blue. Unknown codes fall back to the blue corner.
                        switch (data.colorCode) {
                            case "Red":
                                txtHROne.setBackgroundResource(R.drawable.left_red_cornor);
                                break;
                            case "Green":
                                txtHROne.setBackgroundResource(R.drawable.left_green_cornor);
                                break;
                            case "Yellow":
                                txtHROne.setBackgroundResource(R.drawable.left_yellow_cornor);
                                break;
                            default:
                                txtHROne.setBackgroundResource(R.drawable.left_blue_cornor);
                                break;
                        }
                        break;
                    case 2:
                        scaleBackgroundColor(txtHRTwo, data.colorCode);
                        break;
                    case 3:
                        scaleBackgroundColor(txtHRThree, data.colorCode);
                        break;
                    case 4:
                        scaleBackgroundColor(txtHRFour, data.colorCode);
                        break;
                    case 5:
                        switch (data.colorCode) {
                            case "Red":
                                txtHRFive.setBackgroundResource(R.drawable.right_red_cornor);
                                break;
                            case "Green":
                                txtHRFive.setBackgroundResource(R.drawable.right_green_cornor);
                                break;
                            case "Yellow":
                                txtHRFive.setBackgroundResource(R.drawable.right_yellow_cornor);
                                break;
                            default:
                                txtHRFive.setBackgroundResource(R.drawable.right_blue_cornor);
                                break;
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Colours an inner scale cell: "Yellow" maps to the yellow colour resource, and any
         * unknown code maps to light blue. A null code throws in the switch and leaves the cell
         * unchanged.
         */
        private void scaleBackgroundColor(TextView textView, String colorCode) {
            try {
                switch (colorCode) {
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
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * VAS row built at bind time from the item's vasLabels. It has a strip of number cells split
     * by thin separators, a strip of labels and a strip of emoji images, all weighted so their
     * columns line up.
     */
    private class NutritionVasHolder extends CustomView {
        private TextView txtVasName;
        private LinearLayout llHabitVasScale, llHabitVasScaleLabel, llHabitVasScaleImages;
        /**
         * Indexes whose label cell is skipped because the cell before it took double width. The
         * list is cleared at the start of each build and filled in index order.
         */
        ArrayList<Integer> mergedLabelIndexes = new ArrayList<>();

        /**
         * Unlike the other holders, the lookups here are not wrapped in a try, so a failed cast
         * stops the holder from being created.
         */
        public NutritionVasHolder(View view) {
            super(view);
            swipeLayoutHabitMain = (SwipeLayout) view.findViewById(R.id.swipeLayoutHabitMain);
            imgHabitsRowUpload = (ImageView) view.findViewById(R.id.txtHabitsRowUpload);
            imgHabitsRowSave = (ImageView) view.findViewById(R.id.txtHabitsRowSave);
            imgHabitRow = (ImageView) view.findViewById(R.id.imgHabitRow);
            imgClipAttachment = (ImageView) view.findViewById(R.id.imgClipAttachment);
            leftRoundImage = (ImageView) view.findViewById(R.id.leftRoundImage);
            txtHabitTime = (TextView) view.findViewById(R.id.txtHabitTime);
            imageYouTubeDown = (ImageView) view.findViewById(R.id.imageYouTubeDown);
            progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
            llHabitIcon = (LinearLayout) view.findViewById(R.id.llHabitIcon);
            llYouTubePlayer = (LinearLayout) view.findViewById(R.id.llYouTubePlayer);
            llYouTubeIcon = (LinearLayout) view.findViewById(R.id.llYouTubeIcon);
            llHabitClick = (LinearLayout) view.findViewById(R.id.llHabitClick);
            youtube_player_view = (YouTubePlayerView) view.findViewById(R.id.youtube_player_view);
            gridLayout = (GridLayout) view.findViewById(R.id.gridLayout);
            llPrivate = (LinearLayout) view.findViewById(R.id.llPrivate);

            txtVasName = (TextView) view.findViewById(R.id.txtVasName);
            llHabitVasScale = (LinearLayout) view.findViewById(R.id.llHabitVasScale);
            llHabitVasScaleLabel = (LinearLayout) view.findViewById(R.id.llHabitVasScaleLabel);
            llHabitVasScaleImages = (LinearLayout) view.findViewById(R.id.llHabitVasScaleImages);
        }

        /**
         * Binds the shared header and then rebuilds all three strips for this item.
         */
        void bindVasRow(final Context context, final int position) {
            try {

                final HabitSubCategoryData data = habitDataArrayList.get(position);

                commonBindData(NutritionVasHolder.this, data, position);

                txtVasName.setText(data.valueLabel1);
                initVasLayout(data);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Rebuilds the strips from scratch on every bind and, for role "1", wires each number cell
         * and the save and upload buttons.
         */
        private void initVasLayout(final HabitSubCategoryData data) {
            try {

                txtVasName.setText(data.valueLabel1);
                // All dynamic children are removed first. Without this, a recycled holder would
                // append new cells after the previous item's cells.
                llHabitVasScale.removeAllViews();
                llHabitVasScaleLabel.removeAllViews();
                llHabitVasScaleImages.removeAllViews();
                mergedLabelIndexes.clear();

                // An empty vasLabels list builds no cells and wires no listeners. A null list
                // throws, and the catch leaves the strips empty.
                for (int i = 0; i < data.vasLabels.size(); i++) {
                    final VasLabelsData vasData = data.vasLabels.get(i);

                    // The 1-based position picks the cell shape in fillScaleReportedColor: 1 is
                    // the left end, and the label count is the right end.
                    final int position = i + 1;

                    // For n labels the number strip ends up with 2n-1 children: n number cells
                    // with a separator between each pair.
                    TextView txtNumber = vasScaleTextView(data, i);
                    llHabitVasScale.addView(txtNumber);
                    // No separator follows the last cell, so none sits at the strip's right edge.
                    if (i != data.vasLabels.size() - 1) {
                        View view = vasScaleBlackView();
                        llHabitVasScale.addView(view);
                    }
                    txtNumber.setText(vasData.number);

                    // Up to five labels get one equal cell each. Beyond five, a named label
                    // followed by an unnamed one takes double width, so long captions have room.
                    // Example, seven labels "Low","","Mid","","","","High": cell 0 takes weight 2
                    // and skips index 1. Cell 2 takes weight 2 and skips index 3. Cell 4 takes
                    // weight 1. Index 5 becomes a double-width cell showing "High" and skips index
                    // 6. The weights total 7 and match the seven number cells.
                    if (data.vasLabels.size() > 5) {
                        TextView txtLabel = null;
                        if (!mergedLabelIndexes.contains(i)) {
                            // When the second-to-last label is empty, the last label's text moves
                            // into a right-aligned double cell spanning both final columns, and
                            // the last index is marked as skipped.
                            if (i == data.vasLabels.size() - 2 && TextUtils.isEmpty(data.vasLabels.get(i).label)) {
                                txtLabel = vasScaleTextViewLastLabel();
                                setTextLabel(txtLabel, data.vasLabels.get(i + 1).label);
                                mergedLabelIndexes.add(data.vasLabels.size() - 1);
                                llHabitVasScaleLabel.addView(txtLabel);
                            } else {
                                // This call may itself add i+1 to mergedLabelIndexes, which is why
                                // the labels must be built strictly in index order.
                                txtLabel = vasScaleTextViewLabel(data, i);
                                setTextLabel(txtLabel, vasData.label);
                                llHabitVasScaleLabel.addView(txtLabel);
                            }
                        }

                    } else {
                        // Passing -1 turns off merging and end alignment, so every label gets
                        // weight 1 and left gravity.
                        TextView txtLabel = vasScaleTextViewLabel(data, -1);
                        setTextLabel(txtLabel, vasData.label);
                        llHabitVasScaleLabel.addView(txtLabel);
                    }

                    // A wrapper is added even when there is no emoji name. The empty weighted cell
                    // keeps the image columns aligned with the numbers.
                    LinearLayout llImage = vasScaleImageView(vasData.emojiName);
                    llHabitVasScaleImages.addView(llImage);

                    // The cell whose number equals the stored value takes the item's colour code.
                    // A number or stored value that is not an integer throws here, and the outer
                    // catch stops building the remaining cells.
                    if (!TextUtils.isEmpty(data.reportedData1)) {
                        if (Integer.parseInt(data.vasLabels.get(i).number) == Integer.parseInt(data.reportedData1)) {
                            fillScaleReportedColor(data.colorCode, position, data.vasLabels.size(), txtNumber);
                        }
                    }

                    // The label data rides on the cell's tag, so the click handler reads the
                    // number from the view that was tapped.
                    txtNumber.setTag(vasData);
                    // Cells built for other roles get no click listener, and the save and upload
                    // buttons are not wired for them.
                    if (Config.getPartyRole().equals("1")) {
                        // Each click hides an open video, repaints every cell blue, stores the
                        // cell's number and colours that cell green or red. It then opens the
                        // swipe layout and queues the item.
                        txtNumber.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (llYouTubePlayer.getVisibility() == View.VISIBLE) {
                                    llYouTubePlayer.setVisibility(View.GONE);
                                    youtube_player_view.unbindPlayer();
                                }
                                // Every number cell is repainted blue, dropping the yellow base
                                // colour, before the newly chosen cell is coloured.
                                fillVasDefaultColor("blue", position, data.vasLabels.size(), llHabitVasScale);
                                VasLabelsData vasData = (VasLabelsData) v.getTag();
                                String color = "";
                                data.reportedData1 = vasData.number;
                                // Green when the numeric target is at most the chosen number. For
                                // example, target "6" makes "7" green and "4" red. An empty or
                                // non-numeric target gives red.
                                if (!TextUtils.isEmpty(data.target) && !TextUtils.isEmpty(vasData.number) &&
                                        Util.isNumeric(data.target) &&
                                        Integer.parseInt(data.target) <= Integer.parseInt(vasData.number)) {
                                    color = "Green";
                                } else {
                                    color = "Red";
                                }
                                fillScaleReportedColor(color, position, data.vasLabels.size(), txtNumber);

                                // The swipe layout is opened after recolouring, so the save and
                                // upload buttons appear for the edited row.
                                swipeRefresh(NutritionVasHolder.this);
                                activityFragment.addParameterForSave(data);
                            }
                        });

                        // These assignments run once per label, and each replaces the previous one
                        // with an equal listener, so each button ends up with one.
                        imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isProgress = true;
                                activityFragment.saveSingleParameter(data, false);
                            }
                        });

                        imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Config.isNewsFeedOn()) {
                                    goToNewsFeed(data);
                                } else {
                                    isProgress = true;
                                    activityFragment.saveSingleParameter(data, true);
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
         * Builds one number cell with weight 1. An index of -1 skips the background, and any other
         * index picks a blue or yellow base shape from the item's colour code.
         */
        public TextView vasScaleTextView(HabitSubCategoryData data, int i) {
            TextView textView = null;
            try {
                textView = new TextView(context);
                textView.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

                // The index sets only the base shape: a single cell, the left end, the right end
                // or a middle cell.
                if (i != -1) {
                    if ("Yellow".equals(data.colorCode)) {
                        textViewBackgroundYellow(textView, data, i);
                    } else {
                        textViewBackground(textView, data, i);
                    }
                }
                // The dimension is read in pixels and passed with the pixel unit, so the text
                // keeps the size defined in resources without being scaled again.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_12)); //unit in pixel
                textView.setTextColor(context.getResources().getColor(R.color.black));
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(1, 1, 1, 1);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return textView;
        }

        /**
         * Blue base shape by index. A lone cell is fully rounded, index 0 gets the left-rounded
         * end, the last index gets the right-rounded end and the rest are flat. For three cells
         * that gives left, flat, right.
         */
        private void textViewBackground(TextView textView, HabitSubCategoryData data, int i) {
            try {
                if (data.vasLabels.size() == 1) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_16));
                } else if (i == 0) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.left_blue_cornor));
                } else if (i == data.vasLabels.size() - 1) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.right_blue_cornor));
                } else {
                    textView.setBackgroundColor(context.getResources().getColor(R.color.common_light_blue));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same shape rule as the blue version, using the yellow drawables and the highlight yellow
         * colour.
         */
        private void textViewBackgroundYellow(TextView textView, HabitSubCategoryData data, int i) {
            try {
                if (data.vasLabels.size() == 1) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.rounded_yellow));
                } else if (i == 0) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.left_yellow_cornor));
                } else if (i == data.vasLabels.size() - 1) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.right_yellow_cornor));
                } else {
                    textView.setBackgroundColor(context.getResources().getColor(R.color.highlight_yellow));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Walks the number strip and repaints every number cell in one base colour, choosing the
         * shape from a running position. Only "blue" and "Yellow" repaint; any other colour skips
         * every cell.
         */
        public void fillVasDefaultColor(String color, int position, int vasCount, LinearLayout llHabitVasScale) {
            int pos = 0;
            for (int i = 0; i < llHabitVasScale.getChildCount(); i++) {
                View view = llHabitVasScale.getChildAt(i);
                if (view instanceof TextView) {
                    String value = "";
                    TextView textView = (TextView) view;
                    // Only TextViews advance the counter, so separators are skipped. For children
                    // T, V, T, V, T the cells get positions 1, 2 and 3.
                    pos++;
                    if ("blue".equals(color)) {
                        value = "blue";
                    } else if ("Yellow".equals(color)) {
                        value = "Yellow";
                    } else {
                        // For an unsupported colour the loop moves on without painting, which
                        // leaves the existing backgrounds in place.
                        continue;
                    }
                    fillScaleReportedColor(value, pos, vasCount, textView);
                }
            }
        }

        /**
         * Chooses a cell shape from the position and then a colour from the name: Red, Green and
         * Yellow have their own drawables, and anything else, "blue" included, takes the default
         * blue shape. A null colour throws in the switch, and the cell is left unchanged.
         */
        private void fillScaleReportedColor(String color, int position, int vasCount, TextView finalTxtNumber) {
            try {
                //Only one box present
                if (vasCount == 1) {
                    switch (color) {
                        case "Red":
                            finalTxtNumber.setBackgroundResource(R.drawable.rounded_red);
                            break;
                        case "Green":
                            finalTxtNumber.setBackgroundResource(R.drawable.rounded_green);
                            break;
                        case "Yellow":
                            finalTxtNumber.setBackgroundResource(R.drawable.rounded_yellow);
                            break;
                        default:
                            finalTxtNumber.setBackgroundResource(R.drawable.rounded_blue_16);
                            break;
                    }
                } else if (position == 1) {
                    switch (color) {
                        case "Red":
                            finalTxtNumber.setBackgroundResource(R.drawable.left_red_cornor);
                            break;
                        case "Green":
                            finalTxtNumber.setBackgroundResource(R.drawable.left_green_cornor);
                            break;
                        case "Yellow":
                            finalTxtNumber.setBackgroundResource(R.drawable.left_yellow_cornor);
                            break;
                        default:
                            finalTxtNumber.setBackgroundResource(R.drawable.left_blue_cornor);
                            break;
                    }


                } else if (position == vasCount) {
                    switch (color) {
                        case "Red":
                            finalTxtNumber.setBackgroundResource(R.drawable.right_red_cornor);
                            break;
                        case "Green":
                            finalTxtNumber.setBackgroundResource(R.drawable.right_green_cornor);
                            break;
                        case "Yellow":
                            finalTxtNumber.setBackgroundResource(R.drawable.right_yellow_cornor);
                            break;
                        default:
                            finalTxtNumber.setBackgroundResource(R.drawable.right_blue_cornor);
                            break;
                    }
                } else {
                    scaleBackgroundColor(finalTxtNumber, color);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * This holder's own copy, which maps "Yellow" to highlight_yellow for inner VAS cells.
         * Unknown codes fall back to light blue, and a null code leaves the cell unchanged.
         */
        private void scaleBackgroundColor(TextView textView, String colorCode) {
            try {
                switch (colorCode) {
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
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Builds the weighted image column for one label. The name is resolved as a mipmap
         * resource in the app's own package.
         */
        public LinearLayout vasScaleImageView(String emojyname) {
            LinearLayout llImage = null;
            try {
                llImage = new LinearLayout(context);
                llImage.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

                // With no name the wrapper stays empty but keeps its weight, so the columns still
                // line up.
                if (!TextUtils.isEmpty(emojyname)) {
                    ImageView imageView = new ImageView(context);
                    int size = context.getResources().getDimensionPixelSize(R.dimen.dim_24);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size, 1f));
                    // getIdentifier returns 0 when no mipmap of that name exists in the package.
                    imageView.setImageResource(context.getResources().getIdentifier(emojyname, "mipmap", context.getPackageName()));
                    llImage.addView(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return llImage;
        }

        /**
         * Thin vertical separator placed between number cells. Its width comes from a dimension
         * resource, and its height fills the strip.
         */
        public View vasScaleBlackView() {
            View view = null;
            try {
                view = new View(context);
                view.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dim_point_5), LinearLayout.LayoutParams.MATCH_PARENT));
                view.setBackgroundColor(context.getResources().getColor(R.color.black));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return view;
        }

        /**
         * Builds one label cell. Its weight doubles when its own label is named and the next label
         * is empty, and in that case the next index is recorded as skipped. The last index is
         * right-aligned, and the others are left-aligned.
         */
        public TextView vasScaleTextViewLabel(HabitSubCategoryData data, int i) {
            TextView textView = null;
            try {
                textView = new TextView(context);
                int weight = 1;
                // For i = 2 with labels "Mid" at 2 and "" at 3, the cell gets weight 2 and index 3
                // is added to mergedLabelIndexes. An index of -1 never merges.
                if (i != -1 && data.vasLabels.size() > i + 1 && !TextUtils.isEmpty(data.vasLabels.get(i).label)
                        && TextUtils.isEmpty(data.vasLabels.get(i + 1).label)) {
                    weight = 2;
                    mergedLabelIndexes.add(i + 1);
                }
                textView.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, weight));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_9)); //unit in pixel
                textView.setTextColor(context.getResources().getColor(R.color.black));
                // With -1, no index matches the last one, so every unmerged small-scale label is
                // left-aligned.
                if (i == data.vasLabels.size() - 1) {
                    textView.setGravity(Gravity.RIGHT);
                } else {
                    textView.setGravity(Gravity.LEFT);
                }
                textView.setPadding(1, 1, 1, 1);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return textView;
        }

        /**
         * Double-width, right-aligned label used when the last label's text moves back one column
         * to cover the final two number cells.
         */
        public TextView vasScaleTextViewLastLabel() {
            TextView textView = null;
            try {
                textView = new TextView(context);
                textView.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_9)); //unit in pixel
                textView.setTextColor(context.getResources().getColor(R.color.black));
                textView.setGravity(Gravity.RIGHT);
                textView.setPadding(1, 1, 1, 1);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return textView;
        }

        /**
         * Sets the label and makes it show the full text in a short toast when tapped. An empty
         * text leaves the cell blank, without a listener.
         */
        public void setTextLabel(TextView textView, final String text) {
            try {
                // Binding adds no listener for an empty label, so tapping an unnamed cell does
                // nothing.
                if (!TextUtils.isEmpty(text)) {
                    textView.setText(text);
                    textView.setOnClickListener(new View.OnClickListener() {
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
    }

    /**
     * This is the placeholder row for a private parameter, and for a SETS or TIME item, which has
     * no holder of its own here. It binds only the shared data and the name, and it has no editing
     * listeners.
     */
    private class HabitsPrivateParamHolder extends CustomView {
        public EditText etHabits;
        public ImageView txtHabitsPlus, txtHabitsMinus;
        public TextView txtResult, txtHabitName;

        public HabitsPrivateParamHolder(View view) {
            super(view);
            try {
                swipeLayoutHabitMain = (SwipeLayout) view.findViewById(R.id.swipeLayoutHabitMain);
                imgHabitsRowUpload = (ImageView) view.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) view.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) view.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) view.findViewById(R.id.imgClipAttachment);
                leftRoundImage = (ImageView) view.findViewById(R.id.leftRoundImage);
                txtHabitTime = (TextView) view.findViewById(R.id.txtHabitTime);
                progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
                llHabitIcon = (LinearLayout) view.findViewById(R.id.llHabitIcon);
                llYouTubePlayer = (LinearLayout) view.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) view.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) view.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) view.findViewById(R.id.youtube_player_view);
                txtHabitName = (TextView) view.findViewById(R.id.txtHabitName);
                gridLayout = (GridLayout) view.findViewById(R.id.gridLayout);
                imageYouTubeDown = (ImageView) view.findViewById(R.id.imageYouTubeDown);
                llPrivate = (LinearLayout) view.findViewById(R.id.llPrivate);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Binds only the shared header and the name. Nothing here checks the role or reads the
         * reported value.
         */
        void bindPrivateParamRow(final Context context, final int rowPosition) {
            try {
                final HabitSubCategoryData data = habitDataArrayList.get(rowPosition);
                // Records the position on the item, as the number row does.
                data.rowPosition = rowPosition;
                commonBindData(HabitsPrivateParamHolder.this, data, rowPosition);
                txtHabitName.setText(data.valueLabel1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loader row shown in place of an item while isProgress is set. It never calls commonBindData,
     * so its header views are looked up but not filled.
     */
    private class HabitProgressHolder extends CustomView {

        public HabitProgressHolder(View view) {
            super(view);
            try {
                txtProgressUpload = (TextView) view.findViewById(R.id.txtProgressUpload);
                swipeLayoutHabitMain = (SwipeLayout) view.findViewById(R.id.swipeLayoutHabitMain);
                imgHabitsRowUpload = (ImageView) view.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) view.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) view.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) view.findViewById(R.id.imgClipAttachment);
                leftRoundImage = (ImageView) view.findViewById(R.id.leftRoundImage);
                txtHabitTime = (TextView) view.findViewById(R.id.txtHabitTime);
                progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
                llHabitIcon = (LinearLayout) view.findViewById(R.id.llHabitIcon);
                llYouTubePlayer = (LinearLayout) view.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) view.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) view.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) view.findViewById(R.id.youtube_player_view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only the upload text's visibility is bound, and it is read from isFileUpload at the
         * moment of binding.
         */
        void bindProgressRow(final Context context, final int position) {
            try {
                // The same loader layout serves both save and upload, and only this line tells the
                // two apart.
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
     * Shared header binding for every editable and placeholder row. It first collapses anything a
     * recycled row left open, then sets the time, icon, clip, progress colour, tap-to-expand
     * behaviour and private badge. Any failure is printed and ends the header binding early.
     */
    private void commonBindData(CustomView customView, HabitSubCategoryData data, int position) {
        try {

            // Right swipe is turned off on every bind, whatever the row type.
            customView.swipeLayoutHabitMain.setRightSwipeEnabled(false);
            // The player, video icon and grid are hidden first, because the holder may come from a
            // row that was expanded.
            customView.llYouTubePlayer.setVisibility(View.GONE);
            customView.llYouTubeIcon.setVisibility(View.GONE);
            customView.gridLayoutMain.setVisibility(View.GONE);


            // The expand icon is shown when the item has groups or an attachment of type "webLink"
            // or "video".
            if ((data.groups != null && data.groups.size() > 0)
                    || (!TextUtils.isEmpty(data.attachmentType) &&
                    (data.attachmentType.equals("webLink") || data.attachmentType.equals("video")))) {
                customView.llYouTubeIcon.setVisibility(View.VISIBLE);
            }


            // The time is always shown, with whatever text Util.getTime returns for the configured
            // reporting time.
            customView.txtHabitTime.setVisibility(View.VISIBLE);
            String time = Util.getTime(data.configured_reporting_time);
            customView.txtHabitTime.setText(time);
            customView.llHabitIcon.setVisibility(View.GONE);
            customView.imgHabitRow.setVisibility(View.GONE);

            // A server icon takes priority. Without one, the round image falls back to a drawable
            // chosen by subcategory.
            if (!TextUtils.isEmpty(data.parameterIcon)) {
                customView.imgHabitRow.setVisibility(View.VISIBLE);
                loadImage(customView.imgHabitRow, data.parameterIcon);
            } else {
                customView.llHabitIcon.setVisibility(View.VISIBLE);
                setBackGroundImages(customView, data);
            }

            // Default full bar. The number row overrides it afterwards when a numeric target
            // exists, and the other rows keep it.
            try {
                if (customView.progress_bar != null) {
                    customView.progress_bar.setMax(100);
                    customView.progress_bar.setProgress(100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The clip icon shows only when reportedData2 is non-empty, but the click listener
            // below is attached in every case.
            if (!TextUtils.isEmpty(data.reportedData2)) {
                customView.imgClipAttachment.setVisibility(View.VISIBLE);
            } else {
                customView.imgClipAttachment.setVisibility(View.GONE);
            }

            // Opens the attachment in AppointmentWebView, passing reportedData2 as the fileName
            // extra.
            customView.imgClipAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AppointmentWebView.class);
                    intent.putExtra("fileName", data.reportedData2);
                    context.startActivity(intent);
                }
            });


            // The colour code selects the bar's drawable, and a null code keeps the current
            // drawable.
            if (data.colorCode != null && customView.progress_bar != null) {
                setBackGroungColor(customView.progress_bar, data.colorCode);
            }

            customView.llYouTubePlayer.setVisibility(View.GONE);

            // Expansion follows one order: groups, then a web link, then a video or playlist id,
            // otherwise no tap action. Clearing the listener in the last case stops a recycled row
            // from keeping the previous item's action.
            if (data.groups != null && data.groups.size() > 0) {
                gridCreate(data, customView);
                customView.llHabitClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap cycles through three states. A visible grid is hidden along with
                        // the player. A visible player is hidden and unbound. Otherwise the grid
                        // opens and the row scrolls to the top.
                        if (customView.gridLayoutMain.getVisibility() == View.VISIBLE) {
                            customView.gridLayoutMain.setVisibility(View.GONE);
                            customView.llYouTubePlayer.setVisibility(View.GONE);
                        } else if (customView.llYouTubePlayer.getVisibility() == View.VISIBLE) {
                            customView.llYouTubePlayer.setVisibility(View.GONE);
                            customView.youtube_player_view.unbindPlayer();
                        } else {
                            customView.gridLayoutMain.setVisibility(View.VISIBLE);
                            // The layout manager is cast to LinearLayoutManager, so the list must
                            // use one for this scroll.
                            LinearLayoutManager layoutManager = ((LinearLayoutManager) habitRecyclerView.getLayoutManager());
                            layoutManager.scrollToPositionWithOffset(position, 0);
                        }

                    }
                });
            } else if (!TextUtils.isEmpty(data.attachmentType) && data.attachmentType.equals("webLink")) {
                if (!TextUtils.isEmpty(data.webUrl) && !TextUtils.isEmpty(data.urlLabel)) {
                    String linkHtml = "<font color=#000000>" + "Read:" + "</font>"
                            + " <font color=#0000EE>" + data.urlLabel + "</font>";
                    customView.llHabitClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            } else if (!TextUtils.isEmpty(data.vedioId) || !TextUtils.isEmpty(data.videoPlayListId)) {
                // The player is initialised at bind time but bound only on tap, so rows that are
                // never expanded do not run a player.
                initYouTube(customView.youtube_player_view, data);
                customView.llHabitClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (customView.llYouTubePlayer.getVisibility() == View.VISIBLE) {
                            customView.llYouTubePlayer.setVisibility(View.GONE);
                            customView.youtube_player_view.unbindPlayer();
                        } else {

                            // The previously shown panel is hidden, so only one video panel is
                            // visible at a time.
                            if (lastLlYouTubePlayer != null) {
                                lastLlYouTubePlayer.setVisibility(View.GONE);
                            }

                            lastLlYouTubePlayer = customView.llYouTubePlayer;
                            customView.llYouTubePlayer.setVisibility(View.VISIBLE);
                            customView.youtube_player_view.bindPlayer(false);
                            // Each open starts the view-count service with the parameter id, video
                            // type and URL, so every open is reported.
                            initViewFrequency(data.parameterId, data.vedioType, data.vedioUrl);

                            LinearLayoutManager layoutManager = ((LinearLayoutManager) habitRecyclerView.getLayoutManager());
                            // A negative offset scrolls the row's top 250 pixels above the list's
                            // top edge, so more of the expanded player below it fits on screen.
                            layoutManager.scrollToPositionWithOffset(position, -250);

                        }
                    }
                });
            } else {
                // A null listener removes the tap action that a recycled holder may still carry.
                customView.llHabitClick.setOnClickListener(null);

            }
            // INVISIBLE keeps the badge's space, so rows line up whether or not the badge shows.
            // Only role "1" sees it; other roles see private items as placeholder rows.
            customView.llPrivate.setVisibility(View.INVISIBLE);
            if (data.privateParameter && "1".equals(Config.getPartyRole())) {
                customView.llPrivate.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the post screen for this parameter with fixed extras: category "Activity", byCategory
     * true, and the label as the description.
     */
    private void goToNewsFeed(HabitSubCategoryData data) {
        try {
            Intent intent = new Intent(context, NewsFeedCreateActivity.class);
            intent.putExtra("byCategory", true);
            intent.putExtra("description", data.valueLabel1);
            intent.putExtra("parameterId", data.parameterId);
            intent.putExtra("category", "Activity");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the grid with one tappable icon per group, and wires the down arrow to swap from the
     * video back to the grid.
     */
    private void gridCreate(final HabitSubCategoryData data, final CustomView holder) {
        try {
            // The down arrow hides and unbinds the player, then shows the grid again, so the user
            // returns to the group list.
            holder.imageYouTubeDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.llYouTubePlayer.setVisibility(View.GONE);
                    holder.gridLayoutMain.setVisibility(View.VISIBLE);
                    holder.youtube_player_view.unbindPlayer();
                }
            });
            // Old icons are removed first, so rebinding does not duplicate the grid.
            holder.gridLayout.removeAllViews();
            // A null groups list throws in this loop. commonBindData only calls this method when
            // groups is non-empty.
            for (final GroupData group : data.groups) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means the root's layout parameters from the XML are
                // not applied, and the GridLayout supplies its own defaults.
                View itemFitnessView = inflater.inflate(R.layout.item_grid_row, null);
                ImageView imgGridRow = (ImageView) itemFitnessView.findViewById(R.id.imgGridRow);
                loadImage(imgGridRow, group.groupIcon);
                imgGridRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.llYouTubePlayer.setVisibility(View.GONE);
                        // A "webLink" group opens the web view with the group URL. A "video" group
                        // shows the player in place of the grid. Both report the view, and any
                        // other type only hides the player.
                        if (group.attachmentType != null && group.attachmentType.equals("webLink")) {

                            Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                            intent.putExtra("fileName", group.webUrl);
                            context.startActivity(intent);
                            initViewFrequency(data.parameterId, group.attachmentType, group.webUrl);
                        } else if (group.attachmentType != null && group.attachmentType.equals("video")) {
                            // As with a row's own video, the previously shown panel is hidden
                            // before this one becomes current.
                            if (lastLlYouTubePlayer != null) {
                                lastLlYouTubePlayer.setVisibility(View.GONE);
                            }
                            lastLlYouTubePlayer = holder.llYouTubePlayer;
                            holder.llYouTubePlayer.setVisibility(View.VISIBLE);
                            holder.gridLayoutMain.setVisibility(View.GONE);
                            initYouTubeGroup(holder.youtube_player_view, group);
                            initViewFrequency(data.parameterId, group.videoType, group.videoUrl);
                        }

                    }
                });
                holder.gridLayout.addView(itemFitnessView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the round image by exact, case-sensitive subcategory name. An unknown name falls back
     * to the miscellaneous image, and a null name throws and falls back to it too in the catch.
     */
    private void setBackGroundImages(CustomView customView, HabitSubCategoryData data) {
        try {
            // "Strength" and "Strength Training" share one image, and "Miscellaneous" and
            // unmatched names share another.
            if (data.subCategory.equals("Aerobic")) {
                customView.leftRoundImage.setBackgroundResource(R.mipmap.aerobic);
            } else if (data.subCategory.equals("Strength")
                    || data.subCategory.equals("Strength Training")) {
                customView.leftRoundImage.setBackgroundResource(R.mipmap.strength);
            } else if (data.subCategory.equals("Fluid Intake")) {
                customView.leftRoundImage.setBackgroundResource(R.mipmap.fluid_n_tank);
            } else if (data.subCategory.equals("Food")) {
                customView.leftRoundImage.setBackgroundResource(R.mipmap.food);
            } else if (data.subCategory.equals("Sleep")) {
                customView.leftRoundImage.setBackgroundResource(R.mipmap.sleep);
            } else if (data.subCategory.equals("Boolean Habit")) {
                customView.leftRoundImage.setBackgroundResource(R.mipmap.habits);
            } else if (data.subCategory.equals("Smoking")) {
                customView.leftRoundImage.setBackgroundResource(R.mipmap.smoking);
            } else if (data.subCategory.equals("Alcohol")) {
                customView.leftRoundImage.setBackgroundResource(R.mipmap.alcohal);
            } else if (data.subCategory.equals("Hygiene")) {
                customView.leftRoundImage.setBackgroundResource(R.mipmap.hygiene_sub_cat);
            } else if (data.subCategory.equals("Miscellaneous")) {
                customView.leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);
            } else {
                customView.leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);
            }
        } catch (Exception e) {
            e.printStackTrace();
            customView.leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);

        }
    }

    /**
     * Sets the bar's drawable by colour code. "Red", "Green" and "Yellow" have their own
     * drawables, and "White" and any other code use blue.
     */
    private void setBackGroungColor(ProgressBar progressBar, String colorCode) {
        try {
            Drawable color = null;
            // equals is called on the code itself. commonBindData checks for null before calling,
            // so the code is never null here.
            if (colorCode.equals("Red")) {
                color = context.getResources().getDrawable(R.drawable.custom_progress_red);
            } else if (colorCode.equals("Green")) {
                color = context.getResources().getDrawable(R.drawable.custom_progress_bar_green);
            } else if (colorCode.equals("Yellow")) {
                // The Yellow branch also forces a full bar, and the number row's target binding,
                // which runs later, can still replace it.
                progressBar.setMax(100);
                progressBar.setProgress(100);
                color = context.getResources().getDrawable(R.drawable.custom_progress_primary_yellow);
            } else if (colorCode.equals("White")) {
                color = context.getResources().getDrawable(R.drawable.custom_progress_bar_blue);
            } else {
                color = context.getResources().getDrawable(R.drawable.custom_progress_bar_blue);
            }
            progressBar.setProgressDrawable(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the view-count service with the parameter id, type and URL of what was opened.
     */
    private void initViewFrequency(String id, String videoType, String videoUrl) {
        try {
            Intent intent = new Intent(context, VideoViewFrequency.class);
            intent.putExtra("parameterId", id);
            intent.putExtra("type", videoType);
            intent.putExtra("url", videoUrl);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the icon from the local image base URL plus the icon name, and shows it with rounded
     * corners of 20 pixels. A failed load leaves the view unchanged.
     */
    private void loadImage(ImageView imgGridRow, String groupIcon) {
        try {
            Target mTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The rounded drawable is built from the loaded bitmap with anti-aliasing, so
                    // the corners stay smooth.
                    RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                    bitmapDrawable.setCornerRadius(20.0f);
                    bitmapDrawable.setAntiAlias(true);
                    imgGridRow.setImageDrawable(bitmapDrawable);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            // Picasso keeps only a weak reference to a Target, so storing it in the view's tag
            // stops it from being collected before the image arrives.
            imgGridRow.setTag(mTarget);
            // The full URL is the configured base URL followed directly by the icon name, with no
            // separator added.
            Picasso.with(context).load(Config.getLocalImageUrl() + groupIcon).into(mTarget);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialises the player for a group video and binds it right away, because the group click
     * shows the panel in the same step.
     */
    private void initYouTubeGroup(YouTubePlayerView youtube_player_view, GroupData data) {
        try {
            youtube_player_view.initPlayer("youTubeId", data.videoId,
                    "https://www.youtube.com/embed", 2, null,
                    activityFragment, imageLoader, data.videoPlayListId, data.videoStartTime);
            youtube_player_view.bindPlayer(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Initialises the row's own video without binding. Binding waits for the tap that opens the
     * panel.
     */
    private void initYouTube(YouTubePlayerView youtube_player_view, HabitSubCategoryData data) {
        try {
            if (!TextUtils.isEmpty(data.vedioId) || !TextUtils.isEmpty(data.videoPlayListId)) {
                youtube_player_view.initPlayer("youTubeId", data.vedioId,
                        "https://www.youtube.com/embed", 2, null,
                        activityFragment, imageLoader, data.videoPlayListId, data.vedioStartTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the given row's swipe layout to show its save and upload buttons, closes the row
     * opened before it if that row is still open, and remembers the new row.
     */
    private void swipeRefresh(CustomView customView) {
        try {
            // A row that is already open is left as it is, and lastHolder does not change.
            if (customView.swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Close) {
                customView.swipeLayoutHabitMain.open();
                // Example: row A is open and the user edits row B. B opens, A closes and B becomes
                // lastHolder.
                if (lastHolder != null) {
                    if (lastHolder.swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Open) {
                        lastHolder.swipeLayoutHabitMain.close();
                    }
                }
                // The assignment is skipped when the row is already the remembered one.
                if (lastHolder != customView)
                    lastHolder = customView;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

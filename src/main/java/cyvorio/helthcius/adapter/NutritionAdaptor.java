/*
 * Renders a patient's nutrition parameters as rows of a RecyclerView, each row with an input
 * widget that fits its data type (number stepper, yes/no radios, five-cell scale, VAS scale,
 * multiple choice) or a progress placeholder. getItemViewType maps each NutritionData to a view
 * type, onCreateViewHolder inflates the matching holder, and onBindViewHolder calls that holder's
 * bindData, which first runs commonBindData for the shared header, icon, attachment, video and
 * grid parts. User input is written into the item's reportedData1 and handed to NutritionFragment
 * through addParameterForSave or saveSingleParameter. Adapter-wide state keeps one swiped-open row
 * (lastHolder) and one inline YouTube player (lastLlYouTubePlayer, lastYouTubePlayerView) at a
 * time. setRecyclerView must be called before any row expands, because the expand clicks scroll
 * through habitRecyclerView.
 */
package cyvorio.helthcius.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.CardView;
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
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.youtube.player.YouTubePlayer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import cyvorio.helthcius.AppointmentWebView;
import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.custom.ImagePreview;
import cyvorio.helthcius.custom.ParameterEditViewWithYoutube;
import cyvorio.helthcius.custom.SimpleUrlWebViewActivity;
import cyvorio.helthcius.custom.WebLinkPreview;
import cyvorio.helthcius.custom.youtube.ImageLoader;
import cyvorio.helthcius.custom.youtube.YouTubeEventListener;
import cyvorio.helthcius.custom.youtube.YouTubePlayerView;
import cyvorio.helthcius.dao.GroupData;
import cyvorio.helthcius.dao.McqOptionsDao;
import cyvorio.helthcius.dao.NutritionData;
import cyvorio.helthcius.dao.VasLabelsData;
import cyvorio.helthcius.dialog_box.MCQDialogBox;
import cyvorio.helthcius.patient.homeFragments.NutritionFragment;
import cyvorio.helthcius.services.VideoViewFrequency;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

/**
 * NutritionAdapter is used for Recycler View for Nutrition in Fragement
 */
public class NutritionAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on by onCreateViewHolder and
     * onBindViewHolder; the three methods must agree on every value, so a new row type needs a
     * constant here and a case in all three.
     */
    public static final int TYPE_NUMBER = 101;
    public static final int TYPE_BOOLEAN = 102;
    public static final int TYPE_SCALE = 103;
    public static final int TYPE_VAS = 104;
    public static final int TYPE_PROGRESS = 105;
    public static final int TYPE_PRIVATE = 108;
    public static final int TYPE_MCQ = 109;
    private Context context;
    private ArrayList<NutritionData> nutritionDataArrayList;
    private NutritionFragment nutritionFragment;
    private RecyclerView habitRecyclerView;
    /**
     * Set to true by every save or upload tap and by setLoaderShow; getItemViewType turns a row
     * into a progress row only while this is true and the item's own isProgressBarShow is also
     * true.
     */
    public boolean isProgress;
    /**
     * Read only by HabitProgressHolder.bindData, which shows the upload text in a progress row
     * while this is true; it is written through setLoaderShow.
     */
    public boolean isFileUpload;
    /**
     * Holder whose swipe layout swipeRefresh opened most recently, so that opening another row can
     * close this one and at most one row stays swiped open.
     */
    private CustomView lastHolder;
    /**
     * Container of the inline player that was opened most recently, from either a row click or a
     * group icon; it is hidden whenever another player opens, which keeps a single video visible
     * in the list.
     */
    private LinearLayout lastLlYouTubePlayer;
    /**
     * Player view inside lastLlYouTubePlayer. It is unbound when another row's player opens.
     */
    private YouTubePlayerView lastYouTubePlayerView;

    /**
     * Keeps the given list by reference, so later changes to it by the fragment are what
     * getItemCount and the bind methods see; the fragment must notify the adapter after changing
     * it.
     */
    public NutritionAdaptor(Context context, ArrayList<NutritionData> nutritionDataArrayList, NutritionFragment nutritionFragment) {
        this.context = context;
        this.nutritionDataArrayList = nutritionDataArrayList;
        this.nutritionFragment = nutritionFragment;
    }

    /**
     * Tints the card with the item's categoryColor through Color.parseColor, which accepts forms
     * such as "#RRGGBB"; a null or unparseable value throws, and the catch leaves the card with
     * whatever colour it had before.
     */
    private void cardBackground(CardView cardView, final NutritionData nutrition) {
        try {
            cardView.setCardBackgroundColor(Color.parseColor(nutrition.categoryColor));
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * commonBindData method is used for setting common data in a Recycler View item
     *
     * @param customView   customView
     * @param nutrition    nutrition
     * @param rowPosition  rowPosition
     */
    private void commonBindData(final CustomView customView, final NutritionData nutrition, final int rowPosition) {
        // Everything that commonBindData may show is first hidden or reset, so a rebound holder
        // never keeps panels, icons or markers from an earlier item; the later steps then turn
        // parts back on from the item's fields. Any exception stops the shared binding but is
        // caught here, so the caller's type-specific binding still runs.
        try {

            // Right swipe is turned off for the user; the save and upload buttons behind the row
            // are revealed only when swipeRefresh opens the layout from code after an input
            // change.
            customView.swipeLayoutHabitMain.setRightSwipeEnabled(false);
            customView.llYouTubePlayer.setVisibility(View.GONE);
            customView.llYouTubeIcon.setVisibility(View.GONE);
            customView.gridLayoutMain.setVisibility(View.GONE);
            customView.paramEditIcon.setVisibility(View.GONE);

            // The edit marker appears only when Config.getPartyRole() returns "1" and the item was
            // reported by the captain; the marker is given reportedBy as the editor's name.
            if ("1".equalsIgnoreCase(Config.getPartyRole())) {

                if (nutrition.reportedByCaptain) {
                    customView.paramEditIcon.setVisibility(View.VISIBLE);
                    customView.paramEditIcon.setEditedBy(nutrition.reportedBy);
                }

            }

            // The media icon shows when the item has at least one group, or when attachmentType is
            // exactly "webLink", "video" or "image"; an item with only a video id and another
            // attachmentType gets no icon, although the video branch below still makes the row
            // clickable.
            if ((nutrition.groups != null && nutrition.groups.size() > 0) || (!TextUtils.isEmpty(nutrition.attachmentType) && (nutrition.attachmentType.equals("webLink") || nutrition.attachmentType.equals("video") || nutrition.attachmentType.equals("image"))))
                customView.llYouTubeIcon.setVisibility(View.VISIBLE);

            customView.txtHabitTime.setVisibility(View.VISIBLE);
            // The due date is preferred as the row time; only when it is empty is
            // configuredReportingTime formatted through Util.getTime instead.
            String time1 = nutrition.dueDate;
            if (TextUtils.isEmpty(nutrition.dueDate)) {
                time1 = Util.getTime(nutrition.configuredReportingTime);
            }

            customView.txtHabitTime.setText(time1);

            customView.llHabitIcon.setVisibility(View.GONE);
            customView.imgHabitRow.setVisibility(View.GONE);

            if (customView.txtResult != null)
                customView.txtResult.setVisibility(View.GONE);

            // A remote parameter icon, when named, replaces the default; otherwise the round icon
            // area shows a drawable chosen from the sub-category by setBackGroundImages.
            if (!TextUtils.isEmpty(nutrition.parameterIcon)) {
                customView.imgHabitRow.setVisibility(View.VISIBLE);
                loadImage(customView.imgHabitRow, nutrition.parameterIcon);
            } else {
                customView.llHabitIcon.setVisibility(View.VISIBLE);
                setBackGroundImages(customView, nutrition);
            }

            // With nothing reported the bar is filled to 100 of 100 so it shows its full colour;
            // the number holder later overrides max and progress from the target when the target
            // is numeric.
            try {
                if (nutrition.reportedData1 == null) {
                    if (customView.progress_bar != null) {
                        customView.progress_bar.setMax(100);
                        customView.progress_bar.setProgress(100);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The paperclip shows only when reportedData2 is non-empty, and its click opens
            // AppointmentWebView with reportedData2 passed as the "fileName" extra.
            if (!TextUtils.isEmpty(nutrition.reportedData2)) {
                customView.imgClipAttachment.setVisibility(View.VISIBLE);
            } else
                customView.imgClipAttachment.setVisibility(View.GONE);
            if (nutrition.isAllDay)
                customView.txtHabitTime.setVisibility(View.INVISIBLE);

            customView.imgClipAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AppointmentWebView.class);
                    intent.putExtra("fileName", nutrition.reportedData2);
                    context.startActivity(intent);

                }
            });

            // Picks the progress bar drawable from the colour code; the null check is needed
            // because setBackGroungColor calls equals on the code directly.
            if (nutrition.colorCode != null)
                if (customView.progress_bar != null)
                    setBackGroungColor(customView.progress_bar, nutrition.colorCode);

            if (customView.imgStatus != null)
                customView.imgStatus.setVisibility(View.GONE);
            // Util.setBackGroundColor returns a drawable resource id for the colour code, or -1
            // when there is none, in which case the status image stays hidden from the reset
            // above.
            int resourceId;
            resourceId = Util.setBackGroundColor(nutrition.colorCode);

            if (resourceId != -1)
                if (customView.imgStatus != null) {
                    customView.imgStatus.setImageResource(resourceId);
                    customView.imgStatus.setVisibility(View.VISIBLE);
                }
            // The expandable panels are hidden before the row click behaviour is chosen; the
            // branches below are tried in order (groups, web link, image, no video, video), so an
            // item with groups never uses its own attachmentType.
            customView.llYouTubePlayer.setVisibility(View.GONE);
            customView.txtHabitWebLink.setVisibility(View.GONE);
            customView.llHabitImage.setVisibility(View.GONE);
            // With groups, row clicks cycle: grid open closes the grid and player, a player opened
            // from a group icon is closed and unbound, and otherwise the grid opens and the row is
            // scrolled so it shows.
            if (nutrition.groups != null && nutrition.groups.size() > 0) {
                gridCreate(nutrition, customView, rowPosition);
                customView.llHabitClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (customView.gridLayoutMain.getVisibility() == View.VISIBLE) {
                            customView.gridLayoutMain.setVisibility(View.GONE);
                            customView.llYouTubePlayer.setVisibility(View.GONE);

                        } else if (customView.llYouTubePlayer.getVisibility() == View.VISIBLE) {
                            customView.llYouTubePlayer.setVisibility(View.GONE);
                            customView.youtube_player_view.unbindPlayer();
                        } else {
                            customView.gridLayoutMain.setVisibility(View.VISIBLE);
                            // habitRecyclerView is set only by setRecyclerView, and the cast needs
                            // a LinearLayoutManager; an offset of -250 places the row's top 250
                            // pixels above the list's top edge, which brings the opened panel
                            // under it into view.
                            final LinearLayoutManager layoutManager = ((LinearLayoutManager) habitRecyclerView.getLayoutManager());
                            layoutManager.scrollToPositionWithOffset(rowPosition, -250);
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(nutrition.attachmentType) && nutrition.attachmentType.equals("webLink")) {
                if ((!TextUtils.isEmpty(nutrition.webUrl)) && (!TextUtils.isEmpty(nutrition.urlLabel))) {
                    // HTML font markup that renders "Read:" in black followed by the label in
                    // blue; it is passed with the URL to the preview view each time the panel
                    // opens.
                    final String text = "<font color=#000000>Read:</font> <font color=#0000EE>" + nutrition.urlLabel + "</font>";
                    customView.llHabitClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (customView.txtHabitWebLink.getVisibility() == View.VISIBLE) {
                                customView.txtHabitWebLink.setVisibility(View.GONE);
                            } else {
                                customView.txtHabitWebLink.setVisibility(View.VISIBLE);
                                customView.appWebViewPreviewView.setWebLink(nutrition.webUrl, text);
                                final LinearLayoutManager layoutManager = ((LinearLayoutManager) habitRecyclerView.getLayoutManager());
                                layoutManager.scrollToPositionWithOffset(rowPosition, 0);

                            }
                        }
                    });
                }
            } else if (!TextUtils.isEmpty(nutrition.attachmentType) && nutrition.attachmentType.equals("image")) {
                // The image branch toggles the preview panel and loads imageName into it on every
                // opening, then scrolls the row to the top with no offset.
                if (!TextUtils.isEmpty(nutrition.imageName)) {
                    customView.llHabitClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (customView.llHabitImage.getVisibility() == View.VISIBLE) {
                                customView.llHabitImage.setVisibility(View.GONE);
                            } else {
                                customView.llHabitImage.setVisibility(View.VISIBLE);
                                if (nutrition.imageName != null)
                                    customView.appImagePreviewView.setParameterUrl(nutrition.imageName);
                                final LinearLayoutManager layoutManager = ((LinearLayoutManager) habitRecyclerView.getLayoutManager());
                                layoutManager.scrollToPositionWithOffset(rowPosition, 0);

                            }
                        }
                    });
                }
            } else if (TextUtils.isEmpty(nutrition.vedioId) && TextUtils.isEmpty(nutrition.videoPlayListId)) {
                customView.llHabitClick.setOnClickListener(null);
            } else {
                // The player is prepared at bind time with the item's video data but is only bound
                // when the row is clicked, and unbound again when it closes.
                initYouTube(customView.youtube_player_view, nutrition.parameterId, nutrition);

                customView.llHabitClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (customView.llYouTubePlayer.getVisibility() == View.VISIBLE) {
                            customView.llYouTubePlayer.setVisibility(View.GONE);
                            customView.youtube_player_view.unbindPlayer();
                        } else {
                            // Single-player rule: the previously opened container is hidden and
                            // its player unbound, unless that player is this same view, before
                            // this row is recorded as the open one and its player bound. The view
                            // is then logged through initViewFrequency with the item's video type
                            // and URL.
                            if (lastLlYouTubePlayer != null)
                                lastLlYouTubePlayer.setVisibility(View.GONE);
                            if (lastYouTubePlayerView != null && lastYouTubePlayerView != customView.youtube_player_view)
                                lastYouTubePlayerView.unbindPlayer();
                            lastLlYouTubePlayer = customView.llYouTubePlayer;
                            lastYouTubePlayerView = customView.youtube_player_view;
                            customView.llYouTubePlayer.setVisibility(View.VISIBLE);
                            customView.youtube_player_view.bindPlayer(false);
                            initViewFrequency(nutrition.parameterId, nutrition.vedioType, nutrition.vedioUrl);
                            final LinearLayoutManager layoutManager = ((LinearLayoutManager) habitRecyclerView.getLayoutManager());
                            layoutManager.scrollToPositionWithOffset(rowPosition, -250);

                        }
                    }
                });
            }

            // INVISIBLE rather than GONE keeps the private marker's space in the layout, so rows
            // line up whether or not the marker shows; it becomes visible only for a private
            // parameter when the party role is "1".
            customView.llPrivate.setVisibility(View.INVISIBLE);

            if (nutrition.privateParameter) {
                String configRole = Config.getPartyRole();

                if ("1".equals(configRole)) {
                    customView.llPrivate.setVisibility(View.VISIBLE);
                }

            }
            customView.llMandatoryUploadMain.setVisibility(View.GONE);

            // The result line is empty unless a target exists; with one it reads the target_is
            // string, a space, Util.initText of the target and a trailing space.
            String target = "";
            if (!TextUtils.isEmpty(nutrition.target))
                target = context.getString(R.string.target_is) + " " + Util.initText(nutrition.target) + " ";

            // For a mandatory upload the counter shows reported over minimum uploads, so
            // reportedUploads 2 and minUploads 5 give " 2/5".
            if (nutrition.isMandatoryUpload) {

                customView.llMandatoryUploadMain.setVisibility(View.VISIBLE);
                if (customView.txtTargetUploads != null) {
                    customView.txtTargetUploads.setText(" " + nutrition.reportedUploads + "/" + nutrition.minUploads);
                }
            }

            if (customView.txtResult != null) {
                customView.txtResult.setVisibility(View.VISIBLE);
                customView.txtResult.setText(target);
            }
            // The wrapper behind the swipe layout gets rounded corners of 6 in the brand colour,
            // and the card colour is applied last so the earlier steps cannot override it.
            Util.roundedCorner(customView.bottom_wrapper, 6, Config.getBrandColorCode());
            cardBackground(customView.cardView, nutrition);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Base holder shared by every row type; this constructor looks up only the views that
     * commonBindData needs in every layout, and each subclass fills the other inherited fields
     * from its own layout. findViewById returns null for ids a layout lacks, which is why
     * commonBindData checks txtResult, progress_bar, imgStatus and txtTargetUploads for null.
     */
    class CustomView extends RecyclerView.ViewHolder {
        public SwipeLayout swipeLayoutHabitMain;
        public ImageView imgHabitsRowUpload;
        public ImageView imgHabitsRowSave;
        public ImageView imgHabitRow;
        public ImageView imgClipAttachment;
        public ImageView leftRoundImage;
        public TextView txtHabitTime;
        public ProgressBar progress_bar;
        public LinearLayout llHabitIcon;
        public LinearLayout llYouTubePlayer;
        public LinearLayout llYouTubeIcon;
        public LinearLayout llHabitClick;
        public YouTubePlayerView youtube_player_view;
        public GridLayout gridLayout;
        private RelativeLayout gridLayoutMain;
        public ImageView imageYouTubeDown;
        public LinearLayout llPrivate;
        public LinearLayout llScaleMain;
        public LinearLayout llScaleTextMain;
        private ImageView imgStatus;
        public LinearLayout txtHabitWebLink;
        public WebLinkPreview appWebViewPreviewView;
        public ImagePreview appImagePreviewView;
        public LinearLayout llHabitImage;
        private LinearLayout llMandatoryUploadMain;
        public TextView txtResult;
        public TextView txtTargetUploads;
        public ParameterEditViewWithYoutube paramEditIcon;
        public LinearLayout bottom_wrapper;
        public CardView cardView;

        public CustomView(@NonNull View itemView) {
            super(itemView);
            gridLayoutMain = (RelativeLayout) itemView.findViewById(R.id.gridLayoutMain);
            imgStatus = (ImageView) itemView.findViewById(R.id.imgStatus);
            txtHabitWebLink = (LinearLayout) itemView.findViewById(R.id.llHabitWebLink);
            appWebViewPreviewView = (WebLinkPreview) itemView.findViewById(R.id.appWebViewPreviewView);
            appImagePreviewView = (ImagePreview) itemView.findViewById(R.id.appImagePreviewView);
            llHabitImage = (LinearLayout) itemView.findViewById(R.id.llHabitImage);
            llMandatoryUploadMain = (LinearLayout) itemView.findViewById(R.id.llMandatoryUploadMain);
            txtResult = (TextView) itemView.findViewById(R.id.txtResult);
            txtTargetUploads = (TextView) itemView.findViewById(R.id.txtTargetUploads);
            paramEditIcon = (ParameterEditViewWithYoutube) itemView.findViewById(R.id.paramEditIcon);
            bottom_wrapper = (LinearLayout) itemView.findViewById(R.id.bottom_wrapper);
            cardView=(CardView)itemView.findViewById(R.id.cardView);

        }
    }

    /**
     * Hands the item to the fragment's news feed screen; used by upload taps when the news feed is
     * on and always by the multiple-choice row.
     */
    private void goToNewsFeed(NutritionData nutrition) {
        try {
            nutritionFragment.goToNewsFeed(nutrition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * gridCreate method is used for Create grid view for an for inner view of nutrition
     * @param nutrition nutrition
     * @param customView customView
     * @param rowPosition rowPosition
     */
    private void gridCreate(final NutritionData nutrition, final CustomView customView, final int rowPosition) {
        // Rebuilds the group icon grid for a row: old icons are removed, one item_grid_row is
        // inflated per group, and each icon opens that group's web link or video. The down arrow
        // returns from a group video to the grid and unbinds the player.
        try {

            customView.imageYouTubeDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customView.llYouTubePlayer.setVisibility(View.GONE);
                    customView.gridLayoutMain.setVisibility(View.VISIBLE);
                    customView.youtube_player_view.unbindPlayer();
                }
            });

            // Clearing first keeps repeated binds of the same holder from stacking duplicate
            // icons.
            customView.gridLayout.removeAllViews();
            for (final GroupData group : nutrition.groups) {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent drops the root's layout parameters from the row
                // XML, so each icon takes GridLayout's default parameters when added.
                @SuppressLint("ViewHolder") View gridRow = inflater.inflate(R.layout.item_grid_row, null);
                final ImageView imgGridRow = (ImageView) gridRow.findViewById(R.id.imgGridRow);
                loadImage(imgGridRow, group.groupIcon);
                imgGridRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any inline web link or player is hidden first; a group whose
                        // attachmentType is neither "webLink" nor "video" only does this hiding.
                        customView.txtHabitWebLink.setVisibility(View.GONE);
                        customView.llYouTubePlayer.setVisibility(View.GONE);
                        if (group.attachmentType != null && group.attachmentType.equals("webLink")) {
                            // A web link group opens in its own activity with the URL as the
                            // "fileName" extra and is logged with the group's attachment type and
                            // URL.
                            Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                            intent.putExtra("fileName", group.webUrl);
                            context.startActivity(intent);
                            initViewFrequency(nutrition.parameterId, group.attachmentType, group.webUrl);
                        } else if (group.attachmentType != null && group.attachmentType.equals("video")) {
                            // Same single-player rule as a row video: the previous player is
                            // hidden and unbound unless it is this view, then the grid gives way
                            // to the player, which initYouTubeGroup prepares and binds at once.
                            if (lastLlYouTubePlayer != null)
                                lastLlYouTubePlayer.setVisibility(View.GONE);
                            if (lastYouTubePlayerView != null && lastYouTubePlayerView != customView.youtube_player_view)
                                lastYouTubePlayerView.unbindPlayer();
                            lastLlYouTubePlayer = customView.llYouTubePlayer;
                            lastYouTubePlayerView = customView.youtube_player_view;
                            customView.llYouTubePlayer.setVisibility(View.VISIBLE);
                            customView.gridLayoutMain.setVisibility(View.GONE);
                            initYouTubeGroup(customView.youtube_player_view, nutrition.parameterId, group);
                            initViewFrequency(nutrition.parameterId, group.videoType, group.videoUrl);
                            final LinearLayoutManager layoutManager = ((LinearLayoutManager) habitRecyclerView.getLayoutManager());
                            layoutManager.scrollToPositionWithOffset(rowPosition, -250);

                        }


                    }
                });
                customView.gridLayout.addView(gridRow);
            }
            // commonBindData applies this same rule to the same view again after gridCreate
            // returns, so both places must be kept in step.
            customView.llMandatoryUploadMain.setVisibility(View.GONE);

            if (nutrition.isMandatoryUpload) {
                customView.llMandatoryUploadMain.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the VideoViewFrequency service with the parameter id, a type and a URL as extras; it
     * is called for row videos, group videos and group web links, and a failure to start is only
     * printed.
     */
    private void initViewFrequency(String parameterId, String vedioType, String url) {
        try {
            Intent intent = new Intent(context, VideoViewFrequency.class);
            intent.putExtra("parameterId", parameterId);
            intent.putExtra("type", vedioType);
            intent.putExtra("url", url);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initYouTube method is used for initialization of YouTube
     *
     * @param youtubePlayerView youtubePlayerView
     * @param parameterId       parameterId
     * @param nutrition         nutrition
     */
    private void initYouTube(final YouTubePlayerView youtubePlayerView, final String parameterId, NutritionData nutrition) {
        // Configures the row's player with the item's video id, playlist id and start time, the
        // fragment and imageLoader. Only onError acts, forwarding the message and parameter id to
        // the fragment's rotateLinkNutrition with a null group name; the other callbacks do
        // nothing. With neither id present the player is left untouched.
        try {
            if (TextUtils.isEmpty(nutrition.vedioId) && TextUtils.isEmpty(nutrition.videoPlayListId))
                return;
            youtubePlayerView.initPlayer("youTubeId", nutrition.vedioId, "https://www.youtube.com/embed", 2, new YouTubeEventListener() {
                @Override
                public void onReady() {


                }

                @Override
                public void onPlay(int currentSecond) {

                }

                @Override
                public void onPause(int currentSecond) {

                }

                @Override
                public void onStop(int currentSecond, int videoTotalSecond) {

                }

                @Override
                public void onSeekTo(int previousSecond, int currentSecond) {

                }

                @Override
                public void onFullScreen(boolean isFullScreen, YouTubePlayer player) {

                }

                @Override
                public void onCued() {

                }

                @Override
                public void onBuffering(int currentSecond, boolean playWhenReady) {

                }

                @Override
                public void onError(final String message) {
                    nutritionFragment.rotateLinkNutrition(message, parameterId, null);

                }

                @Override
                public void onInitializationFailure(String message) {

                }

                @Override
                public void onNativeNotSupported() {

                }
            }, nutritionFragment, imageLoader, nutrition.videoPlayListId, nutrition.vedioStartTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initYouTubeGroup method is used for YouTubeView of inner part of nutrition
     *
     * @param youtubePlayerView youtubePlayerView
     * @param parameterId       parameterId
     * @param group             group
     */
    private void initYouTubeGroup(final YouTubePlayerView youtubePlayerView, final String parameterId, final GroupData group) {
        // Group version of initYouTube: the group's video, playlist and start time are used,
        // onError passes the group name to rotateLinkNutrition, and the player is bound right
        // after setup because the group icon click is what opens it.
        try {
            youtubePlayerView.initPlayer("youTubeId", group.videoId, "https://www.youtube.com/embed", 2, new YouTubeEventListener() {
                @Override
                public void onReady() {

                }

                @Override
                public void onPlay(int currentSecond) {

                }

                @Override
                public void onPause(int currentSecond) {

                }

                @Override
                public void onStop(int currentSecond, int videoTotalSecond) {

                }

                @Override
                public void onSeekTo(int previousSecond, int currentSecond) {

                }

                @Override
                public void onFullScreen(boolean isFullScreen, YouTubePlayer player) {

                }

                @Override
                public void onCued() {

                }

                @Override
                public void onBuffering(int currentSecond, boolean playWhenReady) {

                }

                @Override
                public void onError(final String message) {
                    nutritionFragment.rotateLinkNutrition(message, parameterId, group.groupName);
                }

                @Override
                public void onInitializationFailure(String message) {

                }

                @Override
                public void onNativeNotSupported() {

                }
            }, nutritionFragment, imageLoader, group.videoPlayListId, group.videoStartTime);
            youtubePlayerView.bindPlayer(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loadImage is used for loading the image by name
     *
     * @param imageView imageView
     * @param imageName imageName
     */
    private void loadImage(final ImageView imageView, String imageName) {
        // Loads imageName, appended to Config.getLocalImageUrl(), through Picasso into a target
        // that wraps the bitmap in a drawable with corner radius 20 and anti-aliasing. Picasso
        // keeps targets only weakly, so the target is stored as the view's tag to keep it alive
        // until the load ends; a failed load leaves the view's image as it was.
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
            imageView.setTag(target);
            Picasso.with(context).load(Config.getLocalImageUrl() + imageName).into(target);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout for the view type; number, boolean and scale holders are marked not
     * recyclable, so RecyclerView does not place them in its pool for reuse. getItemViewType only
     * returns the seven constants handled here, so the trailing null is reached only by a type
     * this switch does not list.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType){
            case TYPE_BOOLEAN:
                itemView = LayoutInflater.
                        from(parent.getContext()).
                        inflate(R.layout.list_item_habit_boolean, parent, false);
              NutritionBooleanHolder nutritionBooleanHolder = new NutritionBooleanHolder(itemView);
                nutritionBooleanHolder.setIsRecyclable(false);
                return nutritionBooleanHolder;
            case TYPE_NUMBER:
                itemView = LayoutInflater.
                        from(parent.getContext()).
                        inflate(R.layout.list_item_habit_number, parent, false);
                NutritionNumberHolder nutritionNumberHolder = new NutritionNumberHolder(itemView);
                nutritionNumberHolder.setIsRecyclable(false);
                return nutritionNumberHolder;

            case TYPE_SCALE:
                itemView = LayoutInflater.
                        from(parent.getContext()).
                        inflate(R.layout.list_item_habit_scale, parent, false);
                NutritionScaleHolder nutritionScaleHolder = new NutritionScaleHolder(itemView);
                nutritionScaleHolder.setIsRecyclable(false);
                return nutritionScaleHolder;

            case TYPE_VAS:
                itemView = LayoutInflater.
                        from(parent.getContext()).
                        inflate(R.layout.list_item_habit_vas, parent, false);
                return new NutritionVasHolder(itemView);

            case TYPE_PROGRESS:
                itemView = LayoutInflater.
                        from(parent.getContext()).
                        inflate(R.layout.list_item_progress, parent, false);
                return new HabitProgressHolder(itemView);

            case TYPE_PRIVATE:
                itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.private_parameter,parent,false);
                return new NutritionPrivateParamHolder(itemView);

            case TYPE_MCQ:
                itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mcq,parent,false);
                return new MCQHolder(itemView);
        }
        return null;
    }

    /**
     * class NutritionPrivateParamHolder is used for Private parameter
     */
    private class NutritionPrivateParamHolder extends CustomView {
        public EditText etHabits;
        public ImageView txtHabitsMinus;
        public ImageView txtHabitsPlus;

        /**
         * Hides the inherited txtResult; commonBindData works on the inherited field found by the
         * base constructor.
         */
        public TextView txtResult;

        public TextView txtHabitName;

        public NutritionPrivateParamHolder(View itemView) {
            super(itemView);
            try {
                swipeLayoutHabitMain = (SwipeLayout) itemView.findViewById(R.id.swipeLayoutHabitMain);
                imgHabitsRowUpload = (ImageView) itemView.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) itemView.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) itemView.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) itemView.findViewById(R.id.imgClipAttachment);
                leftRoundImage = (ImageView) itemView.findViewById(R.id.leftRoundImage);
                txtHabitTime = (TextView) itemView.findViewById(R.id.txtHabitTime);
                progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
                llHabitIcon = (LinearLayout) itemView.findViewById(R.id.llHabitIcon);
                llYouTubePlayer = (LinearLayout) itemView.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) itemView.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) itemView.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) itemView.findViewById(R.id.youtube_player_view);
                txtHabitName = (TextView) itemView.findViewById(R.id.txtHabitName);
                gridLayout = (GridLayout) itemView.findViewById(R.id.gridLayout);
                imageYouTubeDown = (ImageView) itemView.findViewById(R.id.imageYouTubeDown);
                llPrivate = (LinearLayout) itemView.findViewById(R.id.llPrivate);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Stores the row position on the item before the common binding, then shows the display
         * name.
         */
        void bindData(final Context context, final int rowPosition) {
            try {
                final NutritionData nutrition = nutritionDataArrayList.get(rowPosition);
                nutrition.rowPosition = rowPosition;
                commonBindData(this, nutrition, rowPosition);
                txtHabitName.setText(nutrition.displayName);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * class NutritionNumberHolder is used in number type of nutrition
     */
    private class NutritionNumberHolder extends CustomView {
        public EditText etHabits;
        public ImageView txtHabitsMinus;
        public ImageView txtHabitsPlus;

        public TextView txtHabitName;
        public LinearLayout llEditeText;

        public NutritionNumberHolder(View itemView) {
            super(itemView);
            try {
                swipeLayoutHabitMain = (SwipeLayout) itemView.findViewById(R.id.swipeLayoutHabitMain);
                imgHabitsRowUpload = (ImageView) itemView.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) itemView.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) itemView.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) itemView.findViewById(R.id.imgClipAttachment);
                leftRoundImage = (ImageView) itemView.findViewById(R.id.leftRoundImage);
                txtHabitTime = (TextView) itemView.findViewById(R.id.txtHabitTime);
                progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
                llHabitIcon = (LinearLayout) itemView.findViewById(R.id.llHabitIcon);
                llYouTubePlayer = (LinearLayout) itemView.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) itemView.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) itemView.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) itemView.findViewById(R.id.youtube_player_view);
                txtHabitName = (TextView) itemView.findViewById(R.id.txtHabitName);
                imageYouTubeDown = (ImageView) itemView.findViewById(R.id.imageYouTubeDown);
                gridLayout = (GridLayout) itemView.findViewById(R.id.gridLayout);
                llPrivate = (LinearLayout) itemView.findViewById(R.id.llPrivate);
                txtResult = (TextView) itemView.findViewById(R.id.txtResult);
                txtHabitsMinus = (ImageView) itemView.findViewById(R.id.txtHabitsMinus);
                txtHabitsPlus = (ImageView) itemView.findViewById(R.id.txtHabitsPlus);
                etHabits = (EditText) itemView.findViewById(R.id.etHabits);
                llEditeText = (LinearLayout) itemView.findViewById(R.id.llEditeText);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Applies Util's read-only styling to the input row; called after the listeners are wired
         * when the item is read-only.
         */
        private void readOnlyParameter() {
            Util.setReadOnlyParameter(context, llEditeText);

        }

        /**
         * Use the bindData method for setting the values to the views for nutrition in number holder
         *
         * @param context     context
         * @param rowPosition rowPosition
         */
        void bindData(final Context context, final int rowPosition) {
            try {
                final NutritionData nutrition = nutritionDataArrayList.get(rowPosition);
                nutrition.rowPosition = rowPosition;
                commonBindData(this, nutrition, rowPosition);
                txtResult.setVisibility(View.VISIBLE);
                txtHabitName.setText(nutrition.displayName);


                // A numeric target becomes the bar's maximum and a numeric reported value its
                // progress, so target "8" with reported "5" shows 5 of 8. If either parseInt
                // throws, the outer catch ends the binding at that point.
                if (nutrition.target != null)
                    if (Util.isNumeric(nutrition.target)) {
                        progress_bar.setMax(Integer.parseInt(nutrition.target));
                        if (nutrition.reportedData1 != null)
                            if (Util.isNumeric(nutrition.reportedData1)) {
                                long reportedValue = Long.parseLong(nutrition.reportedData1);
                                progress_bar.setProgress((int) reportedValue);
                            }

                    }
                // The field is cleared and refilled from the item on each bind. Watchers already
                // attached save only when the new text differs from reportedData1, so putting the
                // stored value back does not queue another save.
                etHabits.getText().clear();
                if (nutrition.reportedData1 != null)
                    if (Util.isNumeric(nutrition.reportedData1)) {
                        etHabits.setText(nutrition.reportedData1);
                    }


                // Listeners are wired only when Util.isParameterEditable accepts the "Nutrition"
                // category with this item's read-only flag; otherwise the field is made
                // unfocusable below.
                if (Util.isParameterEditable("Nutrition", nutrition.isReadOnly)) {


                    // Minus hides the keyboard and opens the row's save buttons, treats an empty
                    // field as 0 and decrements only above 0, so the value never goes below zero:
                    // "3" becomes "2", "0" stays "0". reportedData1 is updated before setText so
                    // the field's watcher sees equal values and does not save twice.
                    txtHabitsMinus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Util.hideKeyBoardMethod(context, llYouTubePlayer.getRootView());
                            swipeRefresh(NutritionNumberHolder.this);

                            String enterCount = etHabits.getText().toString();
                            if (enterCount.length() <= 0) {
                                enterCount = "0";
                            }

                            if (enterCount.length() > 0) {
                                int count = Integer.parseInt(enterCount);
                                if (count > 0) {
                                    count--;
                                    nutrition.reportedData1 = String.valueOf(count);
                                    nutritionFragment.addParameterForSave(nutrition);
                                    etHabits.setText(String.valueOf(count));

                                }
                            }
                        }
                    });
                    // Plus works the same way without a lower bound: an empty field counts as 0
                    // and becomes 1, "12" becomes 13; reportedData1 is again updated before the
                    // text so the watcher does not queue a second save.
                    txtHabitsPlus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Util.hideKeyBoardMethod(context, llYouTubePlayer.getRootView());

                            if (swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Close) {
                                swipeRefresh(NutritionNumberHolder.this);
                            }
                            String enterCount = etHabits.getText().toString();
                            if (enterCount.length() <= 0) {
                                enterCount = "0";
                            }

                            if (enterCount.length() > 0) {
                                int count = Integer.parseInt(enterCount);
                                count++;
                                nutrition.reportedData1 = String.valueOf(count);
                                nutritionFragment.addParameterForSave(nutrition);
                                etHabits.setText(String.valueOf(count));
                            }
                        }
                    });

                    // Typed edits are tracked only after the field first gets focus: the tag is
                    // set and a watcher is added that saves each changed numeric value.
                    etHabits.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                etHabits.setTag("cyvorio");
                                etHabits.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // The watcher does nothing unless the tag still holds the
                                        // string set when focus was gained.
                                        if (!etHabits.getTag().equals("cyvorio")) {
                                            return;
                                        }
                                        // An empty field counts as "0"; a save happens only when
                                        // the stored value is numeric and differs, so with
                                        // reportedData1 "4" typing "6" stores "6", opens the save
                                        // buttons and queues it, while a null reportedData1 leaves
                                        // typing unsaved. A non-numeric entry makes parseInt
                                        // throw, which is caught here.
                                        String newCount = s.toString();
                                        if (s.toString().length() == 0) {
                                            newCount = "0";
                                        }

                                        try {
                                        if ((nutrition.reportedData1 != null) && (newCount.length() > 0))
                                            if (Util.isNumeric(nutrition.reportedData1)
                                                    && Integer.parseInt(nutrition.reportedData1) != Integer.parseInt(newCount)) {
                                                if (newCount.length() > 0) {
                                                    swipeRefresh(NutritionNumberHolder.this);
                                                    nutrition.reportedData1 = newCount;
                                                    nutritionFragment.addParameterForSave(nutrition);


                                                }
                                            }
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });
                            }

                        }
                    });
                    // Save takes the field text as is, sets isProgress so the row can turn into a
                    // progress row on the next layout, and asks the fragment to save this item
                    // alone with false as its flag.
                    imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nutrition.reportedData1 = etHabits.getText().toString();
                            isProgress = true;
                            nutritionFragment.saveSingleParameter(nutrition, false);
                        }
                    });
                    // Upload goes to the news feed when that feature is on; otherwise it saves
                    // like the save button but with true as the fragment's flag.
                    imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (Config.isNewsFeedOn()) {
                                goToNewsFeed(nutrition);
                            } else {
                                nutrition.reportedData1 = etHabits.getText().toString();
                                isProgress = true;
                                nutritionFragment.saveSingleParameter(nutrition, true);
                            }

                        }
                    });
                } else {
                    // Without focus the field can never gain it, so the focus listener that adds
                    // the text watcher never runs for a row that cannot be edited.
                    etHabits.setFocusable(false);

                }

                if (nutrition.isReadOnly) {
                    readOnlyParameter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * class NutritionBooleanHolder is used for showing boolean nutrition
     */
    private class NutritionBooleanHolder extends CustomView {
        public EditText etHabits;
        public TextView txtResult;

        public TextView txtHabitName;
        public LinearLayout llNutritionYes;
        public LinearLayout llNutritionNo;
        public ImageView imgNutritionYes;
        public ImageView imgNutritionNo;

        public NutritionBooleanHolder(View itemView) {
            super(itemView);
            try {
                swipeLayoutHabitMain = (SwipeLayout) itemView.findViewById(R.id.swipeLayoutHabitMain);
                imgHabitsRowUpload = (ImageView) itemView.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) itemView.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) itemView.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) itemView.findViewById(R.id.imgClipAttachment);
                leftRoundImage = (ImageView) itemView.findViewById(R.id.leftRoundImage);
                txtHabitTime = (TextView) itemView.findViewById(R.id.txtHabitTime);
                txtResult = (TextView) itemView.findViewById(R.id.txtResult);
                txtHabitName = (TextView) itemView.findViewById(R.id.txtHabitName);
                progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
                llHabitIcon = (LinearLayout) itemView.findViewById(R.id.llHabitIcon);
                llYouTubePlayer = (LinearLayout) itemView.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) itemView.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) itemView.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) itemView.findViewById(R.id.youtube_player_view);
                imageYouTubeDown = (ImageView) itemView.findViewById(R.id.imageYouTubeDown);
                gridLayout = (GridLayout) itemView.findViewById(R.id.gridLayout);

                llPrivate = (LinearLayout) itemView.findViewById(R.id.llPrivate);
                llNutritionYes = (LinearLayout) itemView.findViewById(R.id.llNutritionYes);
                llNutritionNo = (LinearLayout) itemView.findViewById(R.id.llNutritionNo);
                imgNutritionYes = (ImageView) itemView.findViewById(R.id.imgNutritionYes);
                imgNutritionNo = (ImageView) itemView.findViewById(R.id.imgNutritionNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Styles both answer areas read-only; reached only when the item is editable by Util's
         * check but its own isReadOnly flag is set.
         */
        private void readOnlyParameter() {
            Util.setReadOnlyParameter(context, llNutritionNo);
            Util.setReadOnlyParameter(context, llNutritionYes);
        }

        /**
         * Use the bindData method for setting the values to the views for nutrition in boolean holder
         *
         * @param context     context
         * @param rowPosition rowPosition
         */
        void bindData(final Context context, final int rowPosition) {
            try {
                final NutritionData nutrition = nutritionDataArrayList.get(rowPosition);
                commonBindData(this, nutrition, rowPosition);
                txtResult.setVisibility(View.VISIBLE);
                txtHabitName.setText(nutrition.displayName);

                // Both radios are first shown unchecked, then the one matching the stored "Yes" or
                // "No" is checked and the bar filled to 100 of 100; any other stored value leaves
                // both unchecked.
                imgNutritionYes.setImageResource(R.mipmap.radio_unchack);
                imgNutritionNo.setImageResource(R.mipmap.radio_unchack);
                if (nutrition.reportedData1 != null && nutrition.reportedData1.equals("Yes")) {
                    imgNutritionYes.setImageResource(R.mipmap.radio_chack);
                    progress_bar.setMax(100);
                    progress_bar.setProgress(100);
                } else if (nutrition.reportedData1 != null && nutrition.reportedData1.equals("No")) {
                    imgNutritionNo.setImageResource(R.mipmap.radio_chack);
                    progress_bar.setMax(100);
                    progress_bar.setProgress(100);

                }

                // A row that cannot be edited returns here, so it gets no tap, save or upload
                // listeners and skips the read-only styling below.
                if (!Util.isParameterEditable("Nutrition", nutrition.isReadOnly)) {
                    return;
                }

                // The images change at once on tap, before radioClick stores the answer, so the
                // row reflects the choice even before any save.
                llNutritionYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgNutritionYes.setImageResource(R.mipmap.radio_chack);
                        imgNutritionNo.setImageResource(R.mipmap.radio_unchack);
                        radioClick(nutrition, "Yes");
                    }
                });
                llNutritionNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgNutritionYes.setImageResource(R.mipmap.radio_unchack);
                        imgNutritionNo.setImageResource(R.mipmap.radio_chack);
                        radioClick(nutrition, "No");

                    }
                });

                // Save and upload work as in the number row, but nothing is copied from a text
                // field because the radio taps already set reportedData1.
                imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isProgress = true;
                        nutritionFragment.saveSingleParameter(nutrition, false);
                    }
                });
                imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Config.isNewsFeedOn()) {
                            goToNewsFeed(nutrition);
                        } else {
                            isProgress = true;
                            nutritionFragment.saveSingleParameter(nutrition, true);
                        }

                    }
                });

                if (nutrition.isReadOnly) {
                    readOnlyParameter();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Closes this row's player if open, stores the answer, opens the row's save buttons
         * through swipeRefresh and queues the item for saving.
         */
        public void radioClick(NutritionData nutrition, String type) {
            try {


                if (llYouTubePlayer.getVisibility() == View.VISIBLE) {
                    llYouTubePlayer.setVisibility(View.GONE);
                    youtube_player_view.unbindPlayer();
                }
                nutrition.reportedData1 = type;
                swipeRefresh(NutritionBooleanHolder.this);
                nutritionFragment.addParameterForSave(nutrition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * class NutritionScaleHolder is used for scale nutrition
     */
    private class NutritionScaleHolder extends CustomView {
        public TextView txtHROne;
        public TextView txtHRTwo;
        public TextView txtHRThree;
        public TextView txtHRFour;
        public TextView txtHRFive;
        public TextView txtScale1;
        public TextView txtScale2;
        public TextView txtScale3;
        public TextView txtScaleName;

        public NutritionScaleHolder(View itemView) {
            super(itemView);
            try {
                swipeLayoutHabitMain = (SwipeLayout) itemView.findViewById(R.id.swipeLayoutHabitMain);
                imgHabitsRowUpload = (ImageView) itemView.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) itemView.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) itemView.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) itemView.findViewById(R.id.imgClipAttachment);
                leftRoundImage = (ImageView) itemView.findViewById(R.id.leftRoundImage);
                txtHabitTime = (TextView) itemView.findViewById(R.id.txtHabitTime);
                progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
                llHabitIcon = (LinearLayout) itemView.findViewById(R.id.llHabitIcon);
                llYouTubePlayer = (LinearLayout) itemView.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) itemView.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) itemView.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) itemView.findViewById(R.id.youtube_player_view);
                imageYouTubeDown = (ImageView) itemView.findViewById(R.id.imageYouTubeDown);
                gridLayout = (GridLayout) itemView.findViewById(R.id.gridLayout);
                llPrivate = (LinearLayout) itemView.findViewById(R.id.llPrivate);
                llScaleMain = (LinearLayout) itemView.findViewById(R.id.llScaleMain);
                llScaleTextMain = (LinearLayout) itemView.findViewById(R.id.llScaleTextMain);
                txtHROne = (TextView) itemView.findViewById(R.id.txtHROne);
                txtHRTwo = (TextView) itemView.findViewById(R.id.txtHRTwo);
                txtHRThree = (TextView) itemView.findViewById(R.id.txtHRThree);
                txtHRFour = (TextView) itemView.findViewById(R.id.txtHRFour);
                txtHRFive = (TextView) itemView.findViewById(R.id.txtHRFive);
                txtScale1 = (TextView) itemView.findViewById(R.id.txtScale1);
                txtScale2 = (TextView) itemView.findViewById(R.id.txtScale2);
                txtScale3 = (TextView) itemView.findViewById(R.id.txtScale3);
                txtScale3 = (TextView) itemView.findViewById(R.id.txtScale3);
                txtScaleName = (TextView) itemView.findViewById(R.id.txtScaleName);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Despite its name it sets all five cells to plain white; bindData calls it before
         * painting any stored answer.
         */
        private void blueScale() {
            try {
                txtHROne.setBackgroundResource(R.color.white);
                txtHRTwo.setBackgroundResource(R.color.white);
                txtHRThree.setBackgroundResource(R.color.white);
                txtHRFour.setBackgroundResource(R.color.white);
                txtHRFive.setBackgroundResource(R.color.white);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the green highlight when a numeric target is at most the tapped value, otherwise
         * red: target "3" with value 4 gives green, value 2 gives red, and an empty or non-numeric
         * target gives red. -1 comes back only when parsing throws.
         */
        private int clickBackgroundColor(NutritionData nutrition, int value) {
            try {

                if (!(TextUtils.isEmpty(nutrition.target)) && Util.isNumeric(nutrition.target) && Integer.parseInt(nutrition.target) <= value) {
                    return R.color.highlight_green;
                } else {
                    return R.color.highlight_red;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        private void readOnlyParameter() {
            Util.setReadOnlyParameter(context, llScaleMain);
            Util.setReadOnlyParameter(context, llScaleTextMain);

        }

        /**
         * Paints a middle cell for a stored colour code; only "Red" and "Green" change it, any
         * other code keeps the current background, and a null code throws on the switch and is
         * caught.
         */
        private void scaleBackgroundColor(TextView txtScale, String color) {
            try {
                switch (color) {
                    case "Red":
                        txtScale.setBackgroundResource(R.color.highlight_red);
                        break;
                    case "Green":
                        txtScale.setBackgroundResource(R.color.highlight_green);
                        break;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Wires the five cells; end cells use left or right corner drawables and middle cells
         * plain colours from clickBackgroundColor. Each tap first resets all cells through
         * scaleDefaultColor, then paints the tapped cell, stores its number as text and queues the
         * item.
         */
        private void scaleClick(final NutritionData nutrition) {
            try {
                txtHROne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(nutrition);
                        // Cell 1 repeats clickBackgroundColor's rule inline because it needs the
                        // left-cornered drawables; target "1" or lower gives green.
                        if (!(TextUtils.isEmpty(nutrition.target)) && Util.isNumeric(nutrition.target) && Integer.parseInt(nutrition.target) <= 1) {
                            txtHROne.setBackgroundResource(R.drawable.left_green_cornor);
                        } else {
                            txtHROne.setBackgroundResource(R.drawable.left_red_cornor);
                        }
                        nutrition.reportedData1 = "1";
                        nutritionFragment.addParameterForSave(nutrition);


                    }
                });
                txtHRTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(nutrition);
                        txtHRTwo.setBackgroundResource(clickBackgroundColor(nutrition, 2));
                        nutrition.reportedData1 = "2";
                        nutritionFragment.addParameterForSave(nutrition);
                    }
                });
                txtHRThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(nutrition);
                        txtHRThree.setBackgroundResource(clickBackgroundColor(nutrition, 3));
                        nutrition.reportedData1 = "3";
                        nutritionFragment.addParameterForSave(nutrition);
                    }
                });
                txtHRFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(nutrition);

                        txtHRFour.setBackgroundResource(clickBackgroundColor(nutrition, 4));

                        nutrition.reportedData1 = "4";
                        nutritionFragment.addParameterForSave(nutrition);
                    }
                });
                txtHRFive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(nutrition);
                        // Cell 5 uses the right-cornered drawables with the same rule; any numeric
                        // target of 5 or less turns it green.
                        if (!(TextUtils.isEmpty(nutrition.target)) && Util.isNumeric(nutrition.target) && Integer.parseInt(nutrition.target) <= 5) {
                            txtHRFive.setBackgroundResource(R.drawable.right_green_cornor);
                        } else {
                            txtHRFive.setBackgroundResource(R.drawable.right_red_cornor);
                        }
                        nutrition.reportedData1 = "5";
                        nutritionFragment.addParameterForSave(nutrition);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Resets the tap state: ends get blue corner drawables and middles white, the save buttons
         * open, and isProgressBarShow is set on the item so a later save tap, which sets
         * isProgress, turns this row into a progress row. An open player is closed and unbound.
         */
        private void scaleDefaultColor(NutritionData nutrition) {
            try {
                txtHROne.setBackgroundResource(R.drawable.left_blue_cornor);
                txtHRTwo.setBackgroundResource(R.color.white);
                txtHRThree.setBackgroundResource(R.color.white);
                txtHRFour.setBackgroundResource(R.color.white);
                txtHRFive.setBackgroundResource(R.drawable.right_blue_cornor);
                swipeRefresh(NutritionScaleHolder.this);
                nutrition.isProgressBarShow = true;

                if (llYouTubePlayer.getVisibility() == View.VISIBLE) {
                    llYouTubePlayer.setVisibility(View.GONE);
                    youtube_player_view.unbindPlayer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Paints the stored answer with the colour code saved on the item, not one recomputed from
         * the target; the number picks the cell, any number outside 1 to 5 or a code other than
         * "Red" or "Green" paints nothing, and a non-numeric answer throws and is caught.
         */
        private void scaleTabBackground(NutritionData nutrition) {
            try {
                switch (Integer.parseInt(nutrition.reportedData1)) {
                    case 1:
                        switch (nutrition.colorCode) {
                            case "Red":
                                txtHROne.setBackgroundResource(R.drawable.left_red_cornor);
                                break;
                            case "Green":
                                txtHROne.setBackgroundResource(R.drawable.left_green_cornor);
                                break;
                        }
                        break;
                    case 2:
                        scaleBackgroundColor(txtHRTwo, nutrition.colorCode);
                        break;
                    case 3:
                        scaleBackgroundColor(txtHRThree, nutrition.colorCode);
                        break;
                    case 4:
                        scaleBackgroundColor(txtHRFour, nutrition.colorCode);
                        break;
                    case 5:
                        switch (nutrition.colorCode) {
                            case "Red":
                                txtHRFive.setBackgroundResource(R.drawable.right_red_cornor);
                                break;
                            case "Green":
                                txtHRFive.setBackgroundResource(R.drawable.right_green_cornor);
                                break;
                        }

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Paints all five cells yellow, with rounded drawables on the two end cells.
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
         * Use the bindData method for setting the values to the views for nutrition in scale holder
         *
         * @param context     context
         * @param rowPosition rowPosition
         */
        void bindData(final Context context, final int rowPosition) {
            // The three caption texts come from scaleInput1 to scaleInput3; the stored answer, if
            // any, is painted after the cells are reset.
            try {
                final NutritionData nutrition = nutritionDataArrayList.get(rowPosition);
                commonBindData(this, nutrition, rowPosition);
                txtScaleName.setText(nutrition.displayName);
                txtScale1.setText(nutrition.scaleInput1);
                txtScale2.setText(nutrition.scaleInput2);
                txtScale3.setText(nutrition.scaleInput3);

                // The cells are reset, then the stored answer is painted when one exists.
                blueScale();
                if (!TextUtils.isEmpty(nutrition.reportedData1)) {
                    scaleTabBackground(nutrition);

                }
                // Editable rows get tap, save and upload listeners; the read-only styling below is
                // applied independently of this check.
                if (Util.isParameterEditable("Nutrition", nutrition.isReadOnly)) {
                    scaleClick(nutrition);
                    imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isProgress = true;
                            nutritionFragment.saveSingleParameter(nutrition, false);
                        }
                    });
                    imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (Config.isNewsFeedOn()) {
                                goToNewsFeed(nutrition);
                            } else {
                                isProgress = true;
                                nutritionFragment.saveSingleParameter(nutrition, true);
                            }
                        }
                    });
                }

                if (nutrition.isReadOnly) {
                    readOnlyParameter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * class NutritionVasHolder is used for showing VAS nutrition
     */
    private class NutritionVasHolder extends CustomView {

        private LinearLayout llHabitVasScale;
        private TextView txtVasName;

        private LinearLayout llHabitVasScaleImages;
        private LinearLayout llHabitVasScaleLabel;


        public NutritionVasHolder(View itemView) {
            super(itemView);

            swipeLayoutHabitMain = (SwipeLayout) itemView.findViewById(R.id.swipeLayoutHabitMain);
            imgHabitsRowUpload = (ImageView) itemView.findViewById(R.id.txtHabitsRowUpload);
            imgHabitsRowSave = (ImageView) itemView.findViewById(R.id.txtHabitsRowSave);
            imgHabitRow = (ImageView) itemView.findViewById(R.id.imgHabitRow);
            imgClipAttachment = (ImageView) itemView.findViewById(R.id.imgClipAttachment);
            leftRoundImage = (ImageView) itemView.findViewById(R.id.leftRoundImage);
            txtHabitTime = (TextView) itemView.findViewById(R.id.txtHabitTime);
            progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            llHabitIcon = (LinearLayout) itemView.findViewById(R.id.llHabitIcon);
            llYouTubePlayer = (LinearLayout) itemView.findViewById(R.id.llYouTubePlayer);
            llYouTubeIcon = (LinearLayout) itemView.findViewById(R.id.llYouTubeIcon);
            llHabitClick = (LinearLayout) itemView.findViewById(R.id.llHabitClick);
            youtube_player_view = (YouTubePlayerView) itemView.findViewById(R.id.youtube_player_view);
            imageYouTubeDown = (ImageView) itemView.findViewById(R.id.imageYouTubeDown);
            gridLayout = (GridLayout) itemView.findViewById(R.id.gridLayout);
            llPrivate = (LinearLayout) itemView.findViewById(R.id.llPrivate);
            txtVasName = (TextView) itemView.findViewById(R.id.txtVasName);
            llHabitVasScale = (LinearLayout) itemView.findViewById(R.id.llHabitVasScale);
            llHabitVasScaleLabel = (LinearLayout) itemView.findViewById(R.id.llHabitVasScaleLabel);
            llHabitVasScaleImages = (LinearLayout) itemView.findViewById(R.id.llHabitVasScaleImages);

        }

        /**
         * Chooses a cell shape from its 1-based position among colorCount cells: a single cell is
         * rounded all round, the first uses left corners, the last right corners and middle cells
         * plain colours. "Red" and "Green" pick those colours and any other name gives blue ends
         * and white middles; with 5 cells, "Green" at position 1, 3 and 5 gives left_green_cornor,
         * highlight_green and right_green_cornor.
         */
        private void fillScaleReportedColor(String colourName, int colPos, int colorCount, TextView textView) {
            try {

                if (colorCount == 1) {
                    switch (colourName) {
                        case "Red":
                            textView.setBackgroundResource(R.drawable.rounded_red);
                            break;
                        case "Green":
                            textView.setBackgroundResource(R.drawable.rounded_green);
                            break;
                        default:
                            textView.setBackgroundResource(R.drawable.rounded_blue_16);
                            break;

                    }
                } else if (colPos == 1) {
                    switch (colourName) {
                        case "Red":
                            textView.setBackgroundResource(R.drawable.left_red_cornor);
                            break;
                        case "Green":
                            textView.setBackgroundResource(R.drawable.left_green_cornor);
                            break;
                        default:
                            textView.setBackgroundResource(R.drawable.left_blue_cornor);
                            break;

                    }

                } else if (colPos == colorCount) {
                    switch (colourName) {
                        case "Red":
                            textView.setBackgroundResource(R.drawable.right_red_cornor);
                            break;
                        case "Green":
                            textView.setBackgroundResource(R.drawable.right_green_cornor);
                            break;
                        default:
                            textView.setBackgroundResource(R.drawable.right_blue_cornor);
                            break;

                    }
                } else {
                    scaleBackgroundColor(textView, colourName);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // label positions already covered by a double-width label
        private ArrayList<Integer> usedLabelPositions = new ArrayList<>();

        /**
         * Clears the three rows and usedLabelPositions, then adds one number cell, label cell and
         * emoji cell per VAS label in order. With more than five labels a label can take two cells
         * of width when the next label is empty; the covered position is recorded and skipped.
         * With five or fewer, every label gets one cell of width.
         */
        private void initVasLayout(final NutritionData nutrition) {
            try {

                txtVasName.setText(nutrition.displayName);

                llHabitVasScale.removeAllViews();
                llHabitVasScaleLabel.removeAllViews();
                llHabitVasScaleImages.removeAllViews();
                usedLabelPositions.clear();

                for (int vasLabelCounter = 0; vasLabelCounter < nutrition.vasLabels.size(); vasLabelCounter++) {
                    // 1-based position used by fillScaleReportedColor, while vasLabelCounter
                    // itself is the 0-based index that textViewBackground expects.
                    final int colorPosition = vasLabelCounter + 1;
                    final VasLabelsData vasLabel = nutrition.vasLabels.get(vasLabelCounter);

                    final TextView txtVasScale = vasScaleTextView(nutrition, vasLabelCounter);
                    llHabitVasScale.addView(txtVasScale);

                    // A separator goes between cells but not after the last, so n labels give n
                    // cells and n-1 separators; fillVasDefaultColor counts only TextViews, so
                    // separators do not shift its numbering.
                    if (vasLabelCounter != nutrition.vasLabels.size() - 1)
                        llHabitVasScale.addView(vasScaleBlackView());
                    txtVasScale.setText(vasLabel.number);
                    TextView txtVasScaleText;

                    if (nutrition.vasLabels.size() > 5) {
                        if (!usedLabelPositions.contains(vasLabelCounter)) {
                            // When the second-to-last label is empty, one right-aligned cell two
                            // wide shows the last label and the last position is marked used. For
                            // 7 labels with index 5 empty, index 5 gets the wide cell with label
                            // 6's text and index 6 is skipped.
                            if (vasLabelCounter == nutrition.vasLabels.size() - 2 && TextUtils.isEmpty(nutrition.vasLabels.get(vasLabelCounter).label)) {
                                txtVasScaleText = vasScaleTextViewLastLabel();
                                setTextLabel(txtVasScaleText, nutrition.vasLabels.get(vasLabelCounter + 1).label);
                                usedLabelPositions.add(nutrition.vasLabels.size() - 1);
                                llHabitVasScaleLabel.addView(txtVasScaleText);
                            } else {
                                txtVasScaleText = vasScaleTextViewLabel(nutrition, vasLabelCounter);
                                setTextLabel(txtVasScaleText, vasLabel.label);
                                llHabitVasScaleLabel.addView(txtVasScaleText);
                            }
                        }
                    } else {
                        txtVasScaleText = vasScaleTextViewLabel(nutrition, -1);
                        setTextLabel(txtVasScaleText, vasLabel.label);
                        llHabitVasScaleLabel.addView(txtVasScaleText);
                    }

                    final LinearLayout llVasScaleImage = vasScaleImageView(vasLabel.emojiName);
                    llHabitVasScaleImages.addView(llVasScaleImage);

                    // The cell whose number equals the stored answer is painted with the item's
                    // saved colour code; both values go through parseInt, so a non-numeric number
                    // throws and the outer catch stops building the remaining cells.
                    if (!TextUtils.isEmpty(nutrition.reportedData1)) {
                        int reported = Integer.parseInt(nutrition.vasLabels.get(vasLabelCounter).number);
                        if (reported == Integer.parseInt(nutrition.reportedData1))
                            fillScaleReportedColor(nutrition.colorCode, colorPosition, nutrition.vasLabels.size(), txtVasScale);
                    }
                    // The label object is kept on the cell so the shared click code can read which
                    // number was tapped.
                    txtVasScale.setTag(vasLabel);
                    if (Util.isParameterEditable("Nutrition", nutrition.isReadOnly)) {
                        txtVasScale.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // A tap closes the row's player, resets every cell through
                                // fillVasDefaultColor, stores the tapped number and paints the
                                // cell green when a numeric target is at most that number, red
                                // otherwise: with target "6", tapping 7 is green and tapping 3
                                // red. It then opens the save buttons and queues the item.
                                if (llYouTubePlayer.getVisibility() == View.VISIBLE) {
                                    llYouTubePlayer.setVisibility(View.GONE);
                                    youtube_player_view.unbindPlayer();
                                }
                                fillVasDefaultColor("blue", colorPosition, nutrition.vasLabels.size(), llHabitVasScale);

                                VasLabelsData vas = (VasLabelsData) v.getTag();
                                nutrition.reportedData1 = vas.number;

                                if (!TextUtils.isEmpty(nutrition.target) && !TextUtils.isEmpty(vas.number) && Util.isNumeric(nutrition.target) && Integer.parseInt(nutrition.target) <= Integer.parseInt(vas.number))
                                    fillScaleReportedColor("Green", colorPosition, nutrition.vasLabels.size(), txtVasScale);
                                else
                                    fillScaleReportedColor("Red", colorPosition, nutrition.vasLabels.size(), txtVasScale);

                                swipeRefresh(NutritionVasHolder.this);
                                nutritionFragment.addParameterForSave(nutrition);

                            }
                        });

                        imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isProgress = true;
                                nutritionFragment.saveSingleParameter(nutrition, false);
                            }
                        });

                        imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (Config.isNewsFeedOn()) {
                                    goToNewsFeed(nutrition);
                                } else {
                                    isProgress = true;
                                    nutritionFragment.saveSingleParameter(nutrition, true);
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
         * Styles the number and label rows read-only; the emoji row is left as it is.
         */
        private void readOnlyParameter() {
            Util.setReadOnlyParameter(context, llHabitVasScale);
            Util.setReadOnlyParameter(context, llHabitVasScaleLabel);
        }

        /**
         * VAS variant of the middle-cell colour: unlike the scale row's version, any code other
         * than "Red" or "Green" resets the cell to white.
         */
        private void scaleBackgroundColor(TextView textView, String fillColor) {
            try {

                switch (fillColor) {
                    case "Red":
                        textView.setBackgroundResource(R.color.highlight_red);
                        break;
                    case "Green":
                        textView.setBackgroundResource(R.color.highlight_green);
                        break;
                    default:
                        textView.setBackgroundResource(R.color.white);
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Initial style of a number cell from its 0-based index: one cell alone is white, index 0
         * gets the left blue corners, the last index the right blue corners and the rest white.
         * With 5 labels, index 0 and 4 are rounded and 1 to 3 plain.
         */
        private void textViewBackground(TextView textView, NutritionData nutrition, int colorPos) {
            try {
                if (nutrition.vasLabels.size() == 1) {
                    textView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    return;
                }

                if (colorPos == 0) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.left_blue_cornor));
                } else if (colorPos == nutrition.vasLabels.size() - 1) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.right_blue_cornor));
                } else {
                    textView.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Yellow counterpart of textViewBackground with the same index rules, using a fully
         * rounded yellow drawable for a single cell.
         */
        private void textViewBackgroundYellow(TextView textView, NutritionData nutrition, int colorPos) {
            try {
                if (nutrition.vasLabels.size() == 1) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.rounded_yellow));
                    return;
                }
                if (colorPos == 0) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.left_yellow_cornor));
                } else if (colorPos == nutrition.vasLabels.size() - 1) {
                    textView.setBackground(context.getResources().getDrawable(R.drawable.right_yellow_cornor));
                } else {
                    textView.setBackgroundColor(context.getResources().getColor(R.color.highlight_yellow));
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        /**
         * Use the bindData method for setting the values to the views for nutrition in VAS holder
         *
         * @param context     context
         * @param rowPosition rowPosition
         */
        void bindData(final Context context, final int rowPosition) {

            // VAS holders are not marked unrecyclable, so each bind rebuilds the whole scale from
            // the item through initVasLayout, which also clears what an earlier item left behind.
            try {
                final NutritionData nutrition = nutritionDataArrayList.get(rowPosition);
                commonBindData(this, nutrition, rowPosition);
                txtVasName.setText(nutrition.displayName);
                initVasLayout(nutrition);
                if (nutrition.isReadOnly) {
                    readOnlyParameter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Walks the number row, counts TextView children from 1 and repaints each with
         * fillScaleReportedColor when fillColor is "blue" or "Yellow"; both names reach that
         * method's default branches, giving blue ends and white middles, and any other fillColor
         * changes nothing.
         */
        public void fillVasDefaultColor(String fillColor, int colorPos, int vasCount, LinearLayout llScale) {

            int count = 0;
            for (int vasLabelCountPosition = 0; vasLabelCountPosition < llScale.getChildCount(); vasLabelCountPosition++) {
                View v = llScale.getChildAt(vasLabelCountPosition);
                if (v instanceof TextView) {
                    count++;
                    if ("blue".equals(fillColor)) {
                        fillScaleReportedColor(fillColor, count, vasCount, (TextView) v);
                    } else if ("Yellow".equals(fillColor)) {
                        fillScaleReportedColor(fillColor, count, vasCount, (TextView) v);
                    }
                }

            }

        }

        /**
         * An empty label leaves the cell blank with no click; otherwise the text is set and a tap
         * shows the full label in a short toast, which helps when the small single-line-sized
         * label text is hard to read.
         */
        public void setTextLabel(final TextView txtVasScaleText, final String label) {
            try {
                if (!TextUtils.isEmpty(label)) {
                    txtVasScaleText.setText(label);
                    txtVasScaleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, label, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Thin divider between number cells, dim_point_5 wide and as tall as the row, in light
         * blue; null is returned if building it throws.
         */
        public View vasScaleBlackView() {
            try {
                final View view = new View(context);
                view.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dim_point_5), LinearLayout.LayoutParams.MATCH_PARENT));
                view.setBackgroundColor(context.getResources().getColor(R.color.common_light_blue));
                return view;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Each emoji sits in a container of weight 1 so the emoji row keeps one column per number
         * cell even when a label has no emoji; the image is looked up by name among mipmap
         * resources, and getIdentifier returns 0 when no such name exists.
         */
        public LinearLayout vasScaleImageView(String emoji) {
            try {
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                final LinearLayout llScaleImage = new LinearLayout(context);
                llScaleImage.setLayoutParams(layoutParams);

                if (!TextUtils.isEmpty(emoji)) {
                    final ImageView imgVasScale = new ImageView(context);
                    final int dimension = context.getResources().getDimensionPixelSize(R.dimen.dim_24);
                    imgVasScale.setLayoutParams(new LinearLayout.LayoutParams(dimension, dimension, 1f));
                    int resourceId = context.getResources().getIdentifier(emoji, "mipmap", context.getPackageName());
                    imgVasScale.setImageResource(resourceId);
                    llScaleImage.addView(imgVasScale);

                }


                return llScaleImage;
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        /**
         * Number cell of weight 1, centred on a single line with ellipsis; passing position -1
         * skips textViewBackground and leaves the background unset.
         */
        public TextView vasScaleTextView(NutritionData nutrition, int position) {

            try {
                int size = 1;
                final TextView txtVasScale = new TextView(context);
                txtVasScale.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, size));
                if (position != -1)
                    textViewBackground(txtVasScale, nutrition, position);
                txtVasScale.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_12));
                txtVasScale.setTextColor(context.getResources().getColor(R.color.black));
                txtVasScale.setGravity(Gravity.CENTER);
                txtVasScale.setSingleLine();
                txtVasScale.setEllipsize(TextUtils.TruncateAt.END);
                txtVasScale.setPadding(1, 1, 1, 1);
                return txtVasScale;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        /**
         * Label cell of width 1, or 2 when the label at position is non-empty and the next one is
         * empty, in which case position + 1 is recorded so initVasLayout skips it. With position
         * -1 the cell stays width 1 and left-aligned; only the last index is right-aligned. For
         * labels "Low", "", "High" at 0 to 2, index 0 is two wide and index 1 skipped.
         */
        public TextView vasScaleTextViewLabel(NutritionData nutrition, int position) {
            try {
                int size = 1;
                final TextView txtVasScale = new TextView(context);
                int vasLabelsSize = nutrition.vasLabels.size();
                if (position != -1 && (vasLabelsSize > position + 1) && (!TextUtils.isEmpty(nutrition.vasLabels.get(position).label)) && (TextUtils.isEmpty(nutrition.vasLabels.get(position + 1).label))) {
                    size = 2;
                    usedLabelPositions.add(position + 1);
                }
                txtVasScale.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, size));
                txtVasScale.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_9));
                txtVasScale.setTextColor(context.getResources().getColor(R.color.black));

                if (position == nutrition.vasLabels.size() - 1) {
                    txtVasScale.setGravity(Gravity.RIGHT);

                } else
                    txtVasScale.setGravity(Gravity.LEFT);
                txtVasScale.setPadding(1, 1, 1, 1);
                return txtVasScale;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Fixed two-wide, right-aligned label cell used by initVasLayout to show the last label
         * over the last two number columns.
         */
        public TextView vasScaleTextViewLastLabel() {
            try {
                int size = 2;
                final TextView txtVasScale = new TextView(context);
                txtVasScale.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, size));
                txtVasScale.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_9));
                txtVasScale.setTextColor(context.getResources().getColor(R.color.black));
                txtVasScale.setGravity(Gravity.RIGHT);
                txtVasScale.setPadding(1, 1, 1, 1);
                return txtVasScale;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * class  HabitProgressHolder is used for Progress Loading
     */
    private class HabitProgressHolder extends CustomView {
        public TextView txtProgressUpload;

        public HabitProgressHolder(View itemView) {
            super(itemView);
            try {
                txtProgressUpload = (TextView) itemView.findViewById(R.id.txtProgressUpload);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Use the bindData method for setting the values to the views for nutrition for progress loading
         *
         * @param context     context
         * @param rowPosition rowPosition
         */
        void bindData(final Context context, final int rowPosition) {
            // The upload text shows only while isFileUpload is true, as last set through
            // setLoaderShow.
            try {
                if (isFileUpload)
                    txtProgressUpload.setVisibility(View.VISIBLE);
                else
                    txtProgressUpload.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    /**
     * Row for a multiple-choice parameter; tapping the selector opens MCQDialogBox with this
     * holder as its CallBack, and the chosen option comes back through callBack, which stores it
     * and queues the item.
     */
    private class MCQHolder extends CustomView implements CallBack {
        public ImageView imgSelectedMCQEmoji;
        public ImageView imgMCQselection;
        public TextView txtMCQResult;
        public TextView txtMCQResultTitle;
        public TextView txtHabitName;

        public MCQHolder(View itemView) {
            super(itemView);
            try {
                swipeLayoutHabitMain = (SwipeLayout) itemView.findViewById(R.id.swipeLayoutHabitMain);
                imgHabitsRowUpload = (ImageView) itemView.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) itemView.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) itemView.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) itemView.findViewById(R.id.imgClipAttachment);
                leftRoundImage = (ImageView) itemView.findViewById(R.id.leftRoundImage);
                txtHabitTime = (TextView) itemView.findViewById(R.id.txtHabitTime);
                progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
                llHabitIcon = (LinearLayout) itemView.findViewById(R.id.llHabitIcon);
                llYouTubePlayer = (LinearLayout) itemView.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) itemView.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) itemView.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) itemView.findViewById(R.id.youtube_player_view);
                txtHabitName = (TextView) itemView.findViewById(R.id.txtHabitName);
                gridLayout = (GridLayout) itemView.findViewById(R.id.gridLayout);
                imageYouTubeDown = (ImageView) itemView.findViewById(R.id.imageYouTubeDown);
                llPrivate = (LinearLayout) itemView.findViewById(R.id.llPrivate);
                imgSelectedMCQEmoji = (ImageView) itemView.findViewById(R.id.imgSelectedMCQEmoji);
                imgMCQselection = (ImageView) itemView.findViewById(R.id.imgMCQselection);
                txtMCQResult = (TextView) itemView.findViewById(R.id.txtMCQResult);
                txtMCQResultTitle = (TextView) itemView.findViewById(R.id.txtMCQResultTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows the stored answer and, when an option equal to a new McqOptionsDao built from it
         * exists, marks that option selected and shows its text and emoji. contains and indexOf
         * depend on McqOptionsDao's equals; a runtime failure is caught and leaves the texts
         * already set.
         */
        private void setReportedData(NutritionData nutritionData) {
            try {
                if (!TextUtils.isEmpty(nutritionData.reportedData1)) {
                    txtMCQResult.setText(nutritionData.reportedData1);

                    if (nutritionData.mcqOptions != null && nutritionData.mcqOptions.contains(new McqOptionsDao(nutritionData.reportedData1))) {
                        int indexOfEmoji = nutritionData.mcqOptions.indexOf(new McqOptionsDao(nutritionData.reportedData1));
                        McqOptionsDao mcqOptionsDao = nutritionData.mcqOptions.get(indexOfEmoji);
                        if (!TextUtils.isEmpty(mcqOptionsDao.optionEmoji)) {
                            int resource = Util.getResourseId(context, mcqOptionsDao.optionEmoji, "mipmap", context.getPackageName());
                            imgSelectedMCQEmoji.setImageResource(resource);
                            imgSelectedMCQEmoji.setVisibility(View.VISIBLE);
                        }

                        mcqOptionsDao.isSelected = true;
                        txtMCQResultTitle.setText(mcqOptionsDao.optionText);

                    }


                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        /**
         * Result texts and the emoji are reset before setReportedData so a rebound holder shows
         * nothing from an earlier answer. The dialog gets the row position, which later comes back
         * in callBack, together with valueLabel1, the read-only flag and the options; upload here
         * always goes to the news feed.
         */
        void bindData(final Context context, final int position) {
            try {
                final NutritionData nutritionData = nutritionDataArrayList.get(position);
                nutritionData.rowPosition = position;
                commonBindData(this, nutritionData, position);
                txtResult.setVisibility(View.GONE);
                imgSelectedMCQEmoji.setVisibility(View.GONE);
                txtHabitName.setText(nutritionData.displayName);
                txtMCQResult.setText("");
                txtMCQResultTitle.setText("");
                setReportedData(nutritionData);
                imgMCQselection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MCQDialogBox dialogBox = new MCQDialogBox(context, MCQHolder.this);
                        dialogBox.setOptionList(position, nutritionData.valueLabel1, nutritionData.isReadOnly, nutritionData.mcqOptions);
                        dialogBox.show();
                    }
                });
                imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToNewsFeed(nutritionData);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens the save buttons if closed, then stores the chosen object's toString as
         * reportedData1, so the stored text is whatever McqOptionsDao's toString returns, and
         * shows it through setReportedData before queueing the item. The row is taken from
         * rowPosition as passed back by the dialog.
         */
        @Override
        public void callBack(int rowPosition, Object object) {
            try {
                if (swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Close) {
                    swipeRefresh(this);
                }

                McqOptionsDao mcqOptionsDao = (McqOptionsDao) object;
                NutritionData nutritionData = nutritionDataArrayList.get(rowPosition);
                nutritionData.reportedData1 = object.toString();
                setReportedData(nutritionData);

                nutritionFragment.addParameterForSave(nutritionData);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * getItemCount method is used for getting item size
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        // One row per item in the shared list, including rows currently drawn as progress rows.
        return nutritionDataArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        NutritionData nutritionData = nutritionDataArrayList.get(position);

        // The item's own dataType is left as it came with the data. A row becomes a progress row
        // only when both isProgress is set (by a save tap or setLoaderShow) and the item itself
        // has isProgressBarShow set.
        String dataType = nutritionData.dataType;
        // Progress wins over private: a saving item shows the progress row even if it is private.
        // A private item becomes a private row only when Util.isDoctorOrAssociate is true;
        // otherwise its own dataType decides.
        if (isProgress && nutritionData.isProgressBarShow) {
            dataType = "PROGRESS";
        } else if (nutritionData.privateParameter && Util.isDoctorOrAssociate()) {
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
            case "PRIVATE":
                return TYPE_PRIVATE;
            case "MCQ":
                return TYPE_MCQ;
            // Any dataType not listed, for example "TEXT", falls back to the private row, which
            // shows the name with no input.
            default:
                return TYPE_PRIVATE;

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder's view type, which onCreateViewHolder paired with the matching
        // holder class, so each cast holds.
        switch (holder.getItemViewType()) {
            case TYPE_BOOLEAN:
                ((NutritionBooleanHolder) holder).bindData(context, position);
                break;
            case TYPE_NUMBER:
                ((NutritionNumberHolder) holder).bindData(context, position);
                break;
            case TYPE_PRIVATE:
                ((NutritionPrivateParamHolder) holder).bindData(context, position);
                break;
            case TYPE_PROGRESS:
                ((HabitProgressHolder) holder).bindData(context, position);
                break;
            case TYPE_SCALE:
                ((NutritionScaleHolder) holder).bindData(context, position);
                break;
            case TYPE_VAS:
                ((NutritionVasHolder) holder).bindData(context, position);
                break;
            case TYPE_MCQ:
                ((MCQHolder) holder).bindData(context, position);
                break;
        }
    }


    /**
     * Maps the sub-category to a default round icon; any unlisted value uses miscellaneous, and a
     * null sub-category throws on equals and the catch falls back to the same icon.
     */
    private void setBackGroundImages(CustomView customView, NutritionData nutrition) {
        try {
            if (nutrition.subCategory.equals("Aerobic"))
                customView.leftRoundImage.setBackgroundResource(R.mipmap.aerobic);
            else if (nutrition.subCategory.equals("Strength") || nutrition.subCategory.equals("Strength Training"))
                customView.leftRoundImage.setBackgroundResource(R.mipmap.strength);
            else if (nutrition.subCategory.equals("Fluid Intake"))
                customView.leftRoundImage.setBackgroundResource(R.mipmap.fluid_n_tank);
            else if (nutrition.subCategory.equals("Food"))
                customView.leftRoundImage.setBackgroundResource(R.mipmap.food);
            else if (nutrition.subCategory.equals("Sleep"))
                customView.leftRoundImage.setBackgroundResource(R.mipmap.sleep);
            else if (nutrition.subCategory.equals("Boolean Habit"))
                customView.leftRoundImage.setBackgroundResource(R.mipmap.habits);
            else if (nutrition.subCategory.equals("Smoking"))
                customView.leftRoundImage.setBackgroundResource(R.mipmap.smoking);

            else if (nutrition.subCategory.equals("Alcohol"))
                customView.leftRoundImage.setBackgroundResource(R.mipmap.alcohal);
            else if (nutrition.subCategory.equals("Hygiene"))
                customView.leftRoundImage.setBackgroundResource(R.mipmap.hygiene_sub_cat);
            else if (nutrition.subCategory.equals("Miscellaneous"))
                customView.leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);

            else
                customView.leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);
        } catch (Exception e) {
            e.printStackTrace();
            customView.leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);

        }
    }

    /**
     * setBackGroungColor method is used for setting the progress bar drawable for the given color code
     *
     * @param progress_bar progress_bar
     * @param colorType    colorType
     */
    private void setBackGroungColor(ProgressBar progress_bar, String colorType) {
        try {

            Drawable drawable;
            if (colorType.equals("Red")) {
                drawable = context.getResources().getDrawable(R.drawable.custom_progress_red);
            } else if (colorType.equals("Green")) {
                drawable = context.getResources().getDrawable(R.drawable.custom_progress_bar_green);
            } else if (colorType.equals("Yellow")) {
                progress_bar.setMax(100);
                progress_bar.setProgress(100);
                drawable = context.getResources().getDrawable(R.drawable.custom_progress_primary_yellow);
            } else if (colorType.equals("White")) {

                drawable = context.getResources().getDrawable(R.drawable.custom_progress_bar_blue);
            } else {

                drawable = context.getResources().getDrawable(R.drawable.custom_progress_bar_blue);
            }
            progress_bar.setProgressDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setLoaderShow method is used for setting visiblity of progress bar
     *
     * @param isProgress   isProgress
     * @param isFileUpload isFileUpload
     */
    public void setLoaderShow(boolean isProgress, boolean isFileUpload) {
        this.isProgress = isProgress;
        this.isFileUpload = isFileUpload;
    }

    /**
     * setRecyclerView method is used for setting recyclerView
     *
     * @param recyclerView recyclerView
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.habitRecyclerView = recyclerView;
    }

    /**
     * swipeRefresh method used for refreshing swipe view
     *
     * @param customView customView
     */
    private void swipeRefresh(CustomView customView) {
        // Acts only when this row's swipe layout is closed: it opens it, closes the previously
        // recorded row if that is still open, and records this row. A row already open changes
        // nothing, so repeated edits on one row keep it open without touching others.
        try {
            if (customView.swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Close) {
                customView.swipeLayoutHabitMain.open();
                if (lastHolder != null)
                    if (lastHolder.swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Open) {
                        lastHolder.swipeLayoutHabitMain.close();

                    }
                if (lastHolder != customView)
                    lastHolder = customView;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener onClickListener;

    /**
     * Image loader given to each player through initPlayer; Picasso loads the asset, resizes it
     * and crops it to fill. The callback receives height before width, while Picasso's resize
     * takes width first, hence the swapped order in the call.
     */
    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void loadImage(@NonNull ImageView imageView, @NonNull String assetName, int height, int width) {
            Picasso.with(imageView.getContext()).load(assetName).resize(width, height).centerCrop().into(imageView);
        }
    };

}

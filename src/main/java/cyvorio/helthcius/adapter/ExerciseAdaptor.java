/*
 * Renders ExerciseData items as editable RecyclerView rows, one layout per data type: counter,
 * yes/no box, five-step scale, VAS scale, sets of repetitions and weights, stopwatch, multiple
 * choice, private placeholder and loading row. getItemViewType picks the type, onCreateViewHolder
 * inflates it, and onBindViewHolder calls the holder's bind, where most holders run commonBindData
 * for the shared header and attachments before wiring their own inputs. Edits go straight into the
 * shared list items, mostly reportedData1, and on to ExerciseFragment to queue or save. Adapter
 * fields remember the last opened player, running chronometer and swiped row, so opening another
 * closes the earlier one. Row taps that scroll need setRecyclerView first.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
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
import cyvorio.helthcius.dao.ExerciseData;
import cyvorio.helthcius.dao.GroupData;
import cyvorio.helthcius.dao.McqOptionsDao;
import cyvorio.helthcius.dao.SaveSetsDetails;
import cyvorio.helthcius.dao.SetsDetails;
import cyvorio.helthcius.dao.VasLabelsData;
import cyvorio.helthcius.dao.self_configure.SelfConfigurationRequest;
import cyvorio.helthcius.dialog_box.MCQDialogBox;
import cyvorio.helthcius.patient.homeFragments.ExerciseFragment;
import cyvorio.helthcius.patient.selfConfigrationParameter.SelfConfigurationDialog;
import cyvorio.helthcius.services.VideoViewFrequency;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each row type has its own holder class, and all of them extend CustomView so that commonBindData
 * can fill the views they share. The holders are inner classes, so they read the item list, the
 * fragment and the adapter's shared fields directly. They write edits back into the same
 * ExerciseData objects that the caller passed in.
 */
public class ExerciseAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These nine constants are the only values getItemViewType returns. onCreateViewHolder
     * therefore always finds a matching case, and the holder it returns is never left null.
     * onBindViewHolder casts each holder back to its class by the same constant, so the two
     * switches must stay in step when a type is added.
     */
    public static final int TYPE_NUMBER = 101;
    public static final int TYPE_BOOLEAN = 102;
    public static final int TYPE_SCALE = 103;
    public static final int TYPE_VAS = 104;
    public static final int TYPE_PROGRESS = 105;
    public static final int TYPE_SETS = 106;
    public static final int TYPE_ALARM = 107;
    public static final int TYPE_PRIVATE = 108;
    public static final int TYPE_MCQ = 109;
    /**
     * When isProgress is on, items flagged isProgressBarShow render as the loading row. Every save
     * button sets it to true just before calling saveSingleParameter, and setLoaderShow sets it
     * from outside. isFileUpload only decides whether the loading row shows its upload text.
     */
    public boolean isProgress;
    public boolean isFileUpload;
    private Context context;
    private ArrayList<ExerciseData> exerciseDataArrayList;
    private View.OnClickListener onClickListener;
    /**
     * This is the player container that was opened last, from either a row tap or a group icon.
     * Opening another player hides this one first, so two rows do not show players at once. The
     * field is not cleared when a player is closed, so it may point at a container that is already
     * hidden.
     */
    private LinearLayout lastLlYouTubePlayer;
    /**
     * This is the chronometer that chronometerClick started most recently, together with the
     * holder that owns it. Starting a timer in another row stops this one and clears that holder's
     * running flag, so only the newest timer keeps ticking and saving.
     */
    private Chronometer lastChronometer;
    private ExerciseAlarmHolder lastAlarmHolder;
    /**
     * This is the row whose swipe panel swipeRefresh opened most recently. The next swipeRefresh
     * on another row closes it if it is still open.
     */
    private CustomView lastHolder;
    private ExerciseFragment exerciseFragment;
    /**
     * This is the list the adapter is attached to. Row taps call its LinearLayoutManager to scroll
     * the tapped row into place, so the field must be set through setRecyclerView before any such
     * tap, and the list must use a LinearLayoutManager.
     */
    private RecyclerView habitRecyclerView;
    /**
     * The YouTube player view calls this loader to fill its image views, for example the video
     * thumbnail. It loads the URL as given, with no base prefix, and resizes it to width by height
     * before center-cropping. Note that the method receives height before width, while Picasso's
     * resize takes width first.
     */
    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void loadImage(@NonNull ImageView imageView, @NonNull String imageUrl, int height, int width) {
            Picasso.with(imageView.getContext())
                    .load(imageUrl)
                    .resize(width, height)
                    .centerCrop()
                    .into(imageView);
        }
    };

    /**
     * The list is kept by reference, not copied. Binds write rowPosition, reportedData1 and other
     * fields into its items, and the fragment sees those changes. The context is used for intents,
     * services, resources and inflating the grid and set rows.
     */
    public ExerciseAdaptor(Context context, ArrayList<ExerciseData> exerciseDataArrayList, ExerciseFragment exerciseFragment) {
        this.context = context;
        this.exerciseDataArrayList = exerciseDataArrayList;
        this.exerciseFragment = exerciseFragment;
    }

    /**
     * Every holder except the loading row calls this first in bind. It hides the attachment
     * panels, the edit marker and the icons, then shows again only what the item asks for, so no
     * state from an earlier bind stays visible. The whole body runs inside one try block, so an
     * exception part-way through is printed and the remaining steps are skipped for that row.
     */
    private void commonBindData(CustomView holder, ExerciseData exerciseData, int position) {

        try {
            // Opening the swipe panel by dragging from the right is turned off. Rows open it in
            // code instead, through swipeRefresh or when the stopwatch is paused.
            holder.swipeLayoutHabitMain.setRightSwipeEnabled(false);
            holder.llYouTubePlayer.setVisibility(View.GONE);
            holder.llYouTubeIcon.setVisibility(View.GONE);
            holder.gridLayoutMain.setVisibility(View.GONE);
            holder.paramEditIcon.setVisibility(View.GONE);
            // The "edited by" marker appears only when the party role is "1" and the value was
            // reported by a captain. It then shows the reportedBy name.
            if ("1".equalsIgnoreCase(Config.getPartyRole()) && exerciseData.reportedByCaptain) {
                holder.paramEditIcon.setVisibility(View.VISIBLE);
                holder.paramEditIcon.setEditedBy(exerciseData.reportedBy);
            }
            // The && binds tighter than ||, so the icon shows when groups is non-empty, or when
            // attachmentType is one of "webLink", "video" or "image". An empty or null
            // attachmentType with no groups leaves the icon hidden.
            if ((exerciseData.groups != null && exerciseData.groups.size() > 0)
                    || !TextUtils.isEmpty(exerciseData.attachmentType) && (exerciseData.attachmentType.equals("webLink") || exerciseData.attachmentType.equals("video") ||
                    exerciseData.attachmentType.equals("image"))) {
                holder.llYouTubeIcon.setVisibility(View.VISIBLE);
            }

            holder.txtHabitTime.setVisibility(View.VISIBLE);
            // A non-empty dueDate is shown as it is. Otherwise the configured reporting time is
            // formatted by Util.getTime.
            String time = TextUtils.isEmpty(exerciseData.dueDate) ? Util.getTime(exerciseData.configuredReportingTime) : exerciseData.dueDate;
            holder.txtHabitTime.setText(time);
            holder.llHabitIcon.setVisibility(View.GONE);
            holder.imgHabitRow.setVisibility(View.GONE);
            // A parameterIcon name is loaded as a rounded remote image. Without one, the icon
            // frame shows a built-in picture chosen from subCategory instead.
            if (!TextUtils.isEmpty(exerciseData.parameterIcon)) {
                holder.imgHabitRow.setVisibility(View.VISIBLE);
                loadImage(holder.imgHabitRow, exerciseData.parameterIcon);
            } else {
                holder.llHabitIcon.setVisibility(View.VISIBLE);
                setBackGroundImages(holder, exerciseData);
            }

            try {
                // The bar starts full at 100 of 100 for every type. The NUMBER holder later
                // replaces the maximum with its target.
                if (holder.progress_bar != null) {
                    holder.progress_bar.setMax(100);
                    holder.progress_bar.setProgress(100);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The paper-clip icon shows whenever reportedData2 holds a value. Tapping it opens
            // AppointmentWebView with that value as the "fileName" extra.
            if (!TextUtils.isEmpty(exerciseData.reportedData2)) {
                holder.imgClipAttachment.setVisibility(View.VISIBLE);
            } else {
                holder.imgClipAttachment.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the time's space in the layout, so rows with and
            // without a time stay aligned.
            if (exerciseData.isAllDay) {
                holder.txtHabitTime.setVisibility(View.INVISIBLE);
            }
            holder.imgClipAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, AppointmentWebView.class);
                    i.putExtra("fileName", exerciseData.reportedData2);
                    context.startActivity(i);
                }
            });

            // colorCode picks the progress drawable through setBackGroungColor.
            // Util.setBackGroundColor maps the same code to a status icon resource, and -1 means
            // there is no icon, so the status image is left unchanged.
            if (exerciseData.colorCode != null && holder.progress_bar != null) {
                setBackGroungColor(holder.progress_bar, exerciseData.colorCode);
            }
            int drawable = Util.setBackGroundColor(exerciseData.colorCode);
            if (drawable != -1 && holder.imgStatus != null) {
                holder.imgStatus.setImageResource(drawable);
            }
            // The player, image and web-link panels start collapsed on each bind. A tap handler
            // below opens only the one that fits this item.
            holder.llYouTubePlayer.setVisibility(View.GONE);
            holder.llHabitImage.setVisibility(View.GONE);
            if (holder.llHabitWebLink != null) {
                holder.llHabitWebLink.setVisibility(View.GONE);
            }
            // SETS rows skip this block because ExerciseSetsHolder installs its own row-tap
            // handler. For the other types the first matching case wins: group grid, then web
            // link, then image, then video.
            if (!"SETS".equals(exerciseData.dataType)) {
                if (exerciseData.groups != null && exerciseData.groups.size() > 0) {
                    gridCreate(exerciseData, holder);
                    holder.llHabitClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tap cycles through three states. If the grid is open, the tap
                            // hides both the grid and the player. If a group video is playing, the
                            // tap hides and unbinds the player. Otherwise it opens the grid and
                            // scrolls the row to the top.
                            if (holder.gridLayoutMain.getVisibility() == View.VISIBLE) {
                                holder.gridLayoutMain.setVisibility(View.GONE);
                                holder.llYouTubePlayer.setVisibility(View.GONE);
                            } else if (holder.llYouTubePlayer.getVisibility() == View.VISIBLE) {
                                holder.llYouTubePlayer.setVisibility(View.GONE);
                                holder.youtube_player_view.unbindPlayer();
                            } else {
                                holder.gridLayoutMain.setVisibility(View.VISIBLE);
                                // An offset of 0 puts the row at the top edge of the list. The
                                // position is the one captured when the row was bound.
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) habitRecyclerView.getLayoutManager();
                                linearLayoutManager.scrollToPositionWithOffset(position, 0);
                            }
                        }
                    });
                } else if (!TextUtils.isEmpty(exerciseData.attachmentType) && exerciseData.attachmentType.equals("webLink")) {
                    // A handler is set only when both webUrl and urlLabel are present. The label
                    // is wrapped in font tags, with "Read:" in black and the label in blue, for
                    // the preview view.
                    if (!TextUtils.isEmpty(exerciseData.webUrl) && !TextUtils.isEmpty(exerciseData.urlLabel)) {
                        final String readLabel = "<font color=#000000>Read:</font> <font color=#0000EE>" + exerciseData.urlLabel + "</font>";
                        holder.llHabitClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (holder.llHabitWebLink.getVisibility() == View.VISIBLE) {
                                    holder.llHabitWebLink.setVisibility(View.GONE);
                                } else {
                                    holder.llHabitWebLink.setVisibility(View.VISIBLE);
                                    // The preview is given its link each time it opens, not at
                                    // bind time, so closed rows load nothing.
                                    holder.appWebViewPreviewView.setWebLink(exerciseData.webUrl, readLabel);
                                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) habitRecyclerView.getLayoutManager();
                                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                                }
                            }
                        });

                    }
                } else if (!TextUtils.isEmpty(exerciseData.attachmentType) && exerciseData.attachmentType.equals("image")) {
                    // The image is loaded into the preview only when the panel opens, and a second
                    // tap collapses it.
                    if (!TextUtils.isEmpty(exerciseData.imageName)) {
                        holder.llHabitClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (holder.llHabitImage.getVisibility() == View.VISIBLE) {
                                    holder.llHabitImage.setVisibility(View.GONE);
                                } else {
                                    holder.llHabitImage.setVisibility(View.VISIBLE);
                                    if (exerciseData.imageName != null) {
                                        holder.appImagePreviewView.setParameterUrl(exerciseData.imageName);
                                    }
                                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) habitRecyclerView.getLayoutManager();
                                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                                }
                            }
                        });

                    }

                } else {

                    // With neither a video id nor a playlist id there is nothing to expand, so the
                    // row tap is removed entirely.
                    if (TextUtils.isEmpty(exerciseData.vedioId) && TextUtils.isEmpty(exerciseData.videoPlayListId)) {
                        holder.llHabitClick.setOnClickListener(null);
                    } else {
                        // The player is set up at bind time but is bound only when the row is
                        // tapped open, and it is unbound again when the row is tapped closed.
                        initYouTube(holder.youtube_player_view, exerciseData);
                        holder.llHabitClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (holder.llYouTubePlayer.getVisibility() == View.VISIBLE) {
                                    holder.llYouTubePlayer.setVisibility(View.GONE);
                                    holder.youtube_player_view.unbindPlayer();
                                } else {
                                    // Only the container of the earlier row is hidden; its player
                                    // is not unbound here.
                                    if (lastLlYouTubePlayer != null) {
                                        lastLlYouTubePlayer.setVisibility(View.GONE);
                                    }
                                    lastLlYouTubePlayer = holder.llYouTubePlayer;
                                    holder.llYouTubePlayer.setVisibility(View.VISIBLE);
                                    holder.youtube_player_view.bindPlayer(false);

                                    // Each time the player opens, another VideoViewFrequency
                                    // service start is sent with this parameter's video type and
                                    // URL.
                                    initViewFrequency(exerciseData.parameterId, exerciseData.vedioType, exerciseData.vedioUrl);
                                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) habitRecyclerView.getLayoutManager();
                                    // A negative offset places the row's top 250 pixels above the
                                    // list's top edge, which scrolls the list further than the 0
                                    // offset used by the other panels.
                                    linearLayoutManager.scrollToPositionWithOffset(position, -250);
                                }
                            }
                        });
                    }
                }
            }
            // The private badge is visible only for party role "1". INVISIBLE keeps its space for
            // everyone else.
            holder.llPrivate.setVisibility(View.INVISIBLE);
            if (exerciseData.privateParameter && "1".equals(Config.getPartyRole())) {
                holder.llPrivate.setVisibility(View.VISIBLE);
            }

            // mandatory upload counter
            holder.llMandatoryUploadMain.setVisibility(View.GONE);
            // The counter reads reported over minimum. For example, 2 reported uploads with a
            // minimum of 5 shows " 2/5", with a leading space after the label.
            if(exerciseData.isMandatoryUpload){
                holder.llMandatoryUploadMain.setVisibility(View.VISIBLE);
                String counter = " "+exerciseData.reportedUploads+"/"+exerciseData.minUploads;
                holder.txtTargetUploads.setText(counter);
            }
            // Corner radius 6 in the brand color is reapplied on every bind.
            Util.roundedCorner(holder.bottom_wrapper,6,Config.getBrandColorCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fragment does the navigation; this wrapper only prints a failure so that the click
     * itself does not throw.
     */
    private void goToNewsFeed(ExerciseData exerciseData) {
        try {
            exerciseFragment.goToNewsFeed(exerciseData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This rebuilds the icon grid for the item's groups on every call. Each icon opens its own
     * attachment: a web link opens in SimpleUrlWebViewActivity, and a video plays in this row's
     * player in place of the grid. Both kinds record a view through initViewFrequency.
     */
    private void gridCreate(ExerciseData exerciseData, CustomView holder) {
        try {
            // The down arrow under the player goes back from a group video to the grid and
            // releases the player.
            holder.imageYouTubeDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.llYouTubePlayer.setVisibility(View.GONE);
                    holder.gridLayoutMain.setVisibility(View.VISIBLE);
                    holder.youtube_player_view.unbindPlayer();

                }
            });
            // Old icons are removed first, so repeated calls, such as one per tap in the SETS row,
            // do not stack duplicates.
            holder.gridLayout.removeAllViews();
            for (final GroupData group : exerciseData.groups) {
                // The layout is inflated with no parent, so the attributes of its root layout are
                // not applied, and the GridLayout gives each cell its default parameters when it
                // is added.
                View convertView = ((LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(R.layout.item_grid_row, null);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.imgGridRow);
                loadImage(imageView, group.groupIcon);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any open web link or player is collapsed before the group's own content
                        // opens, whatever the group's type.
                        holder.llHabitWebLink.setVisibility(View.GONE);
                        holder.llYouTubePlayer.setVisibility(View.GONE);
                        if (group.attachmentType != null && group.attachmentType.equals("webLink")) {
                            Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                            intent.putExtra("fileName", group.webUrl);
                            context.startActivity(intent);
                            initViewFrequency(exerciseData.parameterId, group.attachmentType, group.webUrl);
                        } else if (group.attachmentType != null && group.attachmentType.equals("video")) {
                            if (lastLlYouTubePlayer != null) {
                                lastLlYouTubePlayer.setVisibility(View.GONE);
                            }
                            lastLlYouTubePlayer = holder.llYouTubePlayer;
                            holder.llYouTubePlayer.setVisibility(View.VISIBLE);
                            holder.gridLayoutMain.setVisibility(View.GONE);
                            // initYouTubeGroup both initialises and binds, so the group video
                            // starts without a further tap. Groups whose type is neither "webLink"
                            // nor "video" do nothing beyond collapsing the panels.
                            initYouTubeGroup(holder.youtube_player_view, exerciseData.parameterId, group);
                            initViewFrequency(exerciseData.parameterId, group.videoType, group.videoUrl);
                        }

                    }
                });
                holder.gridLayout.addView(convertView);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The second argument fills the "type" extra and the third the "url" extra; every call
     * starts the service once more.
     */
    private void initViewFrequency(String parameterId, String type, String
            url) {
        try {
            // A failure to start the service is only printed, so recording a view never stops the
            // tap that triggered it.
            Intent vfservice = new Intent(context, VideoViewFrequency.class);
            vfservice.putExtra("parameterId", parameterId);
            vfservice.putExtra("type", type);
            vfservice.putExtra("url", url);
            context.startService(vfservice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The player is set up for the item's video id and its playlist id, together with a start
     * time, the shared imageLoader and the fragment. Nothing happens when both ids are empty. Of
     * all the listener callbacks, only onError acts: it passes the error and the parameter id to
     * rotateLinkExercise, with a null group name.
     */
    private void initYouTube(YouTubePlayerView
                                     youTubePlayerView, final ExerciseData exerciseData) {
        try {
            if (!TextUtils.isEmpty(exerciseData.vedioId) || !TextUtils.isEmpty(exerciseData.videoPlayListId)) {
                youTubePlayerView.initPlayer("youTubeId", exerciseData.vedioId, "https://www.youtube.com/embed", 2, new YouTubeEventListener() {
                    @Override
                    public void onInitializationFailure(String error) {

                    }

                    @Override
                    public void onReady() {

                    }

                    @Override
                    public void onError(String error) {
                        exerciseFragment.rotateLinkExercise(error, exerciseData.parameterId, null);
                    }

                    @Override
                    public void onStop(int startTime, int endTime) {
                    }

                    @Override
                    public void onNativeNotSupported() {
                    }

                    @Override
                    public void onPlay(int second) {
                    }

                    @Override
                    public void onPause(int second) {
                    }

                    @Override
                    public void onFullScreen(boolean isFullScreen, YouTubePlayer youTubePlayer) {
                    }

                    @Override
                    public void onCued() {

                    }

                    @Override
                    public void onSeekTo(int seek, int progress) {

                    }

                    @Override
                    public void onBuffering(int progress, boolean isBuffer) {

                    }

                }, exerciseFragment, imageLoader, exerciseData.videoPlayListId, exerciseData.vedioStartTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the group variant of initYouTube. It uses the group's video id, playlist id and
     * start time. On an error it also passes the group's name, so the fragment can tell which
     * group failed.
     */
    private void initYouTubeGroup(YouTubePlayerView youTubePlayerView, final String parameter, final GroupData
            group) {
        try {
            youTubePlayerView.initPlayer("youTubeId", group.videoId, "https://www.youtube.com/embed", 2, new YouTubeEventListener() {
                @Override
                public void onInitializationFailure(String error) {

                }

                @Override
                public void onReady() {

                }

                @Override
                public void onError(String error) {
                    exerciseFragment.rotateLinkExercise(error, parameter, group.groupName);
                }

                @Override
                public void onStop(int startTime, int endTime) {
                }

                @Override
                public void onNativeNotSupported() {
                }

                @Override
                public void onPlay(int second) {
                }

                @Override
                public void onPause(int second) {
                }

                @Override
                public void onFullScreen(boolean isFullScreen, YouTubePlayer youTubePlayer) {
                }

                @Override
                public void onCued() {

                }

                @Override
                public void onSeekTo(int seek, int progress) {
                }

                @Override
                public void onBuffering(int progress, boolean isBuffer) {

                }

            }, exerciseFragment, imageLoader, group.videoPlayListId, group.videoStartTime);
            // The player is bound right after it is set up, because a group video is opened by a
            // tap that has already chosen to play it.
            youTubePlayerView.bindPlayer(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Images load from Config.getLocalImageUrl() followed by the given name, so callers pass a
     * relative name. The imageLoader field, by contrast, takes full URLs. A failed load leaves the
     * view as it was.
     */
    private void loadImage(final ImageView imageView, String
            imageUrl) {
        try {
            final Target target = new Target() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    // The bitmap is wrapped with 20-pixel corner radius and anti-aliasing, instead
                    // of being scaled by Picasso.
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                    roundedBitmapDrawable.setCornerRadius(20.0f);
                    roundedBitmapDrawable.setAntiAlias(true);
                    imageView.setImageDrawable(roundedBitmapDrawable);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            // Picasso keeps only a weak reference to a Target. Storing it as the view's tag keeps
            // it alive until the bitmap arrives.
            imageView.setTag(target);
            Picasso.with(context)
                    .load(Config.getLocalImageUrl() + imageUrl).into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * subCategory is matched exactly and case-sensitively. "Strength" and "Strength Training"
     * share one picture, and anything not listed falls back to the miscellaneous picture.
     */
    private void setBackGroundImages(CustomView holder, ExerciseData exerciseData) {
        try {
            if (exerciseData.subCategory.equals("Aerobic")) {

                holder.leftRoundImage.setBackgroundResource(R.mipmap.aerobic);
            } else if (exerciseData.subCategory.equals("Strength") || exerciseData.subCategory.equals("Strength Training")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.strength);
            } else if (exerciseData.subCategory.equals("Fluid Intake")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.fluid_n_tank);
            } else if (exerciseData.subCategory.equals("Food")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.food);
            } else if (exerciseData.subCategory.equals("Sleep")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.sleep);
            } else if (exerciseData.subCategory.equals("Boolean Habit")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.habits);
            } else if (exerciseData.subCategory.equals("Smoking")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.smoking);
            } else if (exerciseData.subCategory.equals("Alcohol")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.alcohal);
            } else if (exerciseData.subCategory.equals("Hygiene")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.hygiene_sub_cat);
            } else if (exerciseData.subCategory.equals("Miscellaneous")) {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);
            } else {
                holder.leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null subCategory throws on the first equals. The catch then sets the miscellaneous
            // picture, so the icon is never left blank.
            holder.leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);
        }
    }

    /**
     * "Red" and "Green" get their own drawables. "White" and any other code get the blue one.
     * "Yellow" also refills the bar to 100 of 100 before applying its drawable. commonBindData
     * calls this only with a non-null code.
     */
    private void setBackGroungColor(ProgressBar progressBar, String colorCode) {
        try {
            Drawable drawable;

            if (colorCode.equals("Red")) {
                drawable = context.getResources().getDrawable(R.drawable.custom_progress_red);
            } else if (colorCode.equals("Green")) {
                drawable = context.getResources().getDrawable(R.drawable.custom_progress_bar_green);
            } else if (colorCode.equals("Yellow")) {
                progressBar.setMax(100);
                progressBar.setProgress(100);
                drawable = context.getResources().getDrawable(R.drawable.custom_progress_primary_yellow);
            } else if (colorCode.equals("White")) {
                drawable = context.getResources().getDrawable(R.drawable.custom_progress_bar_blue);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.custom_progress_bar_blue);
            }
            progressBar.setProgressDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This does something only when the row's panel is closed. It opens this row, closes the
     * previously remembered row if that one is still open, and then remembers this row. Calling it
     * on a row that is already open changes nothing.
     */
    private void swipeRefresh(CustomView holder) {
        try {
            if (holder.swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Close) {
                holder.swipeLayoutHabitMain.open();
                if (lastHolder != null && lastHolder.swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Open) {
                    lastHolder.swipeLayoutHabitMain.close();
                }
                // The remembered row changes only when a different row opens.
                if (lastHolder != holder) {
                    lastHolder = holder;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return exerciseDataArrayList.size();
    }

    /**
     * A row shows as PROGRESS while isProgress is on and the item has isProgressBarShow; its
     * dataType is left as it is. A private parameter shows as PRIVATE to anyone whose party role
     * is not "1", and that rewrite of dataType is stored on the shared item. The progress check
     * wins over the private one.
     */
    @Override
    public int getItemViewType(int position) {
        ExerciseData exerciseData = exerciseDataArrayList.get(position);
        if (isProgress && exerciseData.isProgressBarShow) {
            return TYPE_PROGRESS;
        }else if(exerciseData.privateParameter && !"1".equals(Config.getPartyRole())){
            exerciseData.dataType = "PRIVATE";
        }
        // At this point dataType must not be null, because switching on a null String throws a
        // NullPointerException, and nothing here catches it.
        switch (exerciseData.dataType) {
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
            case "MCQ":
                return TYPE_MCQ;
            // An unknown dataType falls back to the private placeholder, so the row is still drawn
            // instead of failing.
            default:
                return TYPE_PRIVATE;
        }
    }

    /**
     * Layouts are inflated with the parent's context and attached later by RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_NUMBER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_habit_number, viewGroup, false);
                viewHolder = new NutritionNumberHolder(view);
                // NUMBER, BOOLEAN, VAS and TIME holders are marked not recyclable. Each of them
                // keeps per-row state in listeners, a watcher, the label index list or a running
                // chronometer.
                viewHolder.setIsRecyclable(false);
                break;
            case TYPE_BOOLEAN:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_exercise_check_boolean, viewGroup, false);
                viewHolder = new NutritionBooleanHolder(view);
                viewHolder.setIsRecyclable(false);
                break;
            case TYPE_SCALE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_habit_scale, viewGroup, false);
                viewHolder = new NutritionScaleHolder(view);
                break;
            case TYPE_VAS:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_habit_vas, viewGroup, false);
                viewHolder = new NutritionVasHolder(view);
                viewHolder.setIsRecyclable(false);
                break;
            case TYPE_PROGRESS:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_progress, viewGroup, false);
                viewHolder = new HabitProgressHolder(view);
                break;
            case TYPE_SETS:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_exercise_sets, viewGroup, false);
                viewHolder = new ExerciseSetsHolder(view);
                break;
            case TYPE_ALARM:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_exercise_timer, viewGroup, false);
                viewHolder = new ExerciseAlarmHolder(view);
                viewHolder.setIsRecyclable(false);
                break;
            case TYPE_PRIVATE:

                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.private_parameter, viewGroup, false);
                viewHolder = new ExercisePrivateParamHolder(view);
                break;
            case TYPE_MCQ:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_mcq, viewGroup, false);
                viewHolder = new MCQHolder(view);
                break;
        }

        return viewHolder;
    }


    /**
     * The cast always matches, because onCreateViewHolder built exactly this class for the same
     * type constant. The context handed to each bind is the adapter's own context.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case TYPE_NUMBER:
                ((NutritionNumberHolder) viewHolder).bind(context, position);
                break;
            case TYPE_BOOLEAN:
                ((NutritionBooleanHolder) viewHolder).bind(context, position);
                break;
            case TYPE_SCALE:
                ((NutritionScaleHolder) viewHolder).bind(context, position);
                break;
            case TYPE_VAS:
                ((NutritionVasHolder) viewHolder).bind(context, position);
                break;
            case TYPE_PROGRESS:
                ((HabitProgressHolder) viewHolder).bind(context, position);
                break;
            case TYPE_SETS:
                ((ExerciseSetsHolder) viewHolder).bind(context, position);
                break;
            case TYPE_ALARM:
                ((ExerciseAlarmHolder) viewHolder).bind(context, position);
                break;
            case TYPE_PRIVATE:
                ((ExercisePrivateParamHolder) viewHolder).bind(context, position);
                break;
            case TYPE_MCQ:
                ((MCQHolder) viewHolder).bind(context, position);
                break;
        }
    }

    /**
     * Changing these flags does not notify the adapter. Rows show the new state only once they are
     * bound again, so the caller must refresh the list.
     */
    public void setLoaderShow(boolean isProgress, boolean isFileUpload) {
        this.isProgress = isProgress;
        this.isFileUpload = isFileUpload;
    }


    /**
     * This must be called before the user can tap a row. Tap handlers read this list's layout
     * manager without checking for null.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.habitRecyclerView = recyclerView;
    }

    /**
     * This holder shows a whole-number counter with minus and plus buttons and a text field. Each
     * change is written to reportedData1 and queued with the fragment. A numeric target becomes
     * the progress bar's maximum.
     */
    private class NutritionNumberHolder extends CustomView {
        public ImageView txtHabitsMinus;
        public EditText etHabits;
        public ImageView txtHabitsPlus;
        public LinearLayout llEditeText;
        public TextView txtHabitName;
        /**
         * This holds the one watcher attached to etHabits. Keeping it lets bind and focus gain
         * remove the old watcher before adding a new one, so saves are never queued twice.
         */
        private TextWatcher habitsWatcher;

        public NutritionNumberHolder(View view) {
            super(view);
            try {
                txtHabitName = (TextView) view.findViewById(R.id.txtHabitName);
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

                txtHabitsMinus = (ImageView) view.findViewById(R.id.txtHabitsMinus);
                txtHabitsPlus = (ImageView) view.findViewById(R.id.txtHabitsPlus);
                etHabits = (EditText) view.findViewById(R.id.etHabits);
                llEditeText = (LinearLayout) view.findViewById(R.id.llEditeText);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The number field and the progress bar both read reportedData1. The buttons, the watcher
         * and the save button all write it back, so each path changes the same value that the
         * fragment saves.
         */
        void bind(Context context, final int position) {
            try {
                final ExerciseData exerciseData = exerciseDataArrayList.get(position);
                // rowPosition records where the item sits in the list at bind time.
                exerciseData.rowPosition = position;

                commonBindData(this, exerciseData, position);
                txtHabitName.setText(exerciseData.valueLabel1);
                // Example: target "10" with reportedData1 "4" gives a bar of 4 out of 10 and the
                // text "target is 10". A non-numeric target leaves the bar full from
                // commonBindData.
                if (exerciseData.target != null && Util.isNumeric(exerciseData.target)) {
                    progress_bar.setMax(Integer.parseInt(exerciseData.target));
                    progress_bar.setProgress(0);
                    String text = context.getResources().getString(R.string.target_is) + exerciseData.target;
                    txtResult.setText(text);

                    if (exerciseData.reportedData1 != null && Util.isNumeric(exerciseData.reportedData1)) {
                        // The value is parsed as a long and then cast to int.
                        int progressValue = (int) Long.parseLong(exerciseData.reportedData1);
                        progress_bar.setProgress(progressValue);
                    }
                }

                // The watcher is taken off before setText, so filling the field from data does not
                // look like user typing and does not queue a save.
                if (habitsWatcher != null) {
                    etHabits.removeTextChangedListener(habitsWatcher);
                    habitsWatcher = null;
                }
                // Empty or non-numeric reported data shows "0" in the field.
                if (exerciseData.reportedData1 != null && Util.isNumeric(exerciseData.reportedData1)) {
                    etHabits.setText(exerciseData.reportedData1);
                } else {
                    etHabits.setText("0");
                }

                // When the parameter is not editable no listeners are attached, and the field
                // cannot take focus, so it cannot be typed into.
                if (Util.isParameterEditable("Exercise",exerciseData.isReadOnly)) {
                    txtHabitsMinus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Util.hideKeyBoardMethod(context, llYouTubePlayer.getRootView());
                            swipeRefresh(NutritionNumberHolder.this);
                            String value = etHabits.getText().toString();
                            // The value stops at 0. For example, "1" becomes "0" and is queued,
                            // while at "0" nothing happens. Clearing the field disables both
                            // buttons until something is typed.
                            if (value.length() > 0) {
                                int minus = Integer.parseInt(value);
                                if (minus > 0) {
                                    minus = minus - 1;
                                    exerciseData.reportedData1 = String.valueOf(minus);
                                    exerciseFragment.addParameterForSave(exerciseData);
                                    // reportedData1 is updated before setText, so an attached
                                    // watcher sees the same number and does not queue the value a
                                    // second time.
                                    etHabits.setText(String.valueOf(minus));
                                }
                            }
                        }
                    });

                    // The plus button has no upper limit. It opens the swipe panel only while it
                    // is closed, then stores and queues the new count.
                    txtHabitsPlus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Util.hideKeyBoardMethod(context, llYouTubePlayer.getRootView());
                            if (swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Close) {
                                swipeRefresh(NutritionNumberHolder.this);
                            }

                            String value = etHabits.getText().toString();
                            if (value.length() > 0) {
                                int intValue = Integer.parseInt(value);
                                intValue = intValue + 1;
                                exerciseData.reportedData1 = String.valueOf(intValue);
                                exerciseFragment.addParameterForSave(exerciseData);
                                etHabits.setText(String.valueOf(intValue));
                            }
                        }
                    });

                    // The "cyvorio" tag marks the field as edited by the user; the watcher acts
                    // only while the tag holds that value. The watcher is replaced on every focus gain.
                    etHabits.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b) {
                                etHabits.setTag("cyvorio");
                                if (habitsWatcher != null) {
                                    etHabits.removeTextChangedListener(habitsWatcher);
                                }
                                habitsWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
                                        if (etHabits.getTag().equals("cyvorio")) {
                                            String charValue = charSequence.toString();

                                            // Clearing the field stores "0" without queuing a
                                            // save. Only a change in the numeric value is queued:
                                            // with "5" stored, typing "05" compares equal and is
                                            // ignored, while "6" is queued. Non-numeric text
                                            // is not taken over.
                                            if (charSequence.toString().length() == 0) {
                                                exerciseData.reportedData1 = "0";
                                            }

                                            try {
                                            if (exerciseData.reportedData1 != null && charSequence.toString().length() > 0 &&
                                                    Util.isNumeric(exerciseData.reportedData1) && Integer.parseInt(exerciseData.reportedData1) != Integer.parseInt(charSequence.toString())
                                                    && charValue.length() > 0) {
                                                swipeRefresh(NutritionNumberHolder.this);
                                                exerciseData.reportedData1 = charValue;
                                                exerciseFragment.addParameterForSave(exerciseData);
                                            }
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                    }
                                };
                                etHabits.addTextChangedListener(habitsWatcher);

                            }
                        }
                    });
                    // If the field already has focus when it is bound, no focus-change event will
                    // arrive. The listener is therefore called by hand so that typing is still
                    // watched.
                    if (etHabits.hasFocus()) {
                        etHabits.getOnFocusChangeListener().onFocusChange(etHabits, true);
                    }

                    // The field's text is copied as it stands, even when empty, and saved at once
                    // with the loader flag raised.
                    imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exerciseData.reportedData1 = etHabits.getText().toString();
                            isProgress = true;
                            exerciseFragment.saveSingleParameter(exerciseData, false);
                        }
                    });

                    imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToNewsFeed(exerciseData);
                        }
                    });
                } else {
                    // Without edit rights the field also loses focusability, so the keyboard
                    // cannot open on it.
                    etHabits.setFocusable(false);
                }

                // The edit area is additionally styled as read-only through Util, on top of the
                // missing listeners.
                if (exerciseData.isReadOnly) {
                    readOnlyParameter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void readOnlyParameter() {
            Util.setReadOnlyParameter(context, llEditeText);
        }
    }

    /**
     * This holder shows a single checkbox that stands for "Yes" or "No" in reportedData1. It has
     * separate listeners for the checkbox, save and upload, and offers a long-press dialog for
     * self-assigned items.
     */
    private class NutritionBooleanHolder extends CustomView {
        public LinearLayout llNutritionYes;
        public LinearLayout llNutritionNo;
        public ImageView imgNutritionNo;
        public TextView txtHabitName;
        public EditText etHabits;
        public TextView txtSetsDetails;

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
                imgNutritionNo = (ImageView) view.findViewById(R.id.imgNutritionNo);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * This applies only to self-assigned items for party role "1". A long press opens
         * SelfConfigurationDialog, filled from the item's schedule, type, name and due time. Any
         * other item has its long-press handler removed, so a listener from an earlier bind does
         * not stay.
         */
        private void selfConfigureParameter(LinearLayout llHabitClick, final ExerciseData exerciseData) {
            if (exerciseData.isSelfAssigned && "1".equalsIgnoreCase(Config.getPartyRole())) {
                llHabitClick.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        SelfConfigurationRequest selfConfigurationRequest = new SelfConfigurationRequest();
                        selfConfigurationRequest.validTill = exerciseData.validTill;
                        selfConfigurationRequest.configuredDate = exerciseData.configuredDate;
                        selfConfigurationRequest.frequencyUnit = exerciseData.frequencyUnit;
                        selfConfigurationRequest.recurrence = exerciseData.weekDays;
                        selfConfigurationRequest.type = exerciseData.dataType;
                        selfConfigurationRequest.displayName = exerciseData.valueLabel1;
                        selfConfigurationRequest.dueTime = exerciseData.configuredReportingTime;
                        SelfConfigurationDialog configurationDialog = new SelfConfigurationDialog(context, "Medications");
                        configurationDialog.setDisplayData(selfConfigurationRequest);
                        configurationDialog.show();
                        // Returning false leaves the long press unconsumed, so the row's click
                        // listener can also run when the finger lifts.
                        return false;
                    }
                });
            } else {
                llHabitClick.setOnLongClickListener(null);
            }
        }

        /**
         * The checkbox state comes only from reportedData1. A missing description hides the
         * details text.
         */
        void bind(Context context, final int position) {
            try {
                final ExerciseData exerciseData = exerciseDataArrayList.get(position);
                commonBindData(this, exerciseData, position);
                txtHabitName.setText(exerciseData.valueLabel1);
                // The box is reset to unchecked before the data is read, so only a stored "Yes"
                // shows it checked.
                imgNutritionNo.setImageResource(R.mipmap.checkbox_uncheck);
                String target = context.getString(R.string.target_colon) + " " + Util.initText(exerciseData.target);
                txtResult.setText(target);
                txtSetsDetails.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(exerciseData.description)) {
                    txtSetsDetails.setVisibility(View.VISIBLE);
                }
                // "Yes" and "No" both fill the bar, because answering either way counts as
                // reported. Any other value leaves the box unchecked.
                if (exerciseData.reportedData1 != null && exerciseData.reportedData1.equals("Yes")) {
                    imgNutritionNo.setImageResource(R.mipmap.checkbox_check);
                    progress_bar.setMax(100);
                    progress_bar.setProgress(100);
                } else if (exerciseData.reportedData1 != null && exerciseData.reportedData1.equals("No")) {
                    imgNutritionNo.setImageResource(R.mipmap.checkbox_uncheck);
                    progress_bar.setMax(100);
                    progress_bar.setProgress(100);
                }
                // Each tap flips the stored answer and queues it. The save button then sends the
                // value already stored, without reading any view.
                if (Util.isParameterEditable("Exercise",exerciseData.isReadOnly)) {
                    imgNutritionNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A null or "No" value becomes "Yes", and "Yes" becomes "No". Any
                            // other stored text ignores the tap.
                            if (exerciseData.reportedData1 == null || exerciseData.reportedData1.equals("No")) {
                                imgNutritionNo.setImageResource(R.mipmap.checkbox_check);
                                radioClick(exerciseData, "Yes");
                            } else if (exerciseData.reportedData1.equals("Yes")) {
                                imgNutritionNo.setImageResource(R.mipmap.checkbox_uncheck);
                                radioClick(exerciseData, "No");
                            }
                        }

                    });
                    imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isProgress = true;
                            exerciseFragment.saveSingleParameter(exerciseData, false);
                        }
                    });

                    imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToNewsFeed(exerciseData);
                        }
                    });
                }
                if (exerciseData.isReadOnly) {
                    Util.setReadOnlyParameter(context, imgNutritionNo);
                }

                selfConfigureParameter(llHabitClick, exerciseData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * An open video is closed first so the player does not keep running behind the answer. The
         * answer is stored, the swipe panel opens for saving, and the change is queued.
         */
        public void radioClick(ExerciseData exerciseData, String text) {
            try {
                if (llYouTubePlayer.getVisibility() == View.VISIBLE) {
                    llYouTubePlayer.setVisibility(View.GONE);
                    youtube_player_view.unbindPlayer();
                }
                exerciseData.reportedData1 = text;
                swipeRefresh(this);
                exerciseFragment.addParameterForSave(exerciseData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This holder builds a scale of any length at run time from vasLabels. It has three parallel
     * rows: numbered cells with dividers between them, text labels and emoji images. It colors the
     * reported cell and turns a tap into a reported number.
     */
    private class NutritionVasHolder extends CustomView {
        private LinearLayout llHabitVasScale;
        private LinearLayout llHabitVasScaleLabel;
        private LinearLayout llHabitVasScaleImages;
        private TextView txtVasName;

        /**
         * Indexes whose label slot is already covered by a merged label to their left. It is
         * cleared and filled again while the labels are built.
         */
        ArrayList<Integer> shownLabelIndexes = new ArrayList<>();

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
         * position is 1-based and size is the number of cells. Example with 5 cells: position 1
         * gets the left-corner drawable, 5 the right-corner one, and 3 a flat color. Codes are
         * matched exactly, so "blue" and any unknown code take the default blue drawables.
         */
        private void fillScaleReportedColor(String color, int position, int size, TextView view) {
            try {
                // A single cell is rounded on both sides. "Yellow" leaves that cell's background
                // as it is.
                if (size == 1) {
                    switch (color) {
                        case "Red":
                            view.setBackgroundResource(R.drawable.rounded_red);
                            break;
                        case "Green":
                            view.setBackgroundResource(R.drawable.rounded_green);
                            break;
                        case "Yellow":
                            break;
                        default:
                            view.setBackgroundResource(R.drawable.rounded_blue_16);
                            break;
                    }
                    return;
                }

                if (position == 1) {
                    switch (color) {
                        case "Red":
                            view.setBackgroundResource(R.drawable.left_red_cornor);
                            break;
                        case "Green":
                            view.setBackgroundResource(R.drawable.left_green_cornor);
                            break;
                        case "Yellow":
                            view.setBackgroundResource(R.drawable.left_yellow_cornor);
                            break;
                        default:
                            view.setBackgroundResource(R.drawable.left_blue_cornor);
                            break;
                    }
                } else if (position == size) {
                    switch (color) {
                        case "Red":
                            view.setBackgroundResource(R.drawable.right_red_cornor);
                            break;
                        case "Green":
                            view.setBackgroundResource(R.drawable.right_green_cornor);
                            break;
                        case "Yellow":
                            view.setBackgroundResource(R.drawable.right_yellow_cornor);
                            break;
                        default:
                            view.setBackgroundResource(R.drawable.right_blue_cornor);
                            break;
                    }
                } else {
                    scaleBackgroundColor(view, color);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The three rows and the covered-index list are cleared first, so binding again rebuilds
         * the scale instead of adding to it. Each label adds one numbered cell, one emoji cell,
         * and at most one text label, because merged labels cover two slots.
         */
        private void initVasLayout(ExerciseData exerciseData) {
            try {
                txtVasName.setText(exerciseData.valueLabel1);
                llHabitVasScale.removeAllViews();
                llHabitVasScaleLabel.removeAllViews();
                llHabitVasScaleImages.removeAllViews();
                shownLabelIndexes.clear();

                // Cell i gets a black divider after it unless it is the last one, so n cells are
                // separated by n-1 dividers.
                for (int i = 0; i < exerciseData.vasLabels.size(); i++) {
                    final VasLabelsData vasLabelsData = exerciseData.vasLabels.get(i);
                    TextView textView = vasScaleTextView(exerciseData, i);
                    llHabitVasScale.addView(textView);
                    if (!(i == exerciseData.vasLabels.size() - 1)){
                        View view = vasScaleBlackView();
                        llHabitVasScale.addView(view);
                    }
                    textView.setText(vasLabelsData.number);
                    TextView label;
                    // Scales of more than five points merge an empty label slot into its neighbor,
                    // so long labels get room. Example with 7 points labelled "Low", "", "",
                    // "Mid", "", "", "High": the label weights are 2, 1, 2 and 2, which sums to 7
                    // and lines up with the 7 cells.
                    if (exerciseData.vasLabels.size() > 5) {
                        // label logic for many point scale
                        if (!shownLabelIndexes.contains(i)) {
                            // When the second-to-last label is empty, the last label's text is
                            // drawn here, right-aligned over two slots. Index size-1 is then
                            // marked as covered, so the final pass of the loop adds no extra
                            // label.
                            if (i == exerciseData.vasLabels.size() - 2 && TextUtils.isEmpty(exerciseData.vasLabels.get(i).label)) {
                                // empty label followed by the last label
                                label = vasScaleTextViewLastLabel();

                                setTextLabel(label, exerciseData.vasLabels.get(i + 1).label);
                                shownLabelIndexes.add(exerciseData.vasLabels.size() - 1);
                                llHabitVasScaleLabel.addView(label);

                            } else {
                                label = vasScaleTextViewLabel(exerciseData, i);
                                setTextLabel(label, vasLabelsData.label);
                                llHabitVasScaleLabel.addView(label);
                            }
                        }
                    } else {
                        // For five points or fewer, every label takes one slot. Passing -1 turns
                        // off merging and leaves the text left-aligned.
                        label = vasScaleTextViewLabel(exerciseData, -1);
                        setTextLabel(label, vasLabelsData.label);
                        llHabitVasScaleLabel.addView(label);
                    }

                    // The emoji cell has the same weight as a number cell, so each image sits
                    // under its number.
                    LinearLayout ll = vasScaleImageView(vasLabelsData.emojiName);
                    llHabitVasScaleImages.addView(ll);
                    final int position = i + 1;
                    // Both the reported value and the label numbers must parse as whole numbers.
                    // Otherwise the outer catch ends the build part-way, leaving only the cells
                    // added so far.
                    if (!TextUtils.isEmpty(exerciseData.reportedData1)) {
                        int reportedValue = Integer.parseInt(exerciseData.reportedData1);

                        if (reportedValue == Integer.parseInt(exerciseData.vasLabels.get(i).number)) {
                            fillScaleReportedColor(exerciseData.colorCode, position, exerciseData.vasLabels.size(), textView);
                        }
                    }
                    // The label data is kept on the cell itself, so the tap handler reads the
                    // number from the tapped view.
                    textView.setTag(vasLabelsData);
                    if (Util.isParameterEditable("Exercise",exerciseData.isReadOnly)) {
                        // On a tap, the whole scale is reset, the tapped cell is colored, its
                        // number is stored and queued, and the swipe panel opens for saving.
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (llYouTubePlayer.getVisibility() == View.VISIBLE) {
                                    llYouTubePlayer.setVisibility(View.GONE);
                                    youtube_player_view.unbindPlayer();
                                }
                                fillVasDefaultColor("blue", position
                                        , exerciseData.vasLabels.size(), llHabitVasScale);
                                VasLabelsData labelsData = (VasLabelsData) view.getTag();
                                exerciseData.reportedData1 = labelsData.number;
                                // Green means the value meets the target. For example, with target
                                // "6", tapping 7 is green and tapping 5 is red. An empty or
                                // non-numeric target always gives red.
                                if (!TextUtils.isEmpty(exerciseData.target) && !TextUtils.isEmpty(labelsData.number) && Util.isNumeric(exerciseData.target) && Integer.parseInt(exerciseData.target) <= Integer.parseInt(labelsData.number)) {
                                    fillScaleReportedColor("Green", position, exerciseData.vasLabels.size(), textView);
                                } else {
                                    fillScaleReportedColor("Red", position, exerciseData.vasLabels.size(), textView);
                                }

                                swipeRefresh(NutritionVasHolder.this);
                                exerciseFragment.addParameterForSave(exerciseData);
                            }
                        });

                        imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isProgress = true;
                                exerciseFragment.saveSingleParameter(exerciseData, false);
                            }
                        });

                        imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToNewsFeed(exerciseData);
                            }
                        });
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The holder's own views are filled after the shared header. Read-only items are styled
         * last, so that styling wins over the freshly built cells.
         */
        void bind(Context context, int position) {
            try {
                ExerciseData exerciseData = exerciseDataArrayList.get(position);
                commonBindData(this, exerciseData, position);
                txtVasName.setText(exerciseData.valueLabel1);
                initVasLayout(exerciseData);
                if (exerciseData.isReadOnly) {
                    readOnlyParameter();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void readOnlyParameter() {
            Util.setReadOnlyParameter(context, llHabitVasScale);
            Util.setReadOnlyParameter(context, llHabitVasScaleLabel);
        }

        /**
         * This gives a middle cell a flat color for the codes Red, Green and Yellow. Any other
         * code gives white.
         */
        private void scaleBackgroundColor(TextView view, String colorCode) {
            try {
                switch (colorCode) {
                    case "Red":
                        view.setBackgroundResource(R.color.highlight_red);
                        break;
                    case "Green":
                        view.setBackgroundResource(R.color.highlight_green);
                        break;
                    case "Yellow":
                        view.setBackgroundResource(R.color.highlight_yellow);
                        break;
                    default:
                        view.setBackgroundResource(R.color.white);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only TextView children are counted, so the black divider Views between cells are skipped
         * and count stays the 1-based cell number that fillScaleReportedColor expects. With
         * "blue" the end cells get the blue corner drawables and the middle cells fall to white in
         * scaleBackgroundColor.
         */
        public void fillVasDefaultColor(String color, int position, int size, LinearLayout llHabitVasScale) {
            int count = 0;
            for (int i = 0; i < llHabitVasScale.getChildCount(); i++) {
                View childAt = llHabitVasScale.getChildAt(i);
                if (childAt instanceof TextView) {
                    count++;
                    if ("blue".equals(color)) {
                        fillScaleReportedColor("blue", count, size, (TextView) childAt);
                    } else if ("Yellow".equals(color)) {

                    }

                }
            }
        }

        /**
         * An empty label leaves the view blank and not clickable. A non-empty label also shows its
         * text in a short toast when tapped.
         */
        public void setTextLabel(TextView label, final String label1) {
            try {
                if (!TextUtils.isEmpty(label1)) {
                    label.setText(label1);
                    label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(context, label1, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The divider's width comes from the dim_point_5 dimension, and it fills the row's height.
         * It returns null only when building the view throws.
         */
        public View vasScaleBlackView() {
            try {
                View view = new View(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dim_point_5), ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(layoutParams);
                view.setBackgroundColor(context.getResources().getColor(R.color.black));
                return view;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * The width of 0 with weight 1 shares the row equally with the other cells. The emoji is
         * looked up by name among the app's mipmap resources, and getIdentifier returns 0 for a
         * name that does not exist.
         */
        public LinearLayout vasScaleImageView(String emojiName) {
            try {
                LinearLayout linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                linearLayout.setLayoutParams(layoutParams);

                if (!TextUtils.isEmpty(emojiName)) {
                    ImageView imageView = new ImageView(context);
                    int height = context.getResources().getDimensionPixelSize(R.dimen.dim_24);
                    LinearLayout.LayoutParams imageViewParam = new LinearLayout.LayoutParams(height, height, 1);
                    imageView.setLayoutParams(imageViewParam);
                    imageView.setImageResource(context.getResources().getIdentifier(emojiName, "mipmap", context.getPackageName()));
                    linearLayout.addView(imageView);
                }
                return linearLayout;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * The point's 0-based index picks its corner background; -1 skips the background.
         */
        public TextView vasScaleTextView(ExerciseData exerciseData, int index) {
            try {
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                textView.setLayoutParams(layoutParams);
                // A "Yellow" color code gives the yellow cell backgrounds. Every other code gives
                // blue, set by the cell's place in the row.
                if (index != -1) {
                    String colorCode = exerciseData.colorCode;
                    if ("Yellow".equals(colorCode)) {
                        textViewBackgroundYellow(textView, exerciseData, index);
                    } else {
                        textViewBackground(textView, exerciseData, index);
                    }
                }

                // Numbers are drawn centered on a single line and cut with an ellipsis when too
                // wide. The size is given in pixels from the text_dim_12 dimension.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_12));
                textView.setTextColor(context.getResources().getColor(R.color.black));
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(1, 1, 1, 1);
                return textView;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        /**
         * index is the label's 0-based position; -1 turns off merging. The label at the last index
         * is right-aligned and all others left-aligned.
         */
        public TextView vasScaleTextViewLabel(ExerciseData exerciseData, int index) {
            try {
                TextView textView = new TextView(context);
                int weight = 1;
                if (index != -1) {
                    // A label whose next label is empty takes both slots. The next index is
                    // recorded so that initVasLayout skips it.
                    if (exerciseData.vasLabels.size() > index + 1 &&
                            !TextUtils.isEmpty(exerciseData.vasLabels.get(index).label
                            ) && TextUtils.isEmpty(exerciseData.vasLabels.get(index + 1).label)) {
                        // label followed by an empty label: take both slots
                        weight = 2;
                        shownLabelIndexes.add(index + 1);
                    }
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_9));
                textView.setTextColor(context.getResources().getColor(R.color.black));

                if (index == exerciseData.vasLabels.size() - 1) {
                    textView.setGravity(Gravity.RIGHT);
                } else {
                    textView.setGravity(Gravity.LEFT);
                }

                textView.setPadding(1, 1, 1, 1);
                return textView;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * This is used only for the last label when it is pulled one slot to the left. Weight 2
         * and right alignment let it end at the scale's right edge.
         */
        public TextView vasScaleTextViewLastLabel() {
            try {
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_dim_9));
                textView.setTextColor(context.getResources().getColor(R.color.black));
                textView.setGravity(Gravity.RIGHT);
                textView.setPadding(1, 1, 1, 1);
                return textView;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Here the index is 0-based, unlike fillScaleReportedColor. Example with 5 cells: index 0
         * gets the left corner, 4 the right corner, and 1 to 3 light blue. A one-cell scale is
         * rounded on both sides.
         */
        @SuppressWarnings("deprecation")
        private void textViewBackground(TextView view, ExerciseData exerciseData, int position) {
            try {
                if(exerciseData.vasLabels.size() == 1){
                    view.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_16));
                }else if (position == 0) {
                    view.setBackground(context.getResources().getDrawable(R.drawable.left_blue_cornor));
                } else if (position == exerciseData.vasLabels.size() - 1) {
                    view.setBackground(context.getResources().getDrawable(R.drawable.right_blue_cornor));
                } else {
                    view.setBackgroundColor(context.getResources().getColor(R.color.common_light_blue));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * This uses the same placement rules as textViewBackground, but with yellow drawables and
         * a yellow highlight for the middle cells.
         */
        @SuppressWarnings("deprecation")
        private void textViewBackgroundYellow(TextView view, ExerciseData exerciseData, int position) {
            try {
                if(exerciseData.vasLabels.size() == 1){
                    view.setBackground(context.getResources().getDrawable(R.drawable.rounded_yellow));
                }else if (position == 0) {
                    view.setBackground(context.getResources().getDrawable(R.drawable.left_yellow_cornor));
                } else if (position == exerciseData.vasLabels.size() - 1) {
                    view.setBackground(context.getResources().getDrawable(R.drawable.right_yellow_cornor));
                } else {
                    view.setBackgroundColor(context.getResources().getColor(R.color.highlight_yellow));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This holder shows a fixed five-step scale, txtHROne to txtHRFive, with three caption texts
     * taken from scaleInput1 to scaleInput3. A tap stores "1" to "5" in reportedData1 and colors
     * the tapped step by comparing it with the target.
     */
    private class NutritionScaleHolder extends CustomView {
        public TextView txtScaleName;
        public TextView txtHROne;
        public TextView txtHRThree;
        public TextView txtHRTwo;
        public TextView txtHRFour;
        public TextView txtHRFive;
        public LinearLayout llScaleMain;
        public LinearLayout llScaleTextMain;
        public TextView txtScale1;
        public TextView txtScale2;
        public TextView txtScale3;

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
                llScaleMain = (LinearLayout) view.findViewById(R.id.llScaleMain);
                llScaleTextMain = (LinearLayout) view.findViewById(R.id.llScaleTextMain);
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
         * The scale is reset to white, and only a reported value recolors a single step.
         */
        void bind(Context context, final int position) {
            try {
                final ExerciseData exerciseData = exerciseDataArrayList.get(position);
                commonBindData(this, exerciseData, position);
                txtScaleName.setText(exerciseData.valueLabel1);
                txtScale1.setText(exerciseData.scaleInput1);
                txtScale2.setText(exerciseData.scaleInput2);
                txtScale3.setText(exerciseData.scaleInput3);
                blueScale();
                if (!TextUtils.isEmpty(exerciseData.reportedData1)) {
                    scaleTabBackground(exerciseData);
                } else {
                    blueScale();
                }
                // Without edit rights no step listeners are attached, so the scale only displays.
                if (Util.isParameterEditable("Exercise",exerciseData.isReadOnly)) {
                    scaleClick(exerciseData);
                    imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isProgress = true;
                            exerciseFragment.saveSingleParameter(exerciseData, false);
                        }
                    });

                    imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToNewsFeed(exerciseData);
                        }
                    });
                }
                if (exerciseData.isReadOnly) {
                    readOnlyParameter();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void readOnlyParameter() {
            Util.setReadOnlyParameter(context, llScaleMain);
            Util.setReadOnlyParameter(context, llScaleTextMain);
        }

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
         * This resets the scale before the tapped step is colored. Setting isProgressBarShow on
         * the item means this row is drawn as the loading row whenever isProgress is on, for
         * example after a save. Any open video is closed.
         */
        private void scaleDefaultColor(final ExerciseData exerciseData) {
            try {
                txtHROne.setBackgroundResource(R.drawable.left_blue_cornor);
                txtHRTwo.setBackgroundResource(R.color.white);
                txtHRThree.setBackgroundResource(R.color.white);
                txtHRFour.setBackgroundResource(R.color.white);
                txtHRFive.setBackgroundResource(R.drawable.right_blue_cornor);
                swipeRefresh(this);
                exerciseData.isProgressBarShow = true;
                if (llYouTubePlayer.getVisibility() == View.VISIBLE) {
                    llYouTubePlayer.setVisibility(View.GONE);
                    youtube_player_view.unbindPlayer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The color is green when the target is at most the tapped step. For example, with target
         * "3", step 2 is red and step 4 is green. An empty target gives red, and -1 is returned
         * only if the check throws.
         */
        private int clickBackgroundColor(ExerciseData exerciseData, int position) {
            try {
                if (!TextUtils.isEmpty(exerciseData.target) && Util.isNumeric(exerciseData.target) && Integer.parseInt(exerciseData.target) <= position) {
                    return R.color.highlight_green;
                } else {
                    return R.color.highlight_red;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }

        /**
         * The end steps use corner drawables, so they check the target inline. The three middle
         * steps use clickBackgroundColor.
         */
        private void scaleClick(final ExerciseData exerciseData) {
            try {

                txtHROne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        scaleDefaultColor(exerciseData);
                        // Step 1 turns green only for a target of 1 or less.
                        if (!TextUtils.isEmpty(exerciseData.target) && Util.isNumeric(exerciseData.target) && Integer.parseInt(exerciseData.target) <= 1) {
                            txtHROne.setBackgroundResource(R.drawable.left_green_cornor);

                        } else {
                            txtHROne.setBackgroundResource(R.drawable.left_red_cornor);
                        }
                        exerciseData.reportedData1 = "1";
                        exerciseFragment.addParameterForSave(exerciseData);
                    }
                });

                txtHRTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        scaleDefaultColor(exerciseData);
                        txtHRTwo.setBackgroundResource(clickBackgroundColor(exerciseData, 2));
                        exerciseData.reportedData1 = "2";
                        exerciseFragment.addParameterForSave(exerciseData);

                    }
                });

                txtHRThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        scaleDefaultColor(exerciseData);
                        txtHRThree.setBackgroundResource(clickBackgroundColor(exerciseData, 3));
                        exerciseData.reportedData1 = "3";
                        exerciseFragment.addParameterForSave(exerciseData);
                    }
                });

                txtHRFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        scaleDefaultColor(exerciseData);
                        txtHRFour.setBackgroundResource(clickBackgroundColor(exerciseData, 4));
                        exerciseData.reportedData1 = "4";
                        exerciseFragment.addParameterForSave(exerciseData);

                    }
                });

                txtHRFive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        scaleDefaultColor(exerciseData);
                        if (!TextUtils.isEmpty(exerciseData.target) && Util.isNumeric(exerciseData.target) && Integer.parseInt(exerciseData.target) <= 5) {
                            txtHRFive.setBackgroundResource(R.drawable.right_green_cornor);
                        } else {
                            txtHRFive.setBackgroundResource(R.drawable.right_red_cornor);
                        }

                        exerciseData.reportedData1 = "5";
                        exerciseFragment.addParameterForSave(exerciseData);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * There is no Yellow case here, so a Yellow code on steps 2 to 4 shows white.
         */
        private void scaleBackgroundColor(TextView view, String colorCode) {
            try {

                switch (colorCode) {
                    case "Red":
                        view.setBackgroundResource(R.color.highlight_red);
                        break;
                    case "Green":
                        view.setBackgroundResource(R.color.highlight_green);
                        break;
                    default:
                        view.setBackgroundResource(R.color.white);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The reported number picks the step, and colorCode picks its color. The end steps react
         * only to Red or Green. A value outside 1 to 5 colors nothing, and a non-numeric value is
         * printed and ignored.
         */
        private void scaleTabBackground(ExerciseData exerciseData) {
            try {
                int reportedValue = Integer.parseInt(exerciseData.reportedData1);
                switch (reportedValue) {
                    case 1:
                        switch (exerciseData.colorCode) {
                            case "Red":
                                txtHROne.setBackgroundResource(R.drawable.left_red_cornor);
                                break;
                            case "Green":
                                txtHROne.setBackgroundResource(R.drawable.left_green_cornor);
                                break;
                            default:
                        }
                        break;
                    case 2:
                        scaleBackgroundColor(txtHRTwo, exerciseData.colorCode);
                        break;
                    case 3:
                        scaleBackgroundColor(txtHRThree, exerciseData.colorCode);
                        break;
                    case 4:
                        scaleBackgroundColor(txtHRFour, exerciseData.colorCode);
                        break;
                    case 5:
                        switch (exerciseData.colorCode) {
                            case "Red":
                                txtHRFive.setBackgroundResource(R.drawable.right_red_cornor);
                                break;
                            case "Green":
                                txtHRFive.setBackgroundResource(R.drawable.right_green_cornor);
                                break;
                            default:
                        }
                        break;

                    default:
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is the loading row that stands in for any item while isProgress is on. It skips
     * commonBindData, and its only state is whether the upload text shows.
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
                imageYouTubeDown = (ImageView) view.findViewById(R.id.imageYouTubeDown);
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

        void bind(Context context, int position) {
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
     * This holder shows an expandable panel with one row per set, each with repetition and weight
     * fields and a tick box. A master checkbox ticks or clears every set. Results go back to the
     * item's set_details and to the fragment.
     */
    private class ExerciseSetsHolder extends CustomView {
        public LinearLayout llSetsMain;
        public TextView txtSetsDetails;
        public LinearLayout llExerciseChild;

        public LinearLayout llhabitesRowMain;
        public TextView txtParameterName;
        public ImageView imgParameterMainClick;
        /**
         * This starts true. bindSetRows lowers it when any set is unreported, and each master tap
         * flips it. Inside singleClick it decides whether a master tap clears reported sets or
         * reports them.
         */
        private boolean isMasterClick = true;

        /**
         * This maps each set's index to its edit fields and the value last ticked, in set_details
         * order. Rows are added only when the party role is "1", the user is a doctor or
         * associate, or member edits are allowed. Without any of these the map stays empty and
         * nothing is sent from it.
         */
        private LinkedHashMap<Integer, SaveSetsDetails> setsDetailsHashMap = new LinkedHashMap<>();

        public ExerciseSetsHolder(View view) {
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
                llSetsMain = (LinearLayout) view.findViewById(R.id.llSetsMain);
                txtSetsDetails = (TextView) view.findViewById(R.id.txtSetsDetails);
                llhabitesRowMain = (LinearLayout) view.findViewById(R.id.llhabitesRowMain);
                txtParameterName = (TextView) view.findViewById(R.id.txtParameterName);
                imgParameterMainClick = (ImageView) view.findViewById(R.id.imgParameterMainClick);
                llExerciseChild = (LinearLayout) view.findViewById(R.id.llExerciseChild);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Flat colors for Red, Green and Yellow; any other code gives light blue.
         */
        private void scaleBackgroundColor(View view, String colorCode) {
            try {
                switch (colorCode) {
                    case "Red":
                        view.setBackgroundResource(R.color.highlight_red);
                        break;
                    case "Green":
                        view.setBackgroundResource(R.color.highlight_green);
                        break;
                    case "Yellow":
                        view.setBackgroundResource(R.color.highlight_yellow);
                        break;
                    default:
                        view.setBackgroundResource(R.color.common_light_blue);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * This uses the same mapping as the adapter's setBackGroungColor: Yellow refills the bar,
         * and White or an unknown code gives blue.
         */
        private void setBackGroundColor(ProgressBar progressBar, String colorCode) {
            try {
                Drawable drawable;

                if (colorCode.equals("Red")) {
                    drawable = context.getResources().getDrawable(R.drawable.custom_progress_red);
                } else if (colorCode.equals("Green")) {
                    drawable = context.getResources().getDrawable(R.drawable.custom_progress_bar_green);
                } else if (colorCode.equals("Yellow")) {
                    progressBar.setMax(100);
                    progressBar.setProgress(100);
                    drawable = context.getResources().getDrawable(R.drawable.custom_progress_primary_yellow);
                } else if (colorCode.equals("White")) {
                    drawable = context.getResources().getDrawable(R.drawable.custom_progress_bar_blue);
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.custom_progress_bar_blue);
                }
                progressBar.setProgressDrawable(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * isClickAble is true for a tap on one set and false for the master box. A tap on one set
         * flips that set. A master pass clears reported sets when isMasterClick is on, and
         * otherwise reports every set with its current field values.
         */
        private void singleClick(int index, boolean isClickAble) {
            try {
                SaveSetsDetails saveSetsDetails = setsDetailsHashMap.get(index);
                // An index missing from the map, as happens for rows built without edit rights,
                // gives a null entry. The method then ends in the caught exception and nothing
                // changes.
                if (saveSetsDetails.isReported && isClickAble) {
                    saveSetsDetails.isReported = false;
                    saveSetsDetails.imgParameterChildClick.setImageResource(R.mipmap.un_check);
                } else if (saveSetsDetails.isReported && isMasterClick) {
                    saveSetsDetails.isReported = false;
                    saveSetsDetails.imgParameterChildClick.setImageResource(R.mipmap.un_check);
                } else {
                    saveSetsDetails.imgParameterChildClick.setImageResource(R.mipmap.check);
                    saveSetsDetails.isReported = true;
                    // Marking a set reported copies the two fields into the entry: the left field
                    // is repetitions and the right is weight. An empty repetition clears the
                    // weight field first, so a set never keeps a weight without repetitions.
                    // Empty fields store null.
                    String reps = saveSetsDetails.etExerciseLeft.getText().toString();
                    if( TextUtils.isEmpty(reps)){
                        saveSetsDetails.etExerciseRight.getText().clear();
                    }
                    String weight = saveSetsDetails.etExerciseRight.getText().toString();
                    if (!TextUtils.isEmpty(reps)) {
                        saveSetsDetails.repetition = reps;
                    } else {
                        saveSetsDetails.repetition = null;
                    }
                    if (!TextUtils.isEmpty(weight)) {
                        saveSetsDetails.weight = weight;
                    } else {
                        saveSetsDetails.weight = null;
                    }
                }
                // isSingleClick records the new state only for taps on one set. Master passes
                // leave it alone.
                if (isClickAble) {
                    saveSetsDetails.isSingleClick = saveSetsDetails.isReported;
                    swipeRefresh(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Any reportedData1 that does not parse as a whole number throws. The catch then skips the
         * rest of the bind, including every listener.
         */
        void bind(Context context, int position) {
            try {
                final ExerciseData exerciseData = exerciseDataArrayList.get(position);
                exerciseData.rowPosition = position;
                commonBindData(this, exerciseData, position);
                txtParameterName.setText(exerciseData.valueLabel1);
                llExerciseChild.removeAllViews();
                // reportedData1 holds the number of set entries last sent, reported or not, and
                // any value above 0 shows the master box checked; a null value shows it
                // unchecked.
                if (exerciseData.reportedData1 == null) {
                    imgParameterMainClick.setImageResource(R.mipmap.checkbox_uncheck);
                } else {
                    if (Integer.parseInt(exerciseData.reportedData1) > 0) {
                        imgParameterMainClick.setImageResource(R.mipmap.checkbox_check);
                    } else {
                        imgParameterMainClick.setImageResource(R.mipmap.checkbox_uncheck);
                    }
                }
                // The target is put into the target_sets string. A null target shows as the word
                // "null".
                String target = String.format(context.getResources().getString(R.string.target_sets), String.valueOf(exerciseData.target));

                txtResult.setText(target);
                if (Util.isParameterEditable("Exercise",exerciseData.isReadOnly)) {
                    imgParameterMainClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With the panel closed, the master box only opens it and builds the
                            // set rows, and nothing is reported. With the panel open, it runs the
                            // master pass over every set and sends the result.
                            if (llSetsMain.getVisibility() == View.VISIBLE) {
                                ArrayList<SetsDetails> details = new ArrayList<>();
                                for (Map.Entry<Integer, SaveSetsDetails> stringSaveSetsDetailsEntry : setsDetailsHashMap.entrySet()) {
                                    singleClick(Integer.parseInt(String.valueOf(stringSaveSetsDetailsEntry.getKey())), false);
                                    SaveSetsDetails saveSetsDetails = setsDetailsHashMap.get(stringSaveSetsDetailsEntry.getKey());
                                    SetsDetails setsDetails = new SetsDetails();
                                    setsDetails.index = saveSetsDetails.index;
                                    setsDetails.weight = saveSetsDetails.weight;
                                    setsDetails.repetition = saveSetsDetails.repetition;
                                    if (saveSetsDetails.isReported) {
                                        setsDetails.isReported = saveSetsDetails.isReported;
                                    }
                                    details.add(setsDetails);
                                }
                                // Trace with all sets ticked: the pass clears them all,
                                // isMasterClick becomes false and the box shows unchecked. The
                                // next tap reports every set from its fields and sets the box back
                                // to checked.
                                if (!isMasterClick) {
                                    isMasterClick = true;
                                    imgParameterMainClick.setImageResource(R.mipmap.checkbox_check);
                                } else {
                                    isMasterClick = false;
                                    imgParameterMainClick.setImageResource(R.mipmap.checkbox_uncheck);
                                }
                                exerciseData.reportedData1 = String.valueOf(details.size());
                                swipeRefresh(ExerciseSetsHolder.this);
                                // The master path sends the details list through this overload,
                                // unlike a tap on one set, which rewrites set_details and uses
                                // addParameterForSaveSingleChildClick.
                                exerciseFragment.addParameterForSave(exerciseData, details);
                            } else {
                                bindSetRows(exerciseData);
                                llSetsMain.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

                if (Util.isParameterEditable("Exercise",exerciseData.isReadOnly)) {
                    imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            isProgress = true;
                            // set_details is rebuilt from the edit map on every save, so the
                            // values sent are what the row fields held when each set was last
                            // ticked. isReported is copied only when true and otherwise keeps the
                            // SetsDetails default. With the panel closed the map is first built
                            // from this row's sets, as opening the panel builds it.
                            if (llSetsMain.getVisibility() != View.VISIBLE) {
                                bindSetRows(exerciseData);
                            }
                            exerciseData.set_details.clear();
                            for (Map.Entry<Integer, SaveSetsDetails> entry : setsDetailsHashMap.entrySet()) {
                                SaveSetsDetails saveSetsDetails2 = setsDetailsHashMap.get(entry.getKey());
                                SetsDetails setsDetails = new SetsDetails();
                                setsDetails.index = saveSetsDetails2.index;
                                setsDetails.weight = saveSetsDetails2.weight;
                                setsDetails.repetition = saveSetsDetails2.repetition;
                                if (saveSetsDetails2.isReported) {
                                    setsDetails.isReported = saveSetsDetails2.isReported;
                                }
                                exerciseData.set_details.add(setsDetails);
                            }
                            exerciseData.reportedData1 = String.valueOf(exerciseData.set_details.size());
                            exerciseFragment.saveSingleParameter(exerciseData, false);
                        }
                    });
                }
                if (Util.isParameterEditable("Exercise",exerciseData.isReadOnly)) {
                    imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToNewsFeed(exerciseData);
                        }
                    });
                }

                // Every panel starts collapsed. A web-link row shows its link strip straight away,
                // while a video row sets up its player without binding it.
                llYouTubePlayer.setVisibility(View.GONE);
                llSetsMain.setVisibility(View.GONE);
                llHabitWebLink.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(exerciseData.attachmentType) && "video".equals(exerciseData.attachmentType)) {
                    if (!TextUtils.isEmpty(exerciseData.vedioId) || !TextUtils.isEmpty(exerciseData.videoPlayListId)) {
                        initYouTube(youtube_player_view, exerciseData);
                    }
                } else if ("webLink".equals(exerciseData.attachmentType)) {
                    llHabitWebLink.setVisibility(View.VISIBLE);
                }
                // For other rows the tap cycles through states. Trace for a video row: the first
                // tap builds and opens the set panel; the second shows and binds the player; the
                // third hides both and unbinds it. For a row with no video id or playlist id, taps
                // after the first leave the panel open and only hide the grid.
                llHabitClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (exerciseData.groups != null && exerciseData.groups.size() > 0) {
                            // When groups exist, the grid is rebuilt on every tap.
                            gridCreate(exerciseData, ExerciseSetsHolder.this);
                        }
                        // For a web-link row the tap only toggles the sets panel, building its set
                        // rows as it opens; the link itself opens from llHabitWebLink, whose
                        // listener is attached the first time the panel opens.
                        if ("webLink".equals(exerciseData.attachmentType)) {
                            if (llSetsMain.getVisibility() == View.VISIBLE) {
                                llSetsMain.setVisibility(View.GONE);
                                return;
                            } else {
                                bindSetRows(exerciseData);
                                llSetsMain.setVisibility(View.VISIBLE);
                                final String readLabel = "<font color=#000000>Read:</font> <font color=#0000EE>" + exerciseData.urlLabel + "</font>";
                                llHabitWebLink.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                                        intent.putExtra("fileName", exerciseData.webUrl);
                                        context.startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            if (llSetsMain.getVisibility() == View.VISIBLE) {
                                if ("video".equals(exerciseData.attachmentType) && llYouTubePlayer.getVisibility() == View.VISIBLE) {
                                    llSetsMain.setVisibility(View.GONE);
                                }
                                if (gridLayoutMain.getVisibility() == View.VISIBLE) {
                                    gridLayoutMain.setVisibility(View.GONE);
                                }
                                if (llYouTubePlayer.getVisibility() != View.VISIBLE) {
                                    if (!TextUtils.isEmpty(exerciseData.vedioId) || !TextUtils.isEmpty(exerciseData.videoPlayListId)) {
                                        llYouTubePlayer.setVisibility(View.VISIBLE);
                                        youtube_player_view.bindPlayer(false);
                                    }
                                } else {
                                    llYouTubePlayer.setVisibility(View.GONE);
                                    youtube_player_view.unbindPlayer();
                                }
                                return;
                            } else {
                                bindSetRows(exerciseData);
                                llSetsMain.setVisibility(View.VISIBLE);
                                if (exerciseData.groups != null && exerciseData.groups.size() > 0) {
                                    gridLayoutMain.setVisibility(View.VISIBLE);
                                }
                                if (!TextUtils.isEmpty(exerciseData.vedioId) || !TextUtils.isEmpty(exerciseData.videoPlayListId)) {
                                    youtube_player_view.bindPlayer(false);
                                }
                            }
                        }

                        // This is reached only when the panel opens. Paths that close or toggle
                        // content inside it return before scrolling.
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) habitRecyclerView.getLayoutManager();
                        linearLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                });
                if (exerciseData.isReadOnly) {
                    Util.setReadOnlyParameter(context, imgParameterMainClick);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * This rebuilds the child rows and the edit map from set_details, so edits that were typed
         * but never ticked are lost. The early clear means calling it again, from the master box,
         * the save button or the row tap, never duplicates rows.
         */
        void bindSetRows(final ExerciseData exerciseData) {
            try {
                llExerciseChild.removeAllViews();
                setsDetailsHashMap.clear();
                for (int i = 0; i < exerciseData.set_details.size(); i++) {
                    final SetsDetails setsDetails = exerciseData.set_details.get(i);
                    View convertView = ((LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE)).
                            inflate(R.layout.list_item_exercise_sets_rows, null);
                    LinearLayout llSetsRow = (LinearLayout) convertView.findViewById(R.id.llSetsRow);
                    EditText etRepetition = (EditText) convertView.findViewById(R.id.etExerciseLeft);
                    EditText etWeight = (EditText) convertView.findViewById(R.id.etExerciseRight);
                    ImageView imgParameterChildClick = (ImageView) convertView.findViewById(R.id.imgParameterChildClick);
                    // Any unreported set lowers the master flag here. This method never raises it
                    // again.
                    if (!setsDetails.isReported) {
                        isMasterClick = false;
                    }
                    txtSetsDetails.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(exerciseData.description)) {
                        txtSetsDetails.setVisibility(View.VISIBLE);
                    }

                    if ("1".equals(Config.getPartyRole()) || Util.isDoctorOrAssociate() || Config.isMemberEditsAllowed()) {
                        SaveSetsDetails saveSetsDetails = new SaveSetsDetails();
                        saveSetsDetails.isReported = setsDetails.isReported;
                        saveSetsDetails.index = setsDetails.index;
                        saveSetsDetails.weight = setsDetails.weight;
                        saveSetsDetails.repetition = setsDetails.repetition;
                        saveSetsDetails.etExerciseLeft = etRepetition;
                        saveSetsDetails.etExerciseRight = etWeight;
                        saveSetsDetails.imgParameterChildClick = imgParameterChildClick;
                        setsDetailsHashMap.put(setsDetails.index, saveSetsDetails);
                    }
                    // Empty values clear the field instead of showing an old entry.
                    if (!TextUtils.isEmpty(setsDetails.repetition)) {
                        etRepetition.setText(setsDetails.repetition);
                    } else {
                        etRepetition.getText().clear();
                    }
                    if (!TextUtils.isEmpty(setsDetails.weight)) {
                        etWeight.setText(setsDetails.weight);
                    } else {
                        etWeight.getText().clear();
                    }
                    if (setsDetails.isReported) {
                        imgParameterChildClick.setImageResource(R.mipmap.check);
                    } else {
                        imgParameterChildClick.setImageResource(R.mipmap.un_check);
                    }
                    // Read-only rows hide the tick box and style the row through Util.
                    if (exerciseData.isReadOnly) {
                        imgParameterChildClick.setVisibility(View.GONE);
                        Util.setReadOnlyParameter(context, llSetsRow);
                    }
                    llExerciseChild.addView(convertView);
                    if (Util.isParameterEditable("Exercise",exerciseData.isReadOnly)) {
                        // A tick rewrites set_details from the whole map, not only the tapped set.
                        // It then updates the count and queues the item through the single-set
                        // path.
                        imgParameterChildClick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                singleClick(setsDetails.index, true);
                                exerciseData.set_details.clear();
                                for (Map.Entry<Integer, SaveSetsDetails> entry : setsDetailsHashMap.entrySet()) {
                                    SaveSetsDetails saveSetsDetails2 = setsDetailsHashMap.get(entry.getKey());
                                    SetsDetails rowDetails = new SetsDetails();
                                    rowDetails.index = saveSetsDetails2.index;
                                    rowDetails.weight = saveSetsDetails2.weight;
                                    rowDetails.repetition = saveSetsDetails2.repetition;
                                    if (saveSetsDetails2.isReported) {
                                        rowDetails.isReported = saveSetsDetails2.isReported;
                                    }
                                    exerciseData.set_details.add(rowDetails);
                                }
                                exerciseData.reportedData1 = String.valueOf(exerciseData.set_details.size());
                                exerciseFragment.addParameterForSaveSingleChildClick(exerciseData);
                            }
                        });
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is the placeholder row for parameters hidden from the viewer. It shows only the shared
     * header and the name, and doctors or associates do not see the lock icon.
     */
    private class ExercisePrivateParamHolder extends CustomView {
        public TextView txtHabitName;
        public ImageView imgTextPrivate;


        public ExercisePrivateParamHolder(View view) {
            super(view);
            try {
                swipeLayoutHabitMain = (SwipeLayout) view.findViewById(R.id.swipeLayoutHabitMain);
                imgTextPrivate = (ImageView) view.findViewById(R.id.imgTextPrivate);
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

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * No input is wired up here; the shared bind still sets up attachments and the row tap.
         */
        void bind(Context context, int position) {
            try {
                final ExerciseData exerciseData = exerciseDataArrayList.get(position);
                exerciseData.rowPosition = position;
                commonBindData(this, exerciseData, position);
                txtHabitName.setText(exerciseData.valueLabel1);
                if (Util.isDoctorOrAssociate()) {
                    imgTextPrivate.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is a stopwatch row. Tapping the time or the alarm icon starts or pauses it, each tick
     * writes the elapsed time to reportedData1 as H:MM:SS text and queues it, and reset clears it.
     */
    private class ExerciseAlarmHolder extends CustomView {
        public LinearLayout llExerciseChild;
        public TextView txtSetsDetails;
        public TextView txtParameterName;
        public Chronometer chronometerExercise;
        public ImageView imgExerciseAlarm;
        public ImageView imgExerciseAlarmReset;
        public LinearLayout llhabitesRowMain;
        /**
         * This is true while this row's chronometer is running. Another row's start clears it
         * through lastAlarmHolder.
         */
        public boolean isChronometerStart;

        public ExerciseAlarmHolder(View view) {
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
                llExerciseChild = (LinearLayout) view.findViewById(R.id.llExerciseChild);
                txtSetsDetails = (TextView) view.findViewById(R.id.txtSetsDetails);
                txtParameterName = (TextView) view.findViewById(R.id.txtParameterName);
                chronometerExercise = (Chronometer) view.findViewById(R.id.chronometerExercise);
                imgExerciseAlarm = (ImageView) view.findViewById(R.id.imgExerciseAlarm);
                imgExerciseAlarmReset = (ImageView) view.findViewById(R.id.imgExerciseAlarmReset);
                llhabitesRowMain = (LinearLayout) view.findViewById(R.id.llhabitesRowMain);
                // The "%s" format shows only the elapsed time. The typeface is loaded from the
                // app's assets on every holder creation.
                chronometerExercise.setFormat("%s");
                Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/digital.ttf");
                chronometerExercise.setTypeface(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Every tap clears reportedAsTarget. A start stops whatever chronometer was running
         * elsewhere and resumes from the stored time. A second tap pauses this one and opens the
         * swipe panel so it can be saved.
         */
        private void chronometerClick(final ExerciseData exerciseData) {
            try {
                exerciseData.reportedAsTarget = false;
                imgExerciseAlarmReset.setVisibility(View.VISIBLE);
                if (!isChronometerStart) {
                    isChronometerStart = true;
                    long stopTime = 0;
                    // The timer that was running before is stopped. Its holder's flag is cleared
                    // unless that holder is this one, so its next tap starts it again instead of
                    // pausing.
                    if (lastChronometer != null) {
                        lastChronometer.stop();
                        lastChronometer = null;
                        if (lastAlarmHolder != null && lastAlarmHolder != this) {
                            lastAlarmHolder.isChronometerStart = false;
                        }
                    }
                    // The span already timed is the stored time minus midnight of the current
                    // date, both parsed by Util.
                    if (!TextUtils.isEmpty(exerciseData.reportedData1)) {
                        stopTime = Util.getTimeExerciseLongTime(Config.getCurrentDate1() + " " + exerciseData.reportedData1) - Util.getTimeExerciseLongTime(Config.getCurrentDate1() + " " + "00:00:00");
                    }

                    // The span is subtracted from elapsedRealtime, which counts in milliseconds,
                    // so the display resumes at the stored time instead of starting from zero.
                    chronometerExercise.setBase(SystemClock.elapsedRealtime() - stopTime);

                    chronometerExercise.start();
                    lastChronometer = chronometerExercise;
                    lastAlarmHolder = this;
                    exerciseFragment.addParameterForSave(exerciseData);
                } else {
                    // Pausing keeps reportedData1 as the last tick wrote it. The swipe panel opens
                    // so the paused time can be saved.
                    swipeLayoutHabitMain.open();
                    isChronometerStart = false;
                    chronometerExercise.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Examples: "01:05:10" has hour 1, so it is kept whole; "00:05:10" becomes "05:10";
         * "00:05" has only two parts and hour 0, so the result is null. Text that does not parse
         * also returns null.
         */
        private String getTimeInShort(String reportedData) {
            try {
                String timeInShort = null;
                String[] splitTime = reportedData.split(":");
                int hour = Integer.parseInt(splitTime[0]);
                if (hour > 0) {
                    timeInShort = reportedData;
                } else if (splitTime.length > 2) {
                    timeInShort = splitTime[1] + ":" + splitTime[2];
                }
                return timeInShort;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private void scaleBackgroundColor(View view, String colorCode) {
            try {
                switch (colorCode) {
                    case "Red":
                        view.setBackgroundResource(R.color.highlight_red);
                        break;
                    case "Green":
                        view.setBackgroundResource(R.color.highlight_green);
                        break;
                    case "Yellow":
                        view.setBackgroundResource(R.color.highlight_yellow);
                        break;
                    default:
                        view.setBackgroundResource(R.color.common_light_blue);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * reportedData1 holds the elapsed time as text. A stored zero time hides the timer and its
         * reset button, and a row whose timer was running stops on rebind.
         */
        void bind(Context context, final int position) {
            try {
                final ExerciseData exerciseData = exerciseDataArrayList.get(position);
                exerciseData.rowPosition = position;
                commonBindData(this, exerciseData, position);
                txtParameterName.setText(exerciseData.valueLabel1);
                // A stored time is only written as text. The base is not moved, so starting again
                // relies on chronometerClick to compute the base.
                if (!TextUtils.isEmpty(exerciseData.reportedData1)) {
                    chronometerExercise.setText(getTimeInShort(exerciseData.reportedData1));
                } else {
                    chronometerExercise.setBase(SystemClock.elapsedRealtime());
                }
                imgExerciseAlarmReset.setVisibility(View.VISIBLE);
                chronometerExercise.setVisibility(View.VISIBLE);
                // A zero time, in either the long or the short form, counts as not timed, so the
                // timer and its reset are hidden.
                if (exerciseData.reportedData1 != null && (exerciseData.reportedData1.equals("00:00:00") || exerciseData.reportedData1.equals("00:00"))) {
                    imgExerciseAlarmReset.setVisibility(View.GONE);
                    chronometerExercise.setVisibility(View.GONE);
                }

                // Example: target "00:30:00" shows "30:00", and "45:00" shows "45:00". A target
                // without a colon has no second part, so the catch skips the rest of the bind.
                if (!TextUtils.isEmpty(exerciseData.target)) {
                    String[] splitText = exerciseData.target.split(":");
                    String target = "";
                    if (splitText.length > 2) {
                        target = context.getResources().getString(R.string.target_is) + splitText[1] + ":" + splitText[2];
                        txtResult.setText(target);
                    } else {
                        target = context.getResources().getString(R.string.target_is) + splitText[0] + ":" + splitText[1];
                        txtResult.setText(target);
                    }
                }

                // This clears a start left over from an earlier bind, so the next tap starts the
                // timer instead of pausing it.
                if (isChronometerStart) {
                    isChronometerStart = false;
                    chronometerExercise.stop();
                }
                txtSetsDetails.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(exerciseData.description)) {
                    txtSetsDetails.setVisibility(View.VISIBLE);
                }

                if (Util.isParameterEditable("Exercise",exerciseData.isReadOnly)) {
                    chronometerExercise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chronometerExercise.setVisibility(View.VISIBLE);
                            chronometerClick(exerciseData);
                        }
                    });

                    // Chronometer shows "MM:SS" under an hour and "H:MM:SS" after. Short texts get
                    // "00:" in front, so "01:30" is stored as "00:01:30". The value is queued
                    // again on every tick.
                    chronometerExercise.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                        @Override
                        public void onChronometerTick(Chronometer chronometer) {
                            String chron = chronometerExercise.getText().toString();
                            if (chron.length() <= 5) {
                                exerciseData.reportedData1 = "00:" + chronometerExercise.getText().toString();
                            } else {
                                exerciseData.reportedData1 = chron;
                            }

                            exerciseFragment.addParameterForSave(exerciseData);
                        }
                    });

                    imgExerciseAlarm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chronometerExercise.setVisibility(View.VISIBLE);
                            chronometerClick(exerciseData);
                        }
                    });

                    // Reset stops the timer, hides it, and stores the zero time that the timer
                    // then shows.
                    imgExerciseAlarmReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chronometerExercise.stop();
                            chronometerExercise.setVisibility(View.GONE);
                            imgExerciseAlarmReset.setVisibility(View.GONE);
                            isChronometerStart = false;
                            exerciseData.reportedData1 = null;
                            // Moving the base to now makes the text read "00:00", so the stored
                            // value becomes "00:00:00". bind treats that as not timed and hides
                            // the timer.
                            chronometerExercise.setBase(SystemClock.elapsedRealtime());
                            String chron = chronometerExercise.getText().toString();
                            exerciseData.reportedAsTarget = false;
                            if (chron.length() <= 5) {
                                exerciseData.reportedData1 = "00:" + chronometerExercise.getText().toString();
                            } else {
                                exerciseData.reportedData1 = chron;
                            }
                            chronometerExercise.stop();
                        }
                    });
                    // The text on screen is copied first, so a paused or reset value is what gets
                    // saved.
                    imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String chron = chronometerExercise.getText().toString();
                            if (chron.length() <= 5) {
                                exerciseData.reportedData1 = "00:" + chronometerExercise.getText().toString();
                            } else {
                                exerciseData.reportedData1 = chron;
                            }
                            isProgress = true;
                            exerciseFragment.saveSingleParameter(exerciseData, false);
                        }
                    });

                    imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToNewsFeed(exerciseData);
                        }
                    });
                } else {
                    // Without edit rights the timer gets no listeners, and its reset button is
                    // hidden.
                    imgExerciseAlarmReset.setVisibility(View.GONE);
                }

                if (exerciseData.isReadOnly) {
                    Util.setReadOnlyParameter(context, llExerciseChild);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * This holder shows a multiple-choice answer. Tapping opens MCQDialogBox with the item's
     * options, and the dialog reports the chosen option back through callBack, which stores, shows
     * and queues it.
     */
    private class MCQHolder extends CustomView implements CallBack {

        public TextView txtMCQResult;
        public TextView txtHabitName;
        public ImageView imgMCQselection;
        public TextView txtMCQResultTitle;
        public ImageView imgSelectedMCQEmoji;

        public MCQHolder(View view) {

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
                imgSelectedMCQEmoji = (ImageView) view.findViewById(R.id.imgSelectedMCQEmoji);
                imgMCQselection = (ImageView) view.findViewById(R.id.imgMCQselection);
                txtMCQResult = (TextView) view.findViewById(R.id.txtMCQResult);
                txtMCQResultTitle = (TextView) view.findViewById(R.id.txtMCQResultTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * This shows the stored answer's raw text, then finds the matching option with contains
         * and indexOf on a McqOptionsDao built from that text, so matching follows that class's
         * equals. A match sets its title, its emoji if it has one, and marks the shared option
         * selected.
         */
        private void setReportedData(ExerciseData exerciseData) {
            try {
                if (!TextUtils.isEmpty(exerciseData.reportedData1)) {
                    txtMCQResult.setText(exerciseData.reportedData1);
                    if (exerciseData.mcqOptions != null && exerciseData.mcqOptions.contains(new McqOptionsDao(exerciseData.reportedData1))) {
                        McqOptionsDao mcqOptionsDao = exerciseData.mcqOptions.get(exerciseData.mcqOptions.indexOf(new McqOptionsDao(exerciseData.reportedData1)));
                        if (!TextUtils.isEmpty(mcqOptionsDao.optionEmoji)) {
                            int identifier = Util.getResourseId(context, mcqOptionsDao.optionEmoji, "mipmap", context.getPackageName());
                            imgSelectedMCQEmoji.setImageResource(identifier);
                            imgSelectedMCQEmoji.setVisibility(View.VISIBLE);
                        }
                        // isSelected is set on the option object inside the item, so the dialog
                        // opened later from this row receives it already marked.
                        mcqOptionsDao.isSelected = true;
                        txtMCQResultTitle.setText(mcqOptionsDao.optionText);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        /**
         * The result texts and emoji are cleared before the stored answer is applied, so an
         * earlier answer does not remain. The target line is hidden for this type.
         */
        void bind(Context context, final int position) {
            try {
                final ExerciseData exerciseData = exerciseDataArrayList.get(position);
                exerciseData.rowPosition = position;
                commonBindData(this, exerciseData, position);
                txtResult.setVisibility(View.GONE);
                imgSelectedMCQEmoji.setVisibility(View.GONE);
                txtHabitName.setText(exerciseData.valueLabel1);
                txtMCQResult.setText("");
                txtMCQResultTitle.setText("");

                setReportedData(exerciseData);
                imgMCQselection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog receives the list position and the read-only flag. It hands
                        // the position back to callBack, which uses it to find the item again.
                        MCQDialogBox mcqDialogBox = new MCQDialogBox(context, MCQHolder.this);
                        mcqDialogBox.setOptionList(position, exerciseData.valueLabel1, exerciseData.isReadOnly, exerciseData.mcqOptions);
                        mcqDialogBox.show();
                    }
                });

                imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToNewsFeed(exerciseData);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The swipe panel opens so the new answer can be saved.
         */
        @Override
        public void callBack(int position, Object object) {
            try {
                if (swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Close) {
                    ExerciseAdaptor.this.swipeRefresh(this);
                }
                McqOptionsDao mcqOptionsDao = (McqOptionsDao) object;
                final ExerciseData exerciseData = exerciseDataArrayList.get(position);
                // The answer is stored as the option's toString text, which is what
                // setReportedData matches against the options.
                exerciseData.reportedData1 = object.toString();
                setReportedData(exerciseData);
                exerciseFragment.addParameterForSave(exerciseData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is the base holder with the views every row type may use. Its constructor looks up the
     * ones that all layouts can hold, and each subclass looks up the rest. findViewById returns
     * null for an id a layout lacks, which is why commonBindData checks progress_bar, imgStatus
     * and llHabitWebLink before using them.
     */
    class CustomView extends RecyclerView.ViewHolder {
        public GridLayout gridLayout;
        public ImageView imageYouTubeDown;
        public ImageView imgClipAttachment;
        public ImageView imgHabitRow;
        public ImageView imgHabitsRowSave;
        public ImageView imgHabitsRowUpload;
        public ImageView leftRoundImage;
        public LinearLayout llHabitClick;
        public LinearLayout llHabitIcon;
        public LinearLayout llPrivate;
        public LinearLayout llYouTubeIcon;
        public LinearLayout llYouTubePlayer;
        public ProgressBar progress_bar;
        public SwipeLayout swipeLayoutHabitMain;
        public TextView txtHabitTime;
        public TextView txtProgressUpload;
        public YouTubePlayerView youtube_player_view;
        public RelativeLayout gridLayoutMain;
        public ImageView imgStatus;
        public LinearLayout llHabitWebLink;
        public WebLinkPreview appWebViewPreviewView;
        public ImagePreview appImagePreviewView;
        public LinearLayout llHabitImage;
        public TextView txtResult;
        private LinearLayout llMandatoryUploadMain;
        private TextView txtTargetUploads;
        public ParameterEditViewWithYoutube paramEditIcon;
        private LinearLayout bottom_wrapper;

        public CustomView(View view) {
            super(view);
            gridLayoutMain = (RelativeLayout) view.findViewById(R.id.gridLayoutMain);
            imgStatus = (ImageView) view.findViewById(R.id.imgStatus);
            llHabitWebLink = (LinearLayout) view.findViewById(R.id.llHabitWebLink);
            appWebViewPreviewView = (WebLinkPreview) view.findViewById(R.id.appWebViewPreviewView);
            appImagePreviewView = (ImagePreview) view.findViewById(R.id.appImagePreviewView);
            llHabitImage = (LinearLayout) view.findViewById(R.id.llHabitImage);
            txtResult = (TextView) view.findViewById(R.id.txtResult);
            llMandatoryUploadMain = (LinearLayout) view.findViewById(R.id.llMandatoryUploadMain);
            txtTargetUploads = (TextView) view.findViewById(R.id.txtTargetUploads);
            paramEditIcon = (ParameterEditViewWithYoutube) view.findViewById(R.id.paramEditIcon);
            bottom_wrapper = (LinearLayout) view.findViewById(R.id.bottom_wrapper);
        }
    }
}

/*
 * Drives a RecyclerView list of parameter rows, each showing a name, a frequency summary, an icon
 * and a checkbox that adds or removes the row's parameter through the hosting selection activity.
 * Binding runs onCreateViewHolder, then onBindViewHolder, then ViewHolder.bindRow, then
 * commonBindData, which picks one expandable attachment per row: a grid of group icons, a web-link
 * preview, an image preview or an embedded YouTube player. Opening an attachment scrolls its row
 * to the top through the RecyclerView passed to setRecyclerView. Video and grid link opens are
 * reported to the VideoViewFrequency service. The lastLlYouTubePlayer field is shared by all rows,
 * so opening one player hides the player layout opened before it.
 */
package cyvorio.helthcius.SelfConfigureParameter.adaptor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import cyvorio.helthcius.R;
import cyvorio.helthcius.SelfConfigureParameter.SelfConfigSelectParameterActivity;
import cyvorio.helthcius.SelfConfigureParameter.dao.ParameterRowDao;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.ImagePreview;
import cyvorio.helthcius.custom.SimpleUrlWebViewActivity;
import cyvorio.helthcius.custom.WebLinkPreview;
import cyvorio.helthcius.custom.youtube.ImageLoader;
import cyvorio.helthcius.custom.youtube.YouTubePlayerView;
import cyvorio.helthcius.dao.GroupData;
import cyvorio.helthcius.services.VideoViewFrequency;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

import org.synebex.lib.view.AbstractFragment;

/**
 * Adapter whose rows all share one list and one host fragment; the context must be a
 * SelfConfigSelectParameterActivity for the checkbox handler to work.
 */
public class SelfConfigParameterAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int TYPE_PROGRESS = 105;
    public static final int TYPE_SELF_PARAMETER = 106;

    /**
     * Set only through setLoaderShow; the view-type logic below does not read it.
     */
    public boolean isProgress;
    private PopupMenu popupMenu;
    private Context context;
    private RecyclerView selfExerciseRecyclerView;
    private ArrayList<ParameterRowDao> exerciseDataArrayList;
    /**
     * Player layout of the row most recently expanded to a video, kept across rows so the next
     * expansion can hide it first.
     */
    private LinearLayout lastLlYouTubePlayer;
    /**
     * Not assigned anywhere in this adapter.
     */
    private CustomView lastHolder;
    private AbstractFragment fragment;

    /**
     * Thumbnail loader handed to every YouTubePlayerView. It loads the string it receives as
     * videoId as the image address, then resizes it to the requested width and height and
     * center-crops it.
     */
    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void loadImage(@NonNull ImageView imageView, @NonNull String videoId, int height, int width) {
            Picasso
                    .with(imageView.getContext())
                    .load(videoId)
                    .resize(width, height)
                    .centerCrop()
                    .into(imageView);
        }
    };

    /**
     * Keeps the list by reference, so changes the caller makes to it show up on the next bind. The
     * RecyclerView used for scrolling is supplied separately through setRecyclerView.
     */
    public SelfConfigParameterAdaptor(Context context, ArrayList<ParameterRowDao> exerciseDataArrayList, AbstractFragment fragment) {
        this.exerciseDataArrayList = exerciseDataArrayList;
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * Resets every attachment panel, chooses the row icon, then installs at most one click handler
     * on llHabitClick. The first match wins, in this order: a non-empty group list, a webLink, an
     * image, then a video id or playlist id. Clicks read selfExerciseRecyclerView when they run,
     * so setRecyclerView must be called before any row is tapped, and its layout manager must be a
     * LinearLayoutManager.
     */
    private void commonBindData(final CustomView holder, final ParameterRowDao dao, final int position) {
        try {

            // Panels start hidden on every bind, so a row is always shown collapsed until it is
            // tapped.
            holder.llYouTubePlayer.setVisibility(View.GONE);
            holder.llYouTubeIcon.setVisibility(View.GONE);

            holder.gridLayoutMain.setVisibility(View.GONE);

            // The attachment indicator depends only on groups or the three known attachment types.
            // A row whose only attachment is a video id, with another or empty attachmentType,
            // still gets a player but no indicator.
            if ((dao.groups != null && dao.groups.size() > 0) || (!TextUtils.isEmpty(dao.attachmentType) && (dao.attachmentType.equals("webLink") || dao.attachmentType.equals("video") || dao.attachmentType.equals("image")))) {
                holder.llYouTubeIcon.setVisibility(View.VISIBLE);
            }

            holder.imgHabitRow.setVisibility(View.GONE);
            holder.llHabitIcon.setVisibility(View.GONE);
            // A server-supplied icon takes priority. Otherwise the round fallback image is picked
            // from the subcategory.
            if (!TextUtils.isEmpty(dao.parameterIcon)) {
                holder.imgHabitRow.setVisibility(View.VISIBLE);
                loadImage(holder.imgHabitRow, dao.parameterIcon);
            } else {
                holder.llHabitIcon.setVisibility(View.VISIBLE);
                setBackGroundImages(holder.leftRoundImage, dao);
            }

            // The player and image panels are hidden a second time, and the web-link panel is
            // null-checked because not every layout is assumed to contain it.
            holder.llYouTubePlayer.setVisibility(View.GONE);
            holder.llHabitImage.setVisibility(View.GONE);
            if (holder.llHabitWebLink != null) {
                holder.llHabitWebLink.setVisibility(View.GONE);
            }

            // Rows with groups show an icon grid. A tap cycles through three states: if the grid
            // is open, it closes; if a group video is open, the player is unbound and hidden;
            // otherwise the grid opens and the row scrolls to the top.
            if (dao.groups != null && dao.groups.size() > 0) {
                gridCreate(dao, holder);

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
                            ((LinearLayoutManager) selfExerciseRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);

                        }
                    }
                });
            } else if (!TextUtils.isEmpty(dao.attachmentType) && dao.attachmentType.equals("webLink")) {
                // A missing URL or label returns before any listener is set, so this bind installs
                // no click handler for the row.
                if (TextUtils.isEmpty(dao.webUrl))
                    return;
                if (TextUtils.isEmpty(dao.urlLabel)) {
                    return;
                }

                // Markup that pairs a black "Read:" prefix with the label in link blue, passed to
                // the preview along with the URL.
                final String label = "<font color=#000000>Read:</font> <font color=#0000EE>" + dao.urlLabel + "</font>";

                holder.llHabitClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.llHabitWebLink.getVisibility() == View.VISIBLE) {
                            holder.llHabitWebLink.setVisibility(View.GONE);

                        } else {
                            holder.llHabitWebLink.setVisibility(View.VISIBLE);
                            // The preview receives its URL only when first opened, not at bind
                            // time.
                            holder.appWebViewPreviewView.setWebLink(dao.webUrl, label);
                            ((LinearLayoutManager) selfExerciseRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);

                        }
                    }
                });
            } else if (!TextUtils.isEmpty(dao.attachmentType) && dao.attachmentType.equals("image")) {
                // An empty image name returns before a listener is set, the same way as a missing
                // web link.
                if (TextUtils.isEmpty(dao.imageName))
                    return;

                holder.llHabitClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.llHabitImage.getVisibility() == View.VISIBLE) {
                            holder.llHabitImage.setVisibility(View.GONE);
                        } else {
                            holder.llHabitImage.setVisibility(View.VISIBLE);
                            if (dao.imageName != null) {
                                // The preview is given its address lazily on each open, from
                                // imageName.
                                holder.appImagePreviewView.setParameterUrl(dao.imageName);

                            }

                            ((LinearLayoutManager) selfExerciseRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);

                        }
                    }
                });
            } else if (!TextUtils.isEmpty(dao.videoId) || !TextUtils.isEmpty(dao.videoPlayListId)) {

                // The player is initialised at bind time so its thumbnail can show, and again on
                // each open after bindPlayer, so a player unbound on close is restored.
                initYouTube(holder.youtube_player_view, dao);
                holder.llHabitClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.llYouTubePlayer.getVisibility() == View.VISIBLE) {
                            holder.llYouTubePlayer.setVisibility(View.GONE);
                            holder.youtube_player_view.unbindPlayer();
                        } else {

                            // Only one row video panel is kept visible at a time: the previous
                            // row's layout is hidden before this one is recorded and shown.
                            if (lastLlYouTubePlayer != null) {
                                lastLlYouTubePlayer.setVisibility(View.GONE);
                            }
                            lastLlYouTubePlayer = holder.llYouTubePlayer;
                            holder.llYouTubePlayer.setVisibility(View.VISIBLE);
                            holder.youtube_player_view.bindPlayer(false);
                            initYouTube(holder.youtube_player_view, dao);
                            // Each open of a row video is reported, with the row's videoType and
                            // videoUrl.
                            initViewFrequency(dao.parameterId, dao.videoType, dao.videoUrl);
                            ((LinearLayoutManager) selfExerciseRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, -250);

                        }
                    }
                });
            } else {
                // Rows with no attachment get no click handler, so a tap does nothing.
                holder.llHabitClick.setOnClickListener(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the row's grid with one icon per GroupData. Tapping an icon closes the web-link and
     * player panels. A webLink group then opens a full-screen web view, and a video group swaps
     * the grid for the player. Other attachment types only close the panels.
     */
    private void gridCreate(final ParameterRowDao dao, final CustomView holder) {
        try {
            // The collapse arrow on the player returns to the grid view and releases the player.
            holder.imageYouTubeDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.llYouTubePlayer.setVisibility(View.GONE);
                    holder.gridLayoutMain.setVisibility(View.VISIBLE);
                    holder.youtube_player_view.unbindPlayer();

                }
            });
            // Clears icons from any earlier bind, so rebinding the same holder does not duplicate
            // them.
            holder.gridLayout.removeAllViews();
            for (final GroupData group : dao.groups) {

                // Inflated without a parent, then added to the grid at the end of each loop pass.
                View addView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_grid_row, null);
                ImageView imgGridRow = (ImageView) addView.findViewById(R.id.imgGridRow);
                loadImage(imgGridRow, group.groupIcon);

                imgGridRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        holder.llHabitWebLink.setVisibility(View.GONE);
                        holder.llYouTubePlayer.setVisibility(View.GONE);

                        if (group.attachmentType != null && group.attachmentType.equals("webLink")) {
                            Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                            // The URL travels under the extra key "fileName", which is the key the
                            // web-view activity is given here.
                            intent.putExtra("fileName", group.webUrl);
                            context.startActivity(intent);

                            // Web-link opens are reported with the group's attachmentType as the
                            // type.
                            initViewFrequency(dao.parameterId, group.attachmentType, group.webUrl);
                        } else if (group.attachmentType != null && group.attachmentType.equals("video")) {

                            // Same single-visible-player rule as row videos: the previous layout
                            // is hidden and this holder's layout is recorded.
                            if (lastLlYouTubePlayer != null) {
                                lastLlYouTubePlayer.setVisibility(View.GONE);
                            }
                            lastLlYouTubePlayer = holder.llYouTubePlayer;
                            holder.llYouTubePlayer.setVisibility(View.VISIBLE);
                            holder.gridLayoutMain.setVisibility(View.GONE);

                            // Group videos initialise and bind the player immediately, unlike row
                            // videos, which bind on each tap.
                            initYouTubeGroup(holder.youtube_player_view, group);
                            initViewFrequency(dao.parameterId, group.videoType, group.videoUrl);
                        }

                    }
                });
                holder.gridLayout.addView(addView);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fires a VideoViewFrequency service start carrying the parameter id, the content type and the
     * URL. Any failure to start it is only printed.
     */
    private void initViewFrequency(String parameterId, String type, String url) {
        try {
            Intent videoViewFrequency = new Intent(context, VideoViewFrequency.class);
            videoViewFrequency.putExtra("parameterId", parameterId);
            videoViewFrequency.putExtra("type", type);
            videoViewFrequency.putExtra("url", url);
            context.startService(videoViewFrequency);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialises only when a video id or playlist id is present. It passes the embed base URL,
     * the host fragment, the shared thumbnail loader and the optional start time.
     */
    private void initYouTube(YouTubePlayerView youTubePlayerView, ParameterRowDao dao) {
        try {
            if (!TextUtils.isEmpty(dao.videoId) || !TextUtils.isEmpty(dao.videoPlayListId)) {
                youTubePlayerView.initPlayer("youTubeId", dao.videoId, "https://www.youtube.com/embed", 2, null, this.fragment, imageLoader, dao.videoPlayListId, dao.videoStartTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same initialisation as initYouTube but without the empty check, and it binds the player
     * straight away.
     */
    private void initYouTubeGroup(YouTubePlayerView youTubePlayerView, GroupData dao) {
        try {
            youTubePlayerView.initPlayer("youTubeId", dao.videoId, "https://www.youtube.com/embed", 2, null, this.fragment, imageLoader, dao.videoPlayListId, dao.videoStartTime);
            youTubePlayerView.bindPlayer(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads Config.getLocalImageUrl() + name through Picasso and shows it with corners rounded to
     * a radius of 20. A failed or pending load leaves the image view as it was.
     */
    private void loadImage(final ImageView imageView, String name) {
        try {
            Target target = new Target() {

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                    dr.setCornerRadius(20);
                    dr.setAntiAlias(true);
                    imageView.setImageDrawable(dr);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            // Picasso keeps Target objects only weakly, so storing the target as the view's tag
            // keeps it alive until the bitmap arrives.
            imageView.setTag(target);
            Picasso.with(context)
                    .load(Config.getLocalImageUrl() + name)
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a subcategory name to a fallback icon with exact, case-sensitive matches. For example,
     * "Strength Training" gets the strength icon, while "strength" falls through to miscellaneous.
     * A null subcategory, an unknown name, "Miscellaneous" and any exception all end at the
     * miscellaneous icon.
     */
    private void setBackGroundImages(ImageView leftRoundImage, ParameterRowDao dao) {
        try {
            if (dao.subCategory != null) {
                if (dao.subCategory.equals("Aerobic")) {
                    leftRoundImage.setBackgroundResource(R.mipmap.aerobic);
                    return;
                } else if (dao.subCategory.equals("Strength") || dao.subCategory.equals("Strength Training")) {
                    leftRoundImage.setBackgroundResource(R.mipmap.strength);
                    return;
                } else if (dao.subCategory.equals("Fluid Intake")) {
                    leftRoundImage.setBackgroundResource(R.mipmap.fluid_n_tank);
                    return;
                } else if (dao.subCategory.equals("Food")) {
                    leftRoundImage.setBackgroundResource(R.mipmap.food);
                    return;
                } else if (dao.subCategory.equals("Sleep")) {
                    leftRoundImage.setBackgroundResource(R.mipmap.sleep);
                    return;
                } else if (dao.subCategory.equals("Boolean Habit")) {
                    leftRoundImage.setBackgroundResource(R.mipmap.habits);
                    return;
                } else if (dao.subCategory.equals("Smoking")) {
                    leftRoundImage.setBackgroundResource(R.mipmap.smoking);
                    return;
                } else if (dao.subCategory.equals("Alcohol")) {
                    leftRoundImage.setBackgroundResource(R.mipmap.alcohal);
                    return;
                } else if (dao.subCategory.equals("Hygiene")) {
                    leftRoundImage.setBackgroundResource(R.mipmap.hygiene_sub_cat);
                    return;
                } else if (dao.subCategory.equals("Miscellaneous")) {
                }
            }
            leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);
        } catch (Exception e) {
            e.printStackTrace();
            leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);
        }
    }

    public void setLoaderShow(boolean showLoader) {
        isProgress = showLoader;
    }

    /**
     * Must be called before rows are tapped; the click handlers scroll through this view's layout
     * manager.
     */
    public void setRecyclerView(RecyclerView recyclerView) {

        selfExerciseRecyclerView = recyclerView;

    }

    /**
     * One row per list element, with no extra loader row added.
     */
    @Override
    public int getItemCount() {
        return exerciseDataArrayList.size();
    }

    /**
     * Returns TYPE_SELF_PARAMETER for every position, so every created holder is a ViewHolder. The
     * list lookup still throws for an out-of-range position.
     */
    @Override
    public int getItemViewType(int position) {

        ParameterRowDao dao = exerciseDataArrayList.get(position);
        return TYPE_SELF_PARAMETER;
    }

    /**
     * Dispatches on the holder's own view type, then lets the holder read its row by position.
     * Exceptions while binding are printed, and the row is left as it was.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            switch (holder.getItemViewType()) {
                case SelfConfigParameterAdaptor.TYPE_PROGRESS:
                    ((HabitsProgressHolder) holder).bindProgress(context, position);
                    break;

                case SelfConfigParameterAdaptor.TYPE_SELF_PARAMETER:
                    ((ViewHolder) holder).bindRow(context, position);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns null when the view type is not one of the two codes or inflation throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            switch (viewType) {
                case TYPE_PROGRESS:
                    View progressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_progress, parent, false);
                    return new HabitsProgressHolder(progressView);
                case TYPE_SELF_PARAMETER:
                    View selfParameterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.self_configure_paramter_row, null);
                    ViewHolder selfParameter = new ViewHolder(selfParameterView);
                    // Row holders are marked non-recyclable, so each keeps its own listeners and
                    // open panels instead of being reused for another position.
                    selfParameter.setIsRecyclable(false);
                    return selfParameter;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Base holder shared by both row kinds. Its constructor looks up only the attachment panels.
     * The remaining public fields are filled in by ViewHolder's constructor.
     */
    class CustomView extends RecyclerView.ViewHolder {

        public ImageView imgHabitRow;
        public ImageView imageYouTubeDown;
        public ImageView imgHabitsRowSave;
        public ImageView imgHabitsRowUpload;
        public TextView txtProgressUpload;
        public ImageView imgClipAttachment;
        public TextView txtHabitTime;
        public LinearLayout llYouTubePlayer;
        public LinearLayout llYouTubeIcon;
        public YouTubePlayerView youtube_player_view;
        public GridLayout gridLayout;
        public LinearLayout llHabitIcon;
        public ImageView leftRoundImage;
        public LinearLayout llHabitClick;
        public RelativeLayout gridLayoutMain;
        public LinearLayout llHabitWebLink;
        public WebLinkPreview appWebViewPreviewView;
        public ImagePreview appImagePreviewView;
        public LinearLayout llHabitImage;
        private LinearLayout llMandatoryUploadMain;

        public CustomView(View itemView) {
            super(itemView);
            gridLayoutMain = (RelativeLayout) itemView.findViewById(R.id.gridLayoutMain);
            llHabitWebLink = (LinearLayout) itemView.findViewById(R.id.llHabitWebLink);
            appWebViewPreviewView = (WebLinkPreview) itemView.findViewById(R.id.appWebViewPreviewView);
            appImagePreviewView = (ImagePreview) itemView.findViewById(R.id.appImagePreviewView);
            llHabitImage = (LinearLayout) itemView.findViewById(R.id.llHabitImage);
            llMandatoryUploadMain = (LinearLayout) itemView.findViewById(R.id.llMandatoryUploadMain);
        }

    }

    /**
     * Holder for the TYPE_PROGRESS layout. Its bind step only hides txtProgressUpload, with
     * exceptions printed.
     */
    private class HabitsProgressHolder extends CustomView {

        public HabitsProgressHolder(View itemView) {
            super(itemView);
        }

        void bindProgress(Context context, int position) {
            try {

                txtProgressUpload.setVisibility(View.GONE);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Holder for parameter rows. It adds the name, result and checkbox views to the shared fields.
     */
    public class ViewHolder extends CustomView {
        public TextView txtResult;
        public TextView txtSetsDetails;
        public TextView txtHabitName;
        public ImageView imgCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                txtHabitName = (TextView) itemView.findViewById(R.id.txtHabitName);

                imgHabitsRowUpload = (ImageView) itemView.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) itemView.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) itemView.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) itemView.findViewById(R.id.imgClipAttachment);
                txtHabitTime = (TextView) itemView.findViewById(R.id.txtHabitTime);
                txtResult = (TextView) itemView.findViewById(R.id.txtResult);
                imageYouTubeDown = (ImageView) itemView.findViewById(R.id.imageYouTubeDown);
                txtHabitName = (TextView) itemView.findViewById(R.id.txtHabitName);
                txtSetsDetails = (TextView) itemView.findViewById(R.id.txtSetsDetails);
                llYouTubePlayer = (LinearLayout) itemView.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) itemView.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) itemView.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) itemView.findViewById(R.id.youtube_player_view);
                gridLayout = (GridLayout) itemView.findViewById(R.id.gridLayout);
                llHabitIcon = (LinearLayout) itemView.findViewById(R.id.llHabitIcon);
                leftRoundImage = (ImageView) itemView.findViewById(R.id.leftRoundImage);
                imgCheck = (ImageView) itemView.findViewById(R.id.imgCheck);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        /**
         * Binds the row at position: name first, then the attachments through commonBindData, then
         * the frequency text and the checkbox.
         */
        void bindRow(final Context context, final int position) {
            try {
                final ParameterRowDao dao = exerciseDataArrayList.get(position);

                txtHabitName.setText(dao.parameterName);
                commonBindData(this, dao, position);
                // Units are compared ignoring case. For example, unit "MONTH" with frequency "15"
                // formats every_of_month with "15", "week" shows the raw frequency, and "once"
                // shows it after conversion by Util. An unknown unit leaves txtResult unchanged.
                if ("week".equalsIgnoreCase(dao.frequencyUnit)) {
                    txtResult.setText(dao.frequency);
                } else if ("daily".equalsIgnoreCase(dao.frequencyUnit)) {
                    txtResult.setText(context.getString(R.string.daily));
                } else if ("month".equalsIgnoreCase(dao.frequencyUnit)) {
                    txtResult.setText(String.format(context.getString(R.string.every_of_month), dao.frequency));
                } else if ("once".equalsIgnoreCase(dao.frequencyUnit)) {
                    txtResult.setText(Util.getDateIn_YYYYMMDD_Format(dao.frequency));
                } else if ("Days".equalsIgnoreCase(dao.frequencyUnit)) {
                    txtResult.setText(String.format(context.getString(R.string.after_every_days), dao.frequency));
                }

                imgCheck.setImageResource(R.mipmap.checkbox_uncheck);
                // The local selection is seeded from isAssigned only on the first bind, so a later
                // rebind keeps the user's unsaved toggle.
                if(dao.isAssignedLocal==null){
                    dao.isAssignedLocal = dao.isAssigned;
                }

                if (dao.isAssignedLocal) {
                    imgCheck.setImageResource(R.mipmap.checkbox_check);
                }

                // Tapping the checkbox marks the row as in progress, flips the local flag and the
                // icon, and tells the host activity to add or remove this parameter. The cast
                // requires the context to be that activity.
                imgCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelfConfigSelectParameterActivity activity = (SelfConfigSelectParameterActivity) context;
                        dao.isProgress = true;
                        if (dao.isAssignedLocal) {
                            dao.isAssignedLocal = false;
                            imgCheck.setImageResource(R.mipmap.checkbox_uncheck);
                            activity.removeConfigurationId(dao);
                        } else {
                            dao.isAssignedLocal = true;
                            imgCheck.setImageResource(R.mipmap.checkbox_check);
                            activity.addConfigurationId(dao);
                        }
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}

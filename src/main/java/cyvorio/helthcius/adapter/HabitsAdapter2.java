/*
 * Shows a list of AdditionalCategoryRawDao items, one RecyclerView row each, and picks a row
 * layout and holder class from each item's dataType. Every input holder except
 * HabitsProgressHolder first calls commonBindData, which resets and fills the shared parts: time,
 * icon, status colour, attachment, video or icon grid, and target text. It then fills its own
 * input widgets. User input in number, boolean, scale, VAS and MCQ rows writes the chosen value
 * into the item's reportedData1 and hands the item to AdditionalCatSaveOption, which either queues
 * it (addParameterForSaveCallback) or, from the row's save button, saves it at once
 * (saveSingleParameterCallBack). The adapter fields lastHolder and lastLlYouTubePlayer are shared
 * by all rows. Opening one row's swipe layout or player through them hides the one opened before.
 * setRecyclerView must be called before any row tap that scrolls, and setLoaderShow changes how
 * rows look only when they are bound again.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import cyvorio.helthcius.custom.LocalStorageWebView;
import cyvorio.helthcius.custom.ParameterEditViewWithYoutube;
import cyvorio.helthcius.custom.SimpleUrlWebViewActivity;
import cyvorio.helthcius.custom.WebLinkPreview;
import cyvorio.helthcius.custom.youtube.ImageLoader;
import cyvorio.helthcius.custom.youtube.YouTubeEventListener;
import cyvorio.helthcius.custom.youtube.YouTubePlayerView;
import cyvorio.helthcius.dao.GroupData;
import cyvorio.helthcius.dao.McqOptionsDao;
import cyvorio.helthcius.dao.VasLabelsData;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.dao.self_configure.SelfConfigurationRequest;
import cyvorio.helthcius.dialog_box.MCQDialogBox;
import cyvorio.helthcius.patient.homeFragments.HabitCategoryFragment;
import cyvorio.helthcius.patient.homeFragments.functionality.AdditionalCatSaveOption;
import cyvorio.helthcius.patient.selfConfigrationParameter.SelfConfigurationDialog;
import cyvorio.helthcius.services.VideoViewFrequency;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

import org.synebex.lib.view.AbstractFragment;

public class HabitsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder. TYPE_SETS, TYPE_ALARM and TYPE_PRIVATE all build and bind a
     * HabitsPrivateParamHolder, so they look the same.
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
     * Read by getItemViewType: while true, any item whose isProgressBarShow is set is shown as a
     * progress row. setLoaderShow sets it, and every save-button handler sets it to true just
     * before saving.
     */
    public boolean isProgress;
    /**
     * Read only by HabitsProgressHolder.bindData to show or hide its upload text.
     */
    public boolean isFileUpload;
    private Context context;
    /**
     * Each input holder compares this case-insensitively with "Feedback" when deciding whether its
     * row accepts edits.
     */
    private String category;
    private AdditionalCatSaveOption additionalCatSaveOption;
    private AbstractFragment habitFragment;
    private ArrayList<AdditionalCategoryRawDao> habitDataArrayList;
    private View.OnClickListener onClickListener;
    private Chronometer lastChronometer;
    /**
     * Player container of the row whose video was last opened by a tap. Before another row's
     * player is opened by a tap, this one is hidden and then replaced.
     */
    private LinearLayout lastLlYouTubePlayer;
    /**
     * Set through setRecyclerView. Row-tap handlers cast its layout manager to LinearLayoutManager
     * to scroll the tapped row into view, so it must be set, and use that manager, before any such
     * tap.
     */
    private RecyclerView habitRecyclerView;

    /**
     * Keeps the caller's list itself, not a copy. getItemCount and every bind read it live, and
     * binding and input write fields such as dataType, rowPosition, isProgressBarShow and
     * reportedData1 back into its items.
     */
    public HabitsAdapter2(Context context, String category, ArrayList<AdditionalCategoryRawDao> habitDataArrayList, AbstractFragment habitFragment, AdditionalCatSaveOption additionalCatSaveOption) {
        this.context = context;
        this.category = category;
        this.habitDataArrayList = habitDataArrayList;
        this.habitFragment = habitFragment;
        this.additionalCatSaveOption = additionalCatSaveOption;
    }

    /**
     * Parses categoryColor as an Android colour string. If parseColor rejects the value, or the
     * layout has no cardView, the exception is printed and the card keeps whatever background it
     * had.
     */
    private void cardBackground(CustomView holder, AdditionalCategoryRawDao dao) {
        try {
            holder.cardView.setCardBackgroundColor(Color.parseColor(dao.categoryColor));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds a long press that opens SelfConfigurationDialog filled from the item. This happens only
     * for self-assigned items and only when the party role is "1"; otherwise any earlier
     * long-click listener is removed.
     */
    private void selfAssigned(LinearLayout llMain, final AdditionalCategoryRawDao dao) {
        try {
            // The long press needs both a self-assigned item and party role "1". The role is read
            // from Config on every bind, so a role change shows on the next bind.
            if (dao.isSelfAssigned) {
                if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                    llMain.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Copies the item's schedule into a request that only fills the
                            // dialog. weekDays maps to recurrence, dataType to type, valueLabel1
                            // to displayName and configuredReportingTime to dueTime.
                            SelfConfigurationRequest request = new SelfConfigurationRequest();

                            request.validTill = dao.validTill;
                            request.configuredDate = dao.configuredDate;
                            request.frequencyUnit = dao.frequencyUnit;
                            request.recurrence = dao.weekDays;
                            request.type = dao.dataType;
                            request.displayName = dao.valueLabel1;
                            request.dueTime = dao.configuredReportingTime;

                            // The dialog is built with the fixed label "Medications" whatever the
                            // adapter's category is.
                            SelfConfigurationDialog selfConfigurationDialog = new SelfConfigurationDialog(context, "Medications");
                            selfConfigurationDialog.setDisplayData(request);
                            selfConfigurationDialog.show();
                            // Returning false reports the long press as not consumed.
                            return false;
                        }
                    });
                    // This early return keeps the new listener. Every other path falls through to
                    // clear the listener, so a holder bound again for an item that does not
                    // qualify loses one set by an earlier bind.
                    return;
                }
            }
            llMain.setOnLongClickListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the parts every input row shares. It first hides the player, icon grid, edit marker
     * and result text, and disables right swipe, then turns parts back on from the item, so
     * nothing shown by an earlier bind of this holder carries over. An exception anywhere stops
     * the rest of this shared binding and is only printed, and the holder's own bindData then goes
     * on with its own steps.
     */
    private void commonBindData(final CustomView holder, final AdditionalCategoryRawDao dao, final int position) {
        try {
            holder.swipeLayoutHabitMain.setRightSwipeEnabled(false);
            holder.llYouTubePlayer.setVisibility(View.GONE);
            holder.llYouTubeIcon.setVisibility(View.GONE);
            holder.gridLayoutMain.setVisibility(View.GONE);
            holder.paramEditIcon.setVisibility(View.GONE);
            if (holder.imageYouTubeDown != null) {
                holder.imageYouTubeDown.setVisibility(View.GONE);
            }
            // Role "1" also sees an edit marker carrying reportedBy when the item's
            // reportedByCaptain flag is set.
            if ("1".equalsIgnoreCase(Config.getPartyRole()) && dao.reportedByCaptain) {
                holder.paramEditIcon.setVisibility(View.VISIBLE);
                holder.paramEditIcon.setEditedBy(dao.reportedBy);
            }

            // txtResult is found by id in CustomView and is null when a layout lacks it, so every
            // use here is null-checked.
            if (holder.txtResult != null)
                holder.txtResult.setVisibility(View.GONE);

            holder.txtHabitTime.setVisibility(View.VISIBLE);

            // The server's dueDate text is preferred. Only when it is empty is
            // configuredReportingTime formatted with Util.getTime. When both are missing, dueDate
            // is passed to setText as it is.
            String txtTimeData = dao.dueDate;
            if (TextUtils.isEmpty(dao.dueDate) && dao.configuredReportingTime != null) {
                txtTimeData = Util.getTime(dao.configuredReportingTime);
            }

            holder.txtHabitTime.setText(txtTimeData);

            // Exactly one of the two icon slots ends visible: the remote parameterIcon when it is
            // set, otherwise the built-in image chosen from subCategory.
            holder.llHabitIcon.setVisibility(View.GONE);
            holder.imgHabitRow.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(dao.parameterIcon)) {
                holder.imgHabitRow.setVisibility(View.VISIBLE);
                loadImage(holder.imgHabitRow, dao.parameterIcon);
            } else {
                holder.llHabitIcon.setVisibility(View.VISIBLE);
                setBackGroundImages(holder, dao);
            }

            // The bar is reset to full, 100 of 100, on every bind. The number holder then rescales
            // it to the target, and the boolean holder sets it to full again.
            try {
                if (holder.progress_bar != null) {
                    holder.progress_bar.setMax(100);
                    holder.progress_bar.setProgress(100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The clip icon shows only when reportedData2 holds something, but its tap handler is
            // attached either way.
            if (!TextUtils.isEmpty(dao.reportedData2)) {
                holder.imgClipAttachment.setVisibility(View.VISIBLE);
            } else {
                holder.imgClipAttachment.setVisibility(View.GONE);
            }


            holder.imgClipAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-null localFilePath takes precedence over reportedData2. Both screens
                    // receive the chosen value under the same "fileName" extra.
                    if (dao.localFilePath != null) {
                        Intent intent = new Intent(context, LocalStorageWebView.class);
                        intent.putExtra("fileName", dao.localFilePath);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, AppointmentWebView.class);
                        intent.putExtra("fileName", dao.reportedData2);
                        context.startActivity(intent);
                    }
                }
            });

            // With a colorCode, the progress drawable follows it and imgStatus is hidden. The icon
            // comes back only if Util.setBackGroundColor maps the code to a resource, and -1 from
            // it means no icon. Without a colorCode, both keep what an earlier bind left.
            if (dao.colorCode != null) {
                if (holder.progress_bar != null) {
                    setBackGroungColor(holder.progress_bar, dao.colorCode);
                }

                if (holder.imgStatus != null) {
                    holder.imgStatus.setVisibility(View.GONE);
                }

                int resourceId = Util.setBackGroundColor(dao.colorCode);
                if (resourceId != -1 && holder.imgStatus != null) {
                    holder.imgStatus.setImageResource(resourceId);
                    holder.imgStatus.setVisibility(View.VISIBLE);
                }
            }


            // Only one of the branches below runs. Groups win over a webLink, a webLink over an
            // image, and video ids are looked at only when attachmentType is empty or some other
            // value.
            holder.llYouTubePlayer.setVisibility(View.GONE);
            if (dao.groups != null && dao.groups.size() > 0) {
                holder.gridLayoutMain.setVisibility(View.VISIBLE);
                gridCreate(dao, holder, position);

                holder.llHabitClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap moves through three states. An open grid closes, together with
                        // any player. An open player closes and releases its player. Otherwise the
                        // grid opens and the row is scrolled to the top of the list.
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
            } else if (!TextUtils.isEmpty(dao.attachmentType) && dao.attachmentType.equals("webLink")) {
                if (!TextUtils.isEmpty(dao.webUrl) && !TextUtils.isEmpty(dao.urlLabel)) {
                    // The label is wrapped in a font tag and passed, together with the URL, to
                    // setWebLink on the preview view, both at bind time and on every row tap.
                    final String label = "<font color=#0000EE>" + dao.urlLabel + "</font>";
                    holder.txtHabitWebLink.setVisibility(View.VISIBLE);
                    if (dao.webUrl != null) {
                        holder.appWebViewPreviewView.setWebLink(dao.webUrl, label);
                    }
                    holder.llHabitClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dao.webUrl != null) {
                                holder.appWebViewPreviewView.setWebLink(dao.webUrl, label);
                            }
                        }
                    });
                }
            } else if (!TextUtils.isEmpty(dao.attachmentType) && dao.attachmentType.equals("image")) {
                // Image items show the image preview only when imageName is non-empty. No row-tap
                // handler is set in this branch.
                if (!TextUtils.isEmpty(dao.imageName)) {
                    holder.llHabitImage.setVisibility(View.VISIBLE);
                    if (dao.imageName != null) {
                        holder.appImagePreviewView.setParameterUrl(dao.imageName);
                    }
                }
            } else {
                // The player is set up on every bind and its container shown at once. A row tap
                // then toggles it: closing releases the player, and opening hides the last row
                // opened by a tap, binds this one, reports the view to VideoViewFrequency with the
                // item's vedioType and videoUrl, and scrolls the row so its top sits 250 pixels
                // above the list's start.
                if (!TextUtils.isEmpty(dao.videoId) || !TextUtils.isEmpty(dao.videoPlayListId)) {
                    initYouTube(holder.youtube_player_view, dao);
                    holder.llYouTubePlayer.setVisibility(View.VISIBLE);
                    holder.llHabitClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.llYouTubePlayer.getVisibility() == View.VISIBLE) {
                                holder.llYouTubePlayer.setVisibility(View.GONE);
                                holder.youtube_player_view.unbindPlayer();
                            } else {
                                if (HabitsAdapter2.this.lastLlYouTubePlayer != null) {
                                    HabitsAdapter2.this.lastLlYouTubePlayer.setVisibility(View.GONE);
                                }
                                HabitsAdapter2.this.lastLlYouTubePlayer = holder.llYouTubePlayer;
                                holder.llYouTubePlayer.setVisibility(View.VISIBLE);
                                holder.youtube_player_view.bindPlayer(false);
                                initViewFrequency(dao.parameterId, dao.vedioType, dao.videoUrl);

                                ((LinearLayoutManager) habitRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, -250);
                            }
                        }
                    });
                } else {
                    // Rows with no video get no row-tap handler, which also clears one left by an
                    // earlier bind of this holder.
                    holder.llHabitClick.setOnClickListener(null);
                }
            }

            Util.roundedCorner(holder.bottom_wrapper, 6, Config.getBrandColorCode());
            holder.llPrivate.setVisibility(View.GONE);
            // The private badge is shown only to role "1". Other roles never reach this path for
            // private items, because getItemViewType turns those into TYPE_PRIVATE rows.
            if (dao.privateParameter && "1".equals(Config.getPartyRole())) {
                holder.llPrivate.setVisibility(View.VISIBLE);
            }

            // result stays empty without a target, so txtResult then shows empty text. For
            // example, a target "8" gives the target_is string, a space, and whatever
            // Util.initText returns for "8".
            String result = "";
            if (!TextUtils.isEmpty(dao.target)) {
                result = context.getString(R.string.target_is) + " " + Util.initText(dao.target);
            }

            holder.llMandatoryUploadMain.setVisibility(View.GONE);
            // Mandatory-upload items show a count of reported uploads over the minimum, for
            // example " 1/3" when reportedUploads is 1 and minUploads is 3.
            if (dao.isMandatoryUpload) {
                holder.llMandatoryUploadMain.setVisibility(View.VISIBLE);
                if(holder.txtTargetUploads!=null)
                    holder.txtTargetUploads.setText(" " + dao.reportedUploads + "/" + dao.minUploads);
            }


            // txtResult is made visible even when result is empty. The boolean and number holders
            // make it visible again after this call, and MCQHolder hides it.
            if(holder.txtResult!=null) {
                holder.txtResult.setVisibility(View.VISIBLE);
                holder.txtResult.setText(result);
            }
            // The card colour is applied last, so an exception in any earlier step means the card
            // keeps its previous colour.
            cardBackground(holder, dao);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void isReadOnly(LinearLayout isReadOly, boolean isReadOnly) {
    }

    /**
     * Forwards the item only when habitFragment is a HabitCategoryFragment. With any other
     * fragment, the upload button does nothing.
     */
    private void goToNewsFeed(AdditionalCategoryRawDao dao) {
        try {
            if (habitFragment instanceof HabitCategoryFragment) {
                HabitCategoryFragment categoryFragment = (HabitCategoryFragment) habitFragment;
                categoryFragment.goToNewsFeed(dao);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one icon per GroupData in gridLayout, removing the earlier icons first so that
     * binding again does not add duplicates. Each icon opens either a web page or the row's player
     * for that group's video. Both paths report the view to VideoViewFrequency with the row's
     * parameterId and the group's own type and URL.
     */
    private void gridCreate(final AdditionalCategoryRawDao dao, final CustomView holder, final int position) {
        try {
            // The down arrow is shown only on rows with groups. Tapping it closes the player,
            // releases it, and shows the grid again.
            holder.imageYouTubeDown.setVisibility(View.VISIBLE);
            holder.imageYouTubeDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.llYouTubePlayer.setVisibility(View.GONE);
                    holder.gridLayoutMain.setVisibility(View.VISIBLE);
                    holder.youtube_player_view.unbindPlayer();
                }
            });

            holder.gridLayout.removeAllViews();
            for (final GroupData group : dao.groups) {
                // Each icon layout is inflated without a parent, so the attributes on its root
                // that depend on a parent layout are not applied when it is added to the grid.
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View addView = inflater.inflate(R.layout.item_grid_row, null);
                final ImageView imgGridRow = (ImageView) addView
                        .findViewById(R.id.imgGridRow);

                // Group icons load through loadImage, which puts Config.getLocalImageUrl() in
                // front of groupIcon.
                loadImage(imgGridRow, group.groupIcon);
                imgGridRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every icon tap first hides the web-link preview and the player. A group
                        // whose attachmentType is neither "webLink" nor "video" leaves the row
                        // with both hidden and nothing opened.
                        holder.txtHabitWebLink.setVisibility(View.GONE);
                        holder.llYouTubePlayer.setVisibility(View.GONE);
                        if (group.attachmentType != null && group.attachmentType.equals("webLink")) {
                            Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                            intent.putExtra("fileName", group.webUrl);
                            context.startActivity(intent);
                            // The page opens in SimpleUrlWebViewActivity and the view is reported
                            // with the group's attachmentType and webUrl, not the row's.
                            initViewFrequency(dao.parameterId, group.attachmentType, group.webUrl);
                        } else {
                            if (group.attachmentType != null && group.attachmentType.equals("video")) {
                                // The same rule as a row tap on a video: the player opened last is
                                // hidden before this row's player is shown, and the grid is hidden
                                // so the two do not show together.
                                if (lastLlYouTubePlayer != null) {
                                    lastLlYouTubePlayer.setVisibility(View.GONE);
                                }
                                lastLlYouTubePlayer = holder.llYouTubePlayer;
                                holder.llYouTubePlayer.setVisibility(View.VISIBLE);
                                holder.gridLayoutMain.setVisibility(View.GONE);
                                initYouTubeGroup(holder.youtube_player_view, group);
                                // Group videos are reported with the group's videoType, while row
                                // videos use the item's vedioType.
                                initViewFrequency(dao.parameterId, group.videoType, group.videoUrl);

                                ((LinearLayoutManager) habitRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, -250);
                            }
                        }
                    }
                });

                holder.gridLayout.addView(addView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return habitDataArrayList.size();
    }

    /**
     * Maps each item's dataType to a view type. Rows flagged isProgressBarShow show as progress
     * rows while isProgress is set, without changing dataType. Private parameters become
     * "PRIVATE" for any party role other than "1"; that rewrite is stored on the item.
     */
    @Override
    public int getItemViewType(int position) {
        // The progress check comes before the private rewrite, so a flagged private item still
        // shows the progress row while isProgress is set.
        AdditionalCategoryRawDao dao = habitDataArrayList.get(position);
        if (isProgress && dao.isProgressBarShow) {
            return TYPE_PROGRESS;
        } else if (dao.privateParameter && !"1".equals(Config.getPartyRole())) {
            dao.dataType = "PRIVATE";
        }

        // A string switch calls hashCode on dataType, so a null dataType throws
        // NullPointerException here. Any value not listed falls to TYPE_PRIVATE.
        switch (dao.dataType) {
            case "NUMBER":
                return TYPE_NUMBER;
            case "BOOLEAN":
                return TYPE_BOOLEAN;
            case "SCALE":
                return TYPE_SCALE;
            case "VAS":
                return TYPE_VAS;
            case "SETS":
                return TYPE_SETS;
            case "TIME":
                return TYPE_ALARM;
            case "PROGRESS":
                return TYPE_PROGRESS;
            case "MCQ":
                return TYPE_MCQ;
            default:
                return TYPE_PRIVATE;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Each cast must match the class onCreateViewHolder built for the same type, so the two
        // switches have to change together.
        switch (holder.getItemViewType()) {
            case TYPE_NUMBER:
                ((HabitsNumberHolder) holder).bindData(context, position);
                break;
            case TYPE_BOOLEAN:
                ((HabitsBooleanHolder) holder).bindData(context, position);
                break;
            case TYPE_SCALE:
                ((HabitsScaleHolder) holder).bindData(context, position);
                break;
            case TYPE_VAS:
                ((HabitsVasHolder) holder).bindData(context, position);
                break;
            case TYPE_PROGRESS:
                ((HabitsProgressHolder) holder).bindData(context, position);
                break;
            case TYPE_MCQ:
                ((MCQHolder) holder).bindData(context, position);
                break;
            case TYPE_SETS:
            case TYPE_ALARM:
            case TYPE_PRIVATE:
                ((HabitsPrivateParamHolder) holder).bindData(context, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder recyclerViewHolder;
        View view = null; // Create a new view, which defines the UI of the list item
        switch (viewType) {
            case TYPE_NUMBER:
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.list_item_habit_number, parent, false);
                recyclerViewHolder = new HabitsNumberHolder(view);
                recyclerViewHolder.setIsRecyclable(false);
                break;
            case TYPE_BOOLEAN:
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.list_item_exercise_boolean, parent, false);
                recyclerViewHolder = new HabitsBooleanHolder(view);
                recyclerViewHolder.setIsRecyclable(false);
                break;
            case TYPE_SCALE:
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.list_item_habit_scale, parent, false);
                recyclerViewHolder = new HabitsScaleHolder(view);
                recyclerViewHolder.setIsRecyclable(false);
                break;
            case TYPE_VAS:
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.list_item_habit_vas, parent, false);
                recyclerViewHolder = new HabitsVasHolder(view);
                recyclerViewHolder.setIsRecyclable(false);
                break;
            case TYPE_PROGRESS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_progress, parent, false);
                recyclerViewHolder = new HabitsProgressHolder(view);
                recyclerViewHolder.setIsRecyclable(false);
                break;
            case TYPE_MCQ:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mcq, parent, false);
                recyclerViewHolder = new MCQHolder(view);
                recyclerViewHolder.setIsRecyclable(false);
                break;
            case TYPE_SETS:
            case TYPE_ALARM:
            case TYPE_PRIVATE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_parameter, parent, false);
                recyclerViewHolder = new HabitsPrivateParamHolder(view);
                recyclerViewHolder.setIsRecyclable(false);
                break;

            default:
                recyclerViewHolder = null;
                break;
        }

        return recyclerViewHolder;
    }

    /**
     * Starts the VideoViewFrequency service with parameterId, type and url extras each time a
     * video or link is opened. A failure to start it is caught and printed.
     */
    private void initViewFrequency(String parameterId, String type, String webUrl) {
        try {
            Intent intent = new Intent(context, VideoViewFrequency.class);
            intent.putExtra("parameterId", parameterId);
            intent.putExtra("type", type);
            intent.putExtra("url", webUrl);
            context.startService(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Thumbnail loader passed to every player view. Picasso loads the URL, resizes it to the
     * requested size, note width first in resize but height first in this interface, and
     * centre-crops it into the view.
     */
    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void loadImage(@NonNull ImageView thumbView, @NonNull String imageUrl, int height, int width) {
            Picasso.with(thumbView.getContext()).load(imageUrl)
                    .resize(width, height)
                    .centerCrop()
                    .into(thumbView);
        }
    };

    /**
     * Sets up the row's player for the item's video or playlist. Player errors go to
     * HabitCategoryFragment.rotateLinkHabit with the item's parameterId, so habitFragment must
     * be a HabitCategoryFragment when an error arrives, otherwise the cast throws inside the
     * callback. All other player events are ignored.
     */
    private void initYouTube(final YouTubePlayerView youtube_player_view, final AdditionalCategoryRawDao dao) {
        try {
            // Without a video id or playlist id, the player is left as it was.
            if (!TextUtils.isEmpty(dao.videoId) || !TextUtils.isEmpty(dao.videoPlayListId)) {

                YouTubeEventListener youTubeEventListener = new YouTubeEventListener() {
                    @Override
                    public void onReady() {
                    }

                    @Override
                    public void onCued() {
                        System.out.println("");
                    }

                    @Override
                    public void onPlay(int currentSecond) {

                    }

                    @Override
                    public void onBuffering(int bufferPercent, boolean fullLoad) {

                    }

                    @Override
                    public void onPause(int currentSecond) {

                    }

                    @Override
                    public void onStop(int currentSecond, int duration) {
                        System.out.println("");
                    }

                    @Override
                    public void onError(String error) {
                        ((HabitCategoryFragment) habitFragment).rotateLinkHabit(error, dao.parameterId, null);
                    }

                    @Override
                    public void onSeekTo(int time, int duration) {

                    }

                    @Override
                    public void onInitializationFailure(String error) {
                        System.out.println("");
                    }

                    @Override
                    public void onNativeNotSupported() {
                        System.out.println("");
                    }

                    @Override
                    public void onFullScreen(boolean isFullScreen, YouTubePlayer player) {

                    }

                };

                // Passes the item's video id, playlist id and start time, plus the fragment and
                // the thumbnail loader, to initPlayer. The player is not bound here: that happens
                // only when the row is tapped.
                youtube_player_view.initPlayer("youTubeId",
                        dao.videoId,
                        "https://www.youtube.com/embed",
                        2,
                        youTubeEventListener,
                        habitFragment,
                        imageLoader,
                        dao.videoPlayListId,
                        dao.videoStartTime);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike initYouTube, this passes no event listener and binds the player straight away,
     * because it runs from an icon tap rather than at bind time.
     */
    private void initYouTubeGroup(final YouTubePlayerView youtube_player_view, final GroupData dao) {
        try {
            youtube_player_view.initPlayer("youTubeId",
                    dao.videoId,
                    "https://www.youtube.com/embed",
                    2, null,
                    habitFragment,
                    imageLoader,
                    dao.videoPlayListId,
                    dao.videoStartTime);
            youtube_player_view.bindPlayer(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Loads Config.getLocalImageUrl() plus imgPath through Picasso into a Target that rounds the
     * bitmap's corners. The Target is stored as the view's tag because Picasso holds targets only
     * weakly, and without the tag it could be collected before the bitmap arrives.
     */
    private void loadImage(final ImageView imageView, String imgPath) {
        try {

            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                    // The radius is in pixels of the loaded bitmap, so the same value looks
                    // different on bitmaps of different sizes.
                    int cornerRadius = 20;
                    roundedBitmapDrawable.setCornerRadius(cornerRadius);
                    roundedBitmapDrawable.setAntiAlias(true);
                    imageView.setImageDrawable(roundedBitmapDrawable);
                }

                // Neither the failure callback nor onPrepareLoad sets a drawable, so the
                // placeholder given to Picasso is never shown and a failed load leaves the view's
                // previous image.
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };

            imageView.setTag(target);
            Picasso.with(context)
                    .load(Config.getLocalImageUrl() + imgPath)
                    .placeholder(R.mipmap.miscellaneous)
                    .into(target);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called when a row's value changes, so the row's swipe layout opens. If it is closed, it
     * opens and the swipe layout opened before it is closed, so only the newest stays open. A row
     * already open is left alone and lastHolder is not changed.
     */
    private void swipeRefresh(CustomView holder) {
        try {
            if (holder.swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Close) {
                holder.swipeLayoutHabitMain.open();

                if (lastHolder != null && lastHolder.swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Open) {
                    lastHolder.swipeLayoutHabitMain.close();
                }

                if (lastHolder != holder)
                    lastHolder = holder;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Nothing is redrawn here. The flags take effect only when getItemViewType and
     * HabitsProgressHolder.bindData run again for the rows.
     */
    public void setLoaderShow(boolean isProgress, boolean isFileUpload) {
        this.isProgress = isProgress;
        this.isFileUpload = isFileUpload;
    }

    /**
     * Row whose swipe layout swipeRefresh opened last, so the next one can close it.
     */
    private CustomView lastHolder;

    public void setRecyclerView(RecyclerView habitRecyclerView) {
        this.habitRecyclerView = habitRecyclerView;
    }


    /**
     * Matches subCategory exactly, case included, to built-in images. "Strength" and "Strength
     * Training" share one image. Unknown names, and any exception, use the miscellaneous image,
     * but a null subCategory leaves leftRoundImage's background unchanged.
     */
    private void setBackGroundImages(CustomView holder, AdditionalCategoryRawDao data) {
        try {
            if (data.subCategory != null) {
                if (data.subCategory.equals("Aerobic")) {
                    holder.leftRoundImage.setBackgroundResource(R.mipmap.aerobic);
                } else if (data.subCategory.equals("Strength") || data.subCategory.equals("Strength Training")) {
                    holder.leftRoundImage.setBackgroundResource(R.mipmap.strength);
                } else if (data.subCategory.equals("Fluid Intake")) {
                    holder.leftRoundImage.setBackgroundResource(R.mipmap.fluid_n_tank);
                } else if (data.subCategory.equals("Food")) {
                    holder.leftRoundImage.setBackgroundResource(R.mipmap.food);
                } else if (data.subCategory.equals("Sleep")) {
                    holder.leftRoundImage.setBackgroundResource(R.mipmap.sleep);
                } else if (data.subCategory.equals("Boolean Habit")) {
                    holder.leftRoundImage.setBackgroundResource(R.mipmap.habits);
                } else if (data.subCategory.equals("Smoking")) {
                    holder.leftRoundImage.setBackgroundResource(R.mipmap.smoking);
                } else if (data.subCategory.equals("Alcohol")) {
                    holder.leftRoundImage.setBackgroundResource(R.mipmap.alcohal);
                } else if (data.subCategory.equals("Hygiene")) {
                    holder.leftRoundImage.setBackgroundResource(R.mipmap.hygiene_sub_cat);
                } else if (data.subCategory.equals("Miscellaneous")) {
                    holder.leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);
                } else {
                    holder.leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            holder.leftRoundImage.setBackgroundResource(R.mipmap.miscellaneous);
        }
    }

    /**
     * Picks the progress drawable by an exact, case-sensitive colorCode. "Yellow" also fills the
     * bar to 100 of 100. "White", and any other value, get the blue drawable. A null code throws,
     * is printed, and leaves the drawable as it was.
     */
    private void setBackGroungColor(ProgressBar progress_bar, String colorCode) {

        try {
            Drawable drawable = null;
            if (colorCode.equals("Red")) {
                drawable = context.getResources().getDrawable(R.drawable.custom_progress_red);
            } else if (colorCode.equals("Green")) {
                drawable = context.getResources().getDrawable(R.drawable.custom_progress_bar_green);
            } else if (colorCode.equals("Yellow")) {
                progress_bar.setMax(100);
                progress_bar.setProgress(100);
                drawable = context.getResources().getDrawable(R.drawable.custom_progress_primary_yellow);
            } else if (colorCode.equals("White")) {
                drawable = context.getResources().getDrawable(R.drawable.custom_progress_bar_blue);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.custom_progress_bar_blue);
            }

            progress_bar.setProgressDrawable(drawable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Base holder for every row type. Its constructor finds only the views commonBindData reads
     * outside the holder classes. Each subclass finds the rest for its layout, and any view a
     * layout lacks stays null.
     */
    class CustomView extends RecyclerView.ViewHolder {
        public SwipeLayout swipeLayoutHabitMain;
        public LinearLayout llPrivate, bottom_wrapper;
        public ImageView imgHabitsRowUpload;
        public ImageView imgHabitsRowSave;
        public ImageView imgHabitRow;
        public ImageView imgClipAttachment;
        public ImageView leftRoundImage;
        public TextView txtHabitTime;
        public ProgressBar progress_bar;
        public LinearLayout llHabitIcon;
        public LinearLayout llHabitClick;
        public LinearLayout llYouTubePlayer;
        public LinearLayout llYouTubeIcon;
        public YouTubePlayerView youtube_player_view;
        public GridLayout gridLayout;
        public ImageView imageYouTubeDown, imgStatus;
        public TextView txtProgressUpload;
        public LinearLayout txtHabitWebLink;
        public WebLinkPreview appWebViewPreviewView;
        public ImagePreview appImagePreviewView;
        public LinearLayout llHabitImage;
        public RelativeLayout gridLayoutMain;
        public LinearLayout llMandatoryUploadMain;
        public TextView txtTargetUploads;
        public ParameterEditViewWithYoutube paramEditIcon;
        public TextView txtResult;
        public CardView cardView;

        public CustomView(View itemView) {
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
            cardView = (CardView) itemView.findViewById(R.id.cardView);
        }
    }

    /**
     * Builds the VAS scale anew on each bind from dao.vasLabels, as three parallel rows of
     * weighted columns: numbers, text labels and emoji images. Tapping a number stores it in
     * reportedData1, colours it against the target, and queues the item for saving.
     */
    private class HabitsVasHolder extends CustomView {
        /**
         * Label indexes taken over by a wider neighbour, so initVasLayout adds no label view for
         * them. It is cleared at the start of every build.
         */
        ArrayList<Integer> coveredLabelIndexes = new ArrayList<>();
        private TextView txtVasName;
        private LinearLayout llHabitVasScale;
        private LinearLayout llHabitVasScaleLabel;
        private LinearLayout llHabitVasScaleImages;


        public HabitsVasHolder(View itemView) {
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
            gridLayout = (GridLayout) itemView.findViewById(R.id.gridLayout);
            imageYouTubeDown = (ImageView) itemView.findViewById(R.id.imageYouTubeDown);
            llPrivate = (LinearLayout) itemView.findViewById(R.id.llPrivate);

            txtVasName = (TextView) itemView.findViewById(R.id.txtVasName);
            llHabitVasScale = (LinearLayout) itemView.findViewById(R.id.llHabitVasScale);
            llHabitVasScaleLabel = (LinearLayout) itemView.findViewById(R.id.llHabitVasScaleLabel);
            llHabitVasScaleImages = (LinearLayout) itemView.findViewById(R.id.llHabitVasScaleImages);
        }

        /**
         * Makes one label column. With position -1, used for scales of five or fewer, the weight
         * is always 1. Otherwise a non-empty label followed by an empty one gets weight 2 and
         * marks the next index as covered. Only the column at the last index is right-aligned, and
         * the text itself is set later by setTextLabel.
         */
        public TextView vasScaleTextViewLabel(AdditionalCategoryRawDao dao, int position) {
            try {
                TextView txtVasScaleLabel = new TextView(context);
                int size = dao.vasLabels.size();
                int positionWeight = 1;
                if (position != -1) {
                    if (dao.vasLabels.size() > position + 1) {
                        // a label followed by an empty one spans both columns
                        if (!TextUtils.isEmpty(dao.vasLabels.get(position).label) && TextUtils.isEmpty(dao.vasLabels.get(position + 1).label)) {
                            positionWeight = 2;
                            coveredLabelIndexes.add(position + 1);
                        }
                    }
                }
                LinearLayout.LayoutParams textViewParm = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, positionWeight);
                txtVasScaleLabel.setLayoutParams(textViewParm);
                // getDimensionPixelSize already returns pixels, so the size is set in
                // COMPLEX_UNIT_PX. With the default SP unit it would be scaled a second time.
                int pixel = context.getResources().getDimensionPixelSize(R.dimen.text_dim_9);
                txtVasScaleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);
                txtVasScaleLabel.setTextColor(context.getResources().getColor(R.color.black));
                if (position == dao.vasLabels.size() - 1) {
                    txtVasScaleLabel.setGravity(Gravity.RIGHT);
                } else {
                    txtVasScaleLabel.setGravity(Gravity.LEFT);
                }
                txtVasScaleLabel.setPadding(1, 1, 1, 1);
                return txtVasScaleLabel;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Label column of weight 2, aligned right, used when the last label spans the last two
         * number columns.
         */
        public TextView vasScaleTextViewLastLabel() {
            try {
                TextView txtVasScaleLabel = new TextView(context);

                LinearLayout.LayoutParams textViewParm = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                txtVasScaleLabel.setLayoutParams(textViewParm);
                int pixel = context.getResources().getDimensionPixelSize(R.dimen.text_dim_9);
                txtVasScaleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);
                txtVasScaleLabel.setTextColor(context.getResources().getColor(R.color.black));
                txtVasScaleLabel.setGravity(Gravity.RIGHT);
                txtVasScaleLabel.setPadding(1, 1, 1, 1);
                return txtVasScaleLabel;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Number column of weight 1, so it lines up with the label and image columns. The first
         * and last cells get rounded blue ends through textViewBackground and the others plain
         * white. Numbers use the larger text_dim_12 and are cut to a single line with an ellipsis.
         */
        public TextView vasScaleTextView(AdditionalCategoryRawDao dao, int position) {
            try {
                TextView txtVasScale = new TextView(context);
                LinearLayout.LayoutParams textViewParm = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                txtVasScale.setLayoutParams(textViewParm);
                if (position != -1) {
                    textViewBackground(txtVasScale, dao, position);
                }

                int pixel = context.getResources().getDimensionPixelSize(R.dimen.text_dim_12);
                txtVasScale.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);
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
         * Label weights must add up to the number of number columns for the rows to line up. For
         * example, with seven labels "Low","","","","","","High": index 0 takes weight 2 and
         * covers 1; indexes 2, 3 and 4 take 1 each; at index 5, the second to last, an empty label
         * lets "High" take weight 2 and cover 6. That totals 7.
         */
        private void initVasLayout(final AdditionalCategoryRawDao dao) {

            try {
                txtVasName.setText(dao.valueLabel1);
                llHabitVasScale.removeAllViews();
                llHabitVasScaleLabel.removeAllViews();
                llHabitVasScaleImages.removeAllViews();
                coveredLabelIndexes.clear();

                for (int i = 0; i < dao.vasLabels.size(); i++) {

                    final VasLabelsData vasLabelsData = dao.vasLabels.get(i);
                    final TextView txtVasScale = vasScaleTextView(dao, i);

                    llHabitVasScale.addView(txtVasScale);

                    // A thin divider goes between number cells but not after the last one, which
                    // is why fillVasDefaultColor counts only TextView children.
                    if (i != dao.vasLabels.size() - 1) {
                        llHabitVasScale.addView(vasScaleBlackView());
                    }

                    txtVasScale.setText(vasLabelsData.number);

                    // Only scales of more than five labels merge empty label columns. Smaller
                    // scales give every label its own weight-1 column, empty or not.
                    if (dao.vasLabels.size() > 5) {
                        if (!coveredLabelIndexes.contains(i)) {
                            if (i == dao.vasLabels.size() - 2 && TextUtils.isEmpty(dao.vasLabels.get(i).label)) {
                                TextView txtVasScaleLabel;
                                txtVasScaleLabel = vasScaleTextViewLastLabel();
                                setTextLabel(txtVasScaleLabel, dao.vasLabels.get(i + 1).label);
                                coveredLabelIndexes.add(dao.vasLabels.size() - 1);
                                llHabitVasScaleLabel.addView(txtVasScaleLabel);
                            } else {
                                TextView txtVasScaleLabel;
                                txtVasScaleLabel = vasScaleTextViewLabel(dao, i);
                                setTextLabel(txtVasScaleLabel, vasLabelsData.label);
                                llHabitVasScaleLabel.addView(txtVasScaleLabel);
                            }

                        }
                    } else {
                        TextView txtVasScaleLabel = vasScaleTextViewLabel(dao, -1);
                        setTextLabel(txtVasScaleLabel, vasLabelsData.label);
                        llHabitVasScaleLabel.addView(txtVasScaleLabel);
                    }

                    LinearLayout llVasImage = vasScaleImageView(vasLabelsData.emojiName);
                    llHabitVasScaleImages.addView(llVasImage);


                    // The 1-based position that fillScaleReportedColor expects: 1 is the left end
                    // and size is the right end.
                    final int position = i + 1;
                    // The reported value is compared with each number as integers. A non-integer
                    // value on either side throws NumberFormatException, which the outer handler
                    // catches, leaving the rest of the scale unbuilt.
                    if (!TextUtils.isEmpty(dao.reportedData1)) {
                        if (Integer.parseInt(dao.vasLabels.get(i).number) == Integer.parseInt(dao.reportedData1)) {
                            fillScaleReportedColor(dao.colorCode, position, dao.vasLabels.size(), txtVasScale);
                        }
                    }

                    txtVasScale.setTag(vasLabelsData);
                    // A row accepts edits when member edits are allowed, or in the Feedback
                    // category for a doctor or associate, or outside Feedback for role "1", and in
                    // every case only if the item is not read-only.
                    if ((Config.isMemberEditsAllowed() || ("Feedback".equalsIgnoreCase(category) && Util.isDoctorOrAssociate()) || (!"Feedback".equalsIgnoreCase(category)
                            && Config.getPartyRole().equals("1"))) && !dao.isReadOnly) {
                        txtVasScale.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (llYouTubePlayer.getVisibility() == View.VISIBLE) {
                                    llYouTubePlayer.setVisibility(View.GONE);
                                    youtube_player_view.unbindPlayer();
                                }

                                // A tap first sets every number cell back to its default look,
                                // then colours the tapped one. It is Green when the target is
                                // numeric and the target is at most the tapped number, otherwise
                                // Red. For example, with target "6", tapping 7 is green and 5 red.
                                // With no target, every tap is red.
                                fillVasDefaultColor("blue", position, dao.vasLabels.size(), llHabitVasScale);
                                VasLabelsData vasLabelsData = (VasLabelsData) v.getTag();
                                dao.reportedData1 = vasLabelsData.number;
                                if (!TextUtils.isEmpty(dao.target)) {
                                    if (!TextUtils.isEmpty(vasLabelsData.number) && Util.isNumeric(dao.target) && Integer.parseInt(dao.target) <= Integer.parseInt(vasLabelsData.number)) {
                                        fillScaleReportedColor("Green", position, dao.vasLabels.size(), txtVasScale);
                                    } else {
                                        fillScaleReportedColor("Red", position, dao.vasLabels.size(), txtVasScale);
                                    }
                                } else {
                                    fillScaleReportedColor("Red", position, dao.vasLabels.size(), txtVasScale);
                                }
                                // Opens this row's swipe layout before queueing, so the row's
                                // actions are shown after a change.
                                swipeRefresh(HabitsVasHolder.this);
                                additionalCatSaveOption.addParameterForSaveCallback(dao);
                            }
                        });

                        // The save and upload handlers are set inside the loop, once per label,
                        // each capturing the same item, so the last one set is the one that runs.
                        // With an empty vasLabels list, neither handler is attached.
                        imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // isProgress is raised before the save call, so flagged items show
                                // the progress layout when next bound.
                                isProgress = true;
                                additionalCatSaveOption.saveSingleParameterCallBack(dao, false);
                            }
                        });

                        imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goToNewsFeed(dao);
                            }
                        });
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * An empty label gets no text and no tap handler. A non-empty one shows the full label in
         * a short toast when tapped. The views are new on every build, so no text from an earlier
         * build remains.
         */
        public void setTextLabel(TextView txtVasScaleLabel, final String label) {
            try {
                if (!TextUtils.isEmpty(label)) {
                    txtVasScaleLabel.setText(label);
                    txtVasScaleLabel.setOnClickListener(new View.OnClickListener() {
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
         * Divider of width dim_point_5 in common_light_blue, stretched to the row's height.
         */
        public View vasScaleBlackView() {
            try {
                View blackView = new View(context);
                LinearLayout.LayoutParams blackViewParm = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dim_point_5), LinearLayout.LayoutParams.MATCH_PARENT);
                blackView.setLayoutParams(blackViewParm);
                blackView.setBackgroundColor(context.getResources().getColor(R.color.common_light_blue));
                return blackView;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Always returns a weight-1 column, so images stay lined up with the numbers even when a
         * label has no emoji. The icon itself is added only for a non-empty emojiName and is
         * looked up by that name among the package's mipmap resources.
         */
        public LinearLayout vasScaleImageView(String emojiName) {
            try {
                LinearLayout llVasImage = new LinearLayout(context);
                LinearLayout.LayoutParams vasImageViewParm = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                llVasImage.setLayoutParams(vasImageViewParm);

                if (!TextUtils.isEmpty(emojiName)) {
                    ImageView imgVasScale = new ImageView(context);
                    int heightSize = context.getResources().getDimensionPixelSize(R.dimen.dim_24);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(heightSize, heightSize, 1);
                    imgVasScale.setLayoutParams(param);

                    int resourseId = context.getResources().getIdentifier(emojiName, "mipmap", context.getPackageName());
                    imgVasScale.setImageResource(resourseId);
                    llVasImage.addView(imgVasScale);
                }
                return llVasImage;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        /**
         * Walks the number row, counting only TextView children so dividers are skipped, and gives
         * each cell its default look by its 1-based index: blue rounded ends and white middles.
         */
        public void fillVasDefaultColor(String fillColor, int position, int tabSize, LinearLayout llVasScale) {


            int buttonIndex = 0;
            for (int i = 0; i < llVasScale.getChildCount(); i++) {
                View childAt = llVasScale.getChildAt(i);
                if (childAt instanceof TextView) {
                    buttonIndex++;
                    if ("blue".equals(fillColor)) {
                        fillScaleReportedColor("blue", buttonIndex, tabSize, (TextView) childAt);
                    } else if ("Yellow".equals(fillColor)) {

                    }
                }
            }

        }

        /**
         * Picks a background by where the cell sits. A one-cell scale uses fully rounded
         * drawables, position 1 left-rounded ones, position tabSize right-rounded ones, and middle
         * cells flat colours through scaleBackgroundColor. Codes match case-sensitively, and
         * anything other than Green, Red or Yellow gets blue, or white in the middle. For example,
         * "blue" at position 3 of 7 gives white.
         */
        private void fillScaleReportedColor(String colorCode, int position, int tabSize, TextView txtScale) {

            try {

                // On a one-cell scale, Yellow leaves the background as it was.
                if (tabSize == 1) {
                    switch (colorCode) {
                        case "Green":
                            txtScale.setBackgroundResource(R.drawable.rounded_green);
                            break;
                        case "Red":
                            txtScale.setBackgroundResource(R.drawable.rounded_red);
                            break;
                        case "Yellow":
                            break;
                        default:
                            txtScale.setBackgroundResource(R.drawable.rounded_blue_16);
                            break;
                    }

                } else if (position == 1) {
                    switch (colorCode) {
                        case "Green":
                            txtScale.setBackgroundResource(R.drawable.left_green_cornor);
                            break;
                        case "Red":
                            txtScale.setBackgroundResource(R.drawable.left_red_cornor);
                            break;
                        case "Yellow":
                            txtScale.setBackgroundResource(R.drawable.left_yellow_cornor);
                            break;
                        default:
                            txtScale.setBackgroundResource(R.drawable.left_blue_cornor);
                            break;
                    }


                } else if (position == tabSize) {
                    switch (colorCode) {
                        case "Green":
                            txtScale.setBackgroundResource(R.drawable.right_green_cornor);
                            break;
                        case "Red":
                            txtScale.setBackgroundResource(R.drawable.right_red_cornor);
                            break;
                        case "Yellow":
                            txtScale.setBackgroundResource(R.drawable.right_yellow_cornor);
                            break;
                        default:
                            txtScale.setBackgroundResource(R.drawable.right_blue_cornor);
                            break;
                    }
                } else {
                    scaleBackgroundColor(txtScale, colorCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Here position is 0-based, unlike fillScaleReportedColor: 0 is the left end and size-1
         * the right end. A one-label scale gets plain white.
         */
        private void textViewBackground(TextView txtVasScale, AdditionalCategoryRawDao dao, int position) {
            try {
                if (dao.vasLabels.size() == 1) {
                    txtVasScale.setBackgroundColor(context.getResources().getColor(R.color.white));
                    return;
                }
                Drawable drawable;
                if (position == 0) {
                    drawable = context.getResources().getDrawable(R.drawable.left_blue_cornor);
                } else if (position == dao.vasLabels.size() - 1) {
                    drawable = context.getResources().getDrawable(R.drawable.right_blue_cornor);
                } else {
                    txtVasScale.setBackgroundColor(context.getResources().getColor(R.color.white));
                    return;
                }

                txtVasScale.setBackground(drawable);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private void textViewBackgroundYellow(TextView txtVasScale, AdditionalCategoryRawDao dao, int position) {
            try {
                if (dao.vasLabels.size() == 1) {
                    txtVasScale.setBackground(context.getResources().getDrawable(R.drawable.rounded_yellow));
                    return;
                }
                Drawable drawable;
                if (position == 0) {
                    drawable = context.getResources().getDrawable(R.drawable.left_yellow_cornor);
                } else if (position == dao.vasLabels.size() - 1) {
                    drawable = context.getResources().getDrawable(R.drawable.right_yellow_cornor);
                } else {
                    txtVasScale.setBackgroundColor(context.getResources().getColor(R.color.highlight_yellow));
                    return;
                }

                txtVasScale.setBackground(drawable);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Passes both the number row and the label row of the newly built scale to
         * Util.setReadOnlyParameter.
         */
        private void readOnlyParameter() {
            Util.setReadOnlyParameter(context, llHabitVasScale);
            Util.setReadOnlyParameter(context, llHabitVasScaleLabel);
        }

        /**
         * Flat colours for middle VAS cells. Unlike the scale holder's version, Yellow has a
         * colour here.
         */
        private void scaleBackgroundColor(TextView txtScale, String colorCode) {
            try {
                switch (colorCode) {
                    case "Green":
                        txtScale.setBackgroundResource(R.color.highlight_green);
                        break;
                    case "Red":
                        txtScale.setBackgroundResource(R.color.highlight_red);
                        break;
                    case "Yellow":
                        txtScale.setBackgroundResource(R.color.highlight_yellow);
                        break;

                    default:
                        txtScale.setBackgroundResource(R.color.white);
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * commonBindData runs first, so the shared parts are reset before the VAS scale is rebuilt
         * and, for read-only items, marked read-only.
         */
        void bindData(Context context, int position) {
            try {
                AdditionalCategoryRawDao dao = habitDataArrayList.get(position);
                commonBindData(this, dao, position);
                txtVasName.setText(dao.valueLabel1);
                initVasLayout(dao);
                if (dao.isReadOnly) {
                    readOnlyParameter();
                }
                // Among the input rows, only VAS and boolean rows install the self-assigned long
                // press.
                selfAssigned(llHabitClick, dao);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fixed five-cell scale, txtHROne to txtHRFive, with three caption texts from scaleInput1 to
     * scaleInput3. A tap resets all cells, colours the tapped one green or red against the target,
     * stores its number as reportedData1, and queues the item.
     */
    private class HabitsScaleHolder extends CustomView {
        public TextView txtScaleName;
        public TextView txtScale1;
        public TextView txtScale2;
        public TextView txtScale3;

        public TextView txtHROne;
        public TextView txtHRTwo;
        public TextView txtHRThree;
        public TextView txtHRFour;
        public TextView txtHRFive;
        public LinearLayout llScaleMain;
        public LinearLayout llScaleTextMain;

        public HabitsScaleHolder(View itemView) {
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
                gridLayout = (GridLayout) itemView.findViewById(R.id.gridLayout);
                imageYouTubeDown = (ImageView) itemView.findViewById(R.id.imageYouTubeDown);
                llPrivate = (LinearLayout) itemView.findViewById(R.id.llPrivate);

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
                llScaleMain = (LinearLayout) itemView.findViewById(R.id.llScaleMain);
                llScaleTextMain = (LinearLayout) itemView.findViewById(R.id.llScaleTextMain);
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
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Each handler compares the target with its own fixed value: green when the target is
         * numeric and at most that value. For example, with target "3", cells 3, 4 and 5 turn
         * green and cells 1 and 2 red. The end cells use rounded drawables, and cells 2 to 4 use
         * flat colours from clickBackgroundColor.
         */
        private void scaleClick(AdditionalCategoryRawDao dao) {
            try {
                txtHROne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(dao);
                        // Cell 1 is green only for a numeric target of 1 or less.
                        if (!TextUtils.isEmpty(dao.target) && Util.isNumeric(dao.target) && Integer.parseInt(dao.target) <= 1) {
                            txtHROne.setBackgroundResource(R.drawable.left_green_cornor);
                        } else {
                            txtHROne.setBackgroundResource(R.drawable.left_red_cornor);
                        }

                        dao.reportedData1 = "1";
                        additionalCatSaveOption.addParameterForSaveCallback(dao);
                    }
                });

                txtHRTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(dao);
                        txtHRTwo.setBackgroundResource(clickBackgroundColor(dao, 2));
                        dao.reportedData1 = "2";
                        additionalCatSaveOption.addParameterForSaveCallback(dao);
                    }
                });

                txtHRThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(dao);
                        txtHRThree.setBackgroundResource(clickBackgroundColor(dao, 3));
                        dao.reportedData1 = "3";
                        additionalCatSaveOption.addParameterForSaveCallback(dao);
                    }
                });

                txtHRFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(dao);
                        txtHRFour.setBackgroundResource(clickBackgroundColor(dao, 4));
                        dao.reportedData1 = "4";
                        additionalCatSaveOption.addParameterForSaveCallback(dao);
                    }
                });

                txtHRFive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scaleDefaultColor(dao);
                        // Cell 5 is green for any numeric target of 5 or less.
                        if (!TextUtils.isEmpty(dao.target) && Util.isNumeric(dao.target) && Integer.parseInt(dao.target) <= 5) {
                            txtHRFive.setBackgroundResource(R.drawable.right_green_cornor);
                        } else {
                            txtHRFive.setBackgroundResource(R.drawable.right_red_cornor);
                        }
                        dao.reportedData1 = "5";
                        additionalCatSaveOption.addParameterForSaveCallback(dao);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Returns a colour resource for cells 2 to 4: highlight_green when target is numeric and
         * at most value, the cell's value, else highlight_red. Returns -1 if parsing the
         * target throws.
         */
        private int clickBackgroundColor(AdditionalCategoryRawDao dao, int value) {
            try {
                if (!TextUtils.isEmpty(dao.target) && Util.isNumeric(dao.target) && Integer.parseInt(dao.target) <= value) {
                    return R.color.highlight_green;
                }
                return R.color.highlight_red;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }


        /**
         * Sets every cell to plain white before the reported value is shown. The tap path uses
         * scaleDefaultColor instead, which also gives the end cells rounded blue backgrounds.
         */
        private void blueScale() {
            try {
                txtHROne.setBackgroundResource(R.color.white);
                txtHRTwo.setBackgroundResource(R.color.white);
                txtHRThree.setBackgroundResource(R.color.white);
                txtHRFour.setBackgroundResource(R.color.white);
                txtHRFive.setBackgroundResource(R.color.white);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Besides resetting colours, this opens the row's swipe layout and sets isProgressBarShow
         * on the item. So once isProgress is raised, for example by a save, this row is shown as a
         * progress row when it is bound again.
         */
        private void scaleDefaultColor(AdditionalCategoryRawDao dao) {
            try {
                txtHROne.setBackgroundResource(R.drawable.left_blue_cornor);
                txtHRTwo.setBackgroundResource(R.color.white);
                txtHRThree.setBackgroundResource(R.color.white);
                txtHRFour.setBackgroundResource(R.color.white);
                txtHRFive.setBackgroundResource(R.drawable.right_blue_cornor);

                swipeRefresh(this);
                dao.isProgressBarShow = true;

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Colours the reported cell from the item's stored colorCode rather than comparing it with
         * the target again. End cells change only for Green or Red, while middle cells turn white
         * for any other code. A non-integer reportedData1 or a null colorCode throws, is printed,
         * and leaves every cell white.
         */
        private void scaleTabBackground(AdditionalCategoryRawDao dao) {
            try {
                int reportedValue = Integer.parseInt(dao.reportedData1);
                switch (reportedValue) {
                    case 1:
                        switch (dao.colorCode) {
                            case "Green":
                                txtHROne.setBackgroundResource(R.drawable.left_green_cornor);
                                break;
                            case "Red":
                                txtHROne.setBackgroundResource(R.drawable.left_red_cornor);
                                break;
                        }
                        break;

                    case 2:
                        scaleBackgroundColor(txtHRTwo, dao.colorCode);
                        break;

                    case 3:
                        scaleBackgroundColor(txtHRThree, dao.colorCode);
                        break;

                    case 4:
                        scaleBackgroundColor(txtHRFour, dao.colorCode);
                        break;

                    case 5:
                        switch (dao.colorCode) {
                            case "Green":
                                txtHRFive.setBackgroundResource(R.drawable.right_green_cornor);
                                break;
                            case "Red":
                                txtHRFive.setBackgroundResource(R.drawable.right_red_cornor);
                                break;
                        }
                        break;

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Flat colours for middle scale cells: only Green and Red are coloured, and every other
         * code gives white.
         */
        private void scaleBackgroundColor(TextView txtScale, String colorCode) {
            try {
                switch (colorCode) {
                    case "Green":
                        txtScale.setBackgroundResource(R.color.highlight_green);
                        break;
                    case "Red":
                        txtScale.setBackgroundResource(R.color.highlight_red);
                        break;

                    default:
                        txtScale.setBackgroundResource(R.color.white);
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Passes the cell row and the caption row to Util.setReadOnlyParameter.
         */
        private void readOnlyParameter() {
            Util.setReadOnlyParameter(context, llScaleMain);
            Util.setReadOnlyParameter(context, llScaleTextMain);
        }

        void bindData(Context context, int position) {
            try {
                AdditionalCategoryRawDao dao = habitDataArrayList.get(position);
                commonBindData(this, dao, position);
                txtScaleName.setText(dao.valueLabel1);
                txtScale1.setText(dao.scaleInput1);
                txtScale2.setText(dao.scaleInput2);
                txtScale3.setText(dao.scaleInput3);
                // Cells are cleared to white first, so after scaleTabBackground at most the
                // reported cell is coloured.
                blueScale();
                if (!TextUtils.isEmpty(dao.reportedData1)) {
                    scaleTabBackground(dao);
                } else {
                    blueScale();
                }

                // Same edit rule as the other input rows. Without it the cells keep no tap
                // handlers from this bind.
                if ((Config.isMemberEditsAllowed() || ("Feedback".equalsIgnoreCase(category) && Util.isDoctorOrAssociate()) || (!"Feedback".equalsIgnoreCase(category)
                        && Config.getPartyRole().equals("1"))) && !dao.isReadOnly) {
                    scaleClick(dao);
                    imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isProgress = true;
                            additionalCatSaveOption.saveSingleParameterCallBack(dao, false);
                        }
                    });

                    imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToNewsFeed(dao);
                        }
                    });
                }

                if (dao.isReadOnly) {
                    readOnlyParameter();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Yes/No row. The answer is stored in reportedData1 as exactly "Yes" or "No".
     */
    private class HabitsBooleanHolder extends CustomView {
        public EditText etHabits;
        public TextView txtHabitName;
        public TextView txtSetsDetails;
        public ImageView imgNutritionYes;
        public ImageView imgNutritionNo;
        public LinearLayout llNutritionYes;
        public LinearLayout llNutritionNo;
        public LinearLayout llRadioMain;

        public HabitsBooleanHolder(View itemView) {
            super(itemView);

            try {
                swipeLayoutHabitMain = (SwipeLayout) itemView.findViewById(R.id.swipeLayoutHabitMain);
                imgHabitsRowUpload = (ImageView) itemView.findViewById(R.id.txtHabitsRowUpload);
                imgHabitsRowSave = (ImageView) itemView.findViewById(R.id.txtHabitsRowSave);
                imgHabitRow = (ImageView) itemView.findViewById(R.id.imgHabitRow);
                imgClipAttachment = (ImageView) itemView.findViewById(R.id.imgClipAttachment);
                leftRoundImage = (ImageView) itemView.findViewById(R.id.leftRoundImage);
                txtHabitTime = (TextView) itemView.findViewById(R.id.txtHabitTime);
                txtHabitName = (TextView) itemView.findViewById(R.id.txtHabitName);
                txtSetsDetails = (TextView) itemView.findViewById(R.id.txtSetsDetails);
                progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
                llHabitIcon = (LinearLayout) itemView.findViewById(R.id.llHabitIcon);
                llYouTubePlayer = (LinearLayout) itemView.findViewById(R.id.llYouTubePlayer);
                llYouTubeIcon = (LinearLayout) itemView.findViewById(R.id.llYouTubeIcon);
                llHabitClick = (LinearLayout) itemView.findViewById(R.id.llHabitClick);
                youtube_player_view = (YouTubePlayerView) itemView.findViewById(R.id.youtube_player_view);
                gridLayout = (GridLayout) itemView.findViewById(R.id.gridLayout);
                imageYouTubeDown = (ImageView) itemView.findViewById(R.id.imageYouTubeDown);
                llPrivate = (LinearLayout) itemView.findViewById(R.id.llPrivate);
                llNutritionYes = (LinearLayout) itemView.findViewById(R.id.llNutritionYes);
                llNutritionNo = (LinearLayout) itemView.findViewById(R.id.llNutritionNo);
                llRadioMain = (LinearLayout) itemView.findViewById(R.id.llRadioMain);
                imgNutritionYes = (ImageView) itemView.findViewById(R.id.imgNutritionYes);
                imgNutritionNo = (ImageView) itemView.findViewById(R.id.imgNutritionNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void readOnlyParameter() {
            Util.setReadOnlyParameter(context, llNutritionNo);
            Util.setReadOnlyParameter(context, llNutritionYes);
        }

        void bindData(Context context, int position) {
            try {
                final AdditionalCategoryRawDao dao = habitDataArrayList.get(position);
                commonBindData(this, dao, position);
                txtResult.setVisibility(View.VISIBLE);
                txtHabitName.setText(dao.displayName);
                // The details line is shown only when the item has a description.
                txtSetsDetails.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(dao.description)) {
                    txtSetsDetails.setVisibility(View.VISIBLE);
                }
                // Both radios start unchecked, and any reportedData1 other than exactly "Yes" or
                // "No" leaves them that way.
                imgNutritionYes.setImageResource(R.mipmap.radio_unchack);
                imgNutritionNo.setImageResource(R.mipmap.radio_unchack);
                if (dao.reportedData1 != null && dao.reportedData1.equals("Yes")) {
                    imgNutritionYes.setImageResource(R.mipmap.radio_chack);
                    progress_bar.setMax(100);
                    progress_bar.setProgress(100);
                } else if (dao.reportedData1 != null && dao.reportedData1.equals("No")) {
                    imgNutritionNo.setImageResource(R.mipmap.radio_chack);
                    progress_bar.setMax(100);
                    progress_bar.setProgress(100);
                }

                imgNutritionYes.setColorFilter(ContextCompat.getColor(context, R.color.black));
                imgNutritionNo.setColorFilter(ContextCompat.getColor(context, R.color.black));

                if ((Config.isMemberEditsAllowed() || ("Feedback".equalsIgnoreCase(category) && Util.isDoctorOrAssociate()) || (!"Feedback".equalsIgnoreCase(category)
                        && Config.getPartyRole().equals("1"))) && !dao.isReadOnly) {
                    // The radio images change at once on tap, before radioClick stores the answer
                    // and queues the item.
                    llNutritionYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgNutritionYes.setImageResource(R.mipmap.radio_chack);
                            imgNutritionNo.setImageResource(R.mipmap.radio_unchack);

                            radioClick(dao, "Yes");
                        }
                    });

                    llNutritionNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgNutritionYes.setImageResource(R.mipmap.radio_unchack);
                            imgNutritionNo.setImageResource(R.mipmap.radio_chack);
                            radioClick(dao, "No");
                        }
                    });

                    imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isProgress = true;
                            additionalCatSaveOption.saveSingleParameterCallBack(dao, false);
                        }
                    });

                    imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToNewsFeed(dao);
                        }
                    });
                }
                if (dao.isReadOnly) {
                    readOnlyParameter();
                }
                selfAssigned(llHabitClick, dao);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Stores the answer, opens the row's swipe layout, and queues the item, in that order.
         */
        public void radioClick(AdditionalCategoryRawDao dao, String reportedValue) {
            try {
                dao.reportedData1 = reportedValue;
                swipeRefresh(this);
                additionalCatSaveOption.addParameterForSaveCallback(dao);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Numeric counter row with minus and plus buttons, a text field, and a progress bar scaled to
     * a numeric target.
     */
    private class HabitsNumberHolder extends CustomView {
        public EditText etHabits;
        public TextView txtHabitName;
        public ImageView txtHabitsMinus;
        public ImageView txtHabitsPlus;
        public LinearLayout llEditeText;
        /**
         * The TextWatcher now attached to etHabits. It is kept so it can be removed before the
         * field is filled during a bind, and before a new one is added, so watchers do not pile up
         * or react to text set by the code.
         */
        private TextWatcher numberWatcher;

        public HabitsNumberHolder(View itemView) {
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
                txtHabitsMinus = (ImageView) itemView.findViewById(R.id.txtHabitsMinus);
                txtHabitsPlus = (ImageView) itemView.findViewById(R.id.txtHabitsPlus);
                etHabits = (EditText) itemView.findViewById(R.id.etHabits);
                llEditeText = (LinearLayout) itemView.findViewById(R.id.llEditeText);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void readOnlyParameter() {
            Util.setReadOnlyParameter(context, llEditeText);
        }

        void bindData(Context context, final int position) {
            try {
                final AdditionalCategoryRawDao dao = habitDataArrayList.get(position);
                dao.rowPosition = position;
                commonBindData(this, dao, position);
                txtResult.setVisibility(View.VISIBLE);
                txtHabitName.setText(dao.displayName);
                // With a numeric target, the bar runs from 0 to the target and shows the reported
                // value. For example, target "10" with reported "4" shows 4 of 10, and a reported
                // value above the target shows a full bar. Without a numeric target, the full bar
                // set by commonBindData stays.
                if (dao.target != null && Util.isNumeric(dao.target)) {
                    progress_bar.setMax(Integer.parseInt(dao.target));
                    progress_bar.setProgress(0);
                    if (dao.reportedData1 != null && Util.isNumeric(dao.reportedData1)) {
                        int val = (int) Long.parseLong(dao.reportedData1);
                        progress_bar.setProgress(val);
                    }
                }

                // The old watcher is removed before setText, so filling the field from the item
                // neither fires it nor queues the item again.
                if (numberWatcher != null) {
                    etHabits.removeTextChangedListener(numberWatcher);
                    numberWatcher = null;
                }
                // A reported value that is not numeric is shown as an empty field.
                if (dao.reportedData1 != null && Util.isNumeric(dao.reportedData1)) {
                    etHabits.setText(dao.reportedData1);
                } else {
                    etHabits.setText("");
                }

                if ((Config.isMemberEditsAllowed() || ("Feedback".equalsIgnoreCase(category) && Util.isDoctorOrAssociate()) || (!"Feedback".equalsIgnoreCase(category)
                        && Config.getPartyRole().equals("1"))) && !dao.isReadOnly) {
                    // Minus counts down from the field, with an empty field counting as 0. For
                    // example, "3" becomes "2", which is stored and queued, while "0" stays as it
                    // is and nothing is queued.
                    txtHabitsMinus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Util.hideKeyBoardMethod(context,llYouTubePlayer.getRootView());
                            swipeRefresh(HabitsNumberHolder.this);
                            String strValue = etHabits.getText().toString();
                            if (strValue.length() <= 0) {
                                strValue = "0";
                            }
                            if (strValue.length() > 0) {
                                int value = Integer.parseInt(strValue);
                                if (value > 0) {
                                    value = value - 1;
                                    dao.reportedData1 = String.valueOf(value);
                                    additionalCatSaveOption.addParameterForSaveCallback(dao);
                                    // The field is set after reportedData1 is updated, so an
                                    // attached watcher sees equal values and does not queue the
                                    // item a second time.
                                    etHabits.setText(String.valueOf(value));
                                }
                            }
                        }
                    });

                    // Plus counts up from the field, with an empty field counting as 0, so ""
                    // becomes "1". Each press stores and queues the new value.
                    txtHabitsPlus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Util.hideKeyBoardMethod(context,llYouTubePlayer.getRootView());

                            if (swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Close) {
                                swipeRefresh(HabitsNumberHolder.this);
                            }
                            String strValue = etHabits.getText().toString();
                            if (strValue.length() <= 0) {
                                strValue = "0";
                            }
                            if (strValue.length() > 0) {
                                int value = Integer.parseInt(strValue);
                                value++;
                                dao.reportedData1 = String.valueOf(value);
                                additionalCatSaveOption.addParameterForSaveCallback(dao);
                                etHabits.setText(String.valueOf(value));
                            }
                        }
                    });

                    // The watcher is attached when the field gains focus. It records typed text
                    // only while the tag is "cyvorio" and only when reportedData1 is already
                    // numeric. A value that was never reported is taken from the field only by the
                    // save click. An emptied field counts as 0, e.g. clearing a reported "4"
                    // records "0".
                    etHabits.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                etHabits.setTag("cyvorio");
                                if (numberWatcher != null) {
                                    etHabits.removeTextChangedListener(numberWatcher);
                                }
                                numberWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        if (etHabits.getTag().equals("cyvorio")) {
                                            String strValue = s.toString();

                                            if (strValue.length() == 0) {
                                                strValue = "0";
                                            }

                                            try {
                                            // For example, with reported "4", typing "45" stores
                                            // "45". Text that is not an integer makes parseInt
                                            // throw, which is caught here, so nothing is stored.
                                            if ((dao.reportedData1 != null && strValue.length() > 0 && Util.isNumeric(dao.reportedData1)) && Integer.parseInt(dao.reportedData1) != Integer.parseInt(strValue) && strValue.length() > 0) {
                                                swipeRefresh(HabitsNumberHolder.this);
                                                dao.reportedData1 = strValue;
                                                additionalCatSaveOption.addParameterForSaveCallback(dao);
                                            }
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                };
                                etHabits.addTextChangedListener(numberWatcher);
                            }
                        }
                    });
                    // If the field already has focus when the row is bound, no focus change will
                    // come to attach the new watcher, so the listener is called by hand.
                    if (etHabits.hasFocus()) {
                        etHabits.getOnFocusChangeListener().onFocusChange(etHabits, true);
                    }

                    imgHabitsRowSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Save takes the field's text as it is, including an empty or
                            // non-numeric value, and saves the item at once.
                            dao.reportedData1 = etHabits.getText().toString();
                            isProgress = true;
                            additionalCatSaveOption.saveSingleParameterCallBack(dao, false);
                        }
                    });

                    imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToNewsFeed(dao);
                        }
                    });
                } else {
                    // Rows that accept no edits make the field unfocusable, so the focus listener
                    // never attaches a watcher and nothing can be typed.
                    etHabits.setFocusable(false);
                }
                if (dao.isReadOnly) {
                    readOnlyParameter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row shown in place of flagged items while isProgress is set. Its bind ignores the item and
     * only shows or hides the upload text from isFileUpload. It does not call commonBindData, so
     * none of the shared parts are filled.
     */
    private class HabitsProgressHolder extends CustomView {

        public HabitsProgressHolder(View itemView) {
            super(itemView);
            try {
                txtProgressUpload = (TextView) itemView.findViewById(R.id.txtProgressUpload);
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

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
     * Row for private parameters seen by roles other than "1", and for SETS and TIME rows, which
     * have no holder of their own here: only the shared parts and the name are bound, with no
     * input handlers.
     */
    private class HabitsPrivateParamHolder extends CustomView {
        public EditText etHabits;
        public TextView txtHabitName;
        public ImageView txtHabitsMinus;
        public ImageView txtHabitsPlus;

        public HabitsPrivateParamHolder(View itemView) {
            super(itemView);

            try {
                swipeLayoutHabitMain = (SwipeLayout) itemView.findViewById(R.id.swipeLayoutHabitMain);
                llPrivate = (LinearLayout) itemView.findViewById(R.id.llPrivate);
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
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Records the row position on the item, binds the shared parts, and shows the name. No
         * value or input is bound.
         */
        void bindData(Context context, int position) {
            try {
                AdditionalCategoryRawDao dao = habitDataArrayList.get(position);
                dao.rowPosition = position;
                commonBindData(this, dao, position);
                txtHabitName.setText(dao.displayName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Multiple-choice row. Tapping the selection icon opens MCQDialogBox with the item's options,
     * and the dialog reports the choice back through callBack with the row position.
     */
    private class MCQHolder extends CustomView implements CallBack {

        public TextView txtHabitName;
        public TextView txtMCQResult;
        public TextView txtMCQResultTitle;
        public ImageView imgMCQselection;
        public ImageView imgSelectedMCQEmoji;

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

        void bindData(final Context context, final int position) {
            try {
                final AdditionalCategoryRawDao dao = habitDataArrayList.get(position);
                dao.rowPosition = position;
                commonBindData(this, dao, position);
                txtResult.setVisibility(View.GONE);
                imgSelectedMCQEmoji.setVisibility(View.GONE);
                txtHabitName.setText(dao.displayName);
                // Both result texts are cleared before setReportedData, so a reported value with
                // no matching option shows only the raw text, and an empty one shows nothing.
                txtMCQResult.setText("");
                txtMCQResultTitle.setText("");
                setReportedData(dao);

                // The dialog opens whatever the edit rule says. The read-only flag is passed to it
                // as an argument, and this row does not block the tap.
                imgMCQselection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MCQDialogBox mcqDialodBox = new MCQDialogBox(context, MCQHolder.this);
                        mcqDialodBox.setOptionList(position, dao.valueLabel1, dao.isReadOnly, dao.mcqOptions);
                        mcqDialodBox.show();
                    }
                });

                // MCQ rows attach no save handler: a choice reaches the saver only through
                // callBack's queue call.
                imgHabitsRowUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToNewsFeed(dao);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void callBack(int position, Object data) {
            try {
                if (swipeLayoutHabitMain.getOpenStatus() == SwipeLayout.Status.Close) {
                    swipeRefresh(this);
                }

                AdditionalCategoryRawDao dao = habitDataArrayList.get(position);
                dao.reportedData1 = data.toString();
                setReportedData(dao);
                additionalCatSaveOption.addParameterForSaveCallback(dao);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Finds the option equal to a new McqOptionsDao built from the reported text, so matching
         * relies on McqOptionsDao's equals. The matched option's text becomes the title, its
         * emoji, if named, is looked up among the mipmap resources, and its isSelected is set to
         * true on the item's own options list.
         */
        private void setReportedData(AdditionalCategoryRawDao dao) {

            try {
                if (!TextUtils.isEmpty(dao.reportedData1)) {
                    txtMCQResult.setText(dao.reportedData1);
                    if (dao.mcqOptions != null && dao.mcqOptions.contains(new McqOptionsDao(dao.reportedData1))) {
                        McqOptionsDao mcqOptionsDao = dao.mcqOptions.get(dao.mcqOptions.indexOf(new McqOptionsDao(dao.reportedData1)));
                        if (!TextUtils.isEmpty(mcqOptionsDao.optionEmoji)) {
                            int resourseId = Util.getResourseId(context, mcqOptionsDao.optionEmoji, "mipmap", context.getPackageName());
                            imgSelectedMCQEmoji.setImageResource(resourseId);
                            imgSelectedMCQEmoji.setVisibility(View.VISIBLE);
                        }

                        mcqOptionsDao.isSelected = true;
                        txtMCQResultTitle.setText(mcqOptionsDao.optionText);
                    }
                }
            } catch (RuntimeException re) {
                re.printStackTrace();
            }
        }
    }
}

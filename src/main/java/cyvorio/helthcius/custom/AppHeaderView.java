/*
 * Builds the main app toolbar and decides which icons show, based on the user's role, config flags
 * and the concrete activity class of the host context. Every constructor calls init, which
 * inflates app_header into this view, looks up the children, applies the icon theme and then runs
 * visibility rules in sequence, so later rules override earlier ones. Most taps go to the host
 * context, which must implement View.OnClickListener. The main area goes to this view's own
 * onClick, and the star gets a listener of its own. All setup sits in one try block, so the first
 * failure stops the rest of setup, and the views after it keep their earlier or layout-default
 * state.
 */
package cyvorio.helthcius.custom;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cyvorio.helthcius.HomeActivity;
import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.aimeoV2.views.LeaderBoardView;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.doctor.DoctorHomeActivity;
import cyvorio.helthcius.manager.ManagerActivity;
import cyvorio.helthcius.newsfeeds.NewsFeedCreateStarActivity;
import cyvorio.helthcius.newsfeeds.NewsFeedsListActivity;
import cyvorio.helthcius.newsfeeds.post.NewsFeedCreateActivity;
import cyvorio.helthcius.patient.dashboard.DashBoardActivity;
import cyvorio.helthcius.utility.Util;

public class AppHeaderView extends RelativeLayout implements View.OnClickListener {

    public LinearLayout llHeaderCategoryMain;
    /**
     * Public so hosts can change these views directly. Each stays null until init finds it, and
     * findViewById returns null for an id the inflated layout lacks.
     */
    public RelativeLayout rlHeaderNameLeft, rlHeaderNotification, rlHeaderUploads,rlHeaderReport,rlHeaderMain,rlHeaderFeedStar,rlHeaderNewsFeed,rlHeaderFeedCreate,rlHeaderHome;
    public ImageView imgToolbarNameLeft,imgToolbarNameLeftTxt,imgHeaderNotification,imgHeaderReport,imgUpload,imgStar,imgNewsFeed,imgDashboard, imgFeedCreate;
    public LinearLayout llBackHeader,llHeaderNFOff,llHeaderNFon;
    public View leftHederSpaceLeftSide;
    private Context context;
    public LeaderBoardView leaderBoardView;

    public AppHeaderView(Context context) {
        super(context);
        init(context);
    }

    public AppHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Steps run in a fixed order: views are found before the theme and listeners use them, and the
     * role and activity rules come last so they can override the config-based visibility set
     * first.
     */
    private void init(final Context context) {
        // Sets match-parent width and wrap-content height before inflating. A parent that assigns
        // its own layout params later replaces these.
        super.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        try {
            this.context = context;
            // Passing attachToRoot as true adds the layout's views under this view, so the
            // findViewById calls below search that inflated tree.
            LayoutInflater.from(context).inflate(R.layout.app_header, this, true);
            leaderBoardView = (LeaderBoardView) findViewById(R.id.leaderBoardView);
            rlHeaderMain =  (RelativeLayout) findViewById(R.id.rlHeaderMain);
            llHeaderCategoryMain =  (LinearLayout) findViewById(R.id.llHeaderCategoryMain);
            llBackHeader =  (LinearLayout) findViewById(R.id.llBackHeader);
            rlHeaderNameLeft =  (RelativeLayout) findViewById(R.id.rlHeaderNameLeft);
            rlHeaderNotification =  (RelativeLayout) findViewById(R.id.rlHeaderNotification);
            rlHeaderUploads =  (RelativeLayout) findViewById(R.id.rlHeaderUploads);
            rlHeaderReport =  (RelativeLayout) findViewById(R.id.rlHeaderReport);
            rlHeaderFeedStar =  (RelativeLayout) findViewById(R.id.rlHeaderFeedStar);
            imgToolbarNameLeft =  (ImageView) findViewById(R.id.imgToolbarNameLeft);
            imgDashboard =  (ImageView) findViewById(R.id.imgDashboard);
            imgNewsFeed =  (ImageView) findViewById(R.id.imgNewsFeed);
            imgFeedCreate =  (ImageView) findViewById(R.id.imgFeedCreate);
            imgStar =  (ImageView) findViewById(R.id.imgStar);

            imgHeaderNotification =  (ImageView) findViewById(R.id.imgHeaderNotification);
            imgHeaderReport =  (ImageView) findViewById(R.id.imgHeaderReport);
            imgUpload =  (ImageView) findViewById(R.id.imgUpload);
            leftHederSpaceLeftSide = findViewById(R.id.LeftHederSpaceLeftSide);
            setWhiteLblHeightWidth(context);
            llHeaderNFon =  (LinearLayout) findViewById(R.id.llHeaderNFon);
            llHeaderNFOff =  (LinearLayout) findViewById(R.id.llHeaderNFOff);
            rlHeaderHome =  (RelativeLayout) findViewById(R.id.rlHeaderHome);
            rlHeaderNewsFeed =  (RelativeLayout) findViewById(R.id.rlHeaderNewsFeed);
            rlHeaderFeedCreate =  (RelativeLayout) findViewById(R.id.rlHeaderFeedCreate);

            imgDashboard =  (ImageView) findViewById(R.id.imgDashboard);
            imgNewsFeed =  (ImageView) findViewById(R.id.imgNewsFeed);
            imgFeedCreate =  (ImageView) findViewById(R.id.imgFeedCreate);

            // Config controls the news feed entry only for non-manager roles. For managers this
            // step leaves the entry at its layout default.
            if(!Util.isManagerOrAssociate()) {
                if (Config.isNewsFeedVisible()) {
                    rlHeaderNewsFeed.setVisibility(View.VISIBLE);
                } else {
                    rlHeaderNewsFeed.setVisibility(View.GONE);
                }
            }
            // For party role "1", the create-post entry shows only when public posting is allowed
            // and the icon flag is on. Other roles keep the layout default.
            if("1".equalsIgnoreCase(Config.getPartyRole())){
                if(Config.getIsPublicPostAllowed() && Config.isCreatePostIconVisible()) {
                    rlHeaderFeedCreate.setVisibility(View.VISIBLE);
                }else{
                    rlHeaderFeedCreate.setVisibility(View.GONE);
                }
            }
            // Must run after the image views are found, because it sets resources on them
            // directly.
            initToolbarIconTheme();
            // Each cast needs the host context to implement View.OnClickListener. If it doesn't,
            // the first cast throws ClassCastException, the catch prints it, and none of the later
            // listeners or visibility rules are applied.
            llBackHeader.setOnClickListener((View.OnClickListener) context);
            rlHeaderNotification.setOnClickListener((View.OnClickListener) context);
            rlHeaderReport.setOnClickListener((View.OnClickListener) context);
            imgToolbarNameLeft.setOnClickListener((View.OnClickListener) context);
            rlHeaderUploads.setOnClickListener((View.OnClickListener) context);
            rlHeaderHome.setOnClickListener((View.OnClickListener) context);
            rlHeaderNewsFeed.setOnClickListener((View.OnClickListener) context);
            rlHeaderFeedCreate.setOnClickListener((View.OnClickListener) context);
            rlHeaderFeedStar.setOnClickListener((View.OnClickListener) context);
            // The main area alone goes to this view's onClick rather than to the host.
            rlHeaderMain.setOnClickListener(this);

            // In white-label mode the left image shows a logo, loaded from the config image base
            // URL joined with the display logo name.
            if(Config.getIsWhiteLabel()){
                imgToolbarNameLeft.setVisibility(View.VISIBLE);
                Util.setAppLogo(context, Config.getImageUrl()+Config.getDisplayLogo(),imgToolbarNameLeft);
            }
            // The listed top-level screens hide the back control and show one news-feed indicator.
            // Every other screen hides both indicators.
            if(context instanceof DashBoardActivity || context instanceof NewsFeedCreateActivity || context instanceof NewsFeedsListActivity || context instanceof HomeActivity || context instanceof DoctorDashboard || context instanceof DoctorHomeActivity||context instanceof ManagerActivity || context instanceof MemberHomeActivity) {
                llBackHeader.setVisibility(View.GONE);
                newsFeedHeader();
            }else{
                llHeaderNFon.setVisibility(View.GONE);
                llHeaderNFOff.setVisibility(View.GONE);
            }

            // Checks run in order. A doctor on DoctorDashboard loses uploads and report. A doctor
            // elsewhere loses only report. A manager on DoctorHomeActivity loses report and shows back.
            if(Util.isDoctorOrAssociate() && context instanceof DoctorDashboard) {
                rlHeaderUploads.setVisibility(View.GONE);
                rlHeaderReport.setVisibility(View.GONE);
            }else {
                if (Util.isDoctorOrAssociate()) {
                    rlHeaderReport.setVisibility(View.GONE);
                } else if (Util.isManagerOrAssociate() &&  context instanceof DoctorHomeActivity) {
                    rlHeaderReport.setVisibility(View.GONE);
                    llBackHeader.setVisibility(View.VISIBLE);
                } else if (Util.isManagerOrAssociate()) {
                    rlHeaderUploads.setVisibility(View.GONE);
                    rlHeaderReport.setVisibility(View.GONE);
                    rlHeaderNotification.setVisibility(View.GONE);
                    rlHeaderFeedStar.setVisibility(View.GONE);
                }
            }

            // Replaces the host-context listener given to the star earlier, so star taps open
            // NewsFeedCreateStarActivity and never reach the host.
            rlHeaderFeedStar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsFeedCreateStarActivity.class);
                    context.startActivity(intent);
                }
            });
            // Runs last, so on MemberHomeActivity it overrides earlier choices: the feed, create,
            // star and home entries hide and the leaderboard shows. On every other screen the
            // leaderboard is hidden.
            if(context instanceof MemberHomeActivity){
                rlHeaderFeedStar.setVisibility(View.GONE);
                rlHeaderFeedCreate.setVisibility(View.GONE);
                rlHeaderNewsFeed.setVisibility(View.GONE);
                rlHeaderHome.setVisibility(View.GONE);
                leaderBoardView.setVisibility(View.VISIBLE);
            }else {
                leaderBoardView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setWhiteLblHeightWidth(Context context) {
    }

    /**
     * A toolbar theme of "dark", in any letter case, puts light icon variants on all seven images
     * and tints the star white. Any other value, including null, resets only the dashboard, news
     * feed and create icons and tints the star black. The notification, report and upload images
     * are left as they are.
     */
    public void initToolbarIconTheme() {
        if("dark".equalsIgnoreCase(Config.getToolbarTheme())) {
            imgDashboard.setImageResource(R.mipmap.ic_dashboard_light);
            imgNewsFeed.setImageResource(R.mipmap.ic_news_feed_light);
            imgFeedCreate.setImageResource(R.mipmap.ic_feed_create_light);
            imgStar.setImageResource(R.mipmap.ic_star_light);
            imgHeaderNotification.setImageResource(R.mipmap.ic_notification_light);
            imgHeaderReport.setImageResource(R.mipmap.ic_trands_light);
            imgUpload.setImageResource(R.mipmap.ic_view_upload_light);
            imgStar.setColorFilter(ContextCompat.getColor(context, R.color.white));
        } else {
            imgDashboard.setImageResource(R.mipmap.ic_dashboard);
            imgNewsFeed.setImageResource(R.mipmap.ic_news_feed);
            imgFeedCreate.setImageResource(R.mipmap.ic_feed_create);
            imgStar.setColorFilter(ContextCompat.getColor(context, R.color.black));
        }

    }

    /**
     * Hides both indicators first and then shows exactly one, chosen by isNewsFeedOn. Calling it
     * again after the setting changes still leaves a single indicator visible.
     */
    public void newsFeedHeader(){
        try {
            llHeaderNFOff.setVisibility(View.GONE);
            llHeaderNFon.setVisibility(View.GONE);
            if (Config.isNewsFeedOn()) {
                llHeaderNFon.setVisibility(View.VISIBLE);
            } else {
                llHeaderNFOff.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rlHeaderMain: {
                if("1".equalsIgnoreCase(Config.getPartyRole()) && context instanceof DashBoardActivity){
                }
            }
            break;
        }
    }

}

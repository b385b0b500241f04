package cyvorio.helthcius.newsfeeds;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sendbird.android.sample.main.LoginActivity;

import cyvorio.helthcius.R;
import cyvorio.helthcius.ReportActivity;
import cyvorio.helthcius.ResetPassword;
import cyvorio.helthcius.UserProfile;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.search.SearchActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.campaign.showCampaign.ShowCampaignActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.configration.ConfigrationScreen;
import cyvorio.helthcius.custom.AppHeaderView;
import cyvorio.helthcius.custom.Toolbar;
import cyvorio.helthcius.dao.LanguageDao;
import cyvorio.helthcius.dao.SettingsData;
import cyvorio.helthcius.doctor.AddMemberActivity;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.doctor.DoctorNotification;
import cyvorio.helthcius.doctor.DoctorResetPassword;
import cyvorio.helthcius.doctor.PatientList;
import cyvorio.helthcius.feedback.FeedbackActivity;
import cyvorio.helthcius.language.LanguageActivity;
import cyvorio.helthcius.manager.ManagerActivity;
import cyvorio.helthcius.mdViewUpload.MDViewUploadsActivity;
import cyvorio.helthcius.model.PostLoginModel;
import cyvorio.helthcius.newsfeeds.post.NewsFeedCreateActivity;
import cyvorio.helthcius.notification.NotificationActivity;
import cyvorio.helthcius.patient.HealthProfileActivity;
import cyvorio.helthcius.patient.MyContactListActivity;
import cyvorio.helthcius.patient.healthLibrary.HealthLibraryActivity;
import cyvorio.helthcius.patient.userScore.UserScoreActivity;
import cyvorio.helthcius.patient.viewUploads.ViewUploadsActivity;
import cyvorio.helthcius.preLogin.HelpActivity;
import cyvorio.helthcius.preLogin.PladgeScreen;
import cyvorio.helthcius.smart_priscription.SmartPrescriptionActivity;
import cyvorio.helthcius.utility.LocaleHelper;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

/**
 * Base of the home and feed screens. initHeader puts the app toolbar (report and notification
 * icons, the notification badge and the options menu) above the screen, with the app header
 * inside it when the screen's layout has none. The options menu is the way to the app's other
 * screens: it is chosen by role, trimmed by the stored settings and the server's configured menu,
 * and its items are opened in onOptionsItemSelected.
 */
public abstract class CommonAbsAppCompatActivity extends AbstractAppCompatActivity implements View.OnClickListener {

    /**
     * The options menu (the toolbar's own), kept so that a screen can clear and rebuild it when the
     * server's menu configuration changes, even before the toolbar first builds it.
     */
    public Menu menu;
    /**
     * The language the screen was created in. Screens compare it with Config.getLanguage() on
     * resume and recreate themselves when it changed.
     */
    protected String currentLanguage;
    /**
     * The notification counter badge of the toolbar. Screens set its text and visibility on
     * resume; it is null until initHeader has run.
     */
    protected TextView txtNotiCount;
    /**
     * The layout's own header, or the one initHeader placed in the toolbar.
     */
    public AppHeaderView appHeaderView;
    private Toolbar toolbar;
    private RelativeLayout rlToolbarReport, rlToolbarNotification;

    /**
     * Items this menu adds in code; they have no menu resource of their own.
     */
    private static final int MENU_SEARCH = Menu.FIRST + 501;
    private static final int MENU_ADD_MEMBER = Menu.FIRST + 502;
    private static final int MENU_PLEDGE = Menu.FIRST + 503;

    /**
     * Items of the member menu that managers and captains also get: their screens work on the
     * team.
     */
    private static final int[] TEAM_ITEMS = {R.id.action_campaigns, R.id.action_smart_prescription,
            R.id.action_reports, R.id.action_uploads, R.id.action_language};

    public abstract Context getContext();

    public abstract View getMainView();

    /**
     * A screen may hand its model over by overriding either createModel or this method.
     */
    protected BasicModel getModel() {
        return null;
    }

    @Override
    protected BasicModel createModel() {
        return getModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored language is applied before the screen inflates its layout, so a recreate
        // after a language change shows the new strings.
        currentLanguage = Config.getLanguage();
        LocaleHelper.setLocale(this, currentLanguage);
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run after setContentView. The toolbar goes above the screen's layout, which keeps its
     * place first in the view tree, so the screen's own views are still found first by id.
     */
    public void initHeader() {
        try {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            if (toolbar != null || content == null || content.getChildCount() == 0) {
                return;
            }
            View screen = content.getChildAt(0);
            View layoutHeader = findViewById(R.id.appHeaderView);
            if (layoutHeader instanceof AppHeaderView) {
                appHeaderView = (AppHeaderView) layoutHeader;
            }

            toolbar = new Toolbar(this);
            toolbar.setId(R.id.toolbar);
            rlToolbarReport = (RelativeLayout) toolbar.findViewById(R.id.rlToolbarReport);
            rlToolbarNotification = (RelativeLayout) toolbar.findViewById(R.id.rlToolbarNotification);
            txtNotiCount = (TextView) toolbar.findViewById(R.id.txtNotiCount);
            // The toolbar would send these clicks to the screen; they are answered here, once,
            // whatever the screen does with its own ids.
            rlToolbarReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openReports();
                }
            });
            rlToolbarNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNotifications();
                }
            });

            if (appHeaderView == null) {
                appHeaderView = new AppHeaderView(this);
                toolbar.addView(appHeaderView, new android.support.v7.widget.Toolbar.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The header applied the role rules to its report and notification icons; the
                // toolbar's own pair takes them over so they are shown once.
                rlToolbarReport.setVisibility(appHeaderView.rlHeaderReport.getVisibility());
                rlToolbarNotification.setVisibility(appHeaderView.rlHeaderNotification.getVisibility());
                appHeaderView.rlHeaderReport.setVisibility(View.GONE);
                appHeaderView.rlHeaderNotification.setVisibility(View.GONE);
                appHeaderView.llBackHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } else {
                // The layout's header already carries both icons.
                rlToolbarReport.setVisibility(View.GONE);
                rlToolbarNotification.setVisibility(View.GONE);
            }
            showNotificationCount();

            RelativeLayout frame = new RelativeLayout(this);
            content.removeView(screen);
            RelativeLayout.LayoutParams screenParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            screenParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
            frame.addView(screen, screenParams);
            RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            frame.addView(toolbar, toolbarParams);
            content.addView(frame, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            setSupportActionBar(toolbar);
            menu = toolbar.getMenu();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            styleHeaderIcons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header's leaderboard listens for rank updates from the moment it is built.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (appHeaderView != null && appHeaderView.leaderBoardView != null) {
                appHeaderView.leaderBoardView.unRegisterReceiver();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotificationCount() {
        try {
            Integer count = Config.getNotCounter();
            if (count != null && count > 0) {
                txtNotiCount.setText(String.valueOf(count));
                txtNotiCount.setVisibility(View.VISIBLE);
            } else {
                txtNotiCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the stored toolbar theme and brand colour to the header. "dark" (any case) means a
     * dark bar with light icons.
     */
    public void styleHeaderIcons() {
        try {
            if (appHeaderView != null) {
                appHeaderView.initToolbarIconTheme();
            }
            if (toolbar != null) {
                toolbar.setBackgroundColor(Color.parseColor(Config.getBrandColorCode()));
                int iconColor = "dark".equalsIgnoreCase(Config.getToolbarTheme()) ? Color.WHITE : Color.BLACK;
                Drawable overflowIcon = toolbar.getOverflowIcon();
                if (overflowIcon != null) {
                    overflowIcon.mutate().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the server settings shared by every role. Logo and white-label values are left to
     * the caller, which applies them for its own role.
     */
    public void setSettings(SettingsData settings) {
        if (settings == null) {
            return;
        }
        try {
            Config.setIsMemberRankHide(settings.hideMemberRank);
            Config.setIsTeamRankHide(settings.hideTeamRank);
            Config.setHidePlanForDay(settings.hidePlanForDay);
            if (!TextUtils.isEmpty(settings.defaultPeriod)) {
                Config.setManagerDefaultTime(settings.defaultPeriod);
            }
            if (!TextUtils.isEmpty(settings.defaultScore)) {
                Config.setDefaultScore(settings.defaultScore);
            }
            if (!TextUtils.isEmpty(settings.brandColorCode)) {
                Config.setBrandColorCode(settings.brandColorCode);
            }
            if (!TextUtils.isEmpty(settings.theme)) {
                Config.setToolbarTheme(settings.theme);
            }
            Config.setIsTextFeedsAllowed(settings.isTextFeedsAllowed);
            Config.setIsCommentsAllowed(settings.isCommentsAllowed);
            if (settings.allowedLanguages != null) {
                Config.setAllowedLanguages(settings.allowedLanguages);
            }
            if (settings.feedBackgrounds != null) {
                Config.setTextFeedBackgroundList(settings.feedBackgrounds.toString());
            }
            Config.selfTaskCreationAllowed(settings.isSelfTaskCreationAllowed);
            Config.setSelfConfigureAssign(settings.isMyPlanActive);
            Config.setIsNewsFeedAsHomeScreen(settings.isNewsfeedAsHomeScreen);
            Config.setIsPublicPostAllowed(settings.isPublicPostAllowed);
            Config.setIsPrivatePostAllowed(settings.isPrivatePostAllowed);
            Config.setIsGeoTagVisible(settings.isGeoTagVisible);
            Config.setIsOManagerOfflineAssign(settings.isLowNetworkModeAllowed);
            Config.setFeedCountOfWeek(settings.feedCountOfWeek);
            Config.setMaxFeedPerWeek(settings.maxUploadsPerUser);
            Config.setDailyTimeLimit(settings.dailyTimeLimit);
            Config.setIsExternalFeedbackAllowed(settings.isExternalFeedbackAllowed);
            if (settings.isStarNotificationAllowed != null) {
                Config.setStarNotificationAllowed(settings.isStarNotificationAllowed);
            }
            Config.setDiscussionsAllowed(settings.isDiscussionsAllowed);
            if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                Config.setWhatsAppSettings(settings.isWhatsAppAllowed);
                Config.setMemberToCaptainChatAllowed(settings.isMemberToCaptainChatAllowed);
                Config.setMemberToMemberChatAllowed(settings.isMemberToMemberChatAllowed);
                if (settings.isCreatePostIconVisible != null) {
                    Config.setCreatePostIconVisible(settings.isCreatePostIconVisible);
                }
            } else if (Util.isDoctorOrAssociate() || "5".equals(Config.getPartyRole())) {
                Config.setIsMemberEditsAllowed(settings.isMemberEditsAllowed);
            }
            Config.savePreferences();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The part of an executive's settings that the shared settings do not carry: the analytics
     * ids of the team it looks at and its news feed switch.
     */
    public void setSettingsExecutive(SettingsData settings) {
        if (settings == null) {
            return;
        }
        try {
            Config.setKeyCaptainIdAnalytics(settings.captainId);
            Config.setKeyManagerIdAnalytics(settings.managerId);
            Config.setKeyMemberIdAnalytics(settings.memberId);
            Config.setIsNewsFeedOn(settings.feedEnabled);
            Config.savePreferences();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Header clicks reach here through the screens' onClick, which call this first. Ids the
     * header does not own are left to the screen.
     */
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.rlHeaderNotification) {
                openNotifications();
            } else if (id == R.id.rlHeaderReport) {
                openReports();
            } else if (id == R.id.rlHeaderUploads) {
                openUploads();
            } else if (id == R.id.rlHeaderHome) {
                goHome();
            } else if (id == R.id.rlHeaderNewsFeed) {
                if (!(this instanceof NewsFeedsListActivity)) {
                    startActivity(new Intent(this, NewsFeedsListActivity.class));
                }
            } else if (id == R.id.rlHeaderFeedCreate) {
                if (!(this instanceof NewsFeedCreateActivity)) {
                    startActivity(new Intent(this, NewsFeedCreateActivity.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isMember() {
        return "1".equalsIgnoreCase(Config.getPartyRole());
    }

    private void openNotifications() {
        try {
            startActivity(new Intent(this, isMember() ? NotificationActivity.class : DoctorNotification.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A member's own trends, or the team report for the other roles.
     */
    private void openReports() {
        try {
            if (isMember()) {
                startActivity(new Intent(this, ReportActivity.class));
            } else {
                startActivity(new Intent(this, cyvorio.helthcius.Reports.ReportActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A member sees its own uploads; doctors and managers see their team's.
     */
    private void openUploads() {
        try {
            if (Util.isDoctorOrAssociate() || Util.isManagerOrAssociate()) {
                startActivity(new Intent(this, MDViewUploadsActivity.class));
            } else {
                startActivity(new Intent(this, ViewUploadsActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The role's home screen, replacing the stack. Nothing happens on the home screen itself.
     */
    private void goHome() {
        try {
            Class<?> home;
            if (isMember()) {
                home = MemberHomeActivity.class;
            } else if ("5".equals(Config.getPartyRole())) {
                home = PatientList.class;
            } else if (Util.isDoctorOrAssociate()) {
                home = DoctorDashboard.class;
            } else if (Util.isManagerOrAssociate()) {
                home = ManagerActivity.class;
            } else {
                return;
            }
            if (home.isInstance(this)) {
                return;
            }
            Intent intent = new Intent(this, home);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Members get the member menu, role "5" and doctors the doctor menu, managers and associates
     * the manager menu. A configured menu then hides what the server left out.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            this.menu = menu;
            String partyRole = Config.getPartyRole();
            if (partyRole == null || isMember()) {
                getMenuInflater().inflate(R.menu.menu_main, menu);
                // Campaigns, smart prescriptions and reports work on a team.
                setItemVisible(menu, R.id.action_campaigns, false);
                setItemVisible(menu, R.id.action_smart_prescription, false);
                setItemVisible(menu, R.id.action_reports, false);
            } else {
                if (Util.isManagerOrAssociate()) {
                    getMenuInflater().inflate(R.menu.menu_manager, menu);
                } else {
                    getMenuInflater().inflate(R.menu.menu_doctor, menu);
                }
                if ("5".equals(partyRole)) {
                    setItemVisible(menu, R.id.action_health_Chat, false);
                }
            }
            setItemVisible(menu, R.id.action_language, hasLanguageChoice());
            setItemVisible(menu, R.id.action_feedback, Config.isExternalFeedbackAllowed());
            if (Config.isMenuEnable()) {
                Util.setMenuVisibility(menu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Runs each time the menu is shown, after whichever onCreateOptionsMenu built it, so the items
     * below reach every screen's menu: the team screens for managers and captains, member search,
     * adding a member for doctors, and the pledge while a member has not given it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            this.menu = menu;
            String partyRole = Config.getPartyRole();
            boolean added = false;
            if (partyRole != null && !isMember()) {
                added = addTeamItems(menu);
            }
            if (Config.isNewsFeedOn() && menu.findItem(MENU_SEARCH) == null) {
                menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, "Search members");
                added = true;
            }
            if (Util.isDoctorOrAssociate() && menu.findItem(MENU_ADD_MEMBER) == null) {
                menu.add(Menu.NONE, MENU_ADD_MEMBER, Menu.NONE, "Add member");
                added = true;
            }
            // The pledge flag is set once the member's pledge is saved; until then it can be
            // taken from here.
            if (isMember() && !Config.isFirstTimeLaunch() && menu.findItem(MENU_PLEDGE) == null) {
                menu.add(Menu.NONE, MENU_PLEDGE, Menu.NONE, "Pledge");
                added = true;
            }
            // A configured menu keeps only the items the server names, matched by title.
            if (added && Config.isMenuEnable()) {
                Util.setMenuVisibility(menu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private boolean hasLanguageChoice() {
        ArrayList<LanguageDao> languageList = Config.getAllowedLanguages();
        return languageList != null && languageList.size() > 1;
    }

    /**
     * Copies the team items from the member menu, with their titles, into a menu that lacks them.
     * Returns whether any item was added.
     */
    private boolean addTeamItems(Menu menu) {
        boolean added = false;
        try {
            Menu memberMenu = new PopupMenu(this, findViewById(android.R.id.content)).getMenu();
            getMenuInflater().inflate(R.menu.menu_main, memberMenu);
            for (int itemId : TEAM_ITEMS) {
                MenuItem source = memberMenu.findItem(itemId);
                if (menu.findItem(itemId) == null && source != null) {
                    MenuItem item = menu.add(Menu.NONE, itemId, Menu.NONE, source.getTitle());
                    if (itemId == R.id.action_language) {
                        item.setVisible(hasLanguageChoice());
                    }
                    added = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return added;
    }

    private void setItemVisible(Menu menu, int itemId, boolean visible) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            Intent intent = null;
            switch (item.getItemId()) {
                case R.id.action_user_profile:
                case R.id.action_manager_profile:
                    intent = new Intent(this, UserProfile.class);
                    break;
                case R.id.action_reset_pass:
                case R.id.action_manager_reset_pass:
                    intent = new Intent(this, isMember() ? ResetPassword.class : DoctorResetPassword.class);
                    break;
                case R.id.action_user_helth_profile:
                    intent = new Intent(this, HealthProfileActivity.class);
                    break;
                case R.id.action_uploads:
                    openUploads();
                    return true;
                case R.id.action_trends:
                    intent = new Intent(this, ReportActivity.class);
                    break;
                case R.id.action_user_Score:
                    intent = new Intent(this, UserScoreActivity.class);
                    break;
                case R.id.action_health_kit:
                    intent = new Intent(this, ConfigrationScreen.class);
                    break;
                case R.id.action_health_lib:
                    intent = new Intent(this, HealthLibraryActivity.class);
                    break;
                case R.id.action_my_contact:
                    intent = new Intent(this, MyContactListActivity.class);
                    break;
                case R.id.action_health_Chat:
                    // The pickers list the cached team, which the dashboards load and a member's home does not.
                    ((Cyvorio) getApplicationContext()).getAimeoController().cachingGetStarUsersList();
                    intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("userId", Config.getKeyUserUniqueNumberId());
                    intent.putExtra("userDoctorId", Config.getKeyUserDoctorUniqueNumberId());
                    if (!TextUtils.isEmpty(Config.getDisplayLogo()))
                        intent.putExtra("whiteLabel", Config.getImageUrl() + Config.getDisplayLogo());
                    break;
                case R.id.action_Notification:
                    openNotifications();
                    return true;
                case R.id.action_campaigns:
                    intent = new Intent(this, ShowCampaignActivity.class);
                    break;
                case R.id.action_smart_prescription:
                    intent = new Intent(this, SmartPrescriptionActivity.class);
                    break;
                case R.id.action_reports:
                    intent = new Intent(this, cyvorio.helthcius.Reports.ReportActivity.class);
                    break;
                case R.id.action_language:
                    intent = new Intent(this, LanguageActivity.class);
                    break;
                case R.id.action_notification_settings:
                    intent = new Intent(this, cyvorio.helthcius.MyNotification.class);
                    break;
                case R.id.action_feedback:
                    intent = new Intent(this, FeedbackActivity.class);
                    break;
                case R.id.action_help:
                    intent = new Intent(this, HelpActivity.class);
                    break;
                case R.id.action_logout:
                    new PostLoginModel().logOut(this, getMainView());
                    return true;
                case MENU_SEARCH:
                    intent = new Intent(this, SearchActivity.class);
                    break;
                case MENU_ADD_MEMBER:
                    intent = new Intent(this, AddMemberActivity.class);
                    break;
                case MENU_PLEDGE:
                    intent = new Intent(this, PladgeScreen.class);
                    break;
                default:
                    return super.onOptionsItemSelected(item);
            }
            startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

/*
 * Serializable user or team settings covering ids, newsfeed timing, theme, menu items and many
 * feature flags. White-label details, language settings and feed backgrounds are also held here.
 * newsfeedOfftimeIntervals nests the same type, so each interval reuses these fields. It has
 * public fields and no behavior.
 */
package cyvorio.helthcius.dao;

import com.google.gson.JsonArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class SettingsData implements Serializable
{
    public String memberId;
    public String marketingText;
    public String brandColorCode;
    public String managerId;
    public String captainId;
    public String newsfeedStopFrom;
    public String newsfeedStopTo;
    public String defaultPeriod;
    public String theme;
    /**
     * A Set, so duplicate menu item names are kept only once.
     */
    public Set<String> menuItems;
    public boolean isSelfTaskCreationAllowed;
    public boolean isCommentsAllowed;
    public String defaultMemberTab;
    public int maxUploadsPerUser;
    public boolean isLowNetworkModeAllowed;
    public boolean configuredMenu;
    public String defaultScore;
    public ArrayList<String> appIntroImages;
    public WhiteLabelDetails whiteLabelDetails;
    public boolean isWhiteLabelled;
    public boolean isNewsfeedAsHomeScreen;
    public boolean feedEnabled;
    /**
     * Left as raw Gson JsonArray values rather than typed lists, so callers read the elements
     * themselves.
     */
    public JsonArray feedBackgrounds;
    public int feedCountOfWeek;
    public boolean isMyPlanActive;
    public boolean isInfluencer;
    public boolean isPublicPostAllowed;
    public boolean isDiscussionsAllowed;
    public boolean isTextFeedsAllowed;
    public boolean isMemberToCaptainChatAllowed;
    public boolean isMemberToMemberChatAllowed;
    public boolean starredUser;
    public boolean isWhatsAppAllowed;
    public boolean isGeoTagVisible;
    public boolean availableForUpdates;
    public String preferredLanguageCode;

    public JsonArray allowedLanguages;


    public boolean isExternalFeedbackAllowed;

    public  boolean hideTeamRank;
    public boolean hideMemberRank;
    public String starValue;
    public  boolean isMemberEditsAllowed;
    public boolean isPrivatePostAllowed;
    public  boolean hidePlanForDay;
    /**
     * Boxed Booleans, unlike the flags above, so they can be null when not set, and unboxing a
     * null throws.
     */
    public Boolean isStarNotificationAllowed;
    public Boolean isCreatePostIconVisible;
    public Boolean newsfeedOfftime;

    /**
     * Daily limit held as a long.
     */
    public long dailyTimeLimit;
    /**
     * Nests the same type; each entry is read through the newsfeed fields above.
     */
    public ArrayList<SettingsData> newsfeedOfftimeIntervals;

}

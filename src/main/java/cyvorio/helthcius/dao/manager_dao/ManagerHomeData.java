/*
 * Bundles a manager's home-screen data: identity fields, branding and display settings, menu items
 * and tags, community and per-parameter scores, and paging state. It also holds the captain and
 * manager teams as ManagerTeamData lists. It has only public fields and no logic, so unassigned
 * fields stay null, false or zero.
 */
package cyvorio.helthcius.dao.manager_dao;

import cyvorio.helthcius.dao.SettingsData;
import cyvorio.helthcius.dao.news_feed.NewsFeedRawRankDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class ManagerHomeData implements Serializable {
    public String role;
    public String userId;
    public String userNumber;
    public String firstName;
    public String lastName;
    public String lastLoginId;
    /**
     * Named totalMember here but totalMembers in DoctorHomeDao, so the two classes do not share
     * this field name.
     */
    public int totalMember;
    public Set<String> menuItems;
    public ArrayList<String> tags;
    public String prefix;
    /**
     * Boxed, so an absent sync time stays null.
     */
    public Long lastSyncOn;
    public String displayName ;
    public String displayScreen;
    public String displayLogo;
    public String displayLogoMobile;
    public boolean isWhiteLabelled;
    public boolean feedEnabled;
    public boolean configuredMenu;
    public SettingsData settings;
    public boolean success;
    public NewsFeedRawRankDao communityScore;
    public ArrayList<String> validCategories;
    public ArrayList<String> categoryDisplayNames;
    public ArrayList<AverageParameterData> averageParameter;
    public ArrayList<ParameterScoreData> managerScore;
    public String defaultScore;
    public boolean starredUser;
    public int pageNo;
    public String todayDate;
    public String name;
    public ArrayList<String> totalCategory;
    public ArrayList<ManagerTeamData> captains;
    public ArrayList<ManagerTeamData> managers;


}

/*
 * Bundles a doctor's home-screen data: identity fields, menu and tag settings, the member
 * patients, community and per-parameter scores, and paging state. It has only public fields and no
 * logic, so each field stays null, false or zero until assigned.
 */
package cyvorio.helthcius.dao.doctot_home;

import cyvorio.helthcius.dao.SettingsData;
import cyvorio.helthcius.dao.manager_dao.AverageParameterData;
import cyvorio.helthcius.dao.manager_dao.ParameterScoreData;
import cyvorio.helthcius.dao.news_feed.NewsFeedRawRankDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class DoctorHomeDao implements Serializable {

    public String role;
    public String userId;
    public String userNumber;
    public String firstName;
    public String lastName;
    public String lastLoginId;
    public String name;
    public int totalMembers;
    public Set<String> menuItems;
    public ArrayList<String> tags;
    public String prefix;
    /**
     * A boxed Long, so it stays null when no sync time is set, unlike the primitive counters.
     */
    public Long lastSyncOn;
    public UserDetailsData userDetails;
    public boolean feedEnabled;
    public boolean configuredMenu;
    public ArrayList<PatientDetailsData> members;
    public SettingsData settings;
    public boolean isPublicPostAllowed;
    public boolean success;
    public NewsFeedRawRankDao communityScore;
    public ArrayList<String> validCategories;
    public ArrayList<String> categoryDisplayNames;
    public ArrayList<AverageParameterData> averageParameter;
    public ArrayList<ParameterScoreData> doctorScore;
    public boolean starredUser;
    public int pageNo;



}

/*
 * Serializable dashboard payload that nests four further DashBoardData sections beside the user,
 * score, emoji, menu, tab and settings data.
 */
package cyvorio.helthcius.dao;

import cyvorio.helthcius.dao.news_feed.NewsFeedRawRankDao;
import cyvorio.helthcius.model.HomeTabsData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class DashBoardData implements Serializable {

	public Boolean success;
	public String todayDate;
	public String currentServerDate;
	public UserScoreRawData healthScore;
	public int configuredParameter;
	public int total;
	/**
	 * The appointment, vital, habit and medication sections are all this same class, so each can
	 * carry its own configuredParameter and total.
	 */
	public DashBoardData appointmentData;
    public DashBoardData vitalData;
	public DashBoardData habitData;
	public DashBoardData medicationData;
	public UserData userDetails;
	public String error;
	public EmojiDao emoji;

	/**
	 * The color ints, including blue below, default to 0 when unset.
	 */
	public int green,yellow,red;

	/**
	 * Being a Set, menuItems keeps only one copy of any repeated entry.
	 */
	public Set<String> menuItems;
	public boolean configuredMenu;
	public boolean starredUser,feedEnabled,isPublicPostAllowed;
	public NewsFeedRawRankDao communityScore;

	public int blue;

	public ArrayList<HomeTabsData> dynamicTabs;
	public SettingsData settings;

}

/*
 * Star users response: the shared status fields, a sync value and access id, with managers, a
 * single manager, members and team leads as UserStarRawDao entries.
 */
package cyvorio.helthcius.dao.news_feed;

import java.io.Serializable;
import java.util.ArrayList;

public class UserStarDao extends CommonDao implements Serializable {

    public Long lastSyncOn;

    public ArrayList<UserStarRawDao> managers;

    public UserStarRawDao manager;

    public ArrayList<UserStarRawDao> memberList;

    public ArrayList<UserStarRawDao> teamLeads;

    public String accessId;
}

/*
 * Serializable roster extending the common response fields. It holds managers, team leads and
 * members as separate lists, plus a lastSyncOn value and a single manager entry.
 */
package com.sendbird.android.sample.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class UserStarDao extends CommonDao implements Serializable {

    public Long lastSyncOn;
    public ArrayList<UserStarRawDao> managers;
    public ArrayList<UserStarRawDao> teamLeads;
    public ArrayList<UserStarRawDao> memberList;
    public UserStarRawDao manager;

    public UserStarDao() {

    }
}

/*
 * Extends CommonDao with a last-sync time, a list of managers, selected manager ids and an access
 * id.
 */
package cyvorio.helthcius.dao;

import cyvorio.helthcius.dao.news_feed.CommonDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadTeamDao;

import java.io.Serializable;
import java.util.ArrayList;

public class ManagerFilterDao extends CommonDao implements Serializable {

    /**
     * Boxed Long, so the last-sync time is null when it was never set.
     */
    public Long lastSyncOn;
    public ArrayList<MDViewUploadTeamDao> managers;
    public ArrayList<String> selectedManagers;
    public String accessId;
}

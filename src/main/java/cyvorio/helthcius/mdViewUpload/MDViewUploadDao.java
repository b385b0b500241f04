/*
 * Gson target for the team-list response, filled by matching field names to JSON keys. lastSyncOn
 * decides whether a stored copy is reused, and accessId decides whether a first response is
 * stored.
 */
package cyvorio.helthcius.mdViewUpload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class MDViewUploadDao implements Serializable {
    public boolean success;
    public int statusCode;
    public String message;
    public Long lastSyncOn;
    public String accessId;
    public ArrayList<MDViewUploadTeamDao> managers;
    public ArrayList<MDViewUploadTeamDao> teamLeads;
    public ArrayList<MDViewUploadTeamDao> teamMembers;
    public HashMap<String, ArrayList<MDViewUploadTeamDao>> leadAndMembers;
    public HashMap<String, HashMap<String, ArrayList<MDViewUploadTeamDao>>> managerLeadMembers;
    public ArrayList<MDViewUploadTeamDao> parameters;


}

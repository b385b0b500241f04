/*
 * One team member as parsed from the server; isSelected is written by the adapter's checkboxes and
 * read by the dialog on submit.
 */
package cyvorio.helthcius.mdViewUpload;

import java.io.Serializable;
import java.util.ArrayList;

public class MDViewUploadTeamDao implements Serializable {

    public String name;
    public String externalId;
    public String email;
    public ArrayList<String> tags;
    public String registrationDate;
    public String userId;
    public Long lastSyncOn;
    public boolean isSelected;
    public String id;
}

/*
 * Serializable holder for one group of media attached to a parameter: name, icon, web link and
 * label, attachment type, image, and video type, URL, ids and start time.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class GroupData implements Serializable {
    public String groupName;
    public String webUrl;
    public String urlLabel;
    public String groupIcon;
    public String attachmentType;
    public String imageName;
    public String videoType;
    public String videoUrl;
    public String videoId;
    public String videoPlayListId;
    public String videoStartTime;
    private String type;
}

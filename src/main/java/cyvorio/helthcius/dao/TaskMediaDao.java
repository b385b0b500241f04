/*
 * Serializable media details for a task. It holds web and video links with their ids and start
 * time, an image name, a type, and group icon and name.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class TaskMediaDao implements Serializable
{
        public String webUrl;
        public String videoType;
        public String videoId;
        public String videoPlayListId;
        public String videoUrl;
        public String urlLabel;
        public String imageName;
        public String type;
        public String videoStartTime;

        public String groupIcon;
        public String groupName;


}

/*
 * Plain data holder for one configurable parameter row. It carries the row's assignment and
 * progress flags, reporting schedule and frequency, display texts, link, image and video details,
 * and the groups it belongs to.
 */
package cyvorio.helthcius.SelfConfigureParameter.dao;

import cyvorio.helthcius.dao.GroupData;

import java.util.ArrayList;

public class ParameterRowDao {
    public String parameterId;
    public String configurationId;
    public String configuredReportingTime;
    public String frequency;
    public String frequencyUnit;
    public boolean isAssigned;
    /**
     * A boxed Boolean, so unlike isAssigned it can be null when no local value has been set.
     */
    public Boolean isAssignedLocal;
    public boolean isProgress;
    public String webUrl;
    public String attachmentType;
    public String parameterName;
    public String parameterIcon;
    public String subCategory;
    public String subcategory;
    public String  urlLabel;
    public String  imageName;
    public String videoUrl;
    public String videoType;
    public String videoId;
    public String videoPlayListId;
    public String videoStartTime;

    public ArrayList<GroupData> groups;

}

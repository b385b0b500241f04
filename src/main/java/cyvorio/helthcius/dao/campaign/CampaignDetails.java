/*
 * A plain Gson bean: each annotated field is filled from the JSON key named in its
 * @SerializedName, and the getters and setters read and write the fields with no checks or
 * conversion, so any value absent from a reply stays null. The same object is used both ways, read
 * from a reply and filled by setters before an upload, and selectedTeams is the one field without
 * Gson annotations.
 */
package cyvorio.helthcius.dao.campaign;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One campaign: read from the details reply, and filled on the create screen and handed to
 * FileUploadService as the "campaignData" extra, which is why it is Serializable. image is the
 * server file name in a reply, but the local path of the picked image before the upload.
 */
public class CampaignDetails implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("validFrom")
    @Expose
    private String validFrom;
    @SerializedName("validTill")
    @Expose
    private String validTill;
    /**
     * The four options are separate fields, each mapped to its own JSON key, rather than a list;
     * an option the reply leaves out is simply null.
     */
    @SerializedName("option1")
    @Expose
    private String option1;
    @SerializedName("option2")
    @Expose
    private String option2;
    @SerializedName("option3")
    @Expose
    private String option3;
    @SerializedName("option4")
    @Expose
    private String option4;
    /**
     * url and urlLabel are independent strings; nothing here requires one when the other is set.
     */
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("urlLabel")
    @Expose
    private String urlLabel;
    // Only set on the create screen; FileUploadService sends it as "captains".
    private ArrayList<String> selectedTeams;

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public ArrayList<String> getSelectedTeams() {
        return selectedTeams;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlLabel() {
        return urlLabel;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * No conversion between the local path and the server file name happens here; whoever calls
     * this decides which one the field holds.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    /**
     * Keeps the caller's list reference rather than a copy; null is accepted and leaves the field
     * empty.
     */
    public void setSelectedTeams(ArrayList<String> selectedTeams) {
        this.selectedTeams = selectedTeams;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlLabel(String urlLabel) {
        this.urlLabel = urlLabel;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }
}

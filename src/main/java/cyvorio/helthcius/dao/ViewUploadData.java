/*
 * Serializable upload record whose fields describe one file (id, names, path, type, location,
 * uploader and dates) and also a response (success and message), and which nests further records
 * of its own type through medias and uploadList.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewUploadData implements Serializable {

    /**
     * Every new instance starts with type set to "viewUpload".
     */
    public String type = "viewUpload";
    public String uploadId;
    public String fileName;
    public String thumbnailName;
    public boolean isLocal;
    public String filePath;
    public String fileType;
    public boolean isDownloadCheck;
    public boolean isDownloadIconVisible;

    public String uploadName;
    public String description;
    public String location;
    public String latitude;
    public String longitude;
    public String uploadedBy;
    public String createdAt;
    public boolean success;
    public String message;
    public String uploadDate;
    public ArrayList<ViewUploadData> medias;
    public ArrayList<ViewUploadData> uploadList;

    public ArrayList<CommonData> parameterList;
}

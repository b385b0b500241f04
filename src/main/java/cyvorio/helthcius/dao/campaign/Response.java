package cyvorio.helthcius.dao.campaign;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One member's answer to a campaign, as listed in the details reply. All three values arrive as
 * text and are shown as they are.
 */
public class Response implements Serializable {

    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("seen")
    @Expose
    private String seen;

    public String getResponse() {
        return response;
    }

    public String getSeen() {
        return seen;
    }

    public String getUserName() {
        return userName;
    }
}

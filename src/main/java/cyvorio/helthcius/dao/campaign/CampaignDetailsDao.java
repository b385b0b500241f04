/*
 * Holds a success flag, one CampaignDetails object and a list of Response items. Gson's
 * @SerializedName binds each field to the key of the same name, and @Expose keeps it included when
 * Gson is set to honour that annotation. Plain getters and setters expose the three fields.
 */
package cyvorio.helthcius.dao.campaign;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampaignDetailsDao {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("campaignDetails")
    @Expose
    private CampaignDetails campaignDetails;
    @SerializedName("responses")
    @Expose
    private List<Response> responses = null;

    public CampaignDetails getCampaignDetails() {
        return campaignDetails;
    }

    public List<Response> getResponses() {
        return responses;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCampaignDetails(CampaignDetails campaignDetails) {
        this.campaignDetails = campaignDetails;
    }

    public void setResponses(List<Response> responses) {
        this.responses = responses;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}

/*
 * Describes one campaign; every field, including percentages and validity dates, is kept as a
 * String.
 */
package cyvorio.helthcius.dao.campaign;

public class CampaignRowDao {

    public String id;
    public String name;
    public String description;
    public String generatedOn;
    public String seenPercent;
    public String responsePercent;
    public String validFrom;
    public String validTill;

}

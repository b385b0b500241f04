/*
 * Extends CommonDao with a list of campaign rows, one CampaignRowDao per campaign.
 */
package cyvorio.helthcius.dao.campaign;

import cyvorio.helthcius.dao.news_feed.CommonDao;

import java.io.Serializable;
import java.util.ArrayList;

public class CampaignDao extends CommonDao implements Serializable {
    public ArrayList<CampaignRowDao> campaigns;
}

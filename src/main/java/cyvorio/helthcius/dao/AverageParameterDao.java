/*
 * Adds a list of AverageParameterData to the fields inherited from CommonDao; nothing else is
 * declared here.
 */
package cyvorio.helthcius.dao;

import cyvorio.helthcius.dao.manager_dao.AverageParameterData;
import cyvorio.helthcius.dao.news_feed.CommonDao;

import java.io.Serializable;
import java.util.ArrayList;

public class AverageParameterDao extends CommonDao implements Serializable {
    public ArrayList<AverageParameterData> averageParameter;
}

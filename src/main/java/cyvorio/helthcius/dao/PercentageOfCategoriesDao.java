/*
 * Extends CommonDao with a total member count and per-category score entries.
 */
package cyvorio.helthcius.dao;

import cyvorio.helthcius.dao.manager_dao.ParameterScoreData;
import cyvorio.helthcius.dao.news_feed.CommonDao;

import java.io.Serializable;
import java.util.ArrayList;

public class PercentageOfCategoriesDao extends CommonDao implements Serializable
{
    public String totalMembers;
    public ArrayList<ParameterScoreData> percentageOfCategories;

}

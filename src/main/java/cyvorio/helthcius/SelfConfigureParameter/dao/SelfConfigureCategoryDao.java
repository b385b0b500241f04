/*
 * Serializable response holder carrying the list of packages available for self-configuration.
 */
package cyvorio.helthcius.SelfConfigureParameter.dao;

import cyvorio.helthcius.dao.news_feed.CommonDao;

import java.io.Serializable;
import java.util.ArrayList;

public class SelfConfigureCategoryDao extends CommonDao implements Serializable{
    public ArrayList<SelfConfigureCategoryRawDao> packageList;
}

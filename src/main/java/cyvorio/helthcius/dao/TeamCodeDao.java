/*
 * Extends CommonDao with the team code entries and the allowed languages.
 */
package cyvorio.helthcius.dao;

import cyvorio.helthcius.dao.news_feed.CommonDao;

import java.io.Serializable;
import java.util.ArrayList;

public class TeamCodeDao extends CommonDao implements Serializable
{
    public ArrayList<TeamCodeRawDao>teamCodes;
    public ArrayList<LanguageDao>allowedLanguages;

}

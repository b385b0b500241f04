/*
 * Extends CommonDao with the ids of saved reported data entries.
 */
package cyvorio.helthcius.dao;

import cyvorio.helthcius.dao.news_feed.CommonDao;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportedSavedResponse extends CommonDao implements Serializable
{
   public ArrayList<String>reportedDataIds;
}

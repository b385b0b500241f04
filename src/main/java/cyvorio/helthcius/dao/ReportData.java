/*
 * Extends CommentDao with a list of report strings.
 */
package cyvorio.helthcius.dao;

import cyvorio.helthcius.dao.news_feed.CommentDao;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportData extends CommentDao implements Serializable
{
    public ArrayList<String>report;
}

/*
 * Extends CommentDao with a list of team member entries.
 */
package cyvorio.helthcius.dao;

import cyvorio.helthcius.dao.news_feed.CommentDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadTeamDao;

import java.io.Serializable;
import java.util.ArrayList;

public class SmartPrescriptionMemberDao extends CommentDao implements Serializable
{
    public ArrayList<MDViewUploadTeamDao>members;
}

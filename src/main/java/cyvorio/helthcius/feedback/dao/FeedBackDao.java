package cyvorio.helthcius.feedback.dao;

import cyvorio.helthcius.dao.news_feed.CommonDao;

import java.util.ArrayList;

/**
 * One page of the external feedback summary: the overall dial, one dial per relation or area, and
 * the feedback rows themselves, plus the status fields CommonDao contributes.
 */
public class FeedBackDao extends CommonDao {
    public SummaryDao overallSummary;
    public ArrayList<SummaryDao> summary = new ArrayList<>();
    public ArrayList<ExternalFeedBackDao> externalFeedback = new ArrayList<>();
}

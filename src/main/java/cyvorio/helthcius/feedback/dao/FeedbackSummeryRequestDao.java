package cyvorio.helthcius.feedback.dao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The filters of a feedback summary request, copied into the request body by FeedbackModel.
 * type is "people" or "area"; relation and area narrow the level the user drilled into.
 */
public class FeedbackSummeryRequestDao implements Serializable {
    public String searchBy;
    public String type;
    public String relation;
    public String area;
    public String startDate;
    public String endDate;
    public ArrayList<String> emails;
}

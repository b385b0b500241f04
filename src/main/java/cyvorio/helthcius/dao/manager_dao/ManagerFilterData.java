/*
 * Holds a filter: a time period, date range strings, a category and a clickable flag for the last
 * filter.
 */
package cyvorio.helthcius.dao.manager_dao;

import java.io.Serializable;

public class ManagerFilterData implements Serializable {
    public String timePeriod;
    public String fromDate;
    public String toDate;
    public String category;
    public boolean isLastFilterClickable;
}

/*
 * One class acts as both an activity entry and its container through the nested activities list.
 */
package cyvorio.helthcius.dao.fitbit_dao;

import java.io.Serializable;
import java.util.ArrayList;

public class FitBitActivityDao implements Serializable {

    public long duration;
    public long activityTypeId;
    public String activityName;

    public ArrayList<FitBitActivityDao> activities;
}

/*
 * Serializable response wrapper holding an error string, a success flag, a list of
 * AdditionalCategoryRawDao details, a health score and a progress-bar flag.
 */
package cyvorio.helthcius.dao.additional_category;

import cyvorio.helthcius.dao.UserScoreRawData;

import java.io.Serializable;
import java.util.ArrayList;

public class AdditionalCategoryDao implements Serializable {
    public String error;
    public boolean success;
    public ArrayList<AdditionalCategoryRawDao> details;
    public UserScoreRawData healthScore;
    public boolean isProgressBarShow;

}

/*
 * Serializable holder for one diet entry: meal, diet, meal time and valueForShow, all strings.
 */
package cyvorio.helthcius.dao.HealthProfileDao;

import java.io.Serializable;

public class DietDao implements Serializable {
    public String meal;
    public String diet;
    public String mealTime;
    public String valueForShow;
}

/*
 * One calorie reading: a date string and a nullable boxed value.
 */
package cyvorio.helthcius.dao.fitbit_dao;

import java.io.Serializable;

public class FitBitCaloriesData implements Serializable {

    public String date;
    public Long value;

}

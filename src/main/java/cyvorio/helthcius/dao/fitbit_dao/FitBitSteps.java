/*
 * One step-count reading: a date string and a nullable count.
 */
package cyvorio.helthcius.dao.fitbit_dao;

import java.io.Serializable;

public class FitBitSteps implements Serializable {
    public String date;
    public Long count;
}

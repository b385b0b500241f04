/*
 * Serializable past-history entry: health condition, duration, details, medication and
 * valueForShow as strings, plus an isControlled flag.
 */
package cyvorio.helthcius.dao.HealthProfileDao;

import java.io.Serializable;

public class PastHistoryDao implements Serializable {
    public boolean isControlled;
    public String healthCondition;
    public String duration;
    public String details;
    public String medication;
    public String valueForShow;
}

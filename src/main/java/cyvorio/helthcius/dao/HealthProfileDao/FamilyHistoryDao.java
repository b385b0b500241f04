/*
 * Serializable holder pairing a relationship with a history condition, plus valueForShow, all as
 * strings.
 */
package cyvorio.helthcius.dao.HealthProfileDao;

import java.io.Serializable;

public class FamilyHistoryDao implements Serializable {
    public String relationship;
    public String historyCondition;
    public String valueForShow;
}

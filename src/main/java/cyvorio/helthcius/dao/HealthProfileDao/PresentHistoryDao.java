/*
 * Serializable present-history entry holding symptoms, duration, self-medication, disposition
 * condition, valueForShow and health_profile_id, all as strings.
 */
package cyvorio.helthcius.dao.HealthProfileDao;

import java.io.Serializable;

public class PresentHistoryDao implements Serializable {
    public String symptoms;
    public String duration;
    public String selfMedication;
    public String dispositionCondition;
    public String valueForShow;
    public String health_profile_id;
}

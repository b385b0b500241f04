/*
 * Serializable record of another condition with its details, duration and valueForShow, all
 * strings.
 */
package cyvorio.helthcius.dao.HealthProfileDao;

import java.io.Serializable;

public class OtherConditions implements Serializable {
    public String otherCondition;
    public String details;
    public String duration;
    public String valueForShow;
}

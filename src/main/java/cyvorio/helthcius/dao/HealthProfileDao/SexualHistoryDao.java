/*
 * Serializable sexual-history entry with flags for multiple partners, STD symptoms and protection
 * use, plus symptoms text and valueForShow.
 */
package cyvorio.helthcius.dao.HealthProfileDao;

import java.io.Serializable;

public class SexualHistoryDao implements Serializable {
    public boolean isMultiplePartners;
    public boolean isSTDSymptoms;
    public String symptoms;
    public boolean useProtection;
    public String valueForShow;
}

/*
 * Serializable holder for one allergy record, keeping type, specific allergy, reaction, duration
 * and valueForShow as public strings.
 */
package cyvorio.helthcius.dao.HealthProfileDao;

import java.io.Serializable;

public class AllergiesRawDao implements Serializable {
    public String allergyType;
    public String specificAllergy;
    public String reaction;
    public String duration;
    public String valueForShow;
}

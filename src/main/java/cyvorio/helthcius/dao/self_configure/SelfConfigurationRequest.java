/*
 * Request fields for a self-configured item: name, frequency unit, type, recurrence list, due time
 * and date strings.
 */
package cyvorio.helthcius.dao.self_configure;

import java.util.ArrayList;

public class SelfConfigurationRequest {
    public String displayName;
    public String frequencyUnit;
    public String type;
    /**
     * Starts empty, so entries can be added without a null check.
     */
    public ArrayList<String> recurrence = new ArrayList<>();
    public String dueTime;
    public String configuredDate;
    public String validTill;
}

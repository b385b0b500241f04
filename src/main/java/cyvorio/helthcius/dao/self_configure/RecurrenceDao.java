/*
 * A recurrence option's name and whether it is selected.
 */
package cyvorio.helthcius.dao.self_configure;

import java.io.Serializable;

public class RecurrenceDao implements Serializable {
    public String name;
    public boolean isSelected;
}

/*
 * Serializable health-profile section with a name, a nameValue, an untyped value list that callers
 * must cast, and a defaultData string list, both lists starting empty rather than null.
 */
package cyvorio.helthcius.dao.HealthProfileDao;

import java.io.Serializable;
import java.util.ArrayList;

public class HealthProfileDao implements Serializable {
    public String name;
    public String nameValue;
    public ArrayList<Object> value = new ArrayList<>();
    public ArrayList<String> defaultData = new ArrayList<>();

}

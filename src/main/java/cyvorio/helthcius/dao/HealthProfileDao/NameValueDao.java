/*
 * Serializable pair of a name string and a value string.
 */
package cyvorio.helthcius.dao.HealthProfileDao;

import java.io.Serializable;

public class NameValueDao implements Serializable {
    public String name;
    public String value;

}

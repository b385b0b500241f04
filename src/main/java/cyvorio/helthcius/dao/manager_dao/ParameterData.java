/*
 * Pairs a parameter type with its color code string.
 */
package cyvorio.helthcius.dao.manager_dao;

import java.io.Serializable;

public class ParameterData implements Serializable {
    public String type;
    public String colorCode;
}

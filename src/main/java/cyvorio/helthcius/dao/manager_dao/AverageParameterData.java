/*
 * Holds one parameter's id, name, display label and nullable average value.
 */
package cyvorio.helthcius.dao.manager_dao;

import java.io.Serializable;

public class AverageParameterData implements Serializable {

    public String parameterName;
    public String parameterId;
    public Float average;
    public String label;

}

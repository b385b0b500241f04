/*
 * Serializable holder of a user's BMI, BMI range, height, weight, age, ISDCode and blood group,
 * all kept as strings.
 */
package cyvorio.helthcius.dao.HealthProfileDao;

import java.io.Serializable;

public class HealthProfileUserDetailDao implements Serializable {
    public String bmi;
    public String bmiRange;
    public String height;
    public String weight;
    public String age;
    public String ISDCode;
    public String bloodGroup;
}

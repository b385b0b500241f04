/*
 * Serializable habit record with a generic type and frequency pair, plus one boolean flag and one
 * daily-frequency string for each of coffee, tea, smoking, alcohol, drugs and pan masala.
 */
package cyvorio.helthcius.dao.HealthProfileDao;

import java.io.Serializable;

public class HabitsDao implements Serializable {
    public String type;
    public String frequency;
    public String valueForShow;
    public boolean habitsConditionCoffee;
    public boolean habitsConditionTea;
    public boolean habitsConditionSmoking;
    public boolean habitsConditionAlcohol;
    public boolean habitsConditionDrugDaily;
    public boolean habitsConditionPanMasala;
    /**
     * Each daily-frequency string matches by name a habitsCondition flag above; nothing here keeps
     * a flag and its frequency in step.
     */
    public String coffeeDailyFrequency;
    public String teaDailyFrequency;
    public String smokingDailyFrequency;
    public String alcoholDailyFrequency;
    public String drugDailyFrequency;
    public String panMasalaDailyFrequency;
}

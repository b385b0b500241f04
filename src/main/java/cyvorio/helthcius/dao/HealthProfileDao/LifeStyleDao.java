/*
 * Serializable lifestyle record: wake and sleep times, hours of sleep, water intake, valueForShow
 * and exercise details as strings, plus one isExercise flag.
 */
package cyvorio.helthcius.dao.HealthProfileDao;

import java.io.Serializable;

public class LifeStyleDao implements Serializable {
    public String wakeUpTime;
    public String sleepTime;
    public String hoursOfSleep;
    public String waterIntake;
    public String valueForShow;
    public boolean isExercise;
    public String exerciseDetails;
}

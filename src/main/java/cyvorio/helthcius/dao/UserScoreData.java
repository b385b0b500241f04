/*
 * Serializable score tree. The top object holds habits, medication, vital, appointments and total
 * as nested instances of this same type, each with its own score and percentage, plus tab
 * definitions.
 */
package cyvorio.helthcius.dao;

import cyvorio.helthcius.model.HomeTabsData;

import java.io.Serializable;
import java.util.ArrayList;

public class UserScoreData implements Serializable
{
    public int score;
    public boolean success;
    public UserScoreData habits;
    public UserScoreData medication;
    public UserScoreData vital;
    public UserScoreData appointments;
    public  int percentage;
    public UserScoreData total;
    public ArrayList<HomeTabsData> dynamicTabs;
}

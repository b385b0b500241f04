/*
 * Serializable response holding a success flag and a list of HomeTabsData tabs.
 */
package cyvorio.helthcius.dao;

import cyvorio.helthcius.model.HomeTabsData;

import java.io.Serializable;
import java.util.ArrayList;

public class DoctorDynamicTabsDAO implements Serializable {

    public Boolean success;
    public ArrayList<HomeTabsData> dynamicTabs;
}

/*
 * Serializable library entry or response; library and data both nest this same type, so one object
 * holds categories and their named URL items.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class HealthLibDao implements Serializable {

    public String message;
    public boolean success;
    public String category;
    public ArrayList<HealthLibDao>library,data;
    public String name, url;

}

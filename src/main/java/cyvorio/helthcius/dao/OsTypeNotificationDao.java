/*
 * Serializable wrapper that holds a list of percentage and color code entries.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class OsTypeNotificationDao implements Serializable {
    public ArrayList<OsTypeNotificationDaoRaw> colorCode;
}

/*
 * Wraps a list of ReportedData entities that starts as an empty list rather than null.
 */
package cyvorio.helthcius.dao.dashboard;

import cyvorio.helthcius.room.entitis.ReportedData;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportedParameterDao implements Serializable {

    public ArrayList<ReportedData> reportedData = new ArrayList<>();
}

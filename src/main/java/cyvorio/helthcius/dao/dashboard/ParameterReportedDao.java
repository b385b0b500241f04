/*
 * Wraps a list of ReportedData entities; the list stays null until it is assigned.
 */
package cyvorio.helthcius.dao.dashboard;

import cyvorio.helthcius.room.entitis.ReportedData;

import java.io.Serializable;
import java.util.ArrayList;

public class ParameterReportedDao implements Serializable {

    public ArrayList<ReportedData> reportedData;

}

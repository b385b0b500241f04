/*
 * Holds one parameter's last reported value and its color code.
 */
package cyvorio.helthcius.dao.dashboard;

import java.io.Serializable;

public class TaskListLastReportedDao implements Serializable {

    public String reportedData1;
    public String colorCode;
    public int parameterId;

}

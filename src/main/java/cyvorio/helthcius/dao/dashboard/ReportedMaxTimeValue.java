/*
 * Holds a single reportedAt time as a primitive long, which is zero by default.
 */
package cyvorio.helthcius.dao.dashboard;

public class ReportedMaxTimeValue {

    public long reportedAt;

}

/*
 * An activity name paired with a long time value in nanoseconds.
 */
package cyvorio.helthcius.dao.pedometer_activity;

import java.io.Serializable;

public class PedometerActivityData implements Serializable {
    public String name;
    public long timeNanoSeconds;
}

/*
 * Maps integer keys to activity entries. The map is created empty, so it is never null after
 * construction.
 */
package cyvorio.helthcius.dao.pedometer_activity;

import java.io.Serializable;
import java.util.HashMap;

public class PedometerActivityTimeData implements Serializable {
    public HashMap<Integer, PedometerActivityData> activityMap = new HashMap<>();

}

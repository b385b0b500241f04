/*
 * One row of the pedometer_raw table. The constants give the table and column names that
 * DatabaseHelper uses to create it, and the instance fields hold one row's values.
 */
package cyvorio.helthcius.dao.pedometer_activity;

import java.io.Serializable;

public class PedometerData implements Serializable {

    public String userId;

    public static final String TABLE_NAME = "pedometer_raw";


    /**
     * Changing a name here changes the schema DatabaseHelper creates. Databases that already exist
     * keep their old columns, because creation uses IF NOT EXISTS and onUpgrade does nothing.
     */
    public static final String FLD_ID = "id";
    public static final String FLD_USER_ID = "user_id";
    public static final String FLD_TYPE = "type";
    public static final String FLD_STATUS = "status";
    public static final String FLD_NAME = "name";
    public static final String FLD_TIME = "time";

    public String id;
    public Integer type;
    public String name;
    public Integer status;
    public Long time;


}

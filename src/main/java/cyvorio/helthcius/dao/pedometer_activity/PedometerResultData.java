/*
 * One row of the pedometer_result table: column name constants used by DatabaseHelper, with fields
 * for user, type, duration and id.
 */
package cyvorio.helthcius.dao.pedometer_activity;

import java.io.Serializable;

public class PedometerResultData implements Serializable {

    /**
     * DatabaseHelper reads these when it builds the table, so their values at that moment define
     * the schema.
     */
    public static  String TABLE_NAME = "pedometer_result";
    public static  String FLD_ID = "id";
    public static  String FLD_USER_ID = "user_id";
    public static  String FLD_TYPE = "type";
    public static  String FLD_DURATION = "duration";


    public String userId;
    public Integer type;
    public Long duration;
    public int id;

}

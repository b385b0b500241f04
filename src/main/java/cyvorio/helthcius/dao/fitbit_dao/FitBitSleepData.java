/*
 * One self-nesting class models every level: sleep lists entries, and each entry's summary and
 * stages are the same type again.
 */
package cyvorio.helthcius.dao.fitbit_dao;

import java.io.Serializable;
import java.util.ArrayList;

public class FitBitSleepData implements Serializable {

    public Long deep;
    public Long wake;
    public Long light;
    public Long rem;

    public Long totalMinutesAsleep;

    public FitBitSleepData summary;
    public FitBitSleepData stages;
    public ArrayList<FitBitSleepData> sleep;
}

/*
 * Holds resting and peak heart rates as nullable Integer values.
 */
package cyvorio.helthcius.dao.fitbit_dao;

import java.io.Serializable;

public class FitBitHearRateData implements Serializable {

    public Integer restingHeartRate;
    public Integer peakHeartRate;
}

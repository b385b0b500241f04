/*
 * Serializable score record: an integer score and total, a score type and a float percentage.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class UserScoreRawData implements Serializable {
    public int score;
    public int total;
    public String scoreType;
    public float percentage;
}

package cyvorio.helthcius.feedback.dao;

import java.io.Serializable;

/**
 * One feedback dial. The numbers arrive as text; percentage is parsed before it is drawn.
 * isSelected is set only on the device, by the dial the user taps.
 */
public class SummaryDao implements Serializable {
    public String label;
    public String average;
    public String count;
    public String percentage;
    public boolean isSelected;
}

/*
 * A serializable holder for one set: repetition and weight as text, whether it was reported, and
 * its index.
 */
package cyvorio.helthcius.custom;

import java.io.Serializable;

public class SetsDetailsGraph implements Serializable {
    public String repetition;
    public String weight;
    public boolean isReported;
    public int set_index;
}

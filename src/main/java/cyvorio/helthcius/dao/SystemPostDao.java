/*
 * Serializable category name and color pair.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class SystemPostDao implements Serializable {
    public String categoryName;
    public String categoryColor;
}

/*
 * Serializable holder for one package's id, name and icon.
 */
package cyvorio.helthcius.SelfConfigureParameter.dao;

import java.io.Serializable;

public class SelfConfigureCategoryRawDao implements Serializable {
    public String packageId;
    public String packageName;
    public String packageIcon;
}

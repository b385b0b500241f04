package cyvorio.helthcius.dao;

import java.io.Serializable;

/**
 * Logo, screen and display name, all kept as plain strings.
 */
public class WhiteLabelDetails implements Serializable {
    public String displayLogoMobile;
    public String displayScreen;
    public String displayName;
}

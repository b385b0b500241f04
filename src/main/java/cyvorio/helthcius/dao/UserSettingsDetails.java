/*
 * Serializable wrapper that carries a single SettingsData object in its settings field.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class UserSettingsDetails implements Serializable {

    public SettingsData settings;
}

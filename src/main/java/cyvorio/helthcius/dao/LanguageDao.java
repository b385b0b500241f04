/*
 * Serializable supported-language entry with id, code, name and a selection flag.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class LanguageDao implements Serializable {

    public int id;
    public String supportedLanguageCode;
    public String supportedLanguage;
    public boolean isSelected;

    /**
     * Gives the language name as the string form, or null when unset.
     */
    @Override
    public String toString() {
        return supportedLanguage;
    }
}

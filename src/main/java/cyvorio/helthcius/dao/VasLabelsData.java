/*
 * Serializable label entry holding label text, a number, an emoji and the emoji's name, all
 * strings.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class VasLabelsData implements Serializable {

    public String label;
    public String number;
    public String emoji;
    public String emojiName;

}

/*
 * Serializable pair of an int type code and a message string.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class EmojiDao implements Serializable {

    public int type;
    public String message;
}

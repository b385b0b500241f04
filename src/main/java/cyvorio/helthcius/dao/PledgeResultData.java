/*
 * Serializable result holding a success flag and a message.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class PledgeResultData implements Serializable
{
    public boolean success;
    public String message;
}

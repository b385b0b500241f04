/*
 * Serializable one-time-password response with the success flag, message, error, sid and otp.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class SendOtpData implements Serializable
{
    public Boolean success;
    public String message;
    public String error;
    public String sid;
    public String otp;
}

/*
 * Serializable upload result holding a success flag, a file name and appointment data.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class UploadFile implements Serializable
{
    public Boolean success;
    public String fileName;
    public AppointmentData appointmentData;
}

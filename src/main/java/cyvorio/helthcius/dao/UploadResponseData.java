/*
 * Serializable upload response with a success flag, a message and two file names.
 */
package cyvorio.helthcius.dao;

import java.io.Serializable;

public class UploadResponseData  implements Serializable
{
    public boolean success;
    public String message;
    public String fileName1;
    public String fileName2;
}

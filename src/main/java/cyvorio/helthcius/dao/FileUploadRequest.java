/*
 * Holder for two file names and two File objects; it is not Serializable.
 */
package cyvorio.helthcius.dao;

import java.io.File;

public class FileUploadRequest {
    public String fileName1;
    public String fileName2;
    public File file1;
    public File file2;
}

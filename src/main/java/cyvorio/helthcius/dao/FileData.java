package cyvorio.helthcius.dao;

import java.io.Serializable;

/**
 * A picked file, handed back to the screens as the "file_data" extra; they only read its name to
 * check the extension.
 */
public class FileData implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}

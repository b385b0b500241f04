/*
 * Deletes the entries directly inside a folder, leaving the folder itself. File.delete fails
 * silently on non-empty subfolders, and a path that is not a directory is ignored.
 */
package cyvorio.helthcius.utility;

import java.io.File;

public class FileUtility {
    /**
     * @param filePath, path of folder whose content needs to be deleted
     */

    public static void removeContentFromFolder(String filePath) {
        try {
            File dir = new File(filePath);
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

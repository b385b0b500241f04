// Stand-in for mega4tech linkpreview (not served by any registry): a page's title, description, site name and downloaded preview image.
package com.mega4tech.linkpreview;

import java.io.File;

public class LinkPreview {

    private final String title;
    private final String description;
    private final String siteName;
    private final File imageFile;

    public LinkPreview(String title, String description, String siteName, File imageFile) {
        this.title = title;
        this.description = description;
        this.siteName = siteName;
        this.imageFile = imageFile;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** The page's og:site_name, or null when it names none. */
    public String getSiteName() {
        return siteName;
    }

    /** The page's preview image saved in the app's cache, or null when it has none or it could not be fetched. */
    public File getImageFile() {
        return imageFile;
    }
}

// Stand-in for leocardz link-preview (not served by any registry): what was read from a page.
package com.leocardz.link.preview.library;

import java.util.ArrayList;
import java.util.List;

public class SourceContent {

    private String finalUrl = "";
    private String title = "";
    private String description = "";
    private final List<String> images = new ArrayList<>();

    /** The address the page was read from after redirects; empty when nothing was read. */
    public String getFinalUrl() {
        return finalUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** Image addresses found on the page, the page's own preview image first. */
    public List<String> getImages() {
        return images;
    }

    void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    void setTitle(String title) {
        this.title = title;
    }

    void setDescription(String description) {
        this.description = description;
    }
}

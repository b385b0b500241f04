// Stand-in for leocardz link-preview (not served by any registry): told before a preview is fetched and given the result after.
package com.leocardz.link.preview.library;

public interface LinkPreviewCallback {

    void onPre();

    /** isNull is true when the page could not be read; sourceContent then has an empty final URL. */
    void onPos(SourceContent sourceContent, boolean isNull);
}

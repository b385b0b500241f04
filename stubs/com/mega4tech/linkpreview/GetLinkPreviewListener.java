// Stand-in for mega4tech linkpreview (not served by any registry): receives a page's preview or the reason there is none.
package com.mega4tech.linkpreview;

public interface GetLinkPreviewListener {

    void onSuccess(LinkPreview linkPreview);

    /** The message is "Image" when the link leads to an image rather than a page. */
    void onFailed(Exception e);
}

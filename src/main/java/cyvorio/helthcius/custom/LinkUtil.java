package cyvorio.helthcius.custom;

import android.content.Context;

import com.mega4tech.linkpreview.GetLinkPreviewListener;

/**
 * The app's entry to link previews, with the same calls as the link-preview library's LinkUtil:
 * the page is read by the library, and the listener is answered on the main thread.
 */
public class LinkUtil {

    private static LinkUtil instance;

    private LinkUtil() {
    }

    public static synchronized LinkUtil getInstance() {
        if (instance == null) {
            instance = new LinkUtil();
        }
        return instance;
    }

    public void getLinkPreview(Context context, String link, GetLinkPreviewListener listener) {
        com.mega4tech.linkpreview.LinkUtil.getInstance().getLinkPreview(context, link, listener);
    }
}

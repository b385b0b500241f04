package cyvorio.helthcius.utility;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import cyvorio.helthcius.R;

/**
 * Text helpers for news feed posts.
 */
public class TextUtility {

    /**
     * Colour for the text of a text post, from the background's foregroundColor. Takes colour
     * names Color.parseColor knows ("black", "white", ...) and "#RRGGBB" or "#AARRGGBB". Empty or
     * unknown values give black.
     */
    public static int getTextFeedColor(Context context, String foregroundColor) {
        try {
            if (!TextUtils.isEmpty(foregroundColor)) {
                return Color.parseColor(foregroundColor.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.BLACK;
    }

    /**
     * Makes web addresses in the text tappable. The mask also applies to text set later, so this
     * can be called when the holder is created, before any text is bound.
     */
    public static void showLinkInText(Context context, TextView textView) {
        try {
            textView.setAutoLinkMask(Linkify.WEB_URLS);
            textView.setLinksClickable(true);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setLinkTextColor(ContextCompat.getColor(context, R.color.blue));
            if (!TextUtils.isEmpty(textView.getText())) {
                Linkify.addLinks(textView, Linkify.WEB_URLS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

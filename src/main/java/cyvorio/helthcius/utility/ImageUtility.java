package cyvorio.helthcius.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.FeedBackgroundDetailsDao;

import java.util.ArrayList;
import java.util.Random;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Builds the picture of a text post: the chosen background with the post's text drawn on it.
 */
public class ImageUtility {

    /**
     * Largest side of a text post picture, in pixels.
     */
    private static final int MAX_POST_SIZE = 1080;

    /**
     * Picks one of the text post backgrounds stored by Config.setTextFeedBackgroundList, at
     * random. Null when none are stored or the stored list does not parse.
     */
    public static FeedBackgroundDetailsDao getTextBackgroundImage() {
        try {
            String backgrounds = Config.getTextFeedBackgroundList();
            if (!TextUtils.isEmpty(backgrounds)) {
                ArrayList<FeedBackgroundDetailsDao> list = new Gson().fromJson(backgrounds,
                        new TypeToken<ArrayList<FeedBackgroundDetailsDao>>() {
                        }.getType());
                if (list != null && !list.isEmpty()) {
                    return list.get(new Random().nextInt(list.size()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a square, mutable copy of the background, cropped from its centre and scaled to the
     * screen width (at most 1080 px), ready to be drawn on.
     */
    public static Bitmap createBitmapFromLayoutWithText(Context context, Bitmap background) {
        try {
            int size = Math.min(context.getResources().getDisplayMetrics().widthPixels, MAX_POST_SIZE);
            if (size <= 0) {
                size = MAX_POST_SIZE;
            }
            Bitmap post = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(post);
            int side = Math.min(background.getWidth(), background.getHeight());
            int left = (background.getWidth() - side) / 2;
            int top = (background.getHeight() - side) / 2;
            canvas.drawBitmap(background, new Rect(left, top, left + side, top + side), new Rect(0, 0, size, size), null);
            return post;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return background;
    }

    /**
     * Draws the post text on a copy of the bitmap, wrapped and centred both ways, in the given
     * colour. The text is stored Java-escaped and may hold HTML, so it is unescaped and reduced
     * to plain text first. Longer texts get a smaller type size.
     */
    public static Bitmap drawMultilineTextToBitmap(Context context, Bitmap bitmap, int textColor, String text) {
        try {
            Bitmap post = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            String plainText = TextUtils.isEmpty(text) ? "" : Html.fromHtml(StringEscapeUtils.unescapeJava(text)).toString().trim();
            Canvas canvas = new Canvas(post);
            TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            paint.setColor(textColor);
            float textSize = post.getWidth() / (plainText.length() > 150 ? 22f : plainText.length() > 60 ? 16f : 11f);
            paint.setTextSize(textSize);

            int padding = post.getWidth() / 12;
            int textWidth = post.getWidth() - 2 * padding;
            StaticLayout layout;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                layout = StaticLayout.Builder.obtain(plainText, 0, plainText.length(), paint, textWidth)
                        .setAlignment(Layout.Alignment.ALIGN_CENTER)
                        .setLineSpacing(0f, 1.1f)
                        .build();
            } else {
                layout = new StaticLayout(plainText, paint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.1f, 0f, false);
            }
            canvas.save();
            canvas.translate(padding, Math.max(0, (post.getHeight() - layout.getHeight()) / 2f));
            layout.draw(canvas);
            canvas.restore();
            return post;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}

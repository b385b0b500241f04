package cyvorio.helthcius.utility;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Class is used to handle drawble
 */

public class DrawableUtility {

    /**
     * @param view,         view on which all the parameter needs to be applied
     * @param bgColor,      color for background
     * @param cornerRadius, corner raduis of circle
     * @param strokeWidth   stroke width of the circle
     * @param strokeColor,  color for stroke
     *                      method is used to draw oval drawable at runtime
     */
    public static void drawCircleWithStroke(View view,  int bgColor, int cornerRadius, int strokeWidth,int strokeColor) {
        try {
            // The oval fills the view's bounds, so it is a circle only on a square view. The
            // corner radius does not affect an oval.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setCornerRadius(cornerRadius);
            shape.setColor(bgColor);
            shape.setStroke(strokeWidth,strokeColor);
            view.setBackground(shape);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    /**
     * @param view,         view on which all the parameter needs to be applied
     * @param bgColor,      color for background
     * @param cornerRadius, corner raduis of rect
     * @param strokeWidth   stroke width of the rect
     * @param strokeColor,  color for stroke
     *                      method is used to draw round corner rect drawable at runtime
     */
    public static void drawRectWithStroke(View view, int bgColor, int cornerRadius, int strokeWidth,int strokeColor) {
        try {
            // A new drawable per call keeps views from sharing mutable drawable state. Radius and
            // stroke width are in pixels.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(cornerRadius);
            shape.setColor(bgColor);
            shape.setStroke(strokeWidth,strokeColor);
            view.setBackground(shape);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

/*
 * Pinch-zoom state machine driven by onDispatchTouchEvent: with no pinch active it watches for a
 * second finger over a registered view and calls startZoom; while a pinch is active every event
 * goes to updateZoom or endZoom. startZoom records the zoomed view, overlay, copy, starting spread
 * and midpoint in instance fields, and updateZoom reads them. endZoom clears them again. The set
 * of zoomable views is static, so views registered once are seen by every helper instance.
 */
package cyvorio.helthcius.newsfeeds.fucntionality;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Pinch to zoom for images in lists. Views marked with setViewZoomable can be pinched: when two
 * fingers go down on one of them, a copy of the image is lifted over the screen and follows the
 * fingers (scaled by their spread, moved with their midpoint) while the original is hidden; when a
 * finger lifts, the copy goes and the original shows again. The activity hands every touch to
 * onDispatchTouchEvent first; it returns true for the touches it uses.
 */
public class ImageZoomHelper {

    /**
     * Caps the scale and sets how fast the backdrop darkens: alpha hits its 200 cap at scale 4.5,
     * halfway from 1 to 8.
     */
    private static final float MAX_SCALE = 8f;

    /**
     * Told when a pinch lifts a view and when it puts it back.
     */
    public interface OnZoomListener {
        void onImageZoomStarted(View view);

        void onImageZoomEnded(View view);
    }

    /**
     * Keys are held weakly, so views that are garbage collected leave the set without any
     * unregister call.
     */
    private static final Set<View> zoomableViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private final Activity activity;
    private final ArrayList<OnZoomListener> zoomListeners = new ArrayList<>();

    /**
     * Non-null exactly while a pinch is in progress; onDispatchTouchEvent branches on it.
     */
    private View zoomedView;
    private ImageView zoomCopy;
    private FrameLayout overlay;
    /**
     * Spread and midpoint at the start of the pinch; updateZoom measures scale and movement
     * against them.
     */
    private float startDistance;
    private float startMidX, startMidY;

    public ImageZoomHelper(Activity activity) {
        this.activity = activity;
    }

    public static void setViewZoomable(ImageView view) {
        if (view != null) {
            zoomableViews.add(view);
        }
    }

    public void addOnZoomListener(OnZoomListener listener) {
        if (listener != null && !zoomListeners.contains(listener)) {
            zoomListeners.add(listener);
        }
    }

    public void removeOnZoomListener(OnZoomListener listener) {
        zoomListeners.remove(listener);
    }

    public boolean onDispatchTouchEvent(MotionEvent ev) {
        try {
            if (zoomedView == null) {
                // Only the second finger landing starts a pinch; a third finger or a single touch
                // never does.
                if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && ev.getPointerCount() == 2) {
                    View target = findZoomableView(ev);
                    if (target != null) {
                        startZoom(target, ev);
                        return true;
                    }
                }
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (ev.getPointerCount() >= 2) {
                        updateZoom(ev);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The count still includes the lifting finger, so 2 means one finger is left
                    // and the pinch ends; lifting one of three keeps it going.
                    if (ev.getPointerCount() <= 2) {
                        endZoom();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    endZoom();
                    break;
                default:
                    break;
            }
            // While zooming, every event is consumed, even single-finger moves, so the list
            // beneath cannot scroll.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure removes the overlay, shows the original again, and lets this event
            // through.
            endZoom();
            return false;
        }
    }

    /**
     * The shown zoomable view under both fingers, or null.
     */
    private View findZoomableView(MotionEvent ev) {
        int[] location = new int[2];
        for (View view : zoomableViews) {
            // Zero-size views are skipped, which also keeps startZoom from asking for a zero-size
            // bitmap.
            if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
                continue;
            }
            view.getLocationInWindow(location);
            boolean inside = true;
            for (int i = 0; i < 2; i++) {
                float x = ev.getX(i);
                float y = ev.getY(i);
                // Both fingers must fall within the view's window bounds, edges included: for a
                // 300x150 view at (100,200), a finger at (410,250) fails.
                if (x < location[0] || x > location[0] + view.getWidth()
                        || y < location[1] || y > location[1] + view.getHeight()) {
                    inside = false;
                    break;
                }
            }
            if (inside) {
                return view;
            }
        }
        return null;
    }

    private void startZoom(View view, MotionEvent ev) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        // The views under the fingers saw the first finger go down; they are told it was cancelled.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // superDispatchTouchEvent sends the cancel straight to the view tree, bypassing this
        // helper.
        activity.getWindow().superDispatchTouchEvent(cancel);
        cancel.recycle();

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        int[] location = new int[2];
        view.getLocationInWindow(location);
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.TRANSPARENT);
        zoomCopy = new ImageView(activity);
        zoomCopy.setImageBitmap(bitmap);
        FrameLayout.LayoutParams copyParams = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
        copyParams.leftMargin = location[0];
        // Margins place the copy exactly over the original inside the full-window overlay.
        copyParams.topMargin = location[1];
        overlay.addView(zoomCopy, copyParams);
        decorView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The floor of 1 keeps updateZoom from dividing by zero when both fingers start at the
        // same point.
        startDistance = Math.max(1f, distance(ev));
        startMidX = (ev.getX(0) + ev.getX(1)) / 2f;
        startMidY = (ev.getY(0) + ev.getY(1)) / 2f;
        // The copy grows around the point between the fingers.
        zoomCopy.setPivotX(startMidX - location[0]);
        // Pivot is relative to the copy: a view at x=100 with the midpoint at 250 gives a pivot of
        // 150.
        zoomCopy.setPivotY(startMidY - location[1]);

        zoomedView = view;
        // INVISIBLE keeps the view's space, so the surrounding layout does not shift.
        view.setVisibility(View.INVISIBLE);
        // Iterates a copy so a listener may remove itself during the callback.
        for (OnZoomListener listener : new ArrayList<>(zoomListeners)) {
            listener.onImageZoomStarted(view);
        }
    }

    private void updateZoom(MotionEvent ev) {
        // Pinching in never shrinks below 1: a start spread of 200 px widened to 500 gives 2.5.
        float scale = Math.max(1f, Math.min(MAX_SCALE, distance(ev) / startDistance));
        float midX = (ev.getX(0) + ev.getX(1)) / 2f;
        float midY = (ev.getY(0) + ev.getY(1)) / 2f;
        zoomCopy.setScaleX(scale);
        zoomCopy.setScaleY(scale);
        zoomCopy.setTranslationX(midX - startMidX);
        zoomCopy.setTranslationY(midY - startMidY);
        // The screen behind darkens as the image grows.
        int alpha = (int) Math.min(200, (scale - 1f) / (MAX_SCALE - 1f) * 400);
        overlay.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }

    private void endZoom() {
        // Runs harmlessly when nothing is zoomed, as from the catch block: every step checks for
        // null first.
        if (overlay != null) {
            ViewGroup parent = (ViewGroup) overlay.getParent();
            if (parent != null) {
                parent.removeView(overlay);
            }
        }
        overlay = null;
        zoomCopy = null;
        View view = zoomedView;
        zoomedView = null;
        // Listeners hear of an end only when a view was actually zoomed.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            for (OnZoomListener listener : new ArrayList<>(zoomListeners)) {
                listener.onImageZoomEnded(view);
            }
        }
    }

    /**
     * Only the first two pointers count, whatever the number of fingers down.
     */
    private static float distance(MotionEvent ev) {
        float dx = ev.getX(0) - ev.getX(1);
        float dy = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}

// Stand-in for nocropper (JCenter-only, not served by any registry): a view that shows a bitmap, lets the user move and
// pinch it inside the crop area, and crops the part of the bitmap shown in that area.
package com.fenchtose.nocropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Draws the bitmap scaled and offset, with only a plain rectangle outline of the crop area rather
 * than the library's grid, and crops the bitmap pixels under that area.
 */
public class CropperView extends View {

    public interface GridCallback {
        boolean onGestureStarted();

        boolean onGestureCompleted();
    }

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private GridCallback gridCallback;
    private boolean gestureEnabled = true;
    private boolean makeSquare = true;
    private boolean gestureInProcess;
    /** Largest scale, in view pixels per bitmap pixel; 0 means three times the fitting scale. */
    private float maxZoom;
    /** Bitmap pixels to view pixels. */
    private float scale = 1f;
    /** Where the bitmap's top-left corner sits in the view. */
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public CropperView(Context context) {
        super(context);
        init(context);
    }

    public CropperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(2f);
        gridPaint.setColor(Color.WHITE);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitBitmap();
        invalidate();
    }

    public void setMaxZoom(float zoom) {
        this.maxZoom = zoom;
        if (bitmap != null && getWidth() > 0 && getHeight() > 0 && scale > maxScale()) {
            zoomBy(maxScale() / scale, getWidth() / 2f, getHeight() / 2f);
        }
    }

    public void setGestureEnabled(boolean enabled) {
        this.gestureEnabled = enabled;
    }

    /** True makes the crop area the largest centred square; false makes it the whole view. */
    public void setMakeSquare(boolean makeSquare) {
        this.makeSquare = makeSquare;
        fitBitmap();
        invalidate();
    }

    public void setGridCallback(GridCallback callback) {
        this.gridCallback = callback;
    }

    /** The part of the bitmap shown in the crop area, unless a gesture is running or there is nothing to crop. */
    public BitmapResult getCroppedBitmap() {
        if (gestureInProcess) {
            return new BitmapResult(null, CropState.FAILURE_GESTURE_IN_PROCESS);
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return new BitmapResult(null, CropState.FAILURE_NO_BITMAP);
        }
        if (getWidth() == 0 || getHeight() == 0) {
            return new BitmapResult(Bitmap.createBitmap(bitmap), CropState.SUCCESS);
        }
        RectF area = cropArea();
        int left = Math.max(0, (int) Math.floor((area.left - offsetX) / scale));
        int top = Math.max(0, (int) Math.floor((area.top - offsetY) / scale));
        int right = Math.min(bitmap.getWidth(), (int) Math.ceil((area.right - offsetX) / scale));
        int bottom = Math.min(bitmap.getHeight(), (int) Math.ceil((area.bottom - offsetY) / scale));
        if (right <= left || bottom <= top) {
            return new BitmapResult(null, CropState.FAILURE_NO_BITMAP);
        }
        return new BitmapResult(Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top), CropState.SUCCESS);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint);
        canvas.restore();
        canvas.drawRect(cropArea(), gridPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureEnabled || bitmap == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                gestureInProcess = true;
                if (gridCallback != null) {
                    gridCallback.onGestureStarted();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                    keepInPlace();
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gestureInProcess = false;
                if (gridCallback != null) {
                    gridCallback.onGestureCompleted();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private RectF cropArea() {
        float w = getWidth();
        float h = getHeight();
        if (!makeSquare) {
            return new RectF(0f, 0f, w, h);
        }
        float side = Math.min(w, h);
        return new RectF((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
    }

    private float minScale() {
        RectF area = cropArea();
        return Math.min(area.width() / bitmap.getWidth(), area.height() / bitmap.getHeight());
    }

    private float maxScale() {
        float min = minScale();
        return maxZoom > 0f ? Math.max(min, maxZoom) : min * 3f;
    }

    /** Shows the whole bitmap, centred in the crop area. */
    private void fitBitmap() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        scale = minScale();
        keepInPlace();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float next = Math.max(minScale(), Math.min(maxScale(), scale * factor));
        float applied = next / scale;
        offsetX = focusX - (focusX - offsetX) * applied;
        offsetY = focusY - (focusY - offsetY) * applied;
        scale = next;
        keepInPlace();
        invalidate();
    }

    /** Centres the bitmap on an axis where it is smaller than the crop area, else keeps the area covered. */
    private void keepInPlace() {
        RectF area = cropArea();
        float shownW = bitmap.getWidth() * scale;
        float shownH = bitmap.getHeight() * scale;
        if (shownW <= area.width()) {
            offsetX = area.centerX() - shownW / 2f;
        } else {
            offsetX = Math.min(area.left, Math.max(area.right - shownW, offsetX));
        }
        if (shownH <= area.height()) {
            offsetY = area.centerY() - shownH / 2f;
        } else {
            offsetY = Math.min(area.top, Math.max(area.bottom - shownH, offsetY));
        }
    }
}

package cyvorio.helthcius.custom.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A gauge drawn as a tube: a grey arc of 270 degrees from min (0) to max (100), filled in colour
 * up to the speed, with the speed and its unit written below the centre. speedTo moves the speed
 * at once and keeps it within min and max; the 3D and tremble effects are not drawn, so their
 * setters only keep the choice.
 */
public class TubeSpeedometer extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final float minSpeed = 0f;
    private final float maxSpeed = 100f;
    private float speed = minSpeed;
    private String unit = "";
    private boolean withEffects3D = true;
    private boolean withTremble = true;
    private boolean speedometerTextRightToLeft = false;

    private final Paint tubeBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tubePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint speedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public TubeSpeedometer(Context context) {
        super(context);
        init();
    }

    public TubeSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TubeSpeedometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float tubeWidth = dp(20);
        tubeBackPaint.setStyle(Paint.Style.STROKE);
        tubeBackPaint.setStrokeWidth(tubeWidth);
        tubeBackPaint.setColor(Color.LTGRAY);
        tubePaint.setStyle(Paint.Style.STROKE);
        tubePaint.setStrokeWidth(tubeWidth);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorPaint.setColor(Color.DKGRAY);
        indicatorPaint.setStrokeWidth(dp(4));
        speedTextPaint.setColor(Color.BLACK);
        speedTextPaint.setTextAlign(Paint.Align.CENTER);
        speedTextPaint.setTextSize(sp(18));
        unitTextPaint.setColor(Color.BLACK);
        unitTextPaint.setTextAlign(Paint.Align.CENTER);
        unitTextPaint.setTextSize(sp(14));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setWithEffects3D(boolean withEffects3D) {
        this.withEffects3D = withEffects3D;
        invalidate();
    }

    public void setWithTremble(boolean withTremble) {
        this.withTremble = withTremble;
    }

    /**
     * Width of the needle line, in pixels.
     */
    public void setIndicatorWidth(int indicatorWidth) {
        indicatorPaint.setStrokeWidth(indicatorWidth);
        invalidate();
    }

    /**
     * Moves to the given speed, held within min and max.
     */
    public void speedTo(float speed) {
        this.speed = Math.max(minSpeed, Math.min(maxSpeed, speed));
        invalidate();
    }

    /**
     * Size of the speed figure in pixels; 0 hides it.
     */
    public void setSpeedTextSize(int speedTextSize) {
        speedTextPaint.setTextSize(speedTextSize);
        invalidate();
    }

    /**
     * Size of the unit text in pixels; 0 hides it.
     */
    public void setUnitTextSize(int unitTextSize) {
        unitTextPaint.setTextSize(unitTextSize);
        invalidate();
    }

    /**
     * True writes the unit before the speed figure, i.e. above it; false writes it after, below.
     */
    public void setSpeedometerTextRightToLeft(boolean speedometerTextRightToLeft) {
        this.speedometerTextRightToLeft = speedometerTextRightToLeft;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit != null ? unit : "";
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) dp(200);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Green above two thirds of the range, amber above one third, red below.
     */
    private int speedColor() {
        float fraction = (speed - minSpeed) / (maxSpeed - minSpeed);
        if (fraction >= 2f / 3f) {
            return Color.rgb(76, 175, 80);
        } else if (fraction >= 1f / 3f) {
            return Color.rgb(255, 193, 7);
        }
        return Color.rgb(244, 67, 54);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float half = tubeBackPaint.getStrokeWidth() / 2f;
        float left = getPaddingLeft() + (width - size) / 2f + half;
        float top = getPaddingTop() + (height - size) / 2f + half;
        arcRect.set(left, top, left + size - 2 * half, top + size - 2 * half);

        float fraction = (speed - minSpeed) / (maxSpeed - minSpeed);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, tubeBackPaint);
        tubePaint.setColor(speedColor());
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * fraction, false, tubePaint);

        // The needle points from the centre to the inner edge of the tube.
        float centerX = arcRect.centerX();
        float centerY = arcRect.centerY();
        double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * fraction);
        float needle = arcRect.width() / 2f - half;
        canvas.drawLine(centerX, centerY,
                centerX + (float) (needle * Math.cos(angle)),
                centerY + (float) (needle * Math.sin(angle)), indicatorPaint);

        float textY = centerY + arcRect.height() / 4f;
        String speedText = String.valueOf(Math.round(speed));
        boolean showSpeed = speedTextPaint.getTextSize() > 0;
        boolean showUnit = unitTextPaint.getTextSize() > 0 && unit.length() > 0;
        if (showSpeed) {
            canvas.drawText(speedText, centerX, textY, speedTextPaint);
        }
        if (showUnit) {
            float unitY = speedometerTextRightToLeft || !showSpeed
                    ? textY - (showSpeed ? speedTextPaint.getTextSize() : 0)
                    : textY + unitTextPaint.getTextSize();
            canvas.drawText(unit, centerX, unitY, unitTextPaint);
        }
    }
}

/*
 * Holds the whole zoom and pan state in one Matrix, applied with setImageMatrix after each change.
 * fitImage rebuilds it from scratch whenever the drawable or view size changes and records
 * fitScale as the lowest zoom. Pinch, double tap and drag only post-multiply it, and each of those
 * ends in keepInBounds. Touches reach the scale detector first, and the tap and drag detector sees
 * them only while no pinch is under way.
 */
package com.zenmezo.jyw.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放图片: the image first fits the view, centred. Pinching zooms it between that fit and
 * MAX_SCALE times it, a double tap zooms in to twice the fit at the tap (or back to the fit), and
 * a zoomed image can be dragged. The image never leaves a gap at an edge it overflows.
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private Matrix matrix = new Matrix();
    private float fitScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so successive calls compound
                // into the pinch's total zoom.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1% margin lets float drift after returning to the fit still count as fitted:
                // with fitScale 0.5, only a scale above 0.505 counts as zoomed.
                if (getScale() > fitScale * 1.01f) {
                    fitImage();
                } else {
                    // With fitScale 0.5 the target is min(0.5 × 2, 0.5 × 4) = 1.0, centred on the
                    // tap.
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > fitScale * 1.01f) {
                    // distanceX and distanceY are the previous position minus the new one, so they
                    // are negated to make the image follow the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    keepInBounds();
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Scales the image to fit the view and centres it.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // matrix is still null while the ImageView constructor sets a drawable from xml.
        if (matrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // The smaller ratio makes the whole image fit: a 2000×1000 image in a 1080×1920 view gives
        // min(0.54, 1.92) = 0.54. The image is then 540 px high, so a (1920 − 540) / 2 = 690 px
        // top offset centres it.
        fitScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - dw * fitScale) / 2, (getHeight() - dh * fitScale) / 2);
        setImageMatrix(matrix);
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only uniform scales and translations are ever posted, so the X scale entry is the
        // current zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Zooms by factor around (x, y), kept between the fit and MAX_SCALE times it.
     */
    private void zoomBy(float factor, float x, float y) {
        if (getDrawable() == null) {
            return;
        }
        float scale = getScale();
        // Clamp: at fitScale 0.54 and scale 2.0, a factor of 1.5 asks for 3.0 but the cap is 0.54
        // × 4 = 2.16.
        float target = Math.max(fitScale, Math.min(scale * factor, fitScale * MAX_SCALE));
        // Scaling by the ratio around (x, y) keeps the point under the fingers or tap fixed on
        // screen.
        matrix.postScale(target / scale, target / scale, x, y);
        keepInBounds();
    }

    /**
     * Centres the image along a side where it is smaller than the view, and otherwise moves it so
     * no gap shows at that side's edges.
     */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            // Centres the image: a 540 px wide image at left 100 in a 1080 px view moves by 270 −
            // 100 = 170.
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}

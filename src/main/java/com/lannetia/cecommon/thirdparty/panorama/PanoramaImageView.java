package com.lannetia.cecommon.thirdparty.panorama;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows its image scaled to fill the view, so a wide image overflows on the sides; the visible part
 * slides from the left edge to the right edge as its {@link GyroscopeObserver} reports the device
 * turning.
 */
public class PanoramaImageView extends ImageView {
    private GyroscopeObserver gyroscopeObserver;
    private float progress;

    public PanoramaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only with MATRIX scale type does the matrix set in updateMatrix take effect.
        setScaleType(ScaleType.MATRIX);
    }

    public void setGyroscopeObserver(GyroscopeObserver observer) {
        if (gyroscopeObserver != null) {
            gyroscopeObserver.removeView(this);
        }
        gyroscopeObserver = observer;
        if (observer != null) {
            observer.addView(this);
        }
    }

    /**
     * Called with values from -1 to 1; 0 shows the middle of the image.
     */
    void setProgress(float progress) {
        this.progress = progress;
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is done until the view is laid out and the drawable has a size, which also
        // avoids dividing by zero below.
        if (drawable == null || width <= 0 || height <= 0 || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // The larger ratio makes the image cover the view in both directions. For example, a
        // 1000×500 image in a 400×400 view gets scale 0.8, is 800 wide, and maxOffset is 200.
        float scale = Math.max((float) width / drawable.getIntrinsicWidth(),
                (float) height / drawable.getIntrinsicHeight());
        // Half of the overflow on each side; progress 0 shows the middle of the image.
        float maxOffset = (drawable.getIntrinsicWidth() * scale - width) / 2;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Progress -1 shifts by 0, showing the left edge, and progress 1 shifts by -2 × maxOffset,
        // showing the right edge. Vertical overflow is split evenly.
        matrix.postTranslate(-maxOffset * (1 + progress), (height - drawable.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rejoins the observer after reattaching and takes its current turn.
        if (gyroscopeObserver != null) {
            gyroscopeObserver.addView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The observer stops updating the view while it is detached; the observer reference is
        // kept for reattaching.
        if (gyroscopeObserver != null) {
            gyroscopeObserver.removeView(this);
        }
    }
}

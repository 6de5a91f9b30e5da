/*
 * Dims the camera picture outside the scanning rectangle and tracks candidate result points in two
 * batches. The rectangle comes from the CameraPreview given to setCameraPreview, and it is re-read
 * at each draw and whenever the preview reports its size. While no result bitmap is set, each draw
 * steps an alpha cycle and asks for another redraw of the frame area 80 ms later, so drawing keeps
 * repeating.
 */
package com.brilero.nowvideochat.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.CameraPreview;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {
    /**
     * Eight steps of a fade up and down; each draw uses the next step and then wraps to the start.
     */
    protected static final int[] ALPHA_SEQUENCE = {0, 64, 128, 192, 255, 192, 128, 64};

    protected final Paint paint;
    protected Bitmap resultBitmap;
    /**
     * Both colors come from the zxing_finder attributes and fall back to the app's own color
     * resources.
     */
    protected final int maskColor;
    protected final int resultColor;
    protected CameraPreview cameraPreview;
    /**
     * Both rectangles stay null until the preview gives both; after that they are replaced only
     * when both new values are non-null, so the last good pair is kept.
     */
    protected Rect framingRect;
    protected Rect previewFramingRect;
    protected int alphaIndex;

    /**
     * possibleResultPoints gathers points since the last draw; lastPossibleResultPoints holds the
     * batch taken by the previous draw, or null when that draw found none.
     */
    protected List<ResultPoint> possibleResultPoints;
    protected List<ResultPoint> lastPossibleResultPoints;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.zxing_finder);
        maskColor = attributes.getColor(R.styleable.zxing_finder_zxing_viewfinder_mask,
                resources.getColor(com.brilero.nowvideochat.R.color.zxing_viewfinder_mask));
        resultColor = attributes.getColor(R.styleable.zxing_finder_zxing_result_view,
                resources.getColor(com.brilero.nowvideochat.R.color.zxing_result_view));
        attributes.recycle();

        alphaIndex = 0;
        possibleResultPoints = new ArrayList<>(5);
        lastPossibleResultPoints = null;
    }

    protected void updateFramingRects() {
        if (cameraPreview != null) {
            Rect framingRect = cameraPreview.getFramingRect();
            Rect previewFramingRect = cameraPreview.getPreviewFramingRect();
            if (framingRect != null && previewFramingRect != null) {
                this.framingRect = framingRect;
                this.previewFramingRect = previewFramingRect;
            }
        }
    }

    public void addPossibleResultPoint(ResultPoint point) {
        final List<ResultPoint> points = this.possibleResultPoints;
        points.add(point);
        int size = points.size();
        // Trims once the list grows past 20: at 21 points size becomes 11, so the oldest 11 are
        // cleared and the newest 10 remain.
        if (size > 20) {
            size -= 10;
            points.subList(0, size).clear();
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        updateFramingRects();

        // Nothing is drawn until the preview has supplied both rectangles.
        if (framingRect == null || previewFramingRect == null) {
            return;
        }

        Rect frame = framingRect;

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four bands cover the top, the left and right sides, and the bottom, leaving the frame
        // uncovered from left to right and top to bottom inclusive, hence the +1 offsets.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(0xA0);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            // Alpha index 0 gives 0, then 64, 128, 192, 255, 192, 128 and 64, after which the
            // index wraps to 0.
            paint.setAlpha(ALPHA_SEQUENCE[alphaIndex]);
            alphaIndex = (alphaIndex + 1) % ALPHA_SEQUENCE.length;

            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            // New points since the last draw become the last batch and a fresh list starts; with
            // no new points the last batch is cleared.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new ArrayList<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(0xA0);
            }
            if (currentLast != null) {
                paint.setAlpha(80);
            }

            // Request another update at the animation interval, repainting only the frame area
            postInvalidateDelayed(80, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
        }
    }

    public void setCameraPreview(CameraPreview view) {
        this.cameraPreview = view;
        // Only previewSized acts: it re-reads the rectangles and redraws; the other states are
        // ignored.
        view.addStateListener(new CameraPreview.StateListener() {
            @Override
            public void previewSized() {
                updateFramingRects();
                invalidate();
            }

            @Override
            public void previewStarted() {
            }

            @Override
            public void previewStopped() {
            }

            @Override
            public void cameraError(Exception error) {
            }

            @Override
            public void cameraClosed() {
            }
        });
    }
}

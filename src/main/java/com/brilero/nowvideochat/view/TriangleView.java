/*
 * Fills a triangle with its base along the bottom edge and its apex at the top centre, using the
 * transparent70 colour. onMeasure stores the chosen width and height in fields that drawTriangle
 * reads. The Paint and Path are built once and reused on every draw.
 */
package com.brilero.nowvideochat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.brilero.nowvideochat.R;

public class TriangleView extends View {

    private Paint fillPaint = new Paint();

    private Path trianglePath;

    private int width, height;

    public TriangleView(Context context, AttributeSet attr) {
        super(context, attr);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(context.getResources().getColor(R.color.transparent70));
        fillPaint.setStyle(Paint.Style.FILL);
        trianglePath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTriangle(canvas);
    }

    private void drawTriangle(Canvas canvas) {
        // The path is reset first, so each draw holds only the triangle at the current size.
        trianglePath.reset();
        trianglePath.moveTo(0, height);
        trianglePath.lineTo(width, height);
        // Dividing by 2.0F keeps the half pixel for odd widths: a width of 7 puts the apex at x =
        // 3.5.
        trianglePath.lineTo(width / 2.0F, 0);
        trianglePath.close();
        canvas.drawPath(trianglePath, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The previously stored size is passed as the fallback, and it starts at 0. So an AT_MOST
        // 300 spec first measures 0, while after an EXACTLY 120 pass the same spec measures
        // min(300, 120) = 120. UNSPECIFIED keeps the stored size unchanged.
        width = measureDimension(widthMeasureSpec, width);
        height = measureDimension(heightMeasureSpec, height);
        setMeasuredDimension(width, height);
    }

    private int measureDimension(int measureSpec, int size) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, size);
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

}

// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper; not served by
// any registry), written from setting/cropper's CropperActivity and CropperFragment. It shows the
// picked image fitted to the view with a crop window over it (shaded outside, framed by an oval)
// and cuts that window out of the image. The crop window is given in the view's
// coordinates; it is kept inside the shown image and, with a fixed aspect ratio, kept square. The
// image is read from its Uri on a thread of its own and shown through the main looper.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends FrameLayout {
    /** Longest side an image is decoded at; larger pictures are sampled down. */
    private static final int MAX_DECODE_SIZE = 2048;

    public enum CropShape {
        OVAL
    }

    public enum ScaleType {
        /** The whole image, as large as fits, centred. */
        FIT_CENTER
    }

    private final ImageView imageView;
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private Rect cropRect;
    /** Counts images asked for, so an older load finishing late does not replace a newer one. */
    private int loadSerial;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shadePaint.setColor(Color.argb(119, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /**
     * The shape is ignored, and the window is always drawn as an oval.
     */
    public void setCropShape(CropShape cropShape) {
        invalidate();
    }

    public void setScaleType(ScaleType scaleType) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        invalidate();
    }

    /** The crop window, in this view's coordinates. */
    public void setCropRect(Rect rect) {
        cropRect = rect == null ? null : new Rect(rect);
        invalidate();
    }

    public void setImageUriAsync(final Uri uri) {
        final int serial = ++loadSerial;
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = decode(context, uri);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (serial == loadSerial) {
                            bitmap = loaded;
                            imageView.setImageBitmap(loaded);
                            invalidate();
                        }
                    }
                });
            }
        }, "CropImageView-load").start();
    }

    /** The part of the image under the crop window, or null while no image is shown. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        RectF imageBounds = imageBounds();
        RectF window;
        if (imageBounds == null) {
            // Not laid out yet, so the window cannot be placed: the whole image (square if fixed).
            imageBounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            window = keepAspect(new RectF(imageBounds));
        } else {
            window = cropWindow(imageBounds);
        }
        float scale = imageBounds.width() / bitmap.getWidth();
        int x = clamp(Math.round((window.left - imageBounds.left) / scale), 0, bitmap.getWidth() - 1);
        int y = clamp(Math.round((window.top - imageBounds.top) / scale), 0, bitmap.getHeight() - 1);
        int w = clamp(Math.round(window.width() / scale), 1, bitmap.getWidth() - x);
        int h = clamp(Math.round(window.height() / scale), 1, bitmap.getHeight() - y);
        if (fixedAspectRatio) {
            w = h = Math.min(w, h);
        }
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    /**
     * Draws a still window with no touch handling, so the user cannot drag or resize it as in the
     * library.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RectF window = cropWindow(imageBounds());
        if (window == null) {
            return;
        }
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addOval(window, Path.Direction.CW);
        canvas.drawPath(outside, shadePaint);
        canvas.drawOval(window, borderPaint);
    }

    /** Where the image is shown in this view (fitted and centred), or null before layout. */
    private RectF imageBounds() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    /** The crop window inside the shown image: the given one, else the whole image. */
    private RectF cropWindow(RectF imageBounds) {
        if (imageBounds == null) {
            return null;
        }
        RectF window = new RectF(imageBounds);
        if (cropRect != null && !window.intersect(new RectF(cropRect))) {
            window = new RectF(imageBounds);
        }
        return keepAspect(window);
    }

    /** With a fixed aspect ratio, the largest square centred in the window. */
    private RectF keepAspect(RectF window) {
        if (fixedAspectRatio) {
            float side = Math.min(window.width(), window.height());
            float cx = window.centerX();
            float cy = window.centerY();
            window.set(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2);
        }
        return window;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * EXIF orientation is not applied, unlike the library, so a rotated photo shows as stored.
     */
    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.w("CropImageView", "cannot load " + uri, e);
            return null;
        }
    }
}

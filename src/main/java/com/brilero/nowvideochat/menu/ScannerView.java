package com.brilero.nowvideochat.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.a;
import com.journeyapps.barcodescanner.c;
import com.brilero.nowvideochat.R;

import java.util.List;

/**
 * Wraps the barcode surface and the viewfinder overlay from view_scanner_qrcode, and gives the
 * fragment named scan controls.
 */
public class ScannerView extends FrameLayout {

    private ViewfinderView viewfinderView;
    private BarcodeView barcodeView;

    public ScannerView(Context context) {
        super(context);
        initView();
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScannerView(Context context, AttributeSet attrs,
                       int defStyle) {

        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The layout must contain zxing_barcode_surface and zxing_viewfinder_view. Otherwise the casts
     * or setCameraPreview fail during construction.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_scanner_qrcode, this);

        barcodeView = (BarcodeView) findViewById(R.id.zxing_barcode_surface);

        viewfinderView = (ViewfinderView) findViewById(R.id.zxing_viewfinder_view);
        viewfinderView.setCameraPreview(barcodeView);
    }

    public void stopDecoding() {
        barcodeView.d();
    }

    public void decodeContinuous(a callback) {
        barcodeView.a(new CallbackWrapper(callback));
    }

    public void pauseScanning() {
        barcodeView.f();
    }

    public void resumeScanning() {
        barcodeView.e();
    }

    public void turnTorchOn() {
        barcodeView.setTorch(true);
    }

    public void turnTorchOff() {
        barcodeView.setTorch(false);
    }

    /**
     * Volume down turns the torch off and volume up turns it on. Focus and camera keys return true
     * so the system does not act on them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean captureOn = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                turnTorchOff();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                turnTorchOn();
                break;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                //consume these keys without further action
                break;
            default:
                captureOn = super.onKeyDown(keyCode, event);
                break;
        }
        return captureOn;
    }

    /**
     * Sends each possible point to the viewfinder before the caller's callback, so the overlay is
     * fed even when the caller ignores points.
     */
    private class CallbackWrapper implements a {
        private a callback;

        public CallbackWrapper(a callback) {
            this.callback = callback;
        }

        @Override
        public void a(c result) {
            callback.a(result);
        }

        @Override
        public void a(List<ResultPoint> resultPoints) {
            for (ResultPoint point : resultPoints) {
                viewfinderView.addPossibleResultPoint(point);
            }
            callback.a(resultPoints);
        }
    }
}

/*
 * Wraps the journeyapps BarcodeView and a ViewfinderView, both inflated from its layout, behind a
 * small set of calls for decoding, pausing, resuming and the torch. Decode callbacks go through
 * CallbackWrapper, which feeds candidate points to the viewfinder before passing them to the
 * caller. The volume keys switch the torch.
 */
package com.brilero.nowvideochat.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.brilero.nowvideochat.R;

import java.util.List;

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
     * Every constructor ends here. The layout must hold views with both ids, and setCameraPreview
     * lets the viewfinder read its framing rectangle from the barcode view.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_scanner_qrcode, this);

        barcodeView = (BarcodeView) findViewById(R.id.zxing_barcode_surface);

        viewfinderView = (ViewfinderView) findViewById(R.id.zxing_viewfinder_view);
        viewfinderView.setCameraPreview(barcodeView);
    }

    public void stopDecoding() {
        barcodeView.stopDecoding();
    }

    public void decodeContinuous(BarcodeCallback callback) {
        barcodeView.decodeContinuous(new CallbackWrapper(callback));
    }

    public void pauseScanning() {
        barcodeView.pause();
    }

    public void resumeScanning() {
        barcodeView.resume();
    }

    public void turnTorchOn() {
        barcodeView.setTorch(true);
    }

    public void turnTorchOff() {
        barcodeView.setTorch(false);
    }

    /**
     * Volume down turns the torch off and volume up turns it on; focus and camera keys are
     * consumed with no action, and other keys go to the FrameLayout handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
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
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    /**
     * Holds the caller's callback; decode results pass straight through, while candidate points
     * reach the viewfinder first.
     */
    private class CallbackWrapper implements BarcodeCallback {
        private BarcodeCallback callback;

        public CallbackWrapper(BarcodeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void barcodeResult(BarcodeResult result) {
            callback.barcodeResult(result);
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
            // Each point is added to the viewfinder's list, which keeps at most 20 before
            // trimming.
            for (ResultPoint point : resultPoints) {
                viewfinderView.addPossibleResultPoint(point);
            }
            callback.possibleResultPoints(resultPoints);
        }
    }
}

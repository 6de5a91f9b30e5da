package com.brilero.nowvideochat.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtil {

    /**
     * Returns null instead of throwing when encoding fails. No character set hint is given, so the
     * library default applies, unlike encodeQrBitmap.
     */
    public static Bitmap createQrCode(String contents, int size) {
        Bitmap bitmap = null;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // No quiet zone and the lowest error correction level keep the module count small, so each
        // module is as large as possible for the given size.
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix result = multiFormatWriter.encode(contents, BarcodeFormat.QR_CODE, size, size, hints);
            bitmap = (new BarcodeEncoder()).createBitmap(result);
        } catch (WriterException | IllegalArgumentException e) {
        }
        return bitmap;
    }

    /**
     * Throws WriterException to the caller. Contents are encoded as UTF-8, and light modules are
     * painted 0xffefefef, a light grey, instead of white.
     */
    public static Bitmap encodeQrBitmap(String contents, int widthPix, int heightPix) throws WriterException  {
        Bitmap bitmap;
        HashMap<EncodeHintType, Object> hints = new HashMap();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);

        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix bitMatrix = qrCodeWriter.encode(contents, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

        // Row-major layout: pixel (x, y) sits at y * widthPix + x, so x 3, y 2 in a 100-wide image
        // is index 203.
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * widthPix + x] = 0xff000000;
                } else {
                    pixels[y * widthPix + x] = 0xffefefef;
                }
            }
        }

        bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

        return bitmap;
    }

}

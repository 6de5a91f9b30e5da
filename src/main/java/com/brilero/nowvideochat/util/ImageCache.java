package com.brilero.nowvideochat.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class ImageCache {

    /**
     * Scales to exactly w by h, so the aspect ratio is not kept: 800x600 to 400x400 uses factors
     * 0.5 and about 0.667.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scalewidth = ((float) w / width);
        float scaleheight = ((float) h / height);
        matrix.postScale(scalewidth, scaleheight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;
    }

    public static String getCacheDir() {
        return Environment.getExternalStorageDirectory()
                + File.separator + "nowVideoChat"
                + File.separator + "cache";
    }

    public static String getCachePath(String fileName) {
        return Environment.getExternalStorageDirectory()
                + File.separator + "nowVideoChat"
                + File.separator + "cache"
                + File.separator + fileName;
    }

    /**
     * Only images wider than width are shrunk, and then always to a width-by-width square; height
     * alone never triggers scaling.
     */
    public static void saveBitmap(String fileName, Bitmap thumbnail, int quality, int width) {
        LogUtil.logInfo("size:" + thumbnail.getWidth());
        if (thumbnail.getWidth() > width) {
            thumbnail = scaleBitmap(thumbnail, width, width);
        }
        String dir = getCacheDir();
        File destDir = new File(dir);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        File myImageFile = new File(dir + File.separator + fileName);
        // Any failure is swallowed; callers get no signal that the write did not happen.
        try {
            // A directory at the target path is removed so a file can take its place; File.delete
            // fails on a non-empty directory.
            if (myImageFile.isDirectory()) {
                myImageFile.delete();
            }
            if (!myImageFile.exists()) {
                myImageFile.createNewFile();
            }
            try (FileOutputStream out = new FileOutputStream(myImageFile)) {
                // The format follows the file name suffix; PNG is lossless and ignores quality.
                if (fileName.endsWith("png")) {
                    thumbnail.compress(Bitmap.CompressFormat.PNG, quality, out);
                } else {
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, quality, out);
                }
                out.flush();
            }
        } catch (Exception e) {
        }
    }
}

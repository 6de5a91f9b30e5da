package com.brilero.nowvideochat.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;

public class StorageUtil {

    /**
     * 获取存储卡可用容量, 单位M
     */
    public long getAvailableMegabytes(String path) {
        File base = new File(path);
        StatFs stat = new StatFs(base.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The int block size widens to long before multiplying, so large volumes do not overflow.
        long free = blockSize * availableBlocks;
        // Truncated to whole MiB: 4096-byte blocks times 300000 is 1228800000 bytes, which gives
        // 1171.
        free = free / 1024L / 1024L;
        return free;
    }

    public String[] getVolumePaths(Context context) {
        String[] paths = null;
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // getVolumePaths is looked up by reflection; any failure, or a null or empty result, falls
        // back to the primary external storage path, so the array is never empty.
        try {
            paths = (String[]) sm.getClass().getMethod("getVolumePaths").invoke(sm);
        } catch (Exception e) {
        }
        if (paths == null || paths.length == 0) {
            paths = new String[]{Environment.getExternalStorageDirectory().getPath()};
        }
        return paths;
    }

}

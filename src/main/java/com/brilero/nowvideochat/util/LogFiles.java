package com.brilero.nowvideochat.util;

import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;

public class LogFiles {

    /**
     * The returned path ends with a separator, so a file name can be appended directly.
     */
    public static String getLogDir() {
        return Environment.getExternalStorageDirectory()
                + File.separator + "nowVideoChat"
                + File.separator + "log"
                + File.separator;
    }

    /**
     * True only if the log directory exists and holds at least one name ending in ".log"; the
     * suffix check is case-sensitive.
     */
    public static boolean hasLogFiles() {
        File dir = new File(getLogDir());
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles(new LogFileFilter());
            return files.length != 0;
        } else {
                return false;
        }
    }

    public static class LogFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith(".log");
        }
    }

}

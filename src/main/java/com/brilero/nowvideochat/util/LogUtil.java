package com.brilero.nowvideochat.util;

import com.orhanobut.logger.Logger;

// Only the logger setup is active; the log methods produce no output.
public class LogUtil {
    public static void initLogger(){
        // methodOffset(1) skips this wrapper's stack frame, so the reported caller is the code
        // that called LogUtil.
        Logger.init("now").methodOffset(1);
    }

    public static void logVerbose(String message) {
    }

    public static void logDebug(String message) {
    }

    public static void logInfo(String message) {
    }

    public static void logWarning(String message) {
    }

    public static void logError(Throwable throwable, String message) {
    }

    public static void logTrace(String message) {
    }

}

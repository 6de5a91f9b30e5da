/*
 * Replaces the process's default uncaught-exception handler so that crashes are written to a log
 * file before the app ends. init must run first (AppCore does this) to store the context and
 * install the handler. On a crash it collects version and Build fields, appends the stack traces,
 * and writes a file when external storage is mounted. It then waits two seconds, finishes all
 * activities and kills the process.
 */
package com.brilero.nowvideochat.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.brilero.nowvideochat.util.LogFiles;
import com.brilero.nowvideochat.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * The previous default handler. It is used only when handleException returns false, which
     * happens only for a null throwable.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private static CrashHandler instance = new CrashHandler();

    private Context context;

    /**
     * Kept across calls, so entries are overwritten rather than cleared.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return instance;
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        collectDeviceInfo(context);
        saveCrashLog(ex);
        return true;
    }

    /**
     * Produces hyphen-separated fields for the file name. The millisecond timestamp added after it
     * keeps two crashes in the same second apart.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Returns the file name even when storage is not mounted and nothing was written. It returns
     * null only when writing throws.
     */
    private String saveCrashLog(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // After the main trace, each cause in the chain is printed again on its own.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            long timestamp = System.currentTimeMillis();
            String now = dateFormat.format(new Date());
            String fileName = "crash-" + now + "-" + timestamp + ".log";
            // The file is written only when external storage is mounted and writable.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = LogFiles.getLogDir();
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // LogFiles.getLogDir is concatenated directly, so it has to end with a
                // separator.
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
            return fileName;
        } catch (Exception e) {

        }
        return null;
    }

    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing version name is recorded as the text "null".
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        // Reads each declared field of Build, such as MODEL. get(null) works for static fields.
        // Any field that is not static, or whose value is null, throws, and it is skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {

            }
        }
    }

    public void init(Context context) {
        this.context = context;
        // The previous default is saved before the replacement so that it can still be called.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        LogUtil.logError(throwable, "crashHandler");

        // Any non-null throwable is reported and then leads to shutdown. Only a null one reaches
        // the saved default handler.
        if (!handleException(throwable) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            try {
                // The sleep runs on the crashing thread and delays the shutdown by two seconds
                // after the report is saved.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            ActivityStack.getInstance().finishAll();

            Process.killProcess(Process.myPid());

            // Reached only if killProcess returns.
            System.exit(1);
        }
    }
}

/*
 * Downloads an APK from the URL in a Version to a fixed folder on external storage, then hands the
 * file to the system package installer. start or startUpdate first checks that external storage is
 * mounted, sets downloadDir, deletes any old copy and then runs ApkDownloadTask. The task streams
 * the response body to the file on a background thread and sends percentages to the notification.
 * When the download succeeds, the task checks free space and then starts the install intent.
 * downloadDir is shared state: prepareDownloadPath sets it, and both the task and installApk read
 * it, so prepareDownloadPath must run before either of them.
 */
package com.brilero.nowvideochat.util;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.brilero.nowvideochat.base.ActivityStack;
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.data.entity.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ApkUpdater {
    /**
     * Holds the download URL, which is read on the worker thread when the task runs.
     */
    private Version version;
    /**
     * Stays null until prepareDownloadPath runs; both the downloader and installApk build the APK
     * file from this folder and the fixed file name.
     */
    private String downloadDir;

    public ApkUpdater(Version version) {
        this.version = version;
    }

    private void startDownloadTask() {
        new ApkDownloadTask().execute();
    }

    /**
     * Builds the path from the external storage root, a nowVideoChat folder and a download folder,
     * creating any missing folders. Any existing file with the given name is deleted so the
     * download starts from an empty file. The return value is the folder, not the file. The
     * results of mkdirs and delete are not checked.
     */
    public String prepareDownloadPath(String fileName) {
        downloadDir = Environment.getExternalStorageDirectory() + File.separator;
        downloadDir += "nowVideoChat" + File.separator + "download";
        File dir = new File(downloadDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File f = new File(dir, fileName);
        if (f.exists()) {
            f.delete();
        }
        return downloadDir;
    }

    /**
     * When storage is not mounted this does nothing: no task starts and no message is shown. The
     * file name here must match the one that downloadApk writes and installApk opens.
     */
    public void startUpdate() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            prepareDownloadPath("nowVideoChat.apk");
            this.startDownloadTask();
        }
    }

    public void start() {
        startUpdate();
    }

    /**
     * Installs only when a volume has more than 3 MB free. With two or more volumes it checks the
     * first volume and then the second, and ignores the rest. Example: 2 MB on the first and 50 MB
     * on the second still installs. Any exception, including one from the volume lookup, is logged
     * and the install is skipped.
     */
    private void checkStorageAndInstall() {
        StorageUtil storageUtil = new StorageUtil();
        try {

            String[] paths = storageUtil.getVolumePaths(AppCore.getAppContext());
            if (paths.length > 1) {
                long size = storageUtil.getAvailableMegabytes(paths[0]);
                if (size > 3) {
                    installApk();
                } else {
                    long size2 = storageUtil.getAvailableMegabytes(paths[1]);
                    if (size2 > 3) {
                        installApk();
                    } else {
                        ToastUtil.showToast("手机内存不足，无法进行安装");
                    }
                }
            } else {
                long size = storageUtil.getAvailableMegabytes(paths[0]);
                if (size > 3) {
                    installApk();
                } else {
                    ToastUtil.showToast("手机内存不足，无法进行安装");
                }
            }
        } catch (Exception ex) {
            LogUtil.logWarning("安装失败:" + ex);
        }
    }

    /**
     * Does nothing if the file is missing. Otherwise it sends ACTION_VIEW with the APK MIME type,
     * which lets the system installer open the file, and starts it from the activity on top of
     * ActivityStack.
     */
    private void installApk() {
        File apkfile = new File(downloadDir, "nowVideoChat.apk");
        if (apkfile.exists()) {
            LogUtil.logInfo("开始安装");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LogUtil.logInfo("apkfile.toString():" + apkfile.toString());
            intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");

            ActivityStack.getInstance().getCurrentActivity().startActivity(intent);
        }
    }

    public class ApkDownloadTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Holds the last percentage sent to the notification; it starts at 0 so that repeated
         * values can be dropped.
         */
        private int lastProgress;

        /**
         * Returns false when storage is not mounted or on any URL or I/O error, and true once the
         * stream ends. Requesting identity encoding keeps the reported content length equal to the
         * number of bytes actually read.
         */
        protected Boolean downloadApk(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;

            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return false;

            File apk = new File(downloadDir, "nowVideoChat.apk");
            try {
                URL url = new URL(version.getUrl());
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();

                output = new FileOutputStream(apk);
                long fileLength = connection.getContentLength();
                input = connection.getInputStream();

                // Reads in 8 KB chunks.
                byte data[] = new byte[4096 * 2];
                long total = 0;
                int count;
                while (true) {
                    // The percentage uses the total before this read. Example: 4096 of 8192 bytes
                    // gives round(0.5 * 100) = 50. On the end-of-stream read the total equals the
                    // length, so 100 is published.
                    count = input.read(data);
                    // progress is published for the end-of-stream read as well
                    publishProgress(Math.round(total / (float) fileLength * 100));
                    if (count == -1) {
                        break;
                    }
                    total += count;
                    output.write(data, 0, count);
                }
            } catch (MalformedURLException e) {
                return false;
            } catch (IOException e) {
                return false;
            } finally {
                // Each close sits in its own try so that a failing close does not skip the other
                // close or the disconnect.
                try {
                    if (input != null) input.close();
                } catch (IOException ignored) { }
                try {
                    if (output != null) output.close();
                } catch (IOException ignored) { }
                if (connection != null) connection.disconnect();
            }
            // Reached only when no exception was thrown.
            return true;
        }

        /**
         * Runs on the UI thread through onPostExecute.
         */
        protected void onDownloadDone(Boolean downloaded) {
            // A failed download leaves a partial or empty file, which is not installed.
            if (downloaded) {
                checkStorageAndInstall();
            }
        }

        /**
         * Only a changed value reaches NotificationHelper, so many reads within the same percent
         * cause a single update.
         */
        protected void onProgressChanged(Integer... progress) {
            if (progress[0] != lastProgress) {
                lastProgress = progress[0];
                NotificationHelper.updateDownloadProgress(lastProgress);
            }
        }

        @Override
        protected Boolean doInBackground(String... sUrl) {
            return downloadApk(sUrl);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            onDownloadDone(downloaded);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            onProgressChanged(progress);
        }
    }
}

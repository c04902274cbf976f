/*
 * downLoadApk shows the dialog on the caller's thread. A background thread then fetches the file
 * over HttpURLConnection and posts every progress change and the final result through a
 * main-looper Handler. Success dismisses the dialog and launches the installer, while any
 * IOException dismisses it and shows a toast. The apk goes to the external cache folder, or to the
 * internal one when there is none.
 */
package com.calvoria.ThireteenFriend.Utils.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.calvoria.ThireteenFriend.Utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app into its cache folder while a progress dialog shows the
 * percentage, then hands the apk to the system installer.
 */
public class AppInnerDownLoder {

    /**
     * Must be called on the main thread with a context that can show a dialog, since the dialog is
     * built and shown here.
     */
    public static void downLoadApk(final Context context, final String downUrl, final String appName) {
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The user cannot dismiss the dialog, so it stays until the download ends either way.
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在下载更新");
        pd.setMax(100);
        pd.show();
        // The dialog and installer calls must run on the UI thread, so the worker posts them here.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    final File file = downloadFile(downUrl, apkFile(context, appName), pd, handler);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                            installApk(context, file);
                        }
                    });
                } catch (final IOException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                            CommonUtils.ToastMessage(context, "下载新版本失败");
                        }
                    });
                }
            }
        }.start();
    }

    private static File apkFile(Context context, String appName) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // A null or empty name becomes "update", and ".apk" is added when it is missing, so "app"
        // gives app.apk.
        String name = appName == null || appName.equals("") ? "update" : appName;
        return new File(dir, name.endsWith(".apk") ? name : name + ".apk");
    }

    private static File downloadFile(String downUrl, File file, final ProgressDialog pd, Handler handler) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(downUrl).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        // Any status other than 200 is thrown as an IOException, so the same failure toast
        // appears.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        // The content length is -1 when the server sends none. The progress then stays at 0 until
        // the end.
        final long total = conn.getContentLength();
        InputStream is = conn.getInputStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int shown = 0;
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                done += len;
                // Posts only when the whole percentage changes. 5,000 of 200,000 bytes gives 2, so
                // at most about 100 posts reach the UI.
                if (total > 0 && (int) (done * 100 / total) != shown) {
                    final int percent = (int) (done * 100 / total);
                    shown = percent;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pd.setProgress(percent);
                        }
                    });
                }
            }
        } finally {
            // This also runs on failure, so a partly written file is closed but left in place.
            fos.close();
            is.close();
            conn.disconnect();
        }
        return file;
    }

    private static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The manifest's FileProvider serves the cache folders.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".takephoto.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}

// Stand-in for the OkGo 2.x library (not served by any registry): FileCallback, written from the app's calls.
package com.lzy.okgo.callback;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Saves the body as destFileName in the public Downloads directory. */
public abstract class FileCallback extends AbsCallback<File> {
    private static final long PROGRESS_INTERVAL_NS = 200_000_000L;
    private final String destFileName;

    public FileCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    /** Called on the main thread while downloading, at most every 200 ms and once at the end. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    protected File convert(Response response) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long start = System.nanoTime();
        long lastReport = 0;
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = System.nanoTime();
                if (now - lastReport >= PROGRESS_INTERVAL_NS) {
                    reportProgress(current, total, now - start);
                    lastReport = now;
                }
            }
        }
        reportProgress(current, total, System.nanoTime() - start);
        return file;
    }

    private void reportProgress(long current, long total, long elapsedNs) {
        float progress = total > 0 ? (float) current / total : 0f;
        long speed = elapsedNs > 0 ? current * 1_000_000_000L / elapsedNs : 0;
        mainHandler.post(() -> downloadProgress(current, total, progress, speed));
    }
}

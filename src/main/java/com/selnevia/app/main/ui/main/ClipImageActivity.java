/*
 * Loads a picture from the Uri it was started with, shows it, and on confirm saves its centred
 * square as a JPEG in the app's files. initData decodes the picture once into the bitmap field and
 * wires both buttons; clip later crops that same bitmap. A failed read shows an alert and closes
 * the screen; a failed save shows an alert and keeps the screen open, so the user can retry or
 * cancel.
 */
package com.selnevia.app.main.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.selnevia.app.R;
import com.selnevia.app.main.ui.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the picture given as the intent's data Uri to its centred square. The square view shows
 * exactly that part; "确定" returns RESULT_OK with a file:// Uri of the JPEG.
 */
public class ClipImageActivity extends BaseActivity {

    /** Longest side the picture is decoded at, to keep camera photos in memory bounds. */
    private static final int MAX_SIDE = 1600;
    /**
     * Decoded, downsampled picture; set once in initData and read by clip.
     */
    private Bitmap bitmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clip_image;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bitmap = decode(getIntent().getData());
        if (bitmap == null) {
            showAlert("图片读取失败");
            finish();
            return;
        }
        ImageView ivClip = findViewById(R.id.iv_clip);
        // Sets the view's height to the screen width in pixels, so the view is square when its
        // width matches the screen width.
        ivClip.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        ivClip.setImageBitmap(bitmap);
        findViewById(R.id.btn_clip_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.btn_clip_ok).setOnClickListener(v -> clip());
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the size into outWidth and outHeight without allocating
            // pixels; the stream is reopened afterwards because this pass has consumed it.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits MAX_SIDE: for a 4000×3000 photo,
            // 4000 > 1600, then 2000 > 1600, then 1000 fits, so inSampleSize is 4 and about
            // 1000×750 is decoded.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void clip() {
        // The offsets centre the square: for 1000×750, side is 750, x is (1000−750)/2 = 125 and y
        // is 0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        // getExternalFilesDir returns null when shared storage is unavailable; the internal cache
        // dir is used then.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getCacheDir();
        }
        // The millisecond timestamp gives each crop its own file name.
        File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            showAlert("图片保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}

package com.selnevia.app.main.kit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Tools {
    /**
     * Shared by every caller, so an accepted click anywhere blocks clicks everywhere for a second.
     */
    private static long lastClickTime;

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }

    /** Mainland mobile number: 11 digits starting with 13-19. */
    public static boolean checkMobileNumber(String mobile) {
        // matches() must cover the whole string, so spaces or a "+86" prefix fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** Password rule: 6 to 16 letters or digits. */
    public static boolean checkPwd(String pwd) {
        // Symbols are not allowed: "abc123" passes, while "abc12" (five characters) and "abc_123"
        // fail.
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,16}");
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5Password(String pwd) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(pwd.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking maps negative bytes into 0-255 so each byte prints as exactly two hex
                // digits, 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are always present on the platform, so this is not reached in
            // practice.
            throw new RuntimeException(e);
        }
    }

    /** A string meta-data value of the application element, or null. */
    public static String getAppMetaData(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Null when the app has no meta-data or the key is absent. Bundle.getString also
            // returns null for a non-string value.
            return meta == null ? null : meta.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A file path for a file:// or content:// Uri. A content Uri without a MediaStore path is copied
     * into the cache folder first.
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is taken as a plain path.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the provider for a direct file path. A provider without the DATA column throws
        // here, and the code falls through to copying.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A null path also falls through to copying.
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException ignored) {
            // no path column: copy the stream below
        }
        // Named by time so that repeated copies do not overwrite each other. The name always ends
        // in ".jpg", whatever the content.
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // Any failure, including a null stream from the resolver, gives null.
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Decodes a Base64 image, with or without a "data:image/...;base64," prefix. */
    public static Bitmap stringToBitmap(String str) {
        // Everything after the first comma is decoded. With no comma, indexOf gives -1 and
        // substring(0) keeps the whole string.
        byte[] bytes = Base64.decode(str.substring(str.indexOf(',') + 1), Base64.DEFAULT);
        // Null if the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** True when called again within a second of the last accepted click. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // E.g. the last accepted click was at 0 ms. A click at 800 ms is fast and does not move
        // the clock; at 1000 ms it is accepted and becomes the new reference.
        if (now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static String date2Str(Date date) {
        // A new formatter per call, as SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** Parses Set.toString() output such as "[1, 3]"; null or "" gives an empty set. */
    public static Set<Integer> stringToSet(String str) {
        Set<Integer> set = new HashSet<>();
        if (str == null) {
            return set;
        }
        // E.g. "[1, 3]" splits into "1" and " 3". Empty pieces from "" or "[]" are skipped, and a
        // non-number throws NumberFormatException.
        for (String s : str.replace("[", "").replace("]", "").split(",")) {
            if (!s.trim().isEmpty()) {
                set.add(Integer.parseInt(s.trim()));
            }
        }
        return set;
    }

    /** The day of month of a "yyyy-MM-dd HH:mm:ss" time, e.g. "5" for "2024-03-05 08:00:00". */
    public static String getDayFromDateTime(String dateTime) {
        // Characters 8 and 9 hold the day, and parsing drops the leading zero. A string shorter
        // than 10 characters throws.
        return String.valueOf(Integer.parseInt(dateTime.substring(8, 10)));
    }
}

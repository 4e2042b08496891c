/*
 * Copies text to the system clipboard as plain text labelled "text", then shows a short
 * confirmation toast.
 */
package com.selnevia.app.main.kit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public class AppKit {
    public static void copyToClipBoard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        // The toast shows whether or not the text changed.
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }
}

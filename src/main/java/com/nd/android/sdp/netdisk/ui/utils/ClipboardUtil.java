/*
 * Copies a string to the system clipboard as plain text.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 剪切板管理工具类
 *
 */
public class ClipboardUtil {

    private ClipboardUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public static void setText(Context context, String str) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        // The null label leaves the clip unnamed, and setting the primary clip replaces whatever
        // the clipboard held before.
        ClipData clip = ClipData.newPlainText(null, str);
        clipboard.setPrimaryClip(clip);
    }

}

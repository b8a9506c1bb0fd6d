package com.nd.module_im.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

public final class ImMaterialDialogUtil {

    private ImMaterialDialogUtil() {
    }

    /**
     * An indeterminate spinner that a touch outside doesn't dismiss. An empty title is not set at
     * all.
     */
    public static MaterialDialog createMaterialProgressDialog(Context context, String title, String content) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .content(content)
                .canceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        return builder.build();
    }
}

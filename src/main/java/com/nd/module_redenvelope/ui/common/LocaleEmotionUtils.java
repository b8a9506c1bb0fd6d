/*
 * Maps the device locale to a short language code, and fills a TextView with text whose emotion
 * markers are decoded into images by EmotionManager; the two helpers share no state.
 */
package com.nd.module_redenvelope.ui.common;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;

import java.util.Locale;

public final class LocaleEmotionUtils {

    public static String getLanguageCode() {
        final String language = Locale.getDefault().getLanguage();
        // Any language other than zh, in or th yields "en"; "in" is the language code Locale
        // reports for Indonesian and becomes "id".
        String code = "en";
        switch (language) {
            case "zh":
                code = "zh-CN";
                break;
            case "in":
                code = "id";
                break;
            case "th":
                code = "th";
                break;
        }
        return code;
    }

    public static void setEmotionText(TextView textView, @Nullable String content) {
        // Null and empty content both clear the view rather than leaving old text.
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
        } else {
            final SpannableString s = new SpannableString(content);
            // The text size in pixels, truncated to int, is passed as both size arguments of
            // decode, so the emotion images follow the TextView's font size.
            final int textSize = (int) textView.getTextSize();
            EmotionManager.getInstance().decode(s, textSize, textSize);
            textView.setText(s);
        }
    }
}

/*
 * Maps a numeric font-size level to its label from the string resources, returning an empty string
 * when the level has no matching case.
 */
package com.nd.module_im.im.util;

import android.content.res.Resources;

import com.nd.app.factory.ap1538287635133.R;

/**
 * 字体设置帮助类
 *
 */
public class FontSizeUtils {

    /**
     * Each of the cases 0 to 4 reads one string resource; for example type 2 returns the text of
     * im_chat_big_font_size, while type 7 or -1 matches no case and keeps the empty default.
     */
    public static String getFontSizeText(Resources res, int type) {
        String fontSizeText = "";
        switch (type) {
            case 0:
                fontSizeText = res.getString(R.string.im_chat_small_font_size);
                break;
            case 1:
                fontSizeText = res.getString(R.string.im_chat_normal_font_size);
                break;
            case 2:
                fontSizeText = res.getString(R.string.im_chat_big_font_size);
                break;
            case 3:
                fontSizeText = res.getString(R.string.im_chat_great_font_size);
                break;
            case 4:
                fontSizeText = res.getString(R.string.im_chat_king_font_size);
                break;
        }
        return fontSizeText;
    }
}

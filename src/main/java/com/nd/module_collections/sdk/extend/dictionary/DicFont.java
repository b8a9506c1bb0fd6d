package com.nd.module_collections.sdk.extend.dictionary;

import android.graphics.Typeface;

/**
 * A dictionary font: its name, its asset path and the loaded typeface.
 */
public class DicFont {

    private String mName;
    private String mPath;
    private Typeface mFont;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public Typeface getFont() {
        return mFont;
    }

    public void setFont(Typeface font) {
        mFont = font;
    }
}

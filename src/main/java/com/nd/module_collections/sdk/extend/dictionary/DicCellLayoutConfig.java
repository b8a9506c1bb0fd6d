package com.nd.module_collections.sdk.extend.dictionary;

/**
 * How a dictionary source's favourites are laid out in the catalog: the layout number, the
 * default catalog name and the fonts of the title, text, spelling and undefined characters.
 */
public class DicCellLayoutConfig {

    private String mSource;
    private int mLayout;
    private String mDefaultCatalogName;
    private DicFont mTitleFont;
    private DicFont mTextFont;
    private DicFont mSpellFont;
    private DicFont mUndefineFont;

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public void setLayout(int layout) {
        mLayout = layout;
    }

    public void setDefaultCatalogName(String defaultCatalogName) {
        mDefaultCatalogName = defaultCatalogName;
    }

    public void setTitle_font(DicFont titleFont) {
        mTitleFont = titleFont;
    }

    public void setText_font(DicFont textFont) {
        mTextFont = textFont;
    }

    public void setSpell_font(DicFont spellFont) {
        mSpellFont = spellFont;
    }

    public DicFont getUndefine_font() {
        return mUndefineFont;
    }

    public void setUndefine_font(DicFont undefineFont) {
        mUndefineFont = undefineFont;
    }
}

/*
 * Makes a button apply a skin's background and text color only where the app has not overridden
 * them on the button itself. When the buttonStyle skin context is not the original, the
 * constructor reads the ButtonHelper attributes four times. The app is read with and without the
 * view's XML attributes, and the skin theme is read the same two ways. Comparing those pairs shows
 * whether a value comes from the shared style or was set on this button, and only shared values
 * are swapped for the skin's.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.nd.android.skin.loader.SkinContext;
import com.nd.app.factory.ap1538287635133.R;

/**
 * 皮肤管理器使用的Button
 */
public class SkinAppCompatButton extends AppCompatButton {

    public SkinAppCompatButton(Context context, SkinContext skinContext, AttributeSet attrs) {
        this(context, skinContext, attrs, R.attr.buttonStyle);
    }

    public SkinAppCompatButton(Context context, SkinContext skinContext, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // When findRes is the original context, the button keeps everything AppCompatButton
        // already set.
        SkinContext findRes = skinContext.findRes("attr", "buttonStyle");
        if (!findRes.isOriginal()) {

            //from app
            TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.ButtonHelper, R.attr.buttonStyle, 0);
            // attr2 passes null for the view's attributes, so it sees only the default style;
            // attrSkin and attrSkin2 do the same with the skin's converted buttonStyle id.
            TypedArray attr2 = context.obtainStyledAttributes(null, R.styleable.ButtonHelper, R.attr.buttonStyle, 0);
            //from skin
            TypedArray attrSkin = findRes.getTheme().obtainStyledAttributes(attrs, R.styleable.ButtonHelper, findRes
                    .convertResourceId(R.attr.buttonStyle), 0);
            TypedArray attrSkin2 = findRes.getTheme().obtainStyledAttributes(null, R.styleable.ButtonHelper, findRes
                    .convertResourceId(R.attr.buttonStyle), 0);

            // Index 1 of ButtonHelper is read as the background and index 0 as the text color,
            // with -1 meaning no resource.
            int attrBackground1 = attr.getResourceId(1, -1);
            int attrBackground2 = attr2.getResourceId(1, -1);
            int attrSkinBackground1 = attrSkin.getResourceId(1, -1);
            int attrSkinBackground2 = attrSkin2.getResourceId(1, -1);

            //如果一致，说明是公共部分，没有被重写，则皮肤直接替换
            if (attrBackground1 == attrBackground2 && attrBackground1 != attrSkinBackground1 &&
                    attrSkinBackground1 == attrSkinBackground2) {
                // Example: the app style gives background A both with and without XML attributes,
                // and the skin gives B both ways; A equals A, A differs from B and B equals B, so
                // B is applied. If the XML set C, attr returns C while attr2 returns A, and
                // nothing changes.
                if (attrSkinBackground1 != -1) {
                    setBackgroundDrawable(findRes.getResources().getDrawable(attrSkinBackground1));
                }
            }

            int textColor1 = attr.getResourceId(0, -1);
            int textColor2 = attr2.getResourceId(0, -1);
            int textColor3 = attrSkin.getResourceId(0, -1);
            int textColor4 = attrSkin2.getResourceId(0, -1);
            //如果一致，说明是公共部分，没有被重写，则皮肤直接替换
            if (textColor1 == textColor2 && textColor1 != textColor3 && textColor4 == textColor3 && textColor3 != -1) {
                // This uses the same test as the background, and textColor3 must also be a real id
                // before getColor looks it up.
                setTextColor(findRes.getResources().getColor(textColor3));
            }

            // The four arrays are created and recycled only inside this branch.
            attr.recycle();
            attr2.recycle();
            attrSkin.recycle();
            attrSkin2.recycle();
        }
    }

}

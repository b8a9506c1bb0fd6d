/*
 * Makes a search field take its text color, hint color and cursor drawable from a skin context.
 * The two-argument constructors build the context from the system skin and pass it on. The
 * four-argument constructor lets the superclass set up the view and then calls applySkin.
 * applySkin reads three converted attribute ids in one lookup and applies each value found. The
 * cursor is set by writing into the editor's private cursor field through reflection.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.android.skin.util.ReflectionUtils;
import com.nd.app.factory.ap1538287635133.R;

import java.lang.reflect.Field;

/**
 * {@link android.support.v7.widget.SearchView.SearchAutoComplete}交给skin的包装类
 */

public class SkinSearchAutoComplete extends SearchView.SearchAutoComplete {

    public SkinSearchAutoComplete(Context context, AttributeSet attrs) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs);
    }

    public SkinSearchAutoComplete(Context context, AttributeSet attrs, int defStyle) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, defStyle);
    }

    public SkinSearchAutoComplete(Context context, SkinContext skinContext, AttributeSet attrs){
        // autoCompleteTextViewStyle is used as the default style attribute when none is passed.
        this(context, skinContext, attrs, R.attr.autoCompleteTextViewStyle);
    }

    public SkinSearchAutoComplete(Context context, SkinContext skinContext, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        applySkin(skinContext);
    }

    private void setCursorDrawable(Drawable drawable) {
        if (drawable != null) {
            try {
                // The mEditor field is looked up on this view, and its mCursorDrawable array is
                // filled with the same drawable twice; any failure is printed and the default
                // cursor stays.
                Field f = ReflectionUtils.getDeclaredField(this, "mEditor");
                if (f != null) {
                    f.setAccessible(true);
                    Object editor = f.get(this);
                    ReflectionUtils.setFieldValue(editor, "mCursorDrawable", new Drawable[]{drawable, drawable});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void applySkin(SkinContext skinContext) {
        // Unlike the action menu item view, this runs even when findRes is the original context,
        // so the values then come from that context's theme.
        final SkinContext findRes = skinContext.findRes("attr", "svTextColor");
        // The array order fixes the indexes read below: 0 is text color, 1 is hint color and 2 is
        // the cursor drawable.
        int[] attrs = new int[]{findRes.convertResourceId(R.attr.svTextColor),
                findRes.convertResourceId(R.attr.svTextHintColor),
                findRes.convertResourceId(R.attr.svTextCursorDrawable)};
        TypedArray array = findRes.getTheme().obtainStyledAttributes(null, attrs, 0, 0);

        try {
            // Each value has its own try block, so a NotFoundException for one resource leaves the
            // others applied, and -1 skips an attribute that has no resource.
            int integer = array.getResourceId(0, -1);
            if (integer != -1) {
                this.setTextColor(findRes.getResources().getColor(integer));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            int integer = array.getResourceId(1, -1);
            if (integer != -1) {
                this.setHintTextColor(findRes.getResources().getColor(integer));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            final int integer = array.getResourceId(2, -1);
            if (integer != -1) {
                // A null drawable is ignored by setCursorDrawable, so the default cursor is kept.
                final Drawable cursorDrawable = findRes.getResources().getDrawable(integer);
                setCursorDrawable(cursorDrawable);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

}

/*
 * Makes an action menu item view take its text color and icon from a skin context. The
 * two-argument constructors build the context from the system skin and delegate to the
 * four-argument constructor. That constructor stores the context and, when the amTextColor lookup
 * is not the original, applies the skin's text color. When the menu framework calls initialize,
 * the item's resource icon is replaced with the skin's drawable for the same id before the
 * superclass binds the item. Reflection or missing-resource errors are printed and leave the
 * default look.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.view.menu.MenuItemImpl;
import android.util.AttributeSet;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.app.factory.ap1538287635133.R;

import java.lang.reflect.Field;

/**
 * {@link android.support.v7.view.menu.ActionMenuItemView}交给skin的包装类
 */

public class SkinActionMenuItemView extends ActionMenuItemView {

    /**
     * Set by applySkin during construction; applyIcon reads it later, so it must be assigned
     * before initialize is called.
     */
    private SkinContext skinContext;

    public SkinActionMenuItemView(Context context, AttributeSet attrs) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs);
    }

    public SkinActionMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, defStyleAttr);
    }

    public SkinActionMenuItemView(Context context, SkinContext skinContext, AttributeSet attrs) {
        // actionMenuTextAppearance is used as the default style attribute when none is passed.
        this(context, skinContext, attrs, R.attr.actionMenuTextAppearance);
    }

    public SkinActionMenuItemView(Context context, SkinContext skinContext, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySkin(skinContext);
    }

    @Override
    public void initialize(MenuItemImpl itemData, int menuType) {
        // The icon is replaced first so that super.initialize sees the skinned icon when it sets
        // up the item.
        applyIcon(itemData);
        super.initialize(itemData, menuType);
    }

    /**
     * 非原生的皮肤应用{@link MenuItemImpl#getIcon()}
     */
    private void applyIcon(MenuItemImpl menuItem) {
        // The icon's resource id is read by reflection from the private mIconResId field. An id of
        // 0 means no resource icon, so nothing is swapped, and a null drawable from the skin keeps
        // the existing icon.
        if (null != menuItem && !skinContext.isOriginal()) {
            try {
                Field iconResIdField = MenuItemImpl.class.getDeclaredField("mIconResId");
                iconResIdField.setAccessible(true);
                Object iconResId = iconResIdField.get(menuItem);
                if (null != iconResId && iconResId instanceof Integer) {
                    int resId = (int) iconResId;
                    if (resId != 0) {
                        final Drawable drawable = skinContext.getDrawable(resId);
                        if (null != drawable) {
                            menuItem.setIcon(drawable);
                        }
                    }
                }
            } catch (NoSuchFieldException e) {
                // A missing field or blocked access is only printed, and the item keeps its own
                // icon.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private void applySkin(SkinContext skinContext) {
        this.skinContext = skinContext;
        // findRes resolves where the amTextColor attribute comes from; when the result is the
        // original context, the text color set by the superclass stays.
        final SkinContext findRes = skinContext.findRes("attr", "amTextColor");
        if (!findRes.isOriginal()) {
            // The app's attribute id is converted to the skin's id, so the lookup runs against the
            // skin's own theme and resources.
            int[] attrs = new int[]{findRes.convertResourceId(R.attr.amTextColor)};
            TypedArray array = findRes.getTheme().obtainStyledAttributes(null, attrs, 0, 0);

            try {
                // -1 marks an attribute without a resource reference. A ColorStateList is
                // preferred; a plain color is used only when no list came back, and a color of 0
                // is skipped.
                int integer = array.getResourceId(0, -1);
                if (integer != -1) {
                    ColorStateList colorStateList = findRes.getResources().getColorStateList(integer);
                    if (null == colorStateList) {
                        int color = findRes.getResources().getColor(integer);
                        if (color != 0) {
                            this.setTextColor(color);
                        }
                    } else {
                        this.setTextColor(colorStateList);
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

}

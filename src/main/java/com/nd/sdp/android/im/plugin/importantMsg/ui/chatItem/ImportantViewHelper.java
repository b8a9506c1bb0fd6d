/*
 * Builds the views that decorate an important message in a chat item: a tip icon, a tip text, a
 * trigger button and a menu. It also removes each of them again from a parent view. Every created
 * view carries one of the public tag constants, and each remove method looks the view up by that
 * same tag, so creation and removal stay paired through the tags. No layout parameters are set
 * here; callers attach the views with parameters of their own. The Context given to the
 * constructor is kept for the helper's lifetime, and every view and resource lookup goes through
 * it.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.widget.ImportantFlashView;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.widget.ImportantMenuView;

/**
 * 重要消息UI创建帮助类
 * <p>
 * 创建UI元素都通过此类来做
 * 需要传入Context，布局参数通过getXXXViewLayoutParams()的方式传入
 */
public class ImportantViewHelper implements IImportantViewHelper
{

    private static final String TAG = "ViewRightContainer";
    /**
     * findViewWithTag matches tags with equals, so the four values must stay distinct. If two
     * shared a value, removing one decoration could find and remove the other.
     */
    public static final String TAG_TIP_ICON = "TAG_TIP_ICON";
    public static final String TAG_TIP_TEXT = "TAG_TIP_TEXT";
    public static final String TAG_TRIGGER_BUTTON = "TAG_TRIGGER_BUTTON";
    public static final String TAG_MENU_LAYOUT = "TAG_MENU_LAYOUT";
    /**
     * Set once in the constructor and guaranteed non-null, so the factory methods do not check it
     * again.
     */
    private Context mContext;

    public ImportantViewHelper(Context context)
    {
        // A null context is rejected at construction, not later when the first view is built.
        if (context == null)
        {
            throw new IllegalArgumentException("context == null");
        }
        mContext = context;
    }

    @Override
    public ImageView getTipIconView(ImportantLevel importantLevel)
    {
        ImageView icon = new ImageView(mContext);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setTag(TAG_TIP_ICON);
        // The drawable depends only on the level. For example, MOST_IMPORTANT gives decorate03.
        int mipmapResId = getTipIconResId(importantLevel);
        icon.setImageResource(mipmapResId);
        return icon;
    }

    private int getTipIconResId(ImportantLevel importantLevel)
    {
        int resid = R.drawable.importantmessage_message_icon_decorate01;
        // A null level throws NullPointerException here, because a switch on an enum reads its
        // ordinal. Any level other than the two listed keeps the decorate01 default.
        switch (importantLevel)
        {
            case MORE_IMPORTANT:
                resid = R.drawable.importantmessage_message_icon_decorate02;
                break;
            case MOST_IMPORTANT:
                resid = R.drawable.importantmessage_message_icon_decorate03;
                break;
            default:
                break;
        }
        return resid;
    }

    @Override
    public TextView getTipView(ImportantLevel importantLevel)
    {
        TextView tipTextView = new TextView(mContext);
        // getDimensionPixelOffset already returns whole pixels, so the size is applied as PX and
        // is not scaled a second time as sp.
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelOffset(R.dimen.fontsize8));
        tipTextView.setTextColor(mContext.getResources().getColor(R.color.important_msg_plugin_chat_item_tip_text_color));
        tipTextView.setTag(TAG_TIP_TEXT);
        int tipTextResId = getTipTextResId(importantLevel);
        tipTextView.setText(tipTextResId);
        return tipTextView;
    }

    private int getTipTextResId(ImportantLevel importantLevel)
    {
        int resId = R.string.important_msg_plugin_title_important_level_1;
        // This mirrors getTipIconResId. MORE_IMPORTANT maps to level 2, MOST_IMPORTANT to level 3,
        // and every other level falls back to the level 1 title.
        switch (importantLevel)
        {
            case MORE_IMPORTANT:
                resId = R.string.important_msg_plugin_title_important_level_2;
                break;
            case MOST_IMPORTANT:
                resId = R.string.important_msg_plugin_title_important_level_3;
                break;
            default:
                break;
        }
        return resId;
    }

    @Override
    public ImportantFlashView getTriggerButton()
    {
        ImportantFlashView button = new ImportantFlashView(mContext);
        button.setTag(TAG_TRIGGER_BUTTON);
        return button;
    }

    @Override
    public ImportantMenuView getMenuLayout(ImportantMenuView.MenuItemClickListener menuClickListener)
    {
        ImportantMenuView menuViewLayout = new ImportantMenuView(mContext);
        menuViewLayout.setMenuItemClickListener(menuClickListener);
        menuViewLayout.setTag(TAG_MENU_LAYOUT);
        return menuViewLayout;
    }

    @Override
    public void removeTipIconDecorator(ViewGroup parent)
    {
        removeViewByTag(parent, TAG_TIP_ICON);
    }

    @Override
    public void removeTipTextDecorator(ViewGroup parent)
    {
        removeViewByTag(parent, TAG_TIP_TEXT);
    }

    @Override
    public void removeTriggerButtonDecorator(ViewGroup parent)
    {
        removeViewByTag(parent, TAG_TRIGGER_BUTTON);
    }

    @Override
    public void removeMenuLayout(ViewGroup parent)
    {
        removeViewByTag(parent, TAG_MENU_LAYOUT);
    }

    /**
     * A null parent or a missing tag makes this a no-op. findViewWithTag returns only the first
     * match in the parent's subtree, and removeView detaches a view only if it is a direct child
     * of parent.
     */
    private void removeViewByTag(ViewGroup parent, String tag)
    {
        if (parent != null)
        {
            View view = parent.findViewWithTag(tag);
            if (view != null)
            {
                parent.removeView(view);
            }
        }
    }

}

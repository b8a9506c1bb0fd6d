/*
 * Static entry points that forward head registration, "title"/"menu_right" updates and back
 * enabling to the HeadManager singleton, plus two helpers that build menu-icon drawables.
 * getSelectorDrawable resolves two drawable names from the app's own package into a
 * pressed/default selector. getCoveredRedRoundDrawable layers a red round badge over an icon's
 * top-right corner. HeadManager.updateHead uses both helpers, and HeadMenuItem.isValidMenu uses
 * the selector helper.
 */
package com.nd.sdp.android.social3.web.head;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.StateSet;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.social3.web.head.mode.HeadMenuItemIcon;

import java.util.Map;

/**
 * H5 给native传递meta数据的处理。
 */
public class HeadHelper {
    public HeadHelper() {
    }

    /**
     * The most recently added head that is still registered is the one that updateHead and
     * enableHead act on.
     */
    public static void addIHead(IHead head) {
        HeadManager.instance().addIHead(head);
    }

    public static void removeIHead(IHead head) {
        HeadManager.instance().removeIHead(head);
    }

    /**
     * 更新Head
     * 下面是一个map 参数列表。
     * title = {'string'} //标题定义(JSON)
     * menu_right = {'string'}// Menu定义(JSON)
     * @param world 参数列表
     */
    public static void updateHead(Map<String, String> world) {
        // The "title" and "menu_right" keys are handled independently, so an absent key leaves
        // that part of the toolbar untouched.
        HeadManager.instance().updateHead(world);
    }

    /**
     *
     * @param onBackEventName  点击back的事件名称
     */
    public static void enableHead(String onBackEventName) {
        HeadManager.instance().enableHead(onBackEventName);
    }

    /**
     *
     * @param context 上下文
     * @param headMenuItemIcon  icon的定义
     * @return 可以作为Menu的Icon按钮显示用的StateListDrawable
     */
    @Nullable
    public static StateListDrawable getSelectorDrawable(Context context, HeadMenuItemIcon headMenuItemIcon) {
        // Stays null unless the context, the icon and both drawable names are present and
        // non-empty, so callers treat null as "no usable icon".
        StateListDrawable selector = null;
        if (context != null && headMenuItemIcon != null &&
                !TextUtils.isEmpty(headMenuItemIcon.getNormalDrawableName()) && !TextUtils.isEmpty(headMenuItemIcon.getPressedDrawableName())) {
            String normalDrawableName = headMenuItemIcon.getNormalDrawableName();
            String pressDrawableName = headMenuItemIcon.getPressedDrawableName();
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // The names are looked up as drawable resources of the app's own package, so they must
            // match resource names without a file extension.
            int normalIcon = resources.getIdentifier(normalDrawableName, "drawable", packageName);
            int pressedIcon = resources.getIdentifier(pressDrawableName, "drawable", packageName);
            Drawable normalDrawable = CommonSkinUtils.getDrawable(context, normalIcon);
            Drawable pressedDrawable = CommonSkinUtils.getDrawable(context, pressedIcon);

            selector = new StateListDrawable();
            // The pressed entry must come before the wildcard because StateListDrawable uses the
            // first entry that matches; in the reverse order the pressed image would never show.
            selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            selector.addState(StateSet.WILD_CARD, normalDrawable);
        }
        return selector;
    }

    @NonNull
    static Drawable getCoveredRedRoundDrawable(Context context, Drawable drawable) {
        // Uses the current bounds; if bounds were never set, the intrinsic size is used instead.
        int iconHeight = drawable.getBounds().isEmpty() ? drawable.getIntrinsicHeight() : drawable.getBounds().height();
        int iconWidth = drawable.getBounds().isEmpty() ? drawable.getIntrinsicWidth() : drawable.getBounds().width();
        Drawable redRoundIconDrawable = ContextCompat.getDrawable(context, R.drawable.ndwawe_red_round);
        assert redRoundIconDrawable != null;
        int redRoundIconWidth = redRoundIconDrawable.getIntrinsicWidth();
        int redRoundIconHeight = redRoundIconDrawable.getIntrinsicHeight();
        // The left inset is iconWidth minus badgeWidth and the bottom inset is iconHeight minus
        // badgeHeight, which pushes the badge into the top-right corner. For example, a 48x48 icon
        // with a 12x12 badge gives left 36 and bottom 36, so the badge fills the top-right 12x12
        // square.
        Drawable insertDrawable = new InsetDrawable(redRoundIconDrawable, iconWidth - redRoundIconWidth, 0, 0, iconHeight - redRoundIconHeight);
        Drawable[] layers = new Drawable[2];
        // Layer 0 is drawn first, so the badge in layer 1 paints over the icon.
        layers[0] = drawable;
        layers[1] = insertDrawable;
        return new LayerDrawable(layers);
    }

}

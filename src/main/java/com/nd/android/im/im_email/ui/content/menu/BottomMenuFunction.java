/*
 * Contract for one bottom-menu entry: a label, an icon resource id and the action it performs.
 */
package com.nd.android.im.im_email.ui.content.menu;

import android.content.Context;

public interface BottomMenuFunction {
    String getLabel(Context context);

    /**
     * @return 菜单的图标资源id
     */
    int getIconRes();

    /**
     * 设置该方法的回调，此时应该执行具体功能
     */
    void performAction(Context context);
}

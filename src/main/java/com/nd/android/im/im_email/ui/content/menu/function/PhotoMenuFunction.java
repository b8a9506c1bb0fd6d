/*
 * Bottom-menu entry that opens the photo picker through PhotoUtils, using the activity behind the
 * given context. Equality is by class only: any two PhotoMenuFunction instances are equal and
 * share one constant hash, so a list or set treats them as the same entry.
 */
package com.nd.android.im.im_email.ui.content.menu.function;

import android.content.Context;

import com.nd.android.im.im_email.ui.content.menu.BottomMenuFunction;
import com.nd.android.im.im_email.ui.util.PhotoUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

public class PhotoMenuFunction implements BottomMenuFunction {
    public PhotoMenuFunction() {
        // 永不执行, 仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.email_bottom_menu_label_picture);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_bottom_icon_picture;
    }

    @Override
    public void performAction(Context context) {
        // A null context does nothing.
        if (context != null) {
            PhotoUtils.pickPhotos(StyleUtils.contextWrapperToActivity(context));
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        // For another class, this falls back to identity, which was already ruled out above, so
        // the result is false.
        if (getClass() != obj.getClass()) {
            return super.equals(obj);
        }

        return true;
    }

    @Override
    public int hashCode() {
        return "BottomMenuFunction_Photo".hashCode();
    }
}

/*
 * Runs an action only after a runtime permission is granted, asking for it through RxPermissions
 * and showing a toast on refusal.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 权限工具类
 */

public class PermissionUtil {

    private PermissionUtil(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取权限并进而处理后续操作
     *
     * @param context    上下文
     * @param permission 权限字符串
     * @param dealEvent  后续处理事件
     */
    public static void clickWithPermission(final Context context, String permission, final DealEvent dealEvent) {
        // The request is asynchronous; the Action1 runs later with the user's answer, and the
        // Subscription is not kept, so the request cannot be cancelled from here.
        RxPermissions.getInstance(context)
                .request(permission)
                .subscribe(new Action1<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Boolean granted) {
                        // Only a grant runs the callback; a refusal shows the netdisk permission
                        // toast and drops the action.
                        if (granted) {
                            dealEvent.deal();
                        } else {
                            ToastUtils.display(context, R.string.netdisk_permission_toast);
                        }
                    }
                });
    }

    /* 处理点击事件的接口 */
    public interface DealEvent{
        /**
         * This is the deferred action that runs only after the permission has been granted.
         */
        void deal();
    }
}

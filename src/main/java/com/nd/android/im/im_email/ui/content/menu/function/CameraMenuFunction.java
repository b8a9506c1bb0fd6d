/*
 * Bottom-menu entry that starts a camera capture into the external Pictures directory. Before
 * launching, it checks camera permission, mounted storage and the target directory, showing a
 * toast and stopping on the first failure. Once the capture has started, it hands the output URI
 * to the callback, so the host can find the file when the result comes back. Any two instances are
 * equal and share one hash.
 */
package com.nd.android.im.im_email.ui.content.menu.function;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.nd.android.im.im_email.ui.content.menu.BottomMenuFunction;
import com.nd.android.im.im_email.ui.util.PhotoUtils;
import com.nd.android.im.im_email.ui.util.StorageUtils;
import com.nd.android.im.im_email.ui.util.ToastHelper2;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.io.File;

import rx.functions.Action1;

public class CameraMenuFunction implements BottomMenuFunction {
    @NonNull
    private Action1<Uri> callback;

    public CameraMenuFunction(@NonNull Action1<Uri> callback) {
        this.callback = callback;
        // 永不执行, 仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.email_bottom_menu_label_camera);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_bottom_icon_photo;
    }

    @Override
    public void performAction(Context context) {
        // A null context does nothing.
        if (context != null) {
            openCamera(context);
        }
    }

    /**
     * 打开相机拍照
     */
    public void openCamera(Context context) {
        // 检查相机权限
        if (!PhotoUtils.hasCameraPermission(context)) {
            Toast.makeText(context, R.string.picker_no_camera_permission, Toast.LENGTH_SHORT).show();
            return;
        }

        // 检查SD卡是否可用
        if (!StorageUtils.isExternalStorageMounted()) {
            ToastHelper2.getInstance().showToast(context, R.string.email_no_sdcard_cannot_camera);
            return;
        }

        // 检查图片目录是否存在
        File parentDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // mkdir creates only the last level, so this fails if the parent storage directory is
        // missing.
        if (!parentDir.exists()
                && !parentDir.mkdir()) {
            ToastHelper2.getInstance().showToast(context, R.string.email_create_dir_failed);
            return;
        }

        // The file name is the current user id followed by the current time in milliseconds. For
        // example, user 42 at time 1000 gives "421000.jpg".
        Uri outputUri = Uri.fromFile(new File(parentDir.getAbsolutePath(),
                UCManager.getInstance().getCurrentUserId() + System.currentTimeMillis() + ".jpg"));

        // The request code 0x1001 (4097) is the camera case in
        // EmailBottomFragment.onActivityResult.
        PhotoUtils.takePhoto(StyleUtils.contextWrapperToActivity(context), outputUri, 0x1001);

        // Called only after the capture is launched; each earlier check returns without calling
        // it.
        callback.call(outputUri);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        // For another class, this falls back to identity, which the first check already ruled out,
        // so the result is false.
        if (getClass() != obj.getClass()) {
            return super.equals(obj);
        }

        // Every CameraMenuFunction equals every other one, which matches the constant hashCode
        // below.
        return true;
    }

    @Override
    public int hashCode() {
        return "BottomMenuFunction_Camera".hashCode();
    }
}

/*
 * Sets up the two buttons of the tips dialog that asks whether to sign with the local address
 * after the server finds the location does not match. The left button only closes the dialog found
 * by mDialogTag. The right button asks the callback to sign in when mFlag is 1, or to sign out for
 * any other flag, and then closes it. The content layout is left untouched.
 */
package com.nd.sdf.activityui.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.fragment.ext.ActTipsDialog;
import com.nd.sdf.activityui.utils.DialogUtil;

/**
 * 签到失败服务器校验地址后，从签到位置不一致提示
 */
public class SignAddressErrorDialogView implements ActTipsDialog.ActDialogInterface{
    private FragmentActivity mFragmentActivity;
    private String mDialogTag;
    private ActTipsDialogClickCallback mCallback;
    private int mFlag;
    /**
     * 地址错误对话框
     * @param fragmentActivity
     * @param dialogTag
     * @param callback
     * @param flag 签到/退标识
     */
    public SignAddressErrorDialogView(FragmentActivity fragmentActivity, String dialogTag, ActTipsDialogClickCallback callback,int flag) {
        mFragmentActivity = fragmentActivity;
        mDialogTag = dialogTag;
        mCallback = callback;
        mFlag = flag;
    }
    /**
     * @param contentLayout 内容视图（若为null，则contentLayout视为空）
     * @param leftBtn       左侧button
     * @param rightBtn      右侧button
     */
    @Override
    public void actDialogStyle(LinearLayout contentLayout, TextView leftBtn, TextView rightBtn) {
        if (leftBtn != null) {
            /* 修改左侧按钮 */
            leftBtn.setText(mFragmentActivity.getString(R.string.act_str_wrong_way));
            // Uses the float overload of setTextSize, so 15 is taken in scaled pixels.
            leftBtn.setTextSize(15);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* 关闭弹出的对话框 */
                    DialogUtil.hideActTipsDialog(mFragmentActivity, mDialogTag);
                }
            });
        }
        if (rightBtn != null) {
            /* 修改右侧按钮，点击签到成功后续处理，关闭对话框 */
            rightBtn.setText(mFragmentActivity.getString(R.string.act_str_yes));
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //以本地地址签到
                    if (mFlag == 1){
                        mCallback.errorAddressSignIn();
                    }else {  //签退
                        mCallback.errorAddressSignOut();
                    }
                    DialogUtil.hideActTipsDialog(mFragmentActivity, mDialogTag);
                }
            });
        }
    }
}

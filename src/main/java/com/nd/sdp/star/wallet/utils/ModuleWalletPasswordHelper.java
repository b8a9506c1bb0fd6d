/*
 * Drives payment-password entry, using a PasswordInputManager keypad dialog together with a
 * server-side check. With the verifying constructor, a completed input goes to
 * verifyPaymentPassword. That method fetches a dynamic key, hashes the password with the user id,
 * signs the result with the key, and posts the check. The outcome is reported through
 * IModuleWalletVerifyPswCallback, a toast for a wrong password, or a lock dialog that can lead to
 * the find-password screen. A shared waiting dialog is shown for the whole check.
 */
package com.nd.sdp.star.wallet.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.password.IPasswordInputResultCallBack;
import com.nd.sdp.android.password.PasswordInputManager;
import com.nd.sdp.android.password.widget.PasswordInputResult;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.starmodule.util.dialogs.DialogUtils;
import com.nd.sdp.star.wallet.common.TimeFormatter;
import com.nd.sdp.star.wallet.module.activity.WalletFindPayPasswordTipActivity;
import com.nd.sdp.star.wallet.module.http.WalletHttp;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryIsSetPasswordResultInfo;
import com.nd.sdp.star.wallet.module.entity.PasswordCheckResult;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.sdp.walletpaycommon.service.WalletPaymentCommonService;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.security.MD5;

/**
 * Password input workflow management
 * 密码输入流程管理类
 */
public class ModuleWalletPasswordHelper {

    private PasswordInputManager mPswManager;
    private Context mCtx;
    private MaterialDialog mWaitingDlg;

    /**
     * checkResult receives the server result and the SHA-512 hash, not the typed password; failed
     * receives request errors.
     */
    public interface IModuleWalletVerifyPswCallback {
        void checkResult(PasswordCheckResult checkResult, String psPassword);
        void failed(Exception e);
    }

    /**
     * 设置密码回调接口
     */
    public ModuleWalletPasswordHelper(Context ctx, final IModuleWalletVerifyPswCallback callback) {
        mCtx = ctx;
        // Input and Cancel results clear and close the keypad, Success forwards the typed password
        // and the caller's callback to verifyPaymentPassword, and a null result or any other code
        // is ignored.
        mPswManager = new PasswordInputManager(mCtx, false, new IPasswordInputResultCallBack() {
            @Override
            public void onInputResult(PasswordInputResult result) {
                if (null != result) {
                    switch (result.getInputResultCode()) {
                        case ReturnPswType_Input:
                        case ReturnPswType_Cancel: {
                            showInputPassword(false);
                            break;
                        }
                        case ReturnPswType_Success: {
                            verifyPaymentPassword(result.getPassword(), callback);
                            break;
                        }
                        default: {
                        }
                        break;
                    }
                }
            }
        });
        mPswManager.setTitle(ctx.getText(R.string.module_wallet_input_pay_password).toString());
        setPswManagerContentDescription();
    }

    /**
     * 设置密码回调接口
     */
    public ModuleWalletPasswordHelper(Context ctx, IPasswordInputResultCallBack passwordInputResultCallBack) {
        mCtx = ctx;
        // The caller's callback receives the raw input results, so nothing is verified here and no
        // title is set.
        mPswManager = new PasswordInputManager(mCtx, true, passwordInputResultCallBack);
        setPswManagerContentDescription();
    }

    /**
     * 设置输入密码键盘属性
     */
    private void setPswManagerContentDescription() {
        mPswManager.setDeleteButtonContentDescription(
                mCtx.getResources().getString(R.string.module_wallet_accessibility_password_input_delete));
        mPswManager.setPwdContentDescriptionFormat(
                mCtx.getResources().getString(R.string.module_wallet_accessibility_password_input_length));
    }

    /**
     * 检测是否设置了支付密码
     * @param callback 回调
     */
    public void checkHasPsw(WalletPaymentHttpCallback<ModuleWalletQueryIsSetPasswordResultInfo> callback) {
        WalletHttp.queryIsSetPassword(callback);
    }

    /**
     * 展示密码输入框
     * @param show 是否显示为True否则为false
     */
    public void showInputPassword(boolean show) {
        if (null != mPswManager) {
            if (show) {
                mPswManager.show();
            } else {
                // Clearing before closing means the next show starts with no digits entered.
                mPswManager.clearPassword();
                mPswManager.closeDlg();
            }
        }
    }

    /**
     * 清楚密码
     */
    public void clearInputPassword() {
        if (null != mPswManager) {
            mPswManager.clearPassword();
        }
    }

    /**
     * 校验密码
     * @param password 密码
     * @param callback 回调
     */
    public void verifyPaymentPassword(String password, final IModuleWalletVerifyPswCallback callback) {
        // Every path below dismisses this dialog: check success, check failure, key failure, and
        // an exception while building the request.
        getWaitingDlg().show();
        WalletHttp.getDynamicKey(new WalletPaymentHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo result) {
                try {
                    // The key from the first request goes into the signature, so each verification
                    // fetches a fresh key before the check request is sent.
                    String serverTime = result.getKey();
                    String uid = String.valueOf(UCManager.getInstance().getCurrentUserId());
                    // For uid 1001 and password 123456, the string "1001123456" is hashed; the
                    // signature is MD5 over the uid, that hash and the key, concatenated in that
                    // order.
                    final String psw = WalletPaymentCommonService.getSHA512(uid + password);
                    final String sign = MD5.getMD5(uid + psw + serverTime);
                    ModuleWalletPaymentPasswordCheckParam pswParam = new
                            ModuleWalletPaymentPasswordCheckParam(uid, psw, sign);
                    WalletHttp
                            .checkPaymentPassword(pswParam, new WalletPaymentHttpCallback<PasswordCheckResult>() {
                        @Override
                        public void onHttpSuccess(PasswordCheckResult rsp) {
                            getWaitingDlg().dismiss();
                            // On a pass, the callback runs before the keypad is closed.
                            if (rsp.isPass()) {
                                if (null != callback) {
                                    callback.checkResult(rsp, psw);
                                }
                                showInputPassword(false);
                            } else {
                                // On rejection, a locked account gets a blocking dialog with the
                                // remaining lock time; otherwise a toast shows the attempts left
                                // and the keypad stays open for a retry.
                                if (rsp.isLock()) {
                                    //密码锁定
                                    String remainTimeStr = TimeFormatter.formatRemainTime(mCtx, rsp.getRemain_time());
                                    String errorMsg = String.format(mCtx.getResources().getString(R.string.module_wallet_billno_had_locked), remainTimeStr);
                                    showPasswordLockDialog(errorMsg);
                                } else {
                                    //密码错误
                                    String errorMsg = String.format(mCtx.getResources().getString(R.string.module_wallet_billno_pay_password_error_tip),
                                            String.valueOf(rsp.getLeft_times()));
                                    ToastUtil.show(errorMsg);
                                }
                            }
                        }

                        @Override
                        public void onHttpFail(Exception e) {
                            getWaitingDlg().dismiss();
                            if (null != callback) {
                                callback.failed(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Failures while building or sending the check only dismiss the dialog and log
                    // the error; the callback is not told.
                    getWaitingDlg().dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                getWaitingDlg().dismiss();
                if (null != callback) {
                    callback.failed(e);
                }
            }
        });
        // Runs as soon as the key request is queued, not when it returns, so the typed digits are
        // cleared while the user waits.
        clearInputPassword();
    }

    /**
     * 展示输入错误
     * @param errorMsg 错误信息
     */
    public void showPasswordLockDialog(String errorMsg) {
        // Both buttons dismiss the dialog and close the keypad; the positive button also opens the
        // find-password screen.
        DialogUtils dialogUtils = new DialogUtils(mCtx, DialogUtils.DialogEnum.MATERIAL);
        dialogUtils.title(R.string.module_wallet_tip)
                .content(errorMsg).negativeText(R.string.module_wallet_remind_later)
                .negativeColorRes(R.color.wallet_module_main_bg)
                .positiveText(R.string.module_wallet_find_password)
                .positiveColorRes(R.color.wallet_module_main_bg).onNegative(new DialogUtils.SingleClickCallback() {
            @Override
            public void onClick(DialogUtils dialog) {
                dialog.dismiss();
                showInputPassword(false);
            }
        }).onPositive(new DialogUtils.SingleClickCallback() {
            @Override
            public void onClick(DialogUtils dialog) {
                dialog.dismiss();
                showInputPassword(false);
                Intent restIntent = new Intent(mCtx, WalletFindPayPasswordTipActivity.class);
                mCtx.startActivity(restIntent);
            }
        }).show();

        dialogUtils.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming BACK and HOME, together with blocking outside touches below, leaves
                // the two buttons as the only way out.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialogUtils.getDialog().setCanceledOnTouchOutside(false);
    }

    public void addExtendView(View extendView) {
        mPswManager.addExpendView(extendView);
    }

    public void setTitle(String title) {
        mPswManager.setTitle(title);
    }

    /**
     * 获取等待对话框
     * @return MaterialDialog
     */
    private MaterialDialog getWaitingDlg() {
        // Built once per helper and reused; progress(true, 0) makes it an indeterminate spinner,
        // and outside touches do not close it.
        if (null == mWaitingDlg) {
            mWaitingDlg = new MaterialDialog.Builder(mCtx)
                    .content(R.string.module_wallet_loading_wait_momment)
                    .progress(true, 0).build();
            mWaitingDlg.setCanceledOnTouchOutside(false);
        }
        return mWaitingDlg;
    }
}

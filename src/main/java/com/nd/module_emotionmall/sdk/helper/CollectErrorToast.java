/*
 * Turns a failure from a favorite (collect) request into a short toast message. showErrorToast
 * delegates to buildErrorMessage. That method first maps a server error code carried by a
 * ResourceException to a localized string. If that gives nothing, it falls back to the exception's
 * own message, and then to a generic collect-failed string. When the context is null, every tier
 * is skipped and the message stays empty.
 */
package com.nd.module_emotionmall.sdk.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.util.ExceptionMessageUtils;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 弹出收藏操作异常时的错误信息
 */
public class CollectErrorToast {

    /**
     * 根据错误信息，弹出提示
     *
     * @param context   上下文
     * @param throwable 错误信息 {@link ResourceException}
     */
    public static void showErrorToast(Context context, Throwable throwable) {
        // Always shows with short duration; the text passed is empty when context is null.
        NDToastManager.showToast(context, buildErrorMessage(context, throwable), Toast.LENGTH_SHORT);
    }

    /**
     * Resolves the text in three tiers, and each tier runs only when the earlier ones left
     * toastMessage empty.
     */
    private static String buildErrorMessage(Context context, Throwable throwable) {
        String toastMessage = "";
        if (context != null) {
            // 根据服务端告诉的 错误码 code 显示提示消息
            if (throwable instanceof ResourceException) {
                // Without extra error info there is no code, so control goes straight to the
                // exception-message tier.
                if (((ResourceException) throwable).getExtraErrorInfo() != null) {
                    String code = ((ResourceException) throwable).getExtraErrorInfo().getCode();
                    if (!TextUtils.isEmpty(code)) {
                        // Maps the known codes to their string resources; for example,
                        // IME/FAV_EMOT_EXCEED gives the exceed message. An unknown code leaves the
                        // message empty so that the next tier applies.
                        switch (code) {
                            case "IME/FAV_EMOT_DUPLICATE":
                                toastMessage = context.getString(R.string.emotionmall_collect_emot_duplicate);
                                break;
                            case "IME/PACKAGE_NOT_FOUND":
                                toastMessage = context.getString(R.string.emotionmall_collect_pack_not_found);
                                break;
                            case "IME/BILL_REQUIRED":
                                toastMessage = context.getString(R.string.emotionmall_collect_bill_required);
                                break;
                            case "IME/VIP_REQUIRED":
                                toastMessage = context.getString(R.string.emotionmall_collect_vip_required);
                                break;
                            case "IME/VIP_RANK_REQUIRED":
                                toastMessage = context.getString(R.string.emotionmall_collect_vip_rank_required);
                                break;
                            case "IME/RANK_REQUIRED":
                                toastMessage = context.getString(R.string.emotionmall_collect_rank_required);
                                break;
                            case "IME/FAV_EMOT_EXCEED":
                                toastMessage = context.getString(R.string.emotionmall_collect_emot_exceed);
                                break;
                            default:
                                toastMessage = "";
                        }
                    }
                }
                // 如果错误码对应的提示信息没找到，再显示错误给出的消息
                if (TextUtils.isEmpty(toastMessage)) {
                    // Takes the message carried by the exception, passing the collect-failed
                    // resource id along with it.
                    toastMessage = ExceptionMessageUtils.getErrorMessage(throwable, R.string.emotionmall_collect_failed);
                }
            }
            // 如果错误码对应的提示信息没找到，显示 Collect 失败
            if (TextUtils.isEmpty(toastMessage)) {
                toastMessage = context.getString(R.string.emotionmall_collect_failed);
            }
        }
        return toastMessage;
    }

}

/*
 * Hides the soft keyboard and clears view references held by InputMethodManager. Both methods
 * catch their failures and only log them. hideSoftInput resolves the Activity behind a Context to
 * reach its focused window. fixInputMethodManagerLeak reads three private fields by reflection and
 * nulls those that point at a view belonging to the given context.
 */
package com.nd.android.im.im_email.ui.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.android.common.res.StyleUtils;

import java.lang.reflect.Field;

/**
 * 输入法工具类
 */
public final class KeyboardUtils {

    /**
     * 软键盘的隐藏
     */
    public static void hideSoftInput(Context pContext) {
        // Any RuntimeException raised in this block is caught and logged as a warning, so the
        // caller never sees it.
        try {
            //获取当前的窗口并判断窗口是否存在
            final Activity mActivity = StyleUtils.contextWrapperToActivity(pContext);
            // When no Activity is found, the method does nothing.
            if (mActivity != null) {
                InputMethodManager imm = (InputMethodManager) pContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // 如果当前是隐藏状态，直接返回
                switch (mActivity.getWindow().getAttributes().softInputMode) {
                    // The whole mode value is compared, so the method returns early only for an
                    // exact SOFT_INPUT_STATE_HIDDEN with no adjust flags. Every other mode falls
                    // through.
                    case WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN:
                        return;
                    default:
                        break;
                }
                // Hiding needs the window token of the focused view; when nothing has focus, no
                // call is made.
                if (imm != null && mActivity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (RuntimeException e) {
            Log.w("EmailSoftInputUtils", "hideSoftInput: " + e);
        }
    }

    /**
     * 修正InputMethodManager的内存泄漏问题
     * 通过反射将InputMethodManager的mCurRootView、mServedView、mNextServedView置空
     * @param pContext            Context对象，不需要是Activity类型
     */
    public static void fixInputMethodManagerLeak(Context pContext) {
        // A null context or a missing InputMethodManager makes this a no-op.
        if (pContext == null) {
            return;
        }
        InputMethodManager mInputMethodManager = (InputMethodManager) pContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager == null) {
            return;
        }
        // The names are tried in this order. The loop stops at the first field whose view belongs
        // to a different context, leaving the later names untouched.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field mField;
        Object mView;
        for (String anArr : arr) {
            try {
                // A name absent on this platform version throws NoSuchFieldException, which is
                // logged, and the loop moves on to the next name.
                mField = mInputMethodManager.getClass().getDeclaredField(anArr);
                //确保字段可访问
                if (!mField.isAccessible()) {
                    mField.setAccessible(true);
                }
                mView = mField.get(mInputMethodManager);
                // Null values and values that are not Views are skipped; instanceof already
                // rejects null.
                if (mView == null || !(mView instanceof View)) {
                    continue;
                }
                //获取view的上下文
                Context mContext = ((View) mView).getContext();
                //如果view的上下文不是当前context，则停止处理
                if (mContext != pContext) {
                    // Contexts are compared by reference, so only views created with this exact
                    // context object are cleared.
                    Log.d("EmailComponent","fixInputMethodManagerLeak break, context is not suitable, "
                            + "get_context=" + mContext + " dest_context=" + pContext);
                    break;
                }
                //反射设置view属性为null
                mField.set(mInputMethodManager, null);
            } catch (NoSuchFieldException mException) {
                // Each caught failure skips only the current name; the loop continues.
                Log.d("EmailSoftInputUtils", "fixInputMethodManagerLeak: " + mException);
            } catch (IllegalAccessException mException) {
                Log.d("EmailSoftInputUtils", "fixInputMethodManagerLeak: " + mException);
            } catch (NullPointerException mException) {
                Log.d("EmailSoftInputUtils", "fixInputMethodManagerLeak: " + mException);
            }
        }
    }
}

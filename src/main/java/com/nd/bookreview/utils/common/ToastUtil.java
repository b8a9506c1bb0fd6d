/*
 * Shows toasts by reusing one static Toast and one static TipsToast instead of creating a new one
 * each time. showToast cancels the plain toast 1000 ms after the latest call by removing and
 * reposting one shared runnable, so long and short requests both end after that time. The display
 * methods ignore a null context and use the application context. The custom-toast methods update
 * the shared TipsToast's icon and text, then show it again.
 */
package com.nd.bookreview.utils.common;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.nd.bookreview.view.TipsToast;

/**
 * ToastUtil
 *  long类型的toast最多显示1000ms的解决方案
 */
public class ToastUtil
{
    /**
     * The Handler is created when the class loads, so it binds to the Looper of the thread that
     * first uses ToastUtil.
     */
    private static Handler mHandler = new Handler();
    private static Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Clearing mToast makes the next showToast build a fresh Toast instead of calling
            // setText on a cancelled one.
            if(mToast != null)
            {
                mToast.cancel();
                mToast = null;
            }
        }
    };

    private static Toast mToast;

    private static TipsToast tipsToast;

    /**
     * 显示长时间的toast
     *
     * @param context 上下文
     * @param msg     显示的信息
     */
    public static void displayTimeLong(Context context, String msg)
    {
        if(context != null)
        {
            ToastUtil.showToast(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        }
    }

    /**
     * 显示短时间的toast
     *
     * @param context 上下文
     * @param msg     显示的信息
     */
    public static void displayTimeShort(Context context, String msg)
    {
        if(context != null)
        {
            ToastUtil.showToast(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示短时间的toast
     *
     * @param context 上下文
     * @param resId   信息资源id
     */
    public static void displayTimeShort(Context context, int resId)
    {
        if(context != null)
        {
            try
            {
                // A missing resource throws Resources.NotFoundException, which is caught below, so
                // no toast appears.
                String mesg = context.getApplicationContext().getResources().getString(resId);
                ToastUtil.showToast(context.getApplicationContext(), mesg, Toast.LENGTH_SHORT);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private static synchronized void showToast(Context context, String text, int duration)
    {
        // The pending cancel is removed first, so each call restarts the 1000 ms countdown. For
        // example, calls at 0 ms and 600 ms cancel the toast at 1600 ms.
        mHandler.removeCallbacks(runnable);
        if(mToast == null)
        {
            mToast = Toast.makeText(context.getApplicationContext(), text, duration);
            mToast.show();
        }
        else
        {
            // An existing toast only gets new text. Its duration stays as set by the call that
            // created it, and show is not called again.
            mToast.setText(text);
        }
        mHandler.postDelayed(runnable, 1000);
    }

    /**
     * 显示长时间的toast
     *
     * @param context 上下文
     * @param resId   信息资源id
     */
    public static void displayTimeLong(Context context, int resId)
    {
        if(context != null)
        {
            try
            {
                String mesg = context.getApplicationContext().getResources().getString(resId);
                ToastUtil.showToast(context.getApplicationContext(), mesg, Toast.LENGTH_LONG);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    //提示 圈动
    public static void showCustomToastIconRotate(Context context,int strId,int iconId) {
        if(tipsToast != null) {
            // Below ICE_CREAM_SANDWICH the existing TipsToast is cancelled before reuse. On newer
            // versions it is shown again as it is.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tipsToast.cancel();
            }
        } else {
            // The duration is set only when the shared TipsToast is first created, so the method
            // that creates it decides the duration for all later calls.
            tipsToast = TipsToast.makeText(context.getApplicationContext(), strId, Toast.LENGTH_LONG);
        }
        tipsToast.setIconLoading(iconId);
        tipsToast.setText(strId);
        tipsToast.show();
    }
    /**
     * 自定义Toast
     */
    public static void showCustomToast(Context context, int strId,int iconId) {
        if(tipsToast != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tipsToast.cancel();
            }
        } else {
            tipsToast = TipsToast.makeText(context.getApplicationContext(), strId, Toast.LENGTH_SHORT);
        }
        tipsToast.setIcon(iconId);
        tipsToast.setText(strId);
        tipsToast.show();
    }

    /**
     * 自定义Toast
     */
    public static void showCustomToast(Context context, int strId) {
        if(tipsToast != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tipsToast.cancel();
            }
        } else {
            tipsToast = TipsToast.makeText(context.getApplicationContext(), strId, Toast.LENGTH_SHORT);
        }
        // Passes -1 in place of an icon id, unlike the overload that takes iconId.
        tipsToast.setIcon(-1);
        tipsToast.setText(strId);
        tipsToast.show();
    }

    /**
     * 自定义Toast
     */
    public static void showCustomToast(Context context, String strId) {
        if(tipsToast != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                tipsToast.cancel();
            }
        } else {
            tipsToast = TipsToast.makeText(context.getApplicationContext(), strId, Toast.LENGTH_SHORT);
        }
        tipsToast.setIcon(-1);
        tipsToast.setText(strId);
        tipsToast.show();
    }
}

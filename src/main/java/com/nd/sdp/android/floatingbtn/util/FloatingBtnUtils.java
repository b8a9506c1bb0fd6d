/*
 * Creates an 80dp floating image view and attaches, shows, hides or removes it through the
 * activity's WindowManager. State lives in view tags: a weak reference to the owning activity, the
 * window layout params, and a show status from IShowStatus. setVisibility is the public entry
 * point; on the UI handler it reads those tags and dispatches to addView, showFloatView or
 * hideFloatView, each of which updates the status tag. getFlowView must create the view first,
 * because the later steps unbox and cast these tags.
 */
package com.nd.sdp.android.floatingbtn.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.floatingbtn.widget.FloatGifImageView;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;

/**
 * 浮标控件帮助类
 *
 */

public final class FloatingBtnUtils {
    private static final String TAG = "FloatingBtnUtils";


    /**
     * Reports the view to accessibility services with the Button class name, so it is announced as
     * a button rather than an image.
     */
    private static View.AccessibilityDelegate mDelegate = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setClassName(Button.class.getName());
        }
    };
    private FloatingBtnUtils() {
    }

    /**
     * Values stored in the show status tag; STATUS_NOT_ADD means the view is not attached to the
     * window manager.
     */
    public interface IShowStatus {
        /**
         * 还未addview
         */
        int STATUS_NOT_ADD = -1;

        /**
         * 隐藏
         */
        int STATUS_INVISIBLE = 0;

        /**
         * 显示
         */
        int STATUS_SHOW = 1;
    }

    /**
     * 获取浮标控件
     * @param activity activity 容器
     * @return ImageView
     */
    public static ImageView getFlowView(@NonNull Activity activity) {
        // Returns null for a finishing activity, so callers must check the result.
        if (activity.isFinishing()) {
            return null;
        }
        // The view is built on the application context, and the activity is kept only through a
        // WeakReference tag, so the view does not hold the activity strongly.
        Context context = activity.getApplicationContext();
        WindowManager.LayoutParams windowManagerParams = getFlowViewParam();

        FloatGifImageView imageView = new FloatGifImageView(context, windowManagerParams);

        // The fixed 80dp size replaces the WRAP_CONTENT size set in getFlowViewParam.
        windowManagerParams.width = DisplayUtil.dip2px(context, 80);
        windowManagerParams.height = DisplayUtil.dip2px(context, 80);

        imageView.setTag(R.id.floating_btn_float_view_activity, new WeakReference<>(activity));
        imageView.setTag(R.id.floating_btn_float_view_params, windowManagerParams);

        // Starting as NOT_ADD makes the first setVisibility call go to addView.
        imageView.setTag(R.id.floating_btn_float_view_show_status, IShowStatus.STATUS_NOT_ADD);

        imageView.setAccessibilityDelegate(mDelegate);
        return imageView;
    }

    /**
     * With LEFT|TOP gravity, x and y are offsets from the top-left corner. On a 1080x1920 screen
     * at density 3, 85dp is 255px, so x is 825 and y is 960, leaving the 240px-wide button 15px
     * from the right edge.
     */
    private static WindowManager.LayoutParams getFlowViewParam() {
        WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
        windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        windowManagerParams.format = PixelFormat.RGBA_8888;
        // Starts untouchable; showFloatView and addView each replace these flags.
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;

        DisplayMetrics dm = new DisplayMetrics();
        Context context = AppContextUtils.getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // If the display reports no size, the button falls back to the top-left corner.
        if (dm.widthPixels > 0 && dm.heightPixels > 0) {
            windowManagerParams.x = dm.widthPixels - DisplayUtil.dip2px(context, 85);
            windowManagerParams.y = dm.heightPixels / 2;
        } else {
            windowManagerParams.x = 0;
            windowManagerParams.y = 0;
        }
        windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return windowManagerParams;
    }


    /**
     * 显示浮标
     *
     * @param currentAcContext  activity
     * @param floatView 浮标控件
     * @param params 浮标参数
     */
    private static void showFloatView(Context currentAcContext, View floatView, WindowManager.LayoutParams params) {

        // Posted to the UI handler, so the activity and view checks run when the message runs, not
        // when the method is called.
        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // Only an Activity context is accepted before it is unwrapped and checked for
                // finishing.
                if (currentAcContext == null || !(currentAcContext instanceof Activity)) {
                    Logger.w(TAG, "currentAcContext 是null或者不是一个Activity");
                    return;
                }

                Activity activity = StyleUtils.contextWrapperToActivity(currentAcContext);
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (floatView == null) {
                    return;
                }
                WindowManager windowManager = (WindowManager) currentAcContext.getSystemService(Context.WINDOW_SERVICE);
                try {
                    // Unlike addView, these flags make the button touchable; NOT_TOUCH_MODAL sends
                    // touches outside it to the windows behind, and NOT_FOCUSABLE leaves input
                    // focus with the activity.
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    // A view not yet attached is added; otherwise updateViewLayout applies the new
                    // flags to the attached window.
                    if (IShowStatus.STATUS_NOT_ADD == (Integer)floatView.getTag(R.id.floating_btn_float_view_show_status)) {//还没有增加显示
                        windowManager.addView(floatView, params);
                    } else {//已经隐藏了
                        windowManager.updateViewLayout(floatView, params);
                    }
                    floatView.setVisibility(View.VISIBLE);
                    floatView.setTag(R.id.floating_btn_float_view_show_status, IShowStatus.STATUS_SHOW);
                } catch (Exception e) {
                    Logger.w(TAG, "显示悬浮窗失败" + e.getMessage());
                }
            }
        });

    }

    /**
     * 隐藏浮标
     *
     * @param currentAcContext  activity
     * @param floatView 浮标控件
     */
    private static void hideFloatView(Context currentAcContext, View floatView) {

        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (currentAcContext == null || !(currentAcContext instanceof Activity)) {
                    Logger.w(TAG, "currentAcContext 是null或者不是一个Activity");
                    return;
                }
                if (floatView == null) {
                    return;
                }

                Activity activity = StyleUtils.contextWrapperToActivity(currentAcContext);
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                WindowManager windowManager = (WindowManager) currentAcContext.getSystemService(Context.WINDOW_SERVICE);
                try {
                    // Hiding removes the view from the window instead of only making it invisible,
                    // and resets the status to NOT_ADD, so the next show has to add it again.
                    windowManager.removeView(floatView);
                    floatView.setTag(R.id.floating_btn_float_view_show_status, IShowStatus.STATUS_NOT_ADD);
                } catch (Exception e) {
                    Logger.w(TAG, "移除悬浮窗失败" + e.getMessage());
                }

            }
        });
    }

    /**
     * 设置浮标显示属性
     *
     * @param visibility 浮标可见性
     */
    public static void setVisibility(final View floatView, final int visibility, final IAddViewCallBack callBack) {

        // Returns at once; all work runs later on the UI handler. The callback fires only from
        // addView or the already-hidden branch, never when the view is null, the activity is gone,
        // params are missing, or no branch matches, such as VISIBLE while already SHOW, or GONE.
        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                Logger.i(TAG, "deal setVisibility");
                if (floatView == null) {
                    return;
                }
                // If the activity has been collected or is finishing, nothing changes and no
                // callback fires.
                WeakReference activityWeakReference = ((WeakReference)floatView.getTag(R.id.floating_btn_float_view_activity));
                Activity activity = activityWeakReference == null ? null : (Activity)activityWeakReference.get();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The requested visibility is applied before branching, even when no branch then
                // matches.
                floatView.setVisibility(visibility);
                WindowManager.LayoutParams params = ((WindowManager.LayoutParams)floatView.getTag(R.id.floating_btn_float_view_params));
                int iShowStatus = (int)floatView.getTag(R.id.floating_btn_float_view_show_status);
                Logger.i(TAG, "iShowStatus: " + iShowStatus + ", visibility:" + visibility);
                // Transitions: VISIBLE with INVISIBLE shows, INVISIBLE with SHOW hides, NOT_ADD
                // with any visibility adds, INVISIBLE with INVISIBLE reports success. Two VISIBLE
                // calls on a new view first add it hidden, then show it.
                if (params != null) {
                    // 待显示 且已经增加该浮标
                    if (visibility == View.VISIBLE && iShowStatus == IShowStatus.STATUS_INVISIBLE) {
                        Logger.i(TAG, "showFloatView");
                        // showFloatView posts another message, so the window update happens later
                        // and no callback is called on this path.
                        FloatingBtnUtils.showFloatView(activity, floatView, params);
                        // 待隐藏  且已经是显示状态
                    } else if (visibility == View.INVISIBLE && iShowStatus == IShowStatus.STATUS_SHOW) {
                        Logger.i(TAG, "hideFloatView");
                        FloatingBtnUtils.hideFloatView(activity, floatView);
                    } else if (iShowStatus == IShowStatus.STATUS_NOT_ADD) {
                        // 未增加浮标，则增加
                        Logger.i(TAG, "to addview");
                        // addView runs directly inside this UI message and invokes the callback
                        // itself.
                        FloatingBtnUtils.addView(activity, floatView, params, callBack);
                    } else if (iShowStatus == IShowStatus.STATUS_INVISIBLE && visibility == View.INVISIBLE) {
                        //已经增加，且已经隐藏
                        if (callBack != null) {
                            // The view is already attached and hidden, so success is reported
                            // without touching the window.
                            callBack.onAddView(true);
                        }

                    }
                }


            }
        });
    }

    /**
     * 增加浮标
     *
     * @param currentAcContext activity 容器
     */
    private static void addView(Context currentAcContext, View floatView, WindowManager.LayoutParams params, IAddViewCallBack callBack) {
        // Not posted; its only caller is setVisibility's UI-handler runnable, so it already runs
        // on that handler.
        Activity activity = StyleUtils.contextWrapperToActivity(currentAcContext);
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (floatView == null) {
            Logger.i(TAG, "floatView null");
            return;
        }
        WindowManager windowManager = (WindowManager) currentAcContext.getSystemService(Context.WINDOW_SERVICE);
        try {
            ((ImageView)floatView).setImageResource(R.drawable.floating_btn_def_color);
            // The attached but hidden view takes neither touches nor focus, so it cannot block
            // taps on the activity.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // Adds the view only if it is not yet attached; otherwise the new flags are applied to
            // the existing window.
            if (IShowStatus.STATUS_NOT_ADD == (Integer)floatView.getTag(R.id.floating_btn_float_view_show_status)) {
                //将浮标内容布局增添到windowManager中
                windowManager.addView(floatView, params);
            } else {//已经隐藏了
                windowManager.updateViewLayout(floatView, params);
            }
            // The view stays attached but invisible with status INVISIBLE, so the next VISIBLE
            // request takes the show branch.
            floatView.setVisibility(View.INVISIBLE);
            floatView.setTag(R.id.floating_btn_float_view_show_status, IShowStatus.STATUS_INVISIBLE);
            if (callBack != null) {
                callBack.onAddView(true);
            } else {
                Logger.i(TAG, "callBack null");
            }
        } catch (Exception e) {
            Logger.w(TAG, "增加悬浮窗失败" + e.getMessage());
            // On failure the status tag is unchanged, so a later setVisibility call tries addView
            // again.
            if (callBack != null) {
                callBack.onAddView(false);
            }
        }

    }

    /**
     * Receives true once the view is attached and hidden, or false when attaching threw.
     */
    public interface IAddViewCallBack {
        void onAddView(boolean add);
    }
}

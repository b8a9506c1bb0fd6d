/*
 * Shows a full-screen, top-aligned dialog offering two ways to create a group announcement, a
 * quick one and a full one. Both entries slide up in a staggered animation. Tapping either entry
 * fetches the group ad permission resources and, only if the matching resource is allowed, closes
 * the dialog and opens the corresponding creation screen. The constructor calls init, which
 * inflates the layout, builds the dialog, finds the views and then binds the listeners in
 * initEvent, so show and dismiss work right after construction. A dispatcher set through
 * setRBACProcessDispatcher before a tap receives the permission-check notifications.
 */
package com.nd.module_groupad.ui.widget.dialogs;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.sdk.rbac.Callback2;
import com.nd.module_groupad.sdk.rbac.RbacHelper;
import com.nd.module_groupad.ui.activity.GroupAdAddAdvertActivity;
import com.nd.module_groupad.ui.activity.GroupAdAddQuickActivity;
import com.nd.module_groupad.ui.util.RxSchedulerUtils;
import com.nd.module_groupad.ui.util.ToastUtils2;
import com.nd.module_groupad.ui.widget.KickBackAnimator;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.bean.RbacResult;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 封装后的群公告弹窗界面
 *
 */
public class CreateAdDialog {
    /**
     * Set in init and used for inflation, for permission toasts and, through StyleUtils, to find
     * the Activity that launches the creation screens.
     */
    private Context mContext;
    private Dialog mDialog;
    private View mView;

    private LinearLayout mLlAddQuick;
    private LinearLayout mLlAddAdvert;

    private ImageView ivClose;
    private ImageView ivAddQuick;
    private ImageView ivAddAdvert;

    /**
     * Stays null with the two-argument constructor; the launches then pass an empty string
     * instead.
     */
    private String mGroupId;
    /**
     * Passed unchanged to both creation activities.
     */
    private int mIsAdmin;

    /**
     * Optional listener: it gets onReady before each permission request and onFailed when the
     * request errors; while null, no notifications are sent.
     */
    private Callback2 mRBACProcessDispatcher;

    /**
     * Builds the whole dialog at once; the group id stays null, so launched screens receive "".
     */
    public CreateAdDialog(Context context, int isAdmin) {
        this.mIsAdmin = isAdmin;
        init(context);
    }

    public CreateAdDialog(Context context, String groupId, int isAdmin) {
        this.mGroupId = groupId;
        this.mIsAdmin = isAdmin;
        init(context);
    }

    /**
     * 执行权限检查
     *
     * @param resAction 检查的资源项
     */
    private void doRBACProcess(final String resAction, final Runnable accessRunnable) {
        if (mRBACProcessDispatcher != null) {
            mRBACProcessDispatcher.onReady();
        }

        // Resources are fetched on an io thread and delivered on the main thread, so the toasts
        // and the runnable that starts an activity run on the UI thread.
        RbacHelper.getGroupAdResources()
                .compose(RxSchedulerUtils.ioToMainTransformer())
                .subscribe(new Subscriber<RbacResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the same permission toast as a denial, and
                        // nothing is launched.
                        ToastUtils2.showRbacError(mContext);

                        if (mRBACProcessDispatcher != null) {
                            mRBACProcessDispatcher.onFailed();
                        }
                    }

                    @Override
                    public void onNext(RbacResult rbacResult) {
                        // The runnable runs only when the fetched result allows the given resource
                        // key; otherwise only a toast is shown.
                        if (RbacHelper.isResourceAllowed(resAction, rbacResult)) {
                            if (accessRunnable != null) {
                                accessRunnable.run();
                            }
                        } else {
                            ToastUtils2.showRbacError(mContext);
                        }

                        if (mRBACProcessDispatcher != null) {
                            mRBACProcessDispatcher.onFailed();
                        }
                    }
                });
    }

    private void initEvent() {
        //close event
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //new advert event
        ivAddAdvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRBACProcess("groupad_enable_post_ad", new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed before the new screen starts, so it is not left
                        // showing when the user comes back.
                        dismiss();

                        Activity activity = StyleUtils.contextThemeWrapperToActivity(mContext);
                        // A null or empty group id becomes "", so the activity never receives
                        // null; both branches pass the admin flag and 1000.
                        if (TextUtils.isEmpty(mGroupId)) {
                            GroupAdAddAdvertActivity.startWithTarget(activity, "", mIsAdmin, 1000);
                        } else {
                            GroupAdAddAdvertActivity.startWithTarget(activity, mGroupId, mIsAdmin, 1000);
                        }
                    }
                });
            }
        });

        //new quick advert event
        ivAddQuick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRBACProcess("groupad_enable_post_fast_ad", new Runnable() {
                    @Override
                    public void run() {
                        dismiss();

                        Activity activity = StyleUtils.contextThemeWrapperToActivity(mContext);
                        if (TextUtils.isEmpty(mGroupId)) {
                            GroupAdAddQuickActivity.startWithTarget(activity, "", mIsAdmin, 1000);
                        } else {
                            GroupAdAddQuickActivity.startWithTarget(activity, mGroupId, mIsAdmin, 1000);
                        }
                    }
                });
            }
        });
    }

    /**
     * 关闭预览框
     */
    public void dismiss() {
        // Does nothing when the dialog is already hidden or was never built.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 初始化预览
     *
     * @param context Activity对象
     */
    public void init(Context context) {
        // Both constructors call this; calling it again builds a new dialog and views and binds
        // the listeners again.
        this.mContext = context;
        mView = LayoutInflater.from(mContext).inflate(
                R.layout.groupad_popup_create_entry, null);
        //新建一个全屏的dialog
        mDialog = new Dialog(mContext, R.style.groupad_fullScreen_dialog);
        mDialog.setContentView(mView);
        mDialog.setCancelable(true);
        mDialog.getWindow().setGravity(Gravity.TOP);
        //设置宽高，让上下左右都是透明的
        WindowManager m = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
        p.height = m.getDefaultDisplay().getHeight();
        p.width = m.getDefaultDisplay().getWidth();
        mDialog.getWindow().setAttributes(p);
        mDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        mLlAddQuick = (LinearLayout) mView.findViewById(R.id.ll_add_quick);
        mLlAddAdvert = (LinearLayout) mView.findViewById(R.id.ll_add_new_advert);

        // List order sets the animation order: the quick entry starts at once (i=0, 0 ms) and the
        // advert entry after 300 ms (i=1).
        List<View> list = new ArrayList<View>();
        list.add(mLlAddQuick);
        list.add(mLlAddAdvert);

        for (int i = 0; i < list.size(); i++) {
            final View child = list.get(i);
            child.setVisibility(View.INVISIBLE);
            // 将所有子view都先设置成透明，不然在第一次测量时他们会在屏幕内显示出来
            Handler handler = AppFactory.instance().getUiHandler();
            // Falls back to a Handler on the current thread's Looper when the app factory has
            // none, so init must then run on a thread with a Looper, such as the main thread.
            handler = handler != null ? handler : new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    // Each entry slides from 500 pixels below its place up to 0 over 800 ms, with
                    // KickBackAnimator as the evaluator.
                    ObjectAnimator anim = ObjectAnimator.ofFloat(child, "translationY", 500, 0);

                    anim.setDuration(800);
                    KickBackAnimator kickBackAnimator = new KickBackAnimator();
                    kickBackAnimator.setDuration(150f);
                    anim.setEvaluator(kickBackAnimator);
                    anim.start();
                }
            }, 300 * i); // 每个view间的动画依次延时
        }

        // These views must be found before initEvent runs, because it sets listeners on all three.
        ivClose = (ImageView) mView.findViewById(R.id.create_close);
        ivAddAdvert = (ImageView) mView.findViewById(R.id.add_new_advert);
        ivAddQuick = (ImageView) mView.findViewById(R.id.add_quick);

        initEvent();
    }

    /**
     * 设置RBAC权限检查的回调
     */
    public void setRBACProcessDispatcher(Callback2 rbacProcessDispatcher) {
        mRBACProcessDispatcher = rbacProcessDispatcher;
    }

    /**
     * 显示预览框
     */
    public void show() {
        // Does nothing if the dialog is already visible.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }
}

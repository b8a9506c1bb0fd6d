/*
 * Serves as the base for handlers that open one page each. onEvent and onEventForResult share a
 * gate: a runtime permission check through PermissionCheckActivity, then, when getRbacCode is
 * non-empty, an asynchronous RBAC check run on the io scheduler whose result arrives on the main
 * thread. A pass calls execute or executeForResult, a deny shows a no-permission message, and an
 * error is only logged. Subclasses supply the page name, the rbac code and execute, while
 * executeForResult does nothing unless overridden.
 */
package com.nd.video.gopage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.support.permission23.PermissionCheckActivity;
import com.nd.support.premission.RbacFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class IGoPageEvent {
    /**
     * Shared prefix that subclasses can use to build component page URIs.
     */
    protected static final String CMP = "cmp://com.nd.social.videoconference/";

    public IGoPageEvent() {
    }

    /**
     * 方便通过pageUri的PageName，来区分定制PageUrl内容脱节
     *
     * @return 和pageUri.PageUri值，必须匹配
     */
    protected abstract String getPageName();

    /**
     * 对应的权限rbac code，需要检查权限的时候，返回对应的rbac code。为空字符时，不做权限判断
     */
    protected abstract String getRbacCode();

    protected boolean checkPermission(final Context context) {
        // A true result from startThisActivity makes this return false, and the caller then drops
        // the request; nothing here retries it after permission is granted.
        final boolean b = PermissionCheckActivity.startThisActivity(context);
        return !b; // false代表没有获得权限，其他情况为获得或者等待授权；
    }

    public void onEvent(final Context context, final PageUri pageUri) {
        if (!checkPermission(context)) {
            return;
        }
        // A null or empty code skips RBAC, so execute runs synchronously on the calling thread.
        if (TextUtils.isEmpty(getRbacCode())) {
            execute(context, pageUri);
            return;
        }
        // The check runs on the io scheduler and its result is observed on the main thread, so
        // execute and the deny message always run on the UI thread.
        RbacFactory.Instance.check(getRbacCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {

                        if (aBoolean) {
                            RbacFactory.Instance.log("rbac pass");
                            execute(context, pageUri);
                        } else {
                            RbacFactory.Instance.log("rbac deny");
                            RemindUtils.instance.showMessage(context, R.string.confile_no_permission);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error neither execute nor a message happens; the request is dropped
                        // after logging.
                        RbacFactory.Instance.log("rbac error:" + (throwable != null ? throwable.getMessage() : ""));
                    }
                });
    }

    public void onEventForResult(final PageUri pageUri, final ICallBackListener callBackListener) {

        // A listener with an activity is required; the permission check uses that activity's
        // Application rather than the activity, and a missing listener or activity ends the
        // request silently.
        if (callBackListener == null || callBackListener.getActivityContext() == null ||
                !checkPermission(callBackListener.getActivityContext().getApplication())) {
            return;
        }
        if (TextUtils.isEmpty(getRbacCode())) {
            executeForResult(callBackListener.getActivityContext(), pageUri, callBackListener);
            return;
        }
        RbacFactory.Instance.check(getRbacCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {

                        if (aBoolean) {
                            RbacFactory.Instance.log("rbac pass");

                            // The activity is read again at callback time because the RBAC check
                            // completes later than the earlier null check.
                            executeForResult(callBackListener.getActivityContext(), pageUri, callBackListener);
                        } else {
                            RbacFactory.Instance.log("rbac deny");
                            RemindUtils.instance.showMessage(callBackListener.getActivityContext().getApplication(), R.string.confile_no_permission);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RbacFactory.Instance.log("rbac error:" + (throwable != null ? throwable.getMessage() : ""));
                    }
                });
    }

    /**
     * Default no-op: a handler that does not override it passes every check and then opens
     * nothing, and nothing here calls the listener.
     */
    protected void executeForResult(Activity activity, PageUri pageUri, ICallBackListener callBackListener) {
        // do nothing
    }

    /**
     * 业务实现
     */
    protected abstract void execute(Context context, PageUri pageUri);


}

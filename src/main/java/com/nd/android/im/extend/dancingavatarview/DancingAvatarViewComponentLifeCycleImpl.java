/*
 * Lifecycle hook that owns at most one DancingAvatarViewDisplay. On the "disposeOpenMainActivity"
 * event, when the page behind the context holds the chat-list item, it creates the display,
 * resumes it for the same context, or replaces it for a new one. onDestroy and logOutEvent tear
 * the display down. Both paths run their work as the completion action of an empty Observable
 * observed on the main thread, so the display field is only read and written there.
 */
package com.nd.android.im.extend.dancingavatarview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;

import com.nd.android.im.extend.interfaces.IComponentLifeCycle;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.businessInterface.IContainerPage;
import com.nd.smartcan.appfactory.businessInterface.IItemInfo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * AppFactory 生命周期接口实现
 */
@Keep
@SuppressWarnings({"UnusedParameters"})
public class DancingAvatarViewComponentLifeCycleImpl implements IComponentLifeCycle {

    // A null value means the check has not run yet. After the first check the answer is cached for
    // the life of this object, and later contexts reuse it.
    private Boolean mIsSupportDancing = null;
    private DancingAvatarViewDisplay mDancingAvatarViewDisplay;
    // Hash of the context the current display was built for, used to tell whether the same page is
    // opening again.
    private int mLastContextHashCode;

    @Override
    public void onInit(Context context) {

    }

    @Override
    public void afterInit(Context context) {

    }

    @Override
    public void afterInitByAsyn(Context context) {

    }

    @Override
    public void onDestroy(Context context) {
        destroy();
    }

    @Override
    public void loginEvent(Context context, MapScriptable param) {

    }

    @Override
    public void logOutEvent(Context context, MapScriptable param) {
        destroy();
    }

    @Override
    public void receiveEvent(Context context, String method, MapScriptable param) {
        // The method name is matched case-insensitively, and any other event is ignored.
        if ("disposeOpenMainActivity".equalsIgnoreCase(method)) {
            disposeOpenMainActivity(context);
        }
    }

    private void disposeOpenMainActivity(final Context context) {
        // Observable.empty only completes. observeOn delivers that completion on the main thread,
        // so the doOnCompleted action runs there once subscribed.
        RxJavaUtils.safeSubscribe(
                Observable.empty()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                if (isSupportDancing(context)) {
                                    if (mDancingAvatarViewDisplay == null) {
                                        mDancingAvatarViewDisplay = new DancingAvatarViewDisplay(context);
                                        mLastContextHashCode = context.hashCode();
                                    } else {
                                        // Example: the first event with context A creates the
                                        // display and stores A's hash. A second event with A
                                        // resumes it. An event with B destroys the old display,
                                        // builds a new one for B and stores B's hash.
                                        if (context.hashCode() == mLastContextHashCode) {
                                            mDancingAvatarViewDisplay.onResume();
                                        } else {
                                            mDancingAvatarViewDisplay.onDestroy();
                                            mDancingAvatarViewDisplay = new DancingAvatarViewDisplay(context);
                                            mLastContextHashCode = context.hashCode();
                                        }
                                    }
                                }

                            }
                        }));
    }

    private void destroy() {
        RxJavaUtils.safeSubscribe(Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // The null check makes repeated teardown, such as a logout followed by
                        // onDestroy, do nothing the second time.
                        if (mDancingAvatarViewDisplay != null) {
                            mDancingAvatarViewDisplay.onDestroy();
                            mDancingAvatarViewDisplay = null;
                        }
                    }
                }));
    }

    /**
     * 当前容器页面中是否包含会话列表项（结果会被缓存）
     *
     * @param context 上下文
     * @return true：是；false：否
     */
    private boolean isSupportDancing(Context context) {
        if (mIsSupportDancing != null) {
            return mIsSupportDancing;
        } else {
            final String cmp = "cmp://com.nd.social.im/chat_list";
            Activity activity = StyleUtils.contextWrapperToActivity(context);
            if (activity instanceof IContainerPage) {
                // A non-null item for the chat-list cmp means the page contains that item.
                IItemInfo itemInfo = ((IContainerPage) activity).getItemPosition(cmp);
                mIsSupportDancing = itemInfo != null ? true : false;
            } else {
                // A context that does not resolve to an IContainerPage activity counts as
                // unsupported, and that answer is cached too.
                mIsSupportDancing = false;
            }
            return mIsSupportDancing;
        }
    }
}

/*
 * Handles the "join_group_chat" page, which opens a recommended group's chat and first joins the
 * group if needed. Positive groupId and rid values are required from the page parameters;
 * otherwise nothing happens. A local group lookup runs on an IO thread. A group already held
 * locally goes straight to its chat, and one that is not held is joined through
 * JoinRecommendGroupExecutor. The executor's view callbacks show progress and toasts and open the
 * chat. gotoChat opens the chat and then finishes the hosting activity when the context resolves
 * to one.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.join.JoinRecommendGroupContract;
import com.nd.module_im.group.join.JoinRecommendGroupExecutor;
import com.nd.sdp.im.common.utils.exception.ExceptionUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompPage_EnterRecommendGroup extends CompPage_Base {
    private static final String PAGE_ENTER_RECOMMEND_GROUP = "join_group_chat";
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_RID = "rid";

    @Override
    public String getPageName() {
        return PAGE_ENTER_RECOMMEND_GROUP;
    }

    @Override
    public void goPage(final Context context, PageUri pm) {
        // getGid returns 0 for a missing, empty or unparsable value, so this check also rejects
        // all of those along with negative ids.
        final long gid = getGid(pm.getParam());
        if (gid <= 0) {
            return;
        }

        // The rid is validated the same way and is only needed for the join call.
        final long rid = getRid(pm.getParam());
        if (rid <= 0) {
            return;
        }

        // Already a member: open the chat; otherwise join the recommended group first
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                // A group not held locally is emitted as null, which onNext treats as "join
                // first".
                subscriber.onNext(MyGroups.getInstance().getLocalGroupByGid(gid));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Group>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lookup errors are only printed, and no chat is opened.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Group group) {
                        if (group != null) {
                            gotoChat(context, gid + "");
                        } else {
                            joinAndEnterRecommendGroup(context, gid, rid);
                        }
                    }
                });
    }

    /**
     * Each call creates a new executor and view, so the progress dialog field belongs to that
     * single join attempt.
     */
    private void joinAndEnterRecommendGroup(final Context pContext, final long pGid, long rid) {
        JoinRecommendGroupExecutor mExecutor = new JoinRecommendGroupExecutor(new JoinRecommendGroupContract.View() {

            private ProgressDialog mProgressDialog;

            @Override
            public void showPending() {
                // The themed context is unwrapped to an Activity for the dialog, and the current
                // field value is passed in before being replaced.
                mProgressDialog = ActivityUtil.showProgressDialog(StyleUtils.contextThemeWrapperToActivity(pContext), mProgressDialog, "",
                        getString(R.string.im_chat_requesting_now));
                mProgressDialog.show();
            }

            @Override
            public void onJoinSuccess() {
                // The success toast is shown before the chat opens, and gotoChat then finishes the
                // hosting activity.
                ToastUtils.display(pContext, getString(R.string.im_chat_join_recommend_group_success));
                gotoChat(pContext, String.valueOf(pGid));
            }

            @Override
            public void onJoinFaild(Throwable ex) {
                if (ex instanceof ResourceException) {
                    ResourceException exception = (ResourceException) ex;
                    // A duplicate-member error means the user already belongs to the group, so the
                    // chat is opened directly.
                    if (exception.getExtraErrorInfo() != null && "IMG/MEMBER_DUPLICATE".equals(exception.getExtraErrorInfo().getCode())) {
                        gotoChat(pContext, String.valueOf(pGid));
                        return;
                    }
                }
                // Other failures use the message from ExceptionUtils, and fall back to the generic
                // "join failed" text when that message is empty.
                String msg = ExceptionUtils.getDisplayMessage(pContext, ex);
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.display(pContext, getString(R.string.im_chat_join_recommend_group_failed));
                } else {
                    ToastUtils.display(pContext, msg);
                }
            }

            @Override
            public void dismissPending() {
                // The null check lets dismissPending run more than once without failing.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
        mExecutor.execute(pGid, rid);
    }

    private void gotoChat(Context context, String gid) {
        ActivityUtil.goChatActivity(context, gid, "", "", true);
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        // When the context does not resolve to an Activity, the chat is opened and nothing is
        // finished.
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Parses groupId into a long: "123" gives 123, while "abc" prints the exception and gives 0,
     * the same as a missing key.
     */
    private long getGid(Map<String, String> param) {
        long gid = 0;
        if (param != null) {
            String gidStr = param.get(KEY_GROUP_ID);
            if (!TextUtils.isEmpty(gidStr)) {
                try {
                    gid = Long.parseLong(gidStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return gid;
    }

    /**
     * Parses rid in the same way as getGid, returning 0 when the key is absent, empty or not
     * numeric.
     */
    private long getRid(Map<String, String> param) {
        long rid = 0;
        if (param != null) {
            String ridStr = param.get(KEY_RID);
            if (!TextUtils.isEmpty(ridStr)) {
                try {
                    rid = Long.parseLong(ridStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return rid;
    }
}

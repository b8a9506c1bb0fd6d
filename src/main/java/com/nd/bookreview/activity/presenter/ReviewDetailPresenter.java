/*
 * Handles the like toggle on one review's detail screen. initData must run first to hold the
 * thread and take its praised flag, and attch casts the view to the Activity used for DAO error
 * messages. handleLike flips the flag and count on the thread and updates the view at once. It
 * then sends the praise or cancel request on the io scheduler, and results and rollbacks arrive on
 * the main thread.
 */
package com.nd.bookreview.activity.presenter;

import android.app.Activity;
import android.util.Log;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.ICmtIrtInterActionService;
import com.nd.android.cmtirt.service.impl.CmtIrtInterActionService;
import com.nd.bookreview.activity.base.BasePresenter;
import com.nd.bookreview.activity.view.IReviewDetail;
import com.nd.bookreview.utils.common.BookReviewErrorMsgUtil;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReviewDetailPresenter extends BasePresenter<IReviewDetail>{

    private CmtIrtThreadInfo mCmtIrtThreadInfo;
    private ICmtIrtInterActionService mICmtIrtInterActionService = new CmtIrtInterActionService();
    /**
     * Local copy of the praised state. It is only changed on the main thread, because the rollback
     * in onError runs after observeOn.
     */
    private boolean isLiked ;
    private Activity mActivity;
    private static final String TAG = "ReviewDetailPresenter";
    @Override
    public void attch(IReviewDetail iReviewDetail) {
        super.attch(iReviewDetail);
        // The attached view must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity)getView();
    }

    public void initData(CmtIrtThreadInfo cmtIrtThreadInfo){
        mCmtIrtThreadInfo = cmtIrtThreadInfo;
        // handleLike dereferences the held thread, so calling it before initData fails on a null
        // mCmtIrtThreadInfo.
        isLiked = cmtIrtThreadInfo.isPraised();

    }

    public void handleLike() {
        Log.d(TAG, "handleLike, initialize isLiked = " + isLiked);

        // The change is optimistic: the flag and count update locally before the request, and
        // the subscriber's onError rolls them back if the request fails.
        if (!isLiked) {
            isLiked = true;
            mCmtIrtThreadInfo.setPraised(isLiked);
            mCmtIrtThreadInfo.setPraiseNum(mCmtIrtThreadInfo.getPraiseNum()+1);
            getView().onLike(isLiked);
            Observable.create(new Observable.OnSubscribe<CmtIrtInterAction>() {
                @Override
                public void call(Subscriber<? super CmtIrtInterAction> subscriber) {
                    try{
                        // The request names the thread as the object, its post as the parent
                        // object, and fixed scope, object-type and business-type values.
                        CmtIrtPostInterAction post = new CmtIrtPostInterAction();
                        post.setObjectUid(mCmtIrtThreadInfo.getUid());
                        post.setObjectId(mCmtIrtThreadInfo.getId());
                        post.setParentObjectId(mCmtIrtThreadInfo.getPostId());
                        post.setScopeType("10");
                        post.setScopeId("0");
                        post.setObjectType("THREAD");
                        post.setBizType("FORUM");
                        CmtIrtInterAction cmtIrtInterAction = mICmtIrtInterActionService.praiseObject(post);
                        subscriber.onNext(cmtIrtInterAction);
                    }catch (DaoException e){
                        e.printStackTrace();
                        // The DAO error is wrapped with a localized message and rethrown. The
                        // subscriber's onError does not show it; it reverts the local change and
                        // runs the completion callback.
                        throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(mActivity,e)));
                    }
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<CmtIrtInterAction, Boolean>() {
                        @Override
                        public Boolean call(CmtIrtInterAction cmtIrtInterAction) {
                            return cmtIrtInterAction != null;
                        }
                    })
                    .subscribe(new Subscriber<CmtIrtInterAction>() {
                        @Override
                        public void onCompleted() {
                            Log.d(TAG, "handleLike, onCompleted, final isLiked = " + isLiked);
                            getView().onLikeOperationCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors revert the optimistic change, then notify the view that the
                            // like operation completed.
                            isLiked = false;
                            mCmtIrtThreadInfo.setPraised(isLiked);
                            mCmtIrtThreadInfo.setPraiseNum(mCmtIrtThreadInfo.getPraiseNum()-1);
                            getView().onLike(isLiked);
                            onCompleted();
                        }

                        @Override
                        public void onNext(CmtIrtInterAction cmtIrtInterAction) {
                            // 点赞成功，显示点赞图标
                            getView().onLike(cmtIrtInterAction);
                        }
                    });

        } else {
            // Mirrors the like branch, except that the view is told before the thread is changed.
            // On failure, onError restores the flag and adds the one back.
            isLiked = false;
            getView().onLike(isLiked);
            mCmtIrtThreadInfo.setPraised(isLiked);
            mCmtIrtThreadInfo.setPraiseNum(mCmtIrtThreadInfo.getPraiseNum()-1);
            Observable.create(new Observable.OnSubscribe<CmtIrtInterAction>() {
                @Override
                public void call(Subscriber<? super CmtIrtInterAction> subscriber) {
                    try{
                        CmtIrtInterAction cmtIrtInterAction = mICmtIrtInterActionService.cancelPraiseObject("FORUM", "THREAD",mCmtIrtThreadInfo.getId());
                        subscriber.onNext(cmtIrtInterAction);
                    }catch (DaoException e){
                        e.printStackTrace();
                        throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(mActivity,e)));
                    }
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<CmtIrtInterAction, Boolean>() {
                        @Override
                        public Boolean call(CmtIrtInterAction cmtIrtInterAction) {
                            return cmtIrtInterAction != null;
                        }
                    })
                    .subscribe(new Subscriber<CmtIrtInterAction>() {
                        @Override
                        public void onCompleted() {
                            Log.d(TAG, "handleLike, onCompleted, final isLiked = " + isLiked);
                            getView().onLikeOperationCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Rollback of the unlike: for example, a praise number of 4 returns to
                            // 5 and the flag returns to true before the completion callback runs.
                            isLiked = true;
                            mCmtIrtThreadInfo.setPraised(isLiked);
                            mCmtIrtThreadInfo.setPraiseNum(mCmtIrtThreadInfo.getPraiseNum()+1);
                            getView().onLike(isLiked);
                            onCompleted();
                        }

                        @Override
                        public void onNext(CmtIrtInterAction cmtIrtInterAction) {
                            // 取消点赞
                            getView().onUnLike(cmtIrtInterAction);
                        }
                    });
        }
    }
}

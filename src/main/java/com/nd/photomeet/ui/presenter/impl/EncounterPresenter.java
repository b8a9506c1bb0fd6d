/*
 * Runs the encounter screen, where the user pages through anonymous users' photos. Batches of peer
 * images are fetched from MeetOperator on an IO thread, filtered, and handed to the attached
 * EncounterView on the main thread; likes, reports, name lookups and image loads follow the same
 * pattern. State is shared across calls: mLastPosition is the page the ViewPager is on,
 * isDataLoadFinish stops further fetches once the server runs out, and mGotoNextImage marks a
 * restored image. Per-user values such as the last viewed image, the image-set flag and the
 * viewed-image total are kept in preferences through PreferenceUtil. Only the image-list and like
 * requests are cancelled when the view detaches.
 */
package com.nd.photomeet.ui.presenter.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.photomeet.PhotoMeetComponent;
import com.nd.photomeet.UcOrgUtil;
import com.nd.photomeet.sdk.MeetOperator;
import com.nd.photomeet.sdk.entity.AnonymUser;
import com.nd.photomeet.sdk.entity.FromUserInfo;
import com.nd.photomeet.sdk.entity.InformImageData;
import com.nd.photomeet.sdk.entity.LikeActionResult;
import com.nd.photomeet.sdk.entity.PeerImageList;
import com.nd.photomeet.sdk.util.StringUtil;
import com.nd.photomeet.ui.base.presenter.BasePresenter;
import com.nd.photomeet.ui.customview.SwipeLockViewPager;
import com.nd.photomeet.ui.util.PreferenceUtil;
import com.nd.photomeet.ui.view.impl.EncounterView;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.OrgException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EncounterPresenter extends BasePresenter<EncounterView> {

    /**
     * Expected batch size per fetch; a filtered batch smaller than this marks the server data as
     * exhausted.
     */
    private static final int LOAD_IMAGE_NUMBER_ONCE = 10;
    private static final String TAG = "EncounterPresenter";
    /**
     * Backend access for every remote call here; each call is made inside Observable.create on an
     * IO thread.
     */
    private final MeetOperator mOperator;
    /**
     * Single list object reused for every batch: its user list is replaced, not appended to, and
     * the same instance is passed to the view each time.
     */
    private final PeerImageList mPeerImageList = new PeerImageList();
    private int mLastPosition; // 上一次翻页的position
    private boolean isDataLoadFinish; // 请求加载更多图片时，是否后台数据已完全取完, 取完后将不能再加载
    /**
     * Non-null while a peer-image fetch is in flight. incrementLoadPeerImages uses it so that only
     * one fetch runs at a time, and onCompleted and onError both reset it to null.
     */
    private Subscription mImageListSubscription;
    private Subscription mPerformLikeActionSubscription;
    /**
     * Set to true by restoreLastViewInfo and cleared by a backward swipe in lockSwipeDirection;
     * callers read it through isGotoNextImage.
     */
    private boolean mGotoNextImage;

    @Inject
    public EncounterPresenter(MeetOperator mOperator) {
        this.mOperator = mOperator;
    }

    /**
     * 初始化加载状态
     */
    public void init() {
        // Resets both flags so a new session can fetch again after an earlier one ran out of
        // images; mLastPosition is not reset here.
        mGotoNextImage = false;
        isDataLoadFinish = false;
    }

    /**
     * 增量请求加载服务端匿名图片
     */
    public void incrementLoadPeerImages() {
        // 用户已经浏览完所有图片之后依然继续尝试滑动viewpager，避免一直请求数据接口
        if (isDataLoadFinish) {
            return;
        }

        // A fetch is already running. Starting another would replace the tracked subscription, and
        // onViewDetach could then no longer cancel the first one.
        if (mImageListSubscription != null) {
            return;
        }

        mImageListSubscription = Observable.create(new Observable.OnSubscribe<PeerImageList>() {
            @Override
            public void call(Subscriber<? super PeerImageList> subscriber) {
                Map<String, Object> params = new ConcurrentHashMap<>();
                // The uid is read from the view when the request runs on the IO thread, not when
                // it is scheduled.
                params.put("user_id", getView().getUid());
                try {
                    PeerImageList imageList = mOperator.getPeerImageList(params);
                    // Emission is skipped once the subscriber is unsubscribed, for example after
                    // onViewDetach cancelled the request.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(imageList);
                        subscriber.onCompleted();
                    }
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage(), e);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PeerImageList>() {
                    @Override
                    public void onCompleted() {
                        mImageListSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mImageListSubscription = null;
                        // 接口可能因照片被举报而返回错误
                        if(!isInformDialogShow(e) && getView() != null){
                            getView().showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(PeerImageList imageList) {
                        // A detached view or a null result renders nothing, and the finished flag
                        // is left unchanged.
                        if(imageList == null || !isViewAttached()) {
                            return;
                        }

                        // 去除dentryId为空的匿名用户
                        imageList.setmUsers(removeEmptyItems(imageList.getmUsers()));

                        // The filtered batch is empty, so the server has nothing more. The
                        // "finished" message only appears when the user is already on the last
                        // loaded page, or when the view has no list, because isDataLoadFinished
                        // returns true in that case.
                        if(imageList.getmUsers().isEmpty()) {
                            isDataLoadFinish = true;
                            if(isDataLoadFinished()){
                                getView().showMessage(R.string.photomeet_image_view_finish);
                            }
                        } else {
                            // Status 2 or 0 ends loading without showing this batch. Any other
                            // status shows it, and its size decides the flag: 10 users means more
                            // may follow, while 7 users sets the flag so needReloadData stops
                            // asking.
                            if(imageList.getmDataStatus() == 2 || imageList.getmDataStatus() == 0) {
                                isDataLoadFinish = true;
                            } else {
                                // 每次取10条，如果返回小于10条则可以认为已加载完
                                isDataLoadFinish = imageList.getmUsers().size() >= LOAD_IMAGE_NUMBER_ONCE ? false : true;
                                mPeerImageList.setmUsers(imageList.getmUsers());
                                getView().setImageListData(mPeerImageList);
                            }
                        }
                    }
                });
    }

    /**
     * 去除没有dentryId这个字段的匿名用户
     */
    private List<AnonymUser> removeEmptyItems(List<AnonymUser> users) {
        // Null and empty lists are returned as they are.
        if (users == null || users.isEmpty()) {
            return users;
        }

        // Matches are collected first and removed afterwards, because removing items during the
        // index loop would shift later items and skip some of them.
        List<AnonymUser> forRemoved = new ArrayList<>();
        int length = users.size();

        for (int i = 0; i < length; i++) {
            if (users.get(i).getmDentryId() == null) {
                forRemoved.add(users.get(i));
            }
        }

        // The caller's list is modified in place and then returned. removeAll drops every element
        // equal to a collected one.
        users.removeAll(forRemoved);
        return users;
    }

    /**
     * ViewPager滑动到指定位置后，根据滑动方向，设定是否可以再允许向一些方向滑动
     */
    public void lockSwipeDirection(int position) {
        // Compared against the previous position. Going forward (3 → 4) unlocks every direction.
        // Going back (4 → 3) clears mGotoNextImage and locks to LEFT. The same position changes no
        // lock, but it is still recorded.
        if (position > mLastPosition) { // 向后翻页
            getView().setPeerImagesSwipeLockDirection(SwipeLockViewPager.SwipeLockDirection.ALL);
        } else if (position < mLastPosition) { // 向前翻页
            setGotoNextImage(false);
            getView().setPeerImagesSwipeLockDirection(SwipeLockViewPager.SwipeLockDirection.LEFT);
        }
        // Updated only after the comparison, because both branches need the old value; the other
        // methods treat mLastPosition as the current index.
        mLastPosition = position;
    }

    /**
     * Same value that lockSwipeDirection records.
     */
    public int getCurrentViewIndex() {
        return mLastPosition;
    }

    /**
     * Moves the recorded index without touching the swipe locks.
     */
    public void setCurrentViewIndex(int index) {
        mLastPosition = index;
    }

    /**
     * 恢复最后一次浏览到的图片
     */
    public void restoreLastViewInfo(Context context) {
        // The key is built from the view's uid. A missing or empty entry, or a null result from
        // json2Obj, leaves the current list untouched.
        String user = PreferenceUtil.read(context, getView().getUid() + "_last_view_image", "");
        if (!TextUtils.isEmpty(user)) {
            AnonymUser lastUser = StringUtil.json2Obj(user, AnonymUser.class);
            if (lastUser != null) {
                List<AnonymUser> users = new ArrayList<>();
                users.add(lastUser);
                // The list now holds just the restored user, and mGotoNextImage is set for
                // isGotoNextImage callers.
                setGotoNextImage(true);
                mPeerImageList.setmUsers(users);
                getView().setImageListData(mPeerImageList);
            }
        }
    }

    /**
     * 保存当前浏览到的图片
     */
    public void saveLastViewInfo(Context context) {
        if (getView().getImageListData() != null) {
            // mLastPosition must be a valid index into the view's list. The key uses
            // PhotoMeetComponent.getUserId(), and restoreLastViewInfo reads with the view's uid,
            // so both must name the same user for the restore to find this entry.
            AnonymUser user = getView().getImageListData().get(mLastPosition);
            PreferenceUtil.write(context, PhotoMeetComponent.getUserId() + "_last_view_image", StringUtil.obj2Json(user));
        }
    }

    /**
     * 根据是否已经浏览到底是否再自动去请求更多图片
     */
    public boolean needReloadData() {
        // True only while more data may exist and the current page is the last loaded one. For
        // example, with 10 images, position 9 reloads and position 8 does not. The view's list
        // must be non-null here.
        boolean reload = !isDataLoadFinish && mLastPosition == getView().getImageListData().size() - 1;
        return reload;
    }

    /**
     * 当前ViewPager是第一页且没有图片或已经滑动到最后一张图片且没有后续图片时，说明已经浏览完
     */
    public boolean isDataLoadFinished() {
        // A null list is treated as finished.
        if (getView() != null && getView().getImageListData() != null) {
            // Example: with 5 images, position 4 and isDataLoadFinish true, the result is
            // finished; at position 3 it is not.
            boolean isScrollToLast = mLastPosition == getView().getImageListData().size() - 1;
            boolean isNoneImageLeft = isDataLoadFinish && isScrollToLast;
            return isNoneImageLeft;
        } else {
            // A detached view is also reported as finished.
            return true;
        }
    }

    /**
     * 执行喜欢操作
     */
    public void performLikeAction() {
        // The liked user is captured now on the calling thread, so a swipe while the request
        // runs does not change whom it is sent for.
        final AnonymUser likedUser = getView().getImageListData().get(mLastPosition);
        // The dentry id is captured together with the user, so matchSuccess reports the liked
        // image even if the list is replaced meanwhile.
        final String dentryId = likedUser.getmDentryId();

        // Stored so that onViewDetach can cancel it; both terminal callbacks clear it.
        mPerformLikeActionSubscription = Observable.create(new Observable.OnSubscribe<LikeActionResult>() {
            @Override
            public void call(Subscriber<? super LikeActionResult> subscriber) {
                FromUserInfo data = new FromUserInfo();
                // The request carries the logged-in user's id as the sender, and the liked user is
                // identified by its mid in params.
                data.setmFromUid(PhotoMeetComponent.getUserId());
                Map<String, Object> params = new ConcurrentHashMap<>();
                params.put("anonym_id", likedUser.getMid()); // 喜欢某个匿名用户

                LikeActionResult result = null;
                try {
                    result = mOperator.performLikeAction(data, params);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LikeActionResult>() {
                    @Override
                    public void onCompleted() {
                        mPerformLikeActionSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mPerformLikeActionSubscription = null;
                    }

                    @Override
                    public void onNext(LikeActionResult likeActionResult) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The like flag is applied to the image that was current when the like
                        // was requested.
                        likedUser.setLike(1);
                        getView().animateLikeAction();

                        // Status 1 opens the match screen with the liked image and the returned
                        // target user. Any other status, or a null result, moves on to the next
                        // image.
                        if (likeActionResult != null &&
                                likeActionResult.getmStatus() == 1) {
                            getView().matchSuccess(dentryId, likeActionResult.getmToUserId());
                        } else {
                            getView().goToNextImage();
                        }

                    }
                });
    }

    /**
     * 图片滑动时，已点击过喜欢的图片禁用喜欢按钮
     */
    public void toggleLikeButton() {
        // Does nothing when mLastPosition is past the end of the list, as can happen after a
        // shorter batch replaced it. The button is disabled only when getLike() is exactly 1, the
        // value that performLikeAction sets.
        if (getView().getImageListData().size() > mLastPosition) {
            boolean shouldDisable = getView().getImageListData().get(mLastPosition).getLike()
                    != 1 ? false : true;
            getView().disableLikeButton(shouldDisable);
        }
    }

    /**
     * 若错误码为照片被举报，则显示举报弹框
     */
    private boolean isInformDialogShow(Throwable e){
        // Returns true only for a DaoException whose extra error info carries the reported-photo
        // code, after showing the report dialog. Everything else returns false, so the caller
        // shows the error message itself.
        if (e instanceof DaoException){
            DaoException daoException = (DaoException) e;
            if (daoException.getExtraErrorInfo() != null && daoException.getExtraErrorInfo().getCode().
                    equals("MEETYOU/PHOTO_IS_REPORTED")){
                getView().showInformExitDialog();
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否初次进入APP，并记录已进入
     */
    public boolean isFirstEnter(Context context) {
        // The default "true" makes the first call return true and store "false", so every later
        // call returns false. Boolean.parseBoolean treats any text except "true" (any case) as
        // false.
        String read = PreferenceUtil.read(context, "first_enter_app", "true");
        boolean isFirst = Boolean.parseBoolean(read);
        if (isFirst) {
            PreferenceUtil.write(context, "first_enter_app", "false");
        }
       return isFirst;
    }

    /**
     * 判断是否已经设置过图像
     */
    public boolean hasImageSet(Context context) {
        // Any non-empty dentry id stored by setImageHasSet counts as an image having been set.
        String userDentryId = PreferenceUtil.read(context, PhotoMeetComponent.getUserId()
                + "_login_user_dentry_id", "");
        return !TextUtils.isEmpty(userDentryId);
    }

    /**
     * 设置本次是否忽略设置图像
     */
    public void setIgnoreImageThisTime(Context context, boolean hasIgnore) {
        // Stored as the string "true" or "false"; getIgnoreImageThisTime parses it back.
        PreferenceUtil.write(context, PhotoMeetComponent.getUserId()
                + "_ignore_set_image_this_time", String.valueOf(hasIgnore));
    }

    /**
     * 读取本次是否忽略设置图像
     */
    public boolean getIgnoreImageThisTime(Context context) {
        // Returns false when nothing has been stored yet for this user.
        String hasIgnore = PreferenceUtil.read(context,
                PhotoMeetComponent.getUserId() + "_ignore_set_image_this_time", "false");
        return Boolean.parseBoolean(hasIgnore);
    }

    /**
     * 将DentryId保存到本地，表示已设置过图像
     */
    public void setImageHasSet(Context context, String dentryId) {
        // hasImageSet checks this same key, so storing an empty dentry id would make it report
        // false again.
        PreferenceUtil.write(context, PhotoMeetComponent.getUserId()
                + "_login_user_dentry_id", dentryId);

    }

    /**
     * 获得并展示对方的姓名
     */
    public void getAndDisplayUserName(final long uid, @Nullable final TextView textView) {
        // Looks up the real name on an IO thread. Errors from DaoException or OrgException are
        // logged and then dropped by the empty onError, so the text view keeps what it already
        // showed.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String resultName = UcOrgUtil.getUserInfoRealName(uid);
                    subscriber.onNext(resultName);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                    Log.e(TAG, e.getMessage(), e);
                } catch (OrgException e) {
                    subscriber.onError(e);
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        // The text view may be null. The name is only set while the view is still
                        // attached.
                        if (isViewAttached() && textView != null) {
                            textView.setText(s);
                        }

                    }
                });
    }

    /**
     * 通知服务端更换照片
     */
    public void notifyChangeImage(String dentryId) {
        // The result is discarded and any error is only logged on the IO thread; nothing is
        // reported back to the view.
        final String finalDentryId = dentryId;
        Observable.create(new Observable.OnSubscribe<Object>() {

            @Override
            public void call(Subscriber<? super Object> pSubscriber) {
                try {
                    Object obj = mOperator.changePhoto(PhotoMeetComponent.getUserId(), finalDentryId);
                    if(!pSubscriber.isUnsubscribed()) {
                        pSubscriber.onNext(obj);
                        pSubscriber.onCompleted();
                    }
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage());
                    if(!pSubscriber.isUnsubscribed()){
                        pSubscriber.onError(e);
                    }
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object pO) {

            }
        });
    }

    /**
     * Overrides the exhausted flag. For example, true makes the next incrementLoadPeerImages
     * return at once, and false allows fetching again.
     */
    public void setIsDataLoadFinished(boolean isFinish) {
        isDataLoadFinish = isFinish;
    }


    /**
     * 获取图片，完成后隐藏加载动画
     */
    public void getImageAndDisplay(final String pDentryId){
        // The fetched object is not used here. The loading animation is hidden on success and on
        // failure alike, as long as the view is still attached.
        Observable.create(new Observable.OnSubscribe<Object>() {

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    Object object = mOperator.getImage(pDentryId);
                    subscriber.onNext(object);
                    subscriber.onCompleted();
                } catch (DaoException pE) {
                    Log.e(TAG, pE.getMessage(), pE);
                    subscriber.onError(pE);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(isViewAttached()) {
                    Log.e(TAG, e.getMessage());
                    getView().hideLoadingAnimation();
                }
            }

            @Override
            public void onNext(Object pObject) {
                if(isViewAttached()) {
                    getView().hideLoadingAnimation();
                }
            }
        });
    }

    /**
     * 当聊天时打一个聊天标；
     */
    public void recordChatAction(final long myId, final long destinationId){
        // Only records the chat between the two ids; any failure is logged and otherwise ignored.
        Observable.create(new Observable.OnSubscribe<Object>() {

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    Object result = mOperator.chatToWho(myId, destinationId);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage(), e);
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object result) {


            }
        });
    }

    /**
     * 记录访问某个匿名用户详情动作；
     */
    public void recordUserAccessAction(final long uid){
        // Records a visit to the given user, sent as the user_id parameter; the result and any
        // failure are ignored apart from the log.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Map<String, Object> params = new ConcurrentHashMap<>();
                params.put("user_id", uid);
                try {
                    String result = mOperator.uploadUserAccessAction(params);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage(), e);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {

            }
        });
    }

    /**
     * 是否跳到下一张图片
     */
    public boolean isGotoNextImage() {
        return mGotoNextImage;
    }

    public void setGotoNextImage(boolean pGotoNextImage) {
        mGotoNextImage = pGotoNextImage;
    }

    /**
     * 获得图片累计浏览数量
     */
    public int getAccumulateRecordImageNumber(Context context) {
        // Returns 0 when nothing has been recorded for this user.
        return PreferenceUtil.read(context,
                PhotoMeetComponent.getUserId() + "_view_images_total_number", 0);
    }

    /**
     * 在后台线程累加本地记录的图片浏览数量
     *
     * @param number 此次浏览图片的累计数
     */
    public void accumulateRecordImagesNumber(final Context context, final int number) {
        // Reads the stored total, adds number and writes it back, all on an IO thread; for
        // example, a total of 12 plus 5 stores 17. No observeOn is applied and nothing is emitted,
        // so only the error callback does anything, and it just logs.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                int lastNumber = PreferenceUtil.read(context,
                        PhotoMeetComponent.getUserId() + "_view_images_total_number", 0);

                lastNumber += number;

                PreferenceUtil.write(context, PhotoMeetComponent.getUserId()
                        + "_view_images_total_number", lastNumber);

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(
                new Action1<Object>() {
                    @Override
                    public void call(Object pO) {

                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, throwable.getMessage(), throwable);
                    }
                });
    }

    /**
     * 举报某个匿名用户的照片
     *
     * @param mUserId   当前登录用户
     */
    public void informPeerImage(final String anonymUid, final String dentryId, final long mUserId) {
        // The report carries the reporting user, the anonymous user and the image's dentry id,
        // with no extra params. Success or failure is shown through showMessage only while the
        // view is attached.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                InformImageData data = new InformImageData();
                data.setmFromUid(mUserId);
                data.setmAnonymUid(anonymUid);
                data.setmDentryId(dentryId);
                try {
                    String result = mOperator.informPeerImage(data, null);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(isViewAttached()) {
                            getView().showMessage(R.string.photomeet_inform_image_fail);
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        if(isViewAttached()) {
                            getView().showMessage(R.string.photomeet_inform_image_success);
                        }
                    }
                });
    }

    /**
     * 从本地保存的提示语中随机获取并显示匹配成功提示语，没有时使用默认提示语
     */
    public void getAndDisplayRandomMatchSuccessTip(final Context context, final TextView textView) {
        // Tips are stored as one string separated by "-", and one piece is picked uniformly with
        // SecureRandom; "a-b-c" gives an index from 0 to 2. An empty stored value, or an empty
        // picked piece as in "a--b", falls back to the default string resource.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String tip = null;
                String matchTips = PreferenceUtil.read(context,
                        "match_success_tip_content", "");

                if (!TextUtils.isEmpty(matchTips)) {
                    String[] tips;
                    tips = matchTips.split("-");
                    if (tips.length > 0) {
                        SecureRandom random = new SecureRandom();
                        int index = random.nextInt(tips.length);
                        if (index >= tips.length) {
                            index = 0;
                        }
                        tip = tips[index];
                    }
                }
                if (TextUtils.isEmpty(tip)){
                    tip = context.getString(R.string.photomeet_match_success_tip);
                }
                subscriber.onNext(tip);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String tip) {
                        if(isViewAttached()) {
                            textView.setText(tip);
                        }
                    }
                });

    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Only these two tracked requests are cancelled; the other requests started here are not
        // tracked and finish on their own.
        if (mImageListSubscription != null && !mImageListSubscription.isUnsubscribed()) {
            mImageListSubscription.unsubscribe();
        }

        if (mPerformLikeActionSubscription != null && !mPerformLikeActionSubscription.isUnsubscribed()) {
            mPerformLikeActionSubscription.unsubscribe();
        }
    }

}

/*
 * Drives a screen for posting a book recommendation. It loads reason tags from the server, falling
 * back to a shared-preference copy, and merges them with type-1 reasons stored in the local
 * database. It lets the user pick one image, keeps the image path across state save and restore,
 * then uploads the image and creates a forum post. The steps are chained so the upload result
 * feeds the post. Local reasons are added and removed on plain background threads. The view is
 * cast to `Activity` throughout, so it must be one.
 */
package com.nd.bookreview.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.tag.ForumTagInfo;
import com.nd.android.forum.bean.tag.ForumTagList;
import com.nd.android.forum.dao.post.bean.ForumPostParam;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.android.forum.service.IForumPostService;
import com.nd.android.forum.service.impl.ForumPostService;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.base.BasePresenter;
import com.nd.bookreview.activity.view.IRecommendBook;
import com.nd.bookreview.bussiness.Dao.RecommendReasonOrm;
import com.nd.bookreview.bussiness.DataManager;
import com.nd.bookreview.bussiness.bean.CheckAbleValue;
import com.nd.bookreview.bussiness.bean.RecommendReasonBean;
import com.nd.bookreview.bussiness.bean.RecommendReasons;
import com.nd.bookreview.controller.UploadImageController;
import com.nd.bookreview.manager.UserManager;
import com.nd.bookreview.utils.common.BookReviewErrorMsgUtil;
import com.nd.bookreview.utils.common.BookReviewSpHelper;
import com.nd.bookreview.utils.common.JacksonUtil;
import com.nd.bookreview.utils.common.ToastUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 书友推荐类
 */
public class RecommendBookPresenter extends BasePresenter<IRecommendBook> {
    private static final String TAG = RecommendBookPresenter.class.getName();
    public static final int  REQUEST_ALBUM_PICK = 2;
    public static final String BUNDLE_IMAGEPATH = "bundle_imagepath";
    /**
     * Filter expression sent with the tag-list request in `getReasons`.
     */
    private static final String FILTER = "scope_type eq 10";
    /**
     * Set by `handleChoosePhoto` or `resotoreBundle`, and read by `recommendBook` on the IO thread
     * to decide whether to upload.
     */
    private String mChooseImgPath;
    private IForumPostService mIForumPostService;
    RecommendReasonOrm recommendReasonOrm;
    private String mTitle;
    /**
     * Title, content and addition are kept in fields because the `map` step that builds the post
     * reads them from here, not from the method arguments.
     */
    private String mContent;
    private String mAddition;

    public RecommendBookPresenter() {
        mIForumPostService = new ForumPostService();
        recommendReasonOrm = new RecommendReasonOrm();
    }


    /**
     * 获取推荐理由
     */
    public void getReasons() {
        Observable.create(new Observable.OnSubscribe<RecommendReasons>() {
            @Override
            public void call(Subscriber<? super RecommendReasons> subscriber) {
                List<CheckAbleValue> serverReasons = new ArrayList<CheckAbleValue>();
                try {
                    ForumTagList formTagList = ForumServiceFactory.INSTANCE.getForumSectionService().getTagList(
                            0, 100, FILTER, true);
                    List<ForumTagInfo> forumTagInfos = formTagList.getItems();
                    // The preference copy is overwritten only when the server returns at least one
                    // tag; an empty reply leaves the old copy in place but still yields no server
                    // reasons.
                    if (forumTagInfos.size() > 0) {
                        for (ForumTagInfo forumTagInfo : forumTagInfos) {
                            String name = forumTagInfo.getName();
                            serverReasons.add(new CheckAbleValue(name));
                        }
                        BookReviewSpHelper.saveObjectPreference((Activity) getView(), "SERVER_REASON", JacksonUtil.toJSon(serverReasons));
                    }
                } catch (DaoException e) {
                    // 服务器读取失败时从本地sp文件中读取
                    String value;
                    // The fallback runs only for a `DaoException`; if the stored JSON is missing
                    // or fails to parse, the error is swallowed and the server reason list stays
                    // empty.
                    try {
                        value = BookReviewSpHelper.getObjectPreference((Activity) getView(), "SERVER_REASON", String.class);
                        if (!TextUtils.isEmpty(value)) {
                            serverReasons = JacksonUtil
                                    .readValue(
                                            value,
                                            new TypeReference<List<CheckAbleValue>>() {
                                            });
                        }
                    } catch (Exception e1) {
                    }
                }
					/*
					 * 从本地数据库读取本地标签
					 */
                RecommendReasons recommendReasons = new RecommendReasons();
                // Type 1 is the same type `addReason` writes, so reasons the user added appear
                // here.
                List<CheckAbleValue> reasons = recommendReasonOrm.getReason(1);
                recommendReasons.setServerReasons(serverReasons);
                recommendReasons.setLocalReason(reasons);
                recommendReasons.setNewLocalString(getView().getContext().getString(R.string.bookreview_recommend_book_other_reason));
                // No `onCompleted` follows; the subscriber's `onCompleted` does nothing, so only
                // `onNext` matters.
                subscriber.onNext(recommendReasons);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RecommendReasons>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof DaoException) {
                    // Only a `DaoException` shows a toast, using its cause's message; any other
                    // error is just logged.
                    ToastUtil.showCustomToast((Activity) getView(), e.getCause().getMessage());
                }
                Logger.e(TAG, "发推荐失败");
            }

            @Override
            public void onNext(RecommendReasons reasons) {
                getView().setReasons(reasons);
            }
        });

    }


    public void startPickFromAlbum() {
        // One photo at most, camera allowed, no video; `handleChoosePhoto` recognises the result
        // by `REQUEST_ALBUM_PICK`.
        PickerConfig config = new PickerConfig.Builder().setDoneTextRes(R.string.bookreview_done)
                .setShowCamera(true).setVideo(false).setMaxCount(1).build();
        PhotoPickerActivity.startWithConfig((Activity) getView(), REQUEST_ALBUM_PICK, config);
    }

    public void savaBundle(Bundle outState) {
        // Stores the path even when it is null, so a screen with no image restores as null.
        outState.putString(BUNDLE_IMAGEPATH, mChooseImgPath);
    }

    public void resotoreBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mChooseImgPath = savedInstanceState.getString(BUNDLE_IMAGEPATH);
            // The view is refreshed on every restore, including when no image was chosen and the
            // path is null.
            getView().onGetImage(mChooseImgPath);
        }
    }

    public void handleChoosePhoto(int requestCode,int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == REQUEST_ALBUM_PICK) {
                PhotoPickerResult selectedImageResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                // Only the first path is used, which matches the picker's maximum count of one.
                mChooseImgPath = selectedImageResult.getPathList().get(0);
            }
            // Runs for any request code when `data` is present, re-showing whatever path is
            // currently held.
            getView().onGetImage(mChooseImgPath);
        }
    }

    public void recommendBook(final String title, final String content, final String addition,final boolean hasImage) {
        mTitle = title;
        mContent=content;
        mAddition=addition;

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {


                // The upload runs only when the caller wants an image and a path exists; otherwise
                // null is emitted, and the `map` step posts without an image.
                if (hasImage && (!TextUtils.isEmpty(mChooseImgPath))) {
                    try {
                        UploadImageController uploadImageController = new UploadImageController();
                        String[] result = uploadImageController.uploadImage(mChooseImgPath);
                        Logger.i(TAG, "上传图片成功");
                        // The first element of the upload result is used as the image id attached
                        // to the post.
                        subscriber.onNext(result[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e(TAG, "上传图片失败");
                        if (e instanceof DaoException) {
                            // A `DaoException` is turned into a `Throwable` carrying a readable
                            // message and wrapped in a `RuntimeException`, which reaches
                            // `onError`; other exceptions go to `onError` directly.
                            throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg((Activity) getView(), (DaoException) e)));
                        }

                        subscriber.onError(e);
                    }
                }  else {
                    subscriber.onNext(null);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Func1<String, ForumPostInfo>() {
            @Override
            public ForumPostInfo call(String fileId) {
                ForumPostParam forumPostParam = new ForumPostParam();
                if (fileId != null) {
                    forumPostParam.setImageList(fileId);
                }
                // The post goes to the forum whose id `DataManager` holds for the book-review
                // section.
                forumPostParam.setForumId(DataManager.INSTANCE.getBookReviewSectionInfo().getId());
                forumPostParam.setTitle(mTitle);
                forumPostParam.setAddition(mAddition);
                forumPostParam.setContent(mContent);
                forumPostParam.setImNotice(1);
                try {
                    ForumPostInfo forumPostInfo = mIForumPostService.createPost(forumPostParam);
                    return forumPostInfo;
                } catch (DaoException e) {
                    e.printStackTrace();

                    // Wrapped the same way as upload failures, so both reach the
                    // `RuntimeException` branch in `onError`.
                    throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg((Activity) getView(), e)));
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ForumPostInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    if (e instanceof DaoException) {
                        ToastUtil.showCustomToast((Activity) getView(), e.getCause().getMessage());

                    } else if (e instanceof RuntimeException && (e.getCause() != null) &&(e.getCause().getMessage() != null)) {
                        // Wrapped failures show a fixed string resource rather than the cause's
                        // message.
                        ToastUtil.showCustomToast((Activity) getView(), ((Activity)getView()).getResources().getString(R.string.bookreview_review_post_right));
                    }
                    // Every non-null error ends here, so the view can reset its posting state
                    // whatever the cause.
                    getView().onPostFail();
                    Logger.e(TAG, "发推荐失败");
                }
            }

            @Override
            public void onNext(ForumPostInfo forumPostInfo) {
                // Success shows a toast first, then passes the created post to the view.
                ToastUtil.showCustomToast((Activity) getView(), R.string.bookreview_publish_success);
                getView().onPostSuccess(forumPostInfo);
            }
        });
    }

    /**
     * 删掉本地标签
     */
    public void removeLocal(final String reason) {
        // The delete runs on an unmanaged thread, reports no result and is not cancelled by the
        // view lifecycle.
        new Thread(new Runnable() {

            @Override
            public void run() {
                recommendReasonOrm.deleteReason(reason);
            }
        }).start();
    }

    /**
     * 增加本地标签
     */
    public void addReason(final String inputstring){
        new Thread(new Runnable() {

            @Override
            public void run() {
                RecommendReasonBean rrb = new RecommendReasonBean();
                rrb.setReason(inputstring);
                // Stored with type 1 and the current user's uid, so `getReasons` picks it up
                // through `getReason(1)`.
                rrb.setType(1);
                rrb.setUserId((UserManager.getInstance().getCurrentUserUid()));
                recommendReasonOrm.addOneReason(rrb);
            }
        }).start();
    }
}

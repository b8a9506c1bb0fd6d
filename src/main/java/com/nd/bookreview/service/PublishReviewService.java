/*
 * Publishes a locally saved book review. It uploads the review's local images and recordings,
 * points the review content at the uploaded files, then creates or updates the matching comment
 * thread on the server. onHandleIntent parses the JSON content into blocks and gathers attachments
 * with local paths. It uploads them on a shared five-thread pool and, once all finish, hands the
 * rewritten clone to publishAll. publishAll fills in missing post details, finds any existing
 * thread, writes the thread and reads its counters. Either stage's failure toasts DAO errors,
 * saves and broadcasts a failed state, and clears the review's send flag.
 */
package com.nd.bookreview.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadParam;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.bookreview.bussiness.AttachInfo;
import com.nd.bookreview.bussiness.Dao.ReviewDao;
import com.nd.bookreview.bussiness.DataManager;
import com.nd.bookreview.bussiness.ServiceFactory;
import com.nd.bookreview.bussiness.bean.ImageBean;
import com.nd.bookreview.bussiness.bean.RecordBean;
import com.nd.bookreview.bussiness.bean.ReviewBean;
import com.nd.bookreview.bussiness.bean.ReviewBlockBean;
import com.nd.bookreview.controller.UploadImageController;
import com.nd.bookreview.utils.common.BookReviewErrorMsgUtil;
import com.nd.bookreview.utils.common.JacksonUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PublishReviewService extends IntentService {
    /**
     * Log tag used by every upload wrapper when an upload throws.
     */
    final String TAG = this.getClass().getSimpleName();
    /**
     * Upper bound on how many attachment uploads run at the same time, since every upload
     * Observable subscribes on the pool built from this size.
     */
    static final int THREAD_POOL_SIZE = 5;
    /**
     * Shared by all four upload wrappers, so uploads of one review run in parallel on up to five
     * threads instead of on the unbounded io scheduler.
     */
    ExecutorService executorService = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

    /**
     * Selector names passed to the counter service so the returned counter carries the comment
     * count and the praised flag.
     */
    static final String COMMENT = "comment";
    static final String PRAISE = "praise";
    /**
     * Category set on every thread this service creates or updates.
     */
    static final String OBJECT_TYPE = "TEXT";

    ReviewBean originBean = null;

    /**
     * IntentService needs a public no-argument constructor so the system can instantiate it; the
     * string names its worker thread.
     */
    public PublishReviewService() {
        super("PublishReviewService");
    }

    public PublishReviewService(String name) {
        super(name);
    }

    /**
     * Sends an in-process broadcast whose action is the review state, with the payload under the
     * same extra key the service reads its input from. A ReviewBean is passed here too, so it must
     * be assignable to CmtIrtThreadInfo.
     */
    private void triggerIntent(CmtIrtThreadInfo bean, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("key_review_local", bean);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The local shadows the field of the same name; every callback below captures this local.
        final ReviewBean originBean = (ReviewBean) intent.getSerializableExtra("key_review_local");

        if (originBean != null) {
            // Marks this review as being sent; each terminal path (upload error, publish error,
            // publish success) sets the flag back to false.
            DataManager.INSTANCE.getReviewSendMap().put(originBean.getBeanId(), true);

            // Uploads rewrite only the clone's content, so originBean keeps its local paths when a
            // failure saves it back to the database.
            final ReviewBean bean = (ReviewBean) originBean.clone();
            String content = bean.getContent();
            // The content is a JSON array of blocks, each holding image and record lists; beanList
            // is edited in place by onNext and serialized back in onCompleted.
            final List<ReviewBlockBean> beanList = JacksonUtil.readValue(content, new TypeReference<List<ReviewBlockBean>>() {
            });
            // LinkedHashSet keeps the order in which attachments were found and drops entries the
            // set treats as equal.
            Set<AttachInfo> attachInfos = new LinkedHashSet<>();
            // 收集尚未上传的本地附件（路径以"/"开头）
            for (int i = 0, blocksize = beanList.size(); i < blocksize; i++) {
                ReviewBlockBean blockBean = beanList.get(i);
                for (int index = 0; index < blockBean.getImageList().size(); index++) {
                    String uri = blockBean.getImageList().get(index).getDentryId();
                    // Only absolute local paths are uploaded; an entry already holding a server id
                    // is left as it is, so a block with "/sdcard/a.jpg" and an already uploaded id
                    // yields one attachment.
                    if (uri.startsWith("/")) {
                        attachInfos.add(new AttachInfo(AttachInfo.TYPE_IMAGE, uri));
                    }
                }

                for (int index = 0; index < blockBean.getRecordList().size(); index++) {
                    String uri = blockBean.getRecordList().get(index).getDentryId();
                    if (uri.startsWith("/")) {
                        // Audio attachments also carry the recording duration for the upload.
                        attachInfos.add(new AttachInfo(AttachInfo.TYPE_AUDIO, uri, blockBean.getRecordList().get(index).getDuration()));
                    }
                }
            }

            // 1. 上传图片和录音
            Observable.just(attachInfos)
                    .filter(new Func1<Set<AttachInfo>, Boolean>() {
                        @Override
                        public Boolean call(Set<AttachInfo> attachInfos) {
                            // An empty set is filtered out, so the stream completes with no items
                            // and onCompleted still publishes the review with its content
                            // unchanged.
                            return attachInfos != null && attachInfos.size() > 0;
                        }
                    })
                    .flatMap(new Func1<Set<AttachInfo>, Observable<AttachInfo>>() {
                        @Override
                        public Observable<AttachInfo> call(Set<AttachInfo> list) {
                            // Splits the set into one emission per attachment so each can be
                            // uploaded independently.
                            return Observable.from(list);
                        }
                    })
                    .flatMap(new Func1<AttachInfo, Observable<AttachInfo>>() {
                        @Override
                        public Observable<AttachInfo> call(AttachInfo attachInfo) {
                            // Each upload subscribes on the shared pool, so results can arrive in
                            // any order; onNext matches them by original path, which makes the
                            // order irrelevant.
                            if (attachInfo.type == AttachInfo.TYPE_IMAGE) {
                                return uploadImg(attachInfo);
                            } else if (attachInfo.type == AttachInfo.TYPE_AUDIO) {
                                return uploadRecord(attachInfo);
                            }
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<AttachInfo>() {
                        @Override
                        public void onCompleted() {
                            // Runs only after every upload has emitted and completed, so the
                            // serialized content has all local paths replaced before publishing.
                            bean.setContent(JacksonUtil.toJSon(beanList));
                            bean.getContent();
                            publishAll(bean, originBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The first failed upload ends the whole stream; no partial content is
                            // published and results already received are discarded with the clone.
                            if (e instanceof DaoException) {
                                DaoException exception = (DaoException) e;
                                BookReviewErrorMsgUtil.toastDaoErrorMsg(PublishReviewService.this, exception);
                            }

                            // The failed state is set, broadcast and then persisted on the
                            // unmodified original so it keeps its local paths.
                            originBean.setState("review_send_failed");
                            triggerIntent(originBean, "review_send_failed");
                            new ReviewDao().updateReviewDao(originBean);

                            DataManager.INSTANCE.getReviewSendMap().put(originBean.getBeanId(), false);
                        }

                        @Override
                        public void onNext(AttachInfo attachInfo) {
                            // A null result is ignored, which leaves the matching local path in
                            // the content.
                            if (attachInfo == null) {
                                return;
                            }
                            String attachUri = attachInfo.getUri();
                            for (int i = 0, blocksize = beanList.size(); i < blocksize; i++) {
                                //图片
                                if (attachInfo.type == AttachInfo.TYPE_IMAGE) {
                                    List<ImageBean> imageBeanList = beanList.get(i).getImageList();
                                    for (int index = 0; index < imageBeanList.size(); index++) {
                                        ImageBean imageBean = imageBeanList.get(index);
                                        // Every image entry in every block with the same local
                                        // path is rewritten. For example, if "/sdcard/a.jpg"
                                        // appears in two blocks, both get the new uri and the
                                        // uploaded width and height.
                                        if (imageBean.getDentryId().equals(attachUri)) {
                                            imageBean.setDentryId(attachInfo.getTempNewUri());
                                            imageBean.setWidth(attachInfo.width);
                                            imageBean.setHeight(attachInfo.height);
                                        }
                                    }
                                }
                                //录音
                                else if (attachInfo.type == AttachInfo.TYPE_AUDIO) {
                                    List<RecordBean> imageBeanList = beanList.get(i).getRecordList();
                                    if (imageBeanList != null && imageBeanList.size() > 0) {
                                        // For recordings every entry of each block is
                                        // compared against the uploaded path.
                                        for (int index = 0; index < imageBeanList.size(); index++) {
                                            RecordBean imageBean = imageBeanList.get(index);
                                            // Recordings keep their stored duration; only the id
                                            // is swapped for the uploaded one.
                                            if (imageBean.getDentryId().equals(attachUri)) {
                                                imageBean.setDentryId(attachInfo.getTempNewUri());
                                            }
                                        }
                                    }

                                }

                            }
                        }
                    });

        }

    }

    /**
     * Wraps the blocking record upload so it emits the controller's AttachInfo once and completes,
     * or reports any exception through onError after logging it.
     */
    private Observable<AttachInfo> uploadRecord(final AttachInfo attachInfo) {
        return Observable.create(new Observable.OnSubscribe<AttachInfo>() {
            @Override
            public void call(Subscriber<? super AttachInfo> subscriber) {
                try {
                    AttachInfo resultAttachInfo = new UploadImageController().uploadRecord(attachInfo);
                    subscriber.onNext(resultAttachInfo);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.from(executorService));
    }

    /**
     * Same contract as the record wrapper, using the image upload call; the returned AttachInfo
     * supplies the new uri and the image dimensions.
     */
    private Observable<AttachInfo> uploadImg(final AttachInfo attachInfo) {
        return Observable.create(new Observable.OnSubscribe<AttachInfo>() {
            @Override
            public void call(Subscriber<? super AttachInfo> subscriber) {
                try {
                    AttachInfo resultAttachInfo = new UploadImageController().uploadImage(attachInfo);
                    subscriber.onNext(resultAttachInfo);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.from(executorService));
    }


    /**
     * Emits the controller's result strings with the source path appended last, so ["a","b"] for
     * path p becomes ["a","b",p]. Arrays.asList returns a fixed-size list, hence the copy into an
     * ArrayList before add.
     */
    private Observable<List<String>> uploadImg(final String path) {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                try {
                    String[] result = new UploadImageController().uploadImage(path);
                    List<String> list = Arrays.asList(result);
                    List<String> tempList = new ArrayList<>(list);
                    tempList.add(path);

                    subscriber.onNext(tempList);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.from(executorService));
    }

    /**
     * Builds metadata from the recording's duration and size and uploads the file named by its
     * dentry id, emitting the controller's result string.
     */
    private Observable<String> uploadRecord(final RecordBean recordBean) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    JSONObject metaJson = new JSONObject();
                    try {
                        metaJson.put("duration", recordBean.getDuration());
                        metaJson.put("size", recordBean.getSize());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String result = new UploadImageController().uploadRecord(recordBean.getDentryId(), metaJson);


                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.from(executorService));
    }


    /**
     * Runs four server steps in order on the io scheduler, each passing the bean or thread on or
     * turning a DaoException into an error that skips the remaining steps. Results and errors are
     * delivered on the main thread.
     */
    private Subscription publishAll(final ReviewBean bean, final ReviewBean originReviewBean) {
        return Observable.just(bean)
                .flatMap(new Func1<ReviewBean, Observable<ReviewBean>>() {
                    @Override
                    public Observable<ReviewBean> call(ReviewBean bean) {

                        // When post details are missing, the stored post id is looked up and the
                        // first returned post supplies uid, id, forum, scope id and scope type.
                        if (bean.isNotSetUpPostInfo()) {
                            List<String> utIds = new ArrayList<>();
                            utIds.add(bean.getPostId());
                            try {
                                ForumPostList forumPostList = ServiceFactory.INSTANCE.getForumPostService().getPostDetailList(utIds);
                                ForumPostInfo forumPostInfo = forumPostList.getItems().get(0);
                                bean.setPostUid(forumPostInfo.getUid());
                                bean.setPostId(forumPostInfo.getId());
                                bean.setForumId(forumPostInfo.getForumSummary().getId());
                                bean.setScopeId(forumPostInfo.getForumSummary().getScopeId());
                                bean.setScopeType(forumPostInfo.getForumSummary().getScopeType());
                                return Observable.just(bean);
                            } catch (DaoException e) {
                                e.printStackTrace();
                                return Observable.error(e);
                            }

                        }
                        return Observable.just(bean);

                    }
                })
                .flatMap(new Func1<ReviewBean, Observable<ReviewBean>>() {
                    @Override
                    public Observable<ReviewBean> call(ReviewBean bean) {
                        CmtIrtThreadList cmtIrtThreadList = null;
                        try {
                            // Asks whether the post already has a thread; if so, its first id is
                            // stored and the bean is flagged so the next step updates instead of
                            // creating.
                            cmtIrtThreadList = CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService().getPostThreadList(bean.getPostId(), 0, 0, null, null, true, true);
                            if (cmtIrtThreadList.getUtIds() != null && cmtIrtThreadList.getUtIds().size() > 0) {
                                bean.setId(cmtIrtThreadList.getUtIds().get(0));
                                bean.setServerExist(true);
                            }
                            return Observable.just(bean);
                        } catch (DaoException e) {
                            return Observable.error(e);
                        }

                    }
                })
                .flatMap(new Func1<ReviewBean, Observable<CmtIrtThreadInfo>>() {
                    @Override
                    public Observable<CmtIrtThreadInfo> call(ReviewBean bean) {
                        // The thread parameters come from the bean after the earlier steps, so
                        // post and forum fields are filled even for a bean that lacked them on
                        // entry.
                        CmtIrtThreadParam cmtIrtThreadParam = new CmtIrtThreadParam();
                        cmtIrtThreadParam.setPostId(bean.getPostId());
                        cmtIrtThreadParam.setPostUid(bean.getPostUid());
                        cmtIrtThreadParam.setForumId(bean.getForumId());
                        cmtIrtThreadParam.setContent(bean.getContent());
                        cmtIrtThreadParam.setScopeType(bean.getScopeType());
                        cmtIrtThreadParam.setScopeId(bean.getScopeId());
                        cmtIrtThreadParam.setAddition(bean.getAddition());
                        cmtIrtThreadParam.setCategory(OBJECT_TYPE);
                        try {
                            CmtIrtThreadInfo cmtIrtThreadInfo;
                            // Updating by the found id avoids a second thread for the same post;
                            // otherwise a new thread is created.
                            if (bean.isServerExist()) {
                                cmtIrtThreadInfo = CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService().updateThread(bean.getId(), cmtIrtThreadParam);
                            } else {
                                cmtIrtThreadInfo = CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService().createThread(cmtIrtThreadParam);
                            }
                            return Observable.just(cmtIrtThreadInfo);
                        } catch (DaoException e) {
                            Logger.e(TAG, e.getMessage());
                            return Observable.error(e);
                        }


                    }
                })
                .flatMap(new Func1<CmtIrtThreadInfo, Observable<CmtIrtThreadInfo>>() {
                    // These lists belong to the function object and are filled inside call;
                    // Observable.just emits one bean, so call runs once per publishAll and each
                    // list holds one id and the two selectors.
                    List<String> objectIdList = new ArrayList<>();
                    List<String> selectList = new ArrayList<>();

                    @Override
                    public Observable<CmtIrtThreadInfo> call(CmtIrtThreadInfo info) {
                        selectList.add(PRAISE);
                        selectList.add(COMMENT);
                        objectIdList.add(info.getId());
                        try {
                            // Reads the counters of the written thread; the first item gives the
                            // comment count and whether the current user praised it, which are
                            // copied onto the thread info.
                            CmtIrtObjectCounterList data = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounterList("FORUM", "THREAD", objectIdList, selectList);
                            info.setCommentCount(data.getItems().get(0).getComment());
                            info.setPraised(data.getItems().get(0).isPraised());
                            return Observable.just(info);
                        } catch (DaoException e) {
                            e.printStackTrace();
                            return Observable.error(e);
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CmtIrtThreadInfo>() {

                    @Override
                    public void onCompleted() {
                        // Runs after onNext; it changes only the in-memory state of the original
                        // bean.
                        originReviewBean.setState("review_sended");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the four steps ends here with the same reporting as an
                        // upload failure: toast for DAO errors, failed state saved to the
                        // database, broadcast, and the send flag cleared.
                        if (e instanceof DaoException) {
                            DaoException exception = (DaoException) e;
                            BookReviewErrorMsgUtil.toastDaoErrorMsg(PublishReviewService.this, exception);
                        }

                        originReviewBean.setState("review_send_failed");

                        new ReviewDao().updateReviewDao(originReviewBean);

                        triggerIntent(originReviewBean, "review_send_failed");


                        DataManager.INSTANCE.getReviewSendMap().put(originReviewBean.getBeanId(), false);

                    }

                    @Override
                    public void onNext(CmtIrtThreadInfo cmtIrtThreadInfo) {
                        //把往map中的状态置为false，重置状态
                        DataManager.INSTANCE.getReviewSendMap().put(originReviewBean.getBeanId(), false);

                        //从数据库删除本地书评
                        new ReviewDao().deleteReviewBean(cmtIrtThreadInfo.getPostId() + cmtIrtThreadInfo.getUid());


                        // Success is broadcast with the server's thread info, which receivers read
                        // under the same extra key, and then posted on the event bus for listeners
                        // of new reviews.
                        triggerIntent(cmtIrtThreadInfo, "review_sended");

                        EventBus.postEvent("eventbus_review_add", cmtIrtThreadInfo);
                    }
                });
    }


}

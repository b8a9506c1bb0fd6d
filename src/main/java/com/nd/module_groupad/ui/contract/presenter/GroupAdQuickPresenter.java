/*
 * Drives the quick announcement editor. Every action posts a status message to the view, starts an
 * Rx request and answers through the view's callbacks. All requests share one
 * CompositeSubscription that unsubscribe cancels together. A quick announcement with an image is
 * sent in two steps: the file is uploaded on an IO thread and the returned dentry id is stored in
 * the GroupAdQuick request. Then publishQuick or publishQuickEdit sends it, according to whether a
 * resource id was supplied.
 */
package com.nd.module_groupad.ui.contract.presenter;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.sdk.bean.GroupAdDetail;
import com.nd.module_groupad.sdk.bean.GroupAdQuick;
import com.nd.module_groupad.sdk.http.GroupAdRxApi;
import com.nd.module_groupad.sdk.support.DentryUploader;
import com.nd.module_groupad.ui.contract.GroupAdQuickContract;
import com.nd.module_groupad.ui.util.ErrorMessageUtils;
import com.nd.module_groupad.ui.util.GroupUtils;
import com.nd.module_groupad.ui.util.RxSchedulerUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupAdQuickPresenter implements GroupAdQuickContract {

    /**
     * Collects each subscription started here, including the publish that follows an image upload,
     * so unsubscribe stops everything in flight.
     */
    private CompositeSubscription subscriptions;
    /**
     * Target of all callbacks, and the Context provider for uploads and group lookups.
     */
    private GroupAdQuickView view;

    public GroupAdQuickPresenter(GroupAdQuickView view) {
        this.view = view;
        this.subscriptions = RxSchedulerUtils.ensureSubscription(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void unsubscribe() {
        RxSchedulerUtils.unsubscribeQuietly(subscriptions);
    }

    /**
     * The GroupAdRxApi observable is subscribed as it is; this method sets no scheduler.
     */
    @Override
    public void publishQuick(GroupAdQuick request) {
        view.showMessageRes(R.string.groupad_publishing);
        subscriptions.add(GroupAdRxApi.observePublishAdQuick(request)
                .subscribe(new Subscriber<GroupAdDetail>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures show a message and hide loading but do not call onPublished.
                        view.showError(ErrorMessageUtils.getErrorMessage(e, R.string.groupad_publish_failed));
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(GroupAdDetail msg) {
                        // Loading is hidden first in both cases. A non-null detail is reported as
                        // onPublished(true) and a null one as onPublished(false).
                        view.hideLoading();

                        if (msg == null) {
                            view.onPublished(false);
                        } else {
                            view.onPublished(true);
                        }
                    }
                }));

    }

    /**
     * Unlike the general editor, loading is hidden in onNext right after showDetail, and
     * onCompleted does nothing. A failure shows the error, hides loading and closes the page.
     */
    @Override
    public void loadDetail(String resId) {
        view.showMessageRes(R.string.groupad_loading);
        subscriptions.add(GroupAdRxApi.observeAdDetail(resId)
                .subscribe(new Subscriber<GroupAdDetail>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = ErrorMessageUtils.getErrorMessage(e, R.string.groupad_get_detail_failed);
                        view.showError(message);
                        view.hideLoading();
                        view.closePage();
                    }

                    @Override
                    public void onNext(GroupAdDetail detail) {
                        view.showDetail(detail);
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Same outcome handling as publishQuick, applied to an edit of resId.
     */
    @Override
    public void publishQuickEdit(String resId, GroupAdQuick request) {
        view.showMessageRes(R.string.groupad_publish);
        subscriptions.add(GroupAdRxApi.observeEditAdQuick(resId, request)
                .subscribe(new Subscriber<GroupAdDetail>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(ErrorMessageUtils.getErrorMessage(e, R.string.groupad_publish_failed));
                        view.hideLoading();

                    }

                    @Override
                    public void onNext(GroupAdDetail msg) {
                        view.hideLoading();

                        if (msg == null) {
                            view.onPublished(false);
                        } else {
                            view.onPublished(true);
                        }
                    }
                }));
    }

    /**
     * After the upload, an empty or null restId leads to a new quick announcement and any other
     * value to an edit of that resource.
     */
    @Override
    public void publishQuickWithImage(final String imagePath, final GroupAdQuick request, String restId) {
        final String id = restId;
        view.showMessageRes(R.string.groupad_publishing);
        subscriptions.add(Observable.create(new Observable.OnSubscribe<Dentry>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(final Subscriber<? super Dentry> subscriber) {
                // Only the text after the last slash is sent as the file name, so
                // "/storage/pics/cover.png" becomes "cover.png".
                String list[] = imagePath.split("/");
                String fileName = list[list.length - 1];

                try {
                    // The Observable finishes only through the listener, once the upload reports a
                    // result or a failure.
                    DentryUploader.upload(view.getContext(), imagePath, fileName, new IDataProcessListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onNotifyBeginExecute(String path, String asset, boolean isWifi) {
                        }

                        @Override
                        public void onNotifyPostExecute(String path, String asset, boolean isWifi, Object result) {
                            // Unknown JSON properties are ignored, so extra fields in the upload
                            // response do not break mapping to Dentry.
                            ObjectMapper imageObjectMapper = new ObjectMapper();
                            imageObjectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            try {
                                Dentry dentryModel = imageObjectMapper.readValue((String) result, Dentry.class);
                                // Stored before onNext because the publish triggered downstream
                                // reads the id from this same request object.
                                request.setImg_dentryid(dentryModel.getDentryId().toString());
                                subscriber.onNext(dentryModel);
                                subscriber.onCompleted();
                            } catch (JsonParseException e) {
                                // Malformed or unmappable responses fail the chain just as an
                                // upload failure does.
                                subscriber.onError(e);
                            } catch (JsonMappingException e) {
                                subscriber.onError(e);
                            } catch (IOException e) {
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onNotifyPostFail(String path, String asset, boolean isWifi, Exception e) {
                            // An upload failure goes straight to onError, and no publish follows.
                            subscriber.onError(e);
                        }

                        @Override
                        public void onNotifyProgress(String path, String asset, boolean isWifi, long progress, long total) {
                        }
                    });
                } catch (ResourceException e) {
                    // Raised by the upload call itself rather than through the listener.
                    subscriber.onError(e);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Dentry>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    // Covers the upload stage only. The quick publish started in onNext reports
                    // its own errors through its own subscriber.
                    @Override
                    public void onError(Throwable e) {
                        String message = ErrorMessageUtils.getErrorMessage(e, R.string.groupad_publish_failed);
                        view.showError(message);
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Dentry dentry) {
                        // Called on the main thread. The chosen method posts its own publishing
                        // message and adds a new subscription to the shared composite.
                        if (TextUtils.isEmpty(id)) {
                            publishQuick(request);
                        } else {
                            publishQuickEdit(id, request);
                        }
                    }
                }));

    }
    @Override
    public void loadImages(final ArrayList<String> items) {
        // With nothing to look up, this returns without any view callback.
        if (items == null || items.isEmpty()) {
            return;
        }

        subscriptions.add(Observable.create(new Observable.OnSubscribe<ArrayList<Map<String,String>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ArrayList<Map<String,String>>> subscriber) {
                // The group lookup runs on an IO thread, and its result reaches showImages on the
                // main thread.
                subscriber.onNext(GroupUtils.queryGroupInfo(view.getContext(), items));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<Map<String,String>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // A failed lookup is ignored, and showImages is not called.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<Map<String, String>> list) {
                        view.showImages(list);
                    }
                }));
    }
}

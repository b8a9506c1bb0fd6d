/*
 * Drives the general announcement editor. Each action shows a status message on the view, starts
 * an Rx request and reports back through showError, hideLoading, onPublished, showDetail or
 * showImages. Every request joins one CompositeSubscription, which unsubscribe cancels as a group.
 * Publishing with an image is a two-step chain: the file is uploaded on an IO thread, the returned
 * dentry id is written into the request, and then publishCreate or publishEdit sends it, depending
 * on whether a resource id was given.
 */
package com.nd.module_groupad.ui.contract.presenter;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.sdk.bean.GroupAdCreate;
import com.nd.module_groupad.sdk.bean.GroupAdDetail;
import com.nd.module_groupad.sdk.http.GroupAdRxApi;
import com.nd.module_groupad.sdk.support.DentryUploader;
import com.nd.module_groupad.ui.contract.GroupAdCreateContract;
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

/**
 * 通用推送公告
 */
public class GroupAdCreatePresenter implements GroupAdCreateContract {

    /**
     * Holds every subscription this presenter starts, including the follow-up publish launched
     * after an image upload, so one unsubscribe call cancels them all.
     */
    private CompositeSubscription subscriptions;
    /**
     * Screen this presenter reports to; it is also the source of the Context used for uploads and
     * group lookups.
     */
    private GroupAdCreateView view;

    public GroupAdCreatePresenter(GroupAdCreateView view) {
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
     * No scheduler is applied here, so the threads used are whatever the GroupAdRxApi observable
     * already sets.
     */
    @Override
    public void publishCreate(GroupAdCreate request) {
        view.showMessageRes(R.string.groupad_publishing);
        subscriptions.add(GroupAdRxApi.observePublishAd(request)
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
                        // Failures show the message and then hide loading; onPublished is not
                        // called on this path.
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(GroupAdDetail msg) {
                        // Loading is hidden before the result is judged. A null detail counts as a
                        // failed publish and anything else as success.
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
     * On success the view gets the detail in onNext and hides loading in onCompleted. On failure
     * the error is shown, loading is hidden and the page is closed.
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
                        view.hideLoading();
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
                    }
                }));
    }

    /**
     * Same result handling as publishCreate, but the request is sent as an edit of the resource
     * resId.
     */
    @Override
    public void publishEdit(String resId, GroupAdCreate request) {
        view.showMessageRes(R.string.groupad_publish);
        subscriptions.add(GroupAdRxApi.observeEditAd(resId, request)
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
     * restId decides the follow-up: empty or null means a new announcement, and any other value
     * means an edit of that resource.
     */
    @Override
    public void publishWithImage(final String imagePath, final GroupAdCreate request, String restId) {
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
                // The upload name is the last path segment, so "/sdcard/DCIM/ad.jpg" gives
                // "ad.jpg"; a path with no slash is used whole.
                String list[] = imagePath.split("/");
                String fileName = list[list.length - 1];

                try {
                    // The listener's callbacks feed the outer subscriber, so the Observable ends
                    // only when the upload reports success or failure.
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
                            // A fresh mapper is made for each upload. Ignoring unknown properties
                            // lets the response carry fields Dentry does not declare without
                            // failing the parse.
                            ObjectMapper imageObjectMapper = new ObjectMapper();
                            imageObjectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            try {
                                Dentry dentryModel = imageObjectMapper.readValue((String) result, Dentry.class);
                                // The id is written into the shared request before onNext, so the
                                // publish started downstream already carries it.
                                request.setImg_dentryid(dentryModel.getDentryId().toString());
                                subscriber.onNext(dentryModel);
                                subscriber.onCompleted();
                            } catch (JsonParseException e) {
                                // Parse and mapping failures go to the same onError as upload
                                // failures.
                                subscriber.onError(e);
                            } catch (JsonMappingException e) {
                                subscriber.onError(e);
                            } catch (IOException e) {
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onNotifyPostFail(String path, String asset, boolean isWifi, Exception e) {
                            // A failed upload ends the chain here, and no publish is attempted.
                            subscriber.onError(e);
                        }

                        @Override
                        public void onNotifyProgress(String path, String asset, boolean isWifi, long progress, long total) {
                        }
                    });
                } catch (ResourceException e) {
                    // Thrown by the upload call itself rather than reported through the listener.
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

                    // Handles failures from starting the upload, from the upload itself and from
                    // parsing its response. The publish request that follows reports its own
                    // errors.
                    @Override
                    public void onError(Throwable e) {
                        String message = ErrorMessageUtils.getErrorMessage(e, R.string.groupad_publish_failed);
                        view.showError(message);
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Dentry dentry) {
                        // Runs on the main thread after the upload. It starts a separate request,
                        // which shows its own publishing message and adds its own subscription.
                        if (TextUtils.isEmpty(id)) {
                            publishCreate(request);
                        } else {
                            publishEdit(id, request);
                        }
                    }
                }));

    }

    /**
     * Null or empty input returns at once, so the view gets no callback at all.
     */
    @Override
    public void loadImages(final ArrayList<String> items) {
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
                // GroupUtils.queryGroupInfo runs on an IO thread, and its list is delivered to
                // showImages on the main thread.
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

                    // Errors are dropped, so a failed lookup leaves the view as it was.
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

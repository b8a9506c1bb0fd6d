/*
 * Drives ad publishing: each method shows a progress message, runs one GroupAdRxApi create or edit
 * request (full GroupAdCreate or quick GroupAdQuick form), and reports back through onPublished,
 * or through showError and closePage on failure. The two WithImage methods first upload a local
 * file with DentryUploader on an io thread and write the returned dentry id into the bean. Then,
 * on the main thread, they call the matching create or edit method, chosen by whether an ad id was
 * given. Every Subscription, including those started from inside an upload's onNext, goes into one
 * CompositeSubscription released by unsubscribe.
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
import com.nd.module_groupad.sdk.bean.GroupAdQuick;
import com.nd.module_groupad.sdk.http.GroupAdRxApi;
import com.nd.module_groupad.sdk.support.DentryUploader;
import com.nd.module_groupad.ui.contract.GroupAdPublishContract;
import com.nd.module_groupad.ui.util.ErrorMessageUtils;
import com.nd.module_groupad.ui.util.RxSchedulerUtils;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 发布groupad的presenter
 */

public class AdPublishPresenter implements GroupAdPublishContract {

    public GroupAdPublishView view;

    private CompositeSubscription subscriptions;

    public AdPublishPresenter(GroupAdPublishView view) {
        this.view = view;
        // ensureSubscription receives the still-null field; the result must be set before any
        // publish method runs, since each ends with subscriptions.add.
        this.subscriptions = RxSchedulerUtils.ensureSubscription(this.subscriptions);
    }

    @Override
    public void unsubscribe() {
        RxSchedulerUtils.unsubscribeQuietly(subscriptions);
    }

    @Override
    public void publishCreate(final GroupAdCreate bean) {
        // Success calls setupToolbar and then onPublished, with a null GroupAdDetail counted as
        // not published (onPublished(false)) rather than as an error; a thrown error instead shows
        // a message and closes the page without calling onPublished.
        view.showMessageRes(R.string.groupad_publishing);
        Subscription subscription = GroupAdRxApi.observePublishAd(bean).subscribe(new Subscriber<GroupAdDetail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                view.showError(ErrorMessageUtils.getErrorMessage(throwable,R.string.groupad_publish_failed));
                view.setupToolbar();
                view.closePage();
            }

            @Override
            public void onNext(GroupAdDetail groupadDetail) {
                view.setupToolbar();
                if (groupadDetail == null){
                    view.onPublished(false);
                }else{
                    view.onPublished(true);
                }
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void publishEdit(String adid, GroupAdCreate bean) {
        // Shows groupad_publish rather than groupad_publishing but otherwise handles results
        // exactly like publishCreate, with adid choosing the ad to change.
        view.showMessageRes(R.string.groupad_publish);
        Subscription subscription = GroupAdRxApi.observeEditAd(adid, bean)
                .subscribe(new Subscriber<GroupAdDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(ErrorMessageUtils.getErrorMessage(throwable,R.string.groupad_publish_failed));
                        view.setupToolbar();
                        view.closePage();
                    }

                    @Override
                    public void onNext(GroupAdDetail groupadDetail) {
                        view.setupToolbar();
                        if (groupadDetail == null){
                            view.onPublished(false);
                        }else{
                            view.onPublished(true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void publishWithImage(final String path, final GroupAdCreate bean, final String adid) {
        view.showMessageRes(R.string.groupad_publishing);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Dentry>() {
            @Override
            public void call(Subscriber<? super Dentry> subscriber) {
                // The upload name is the last '/'-separated segment of path, e.g.
                // '/sdcard/DCIM/a.jpg' gives 'a.jpg', and a path without '/' is used whole;
                // String.split drops trailing empty strings, so 'dir/a.jpg/' also gives 'a.jpg'.
                String[] arrs = path.split("/");
                String name = arrs[arrs.length - 1];
                try {
                    // This stream emits only from the listener callbacks below; because of
                    // subscribeOn(Schedulers.io()), view.getContext() and the upload call run on
                    // an io thread.
                    DentryUploader.upload(view.getContext(), path, name, new IDataProcessListener() {
                        // Start and progress notifications are ignored, so no upload progress
                        // reaches the view.
                        @Override
                        public void onNotifyBeginExecute(String key, String param, boolean isUrlCommand) {

                        }

                        @Override
                        public void onNotifyProgress(String key, String param, boolean isUrlCommand, long fileSize, long completedSize) {

                        }

                        @Override
                        public void onNotifyPostExecute(String key, String param, boolean isUrlCommand, Object o) {
                            // The upload result is cast to String and parsed as JSON; with
                            // FAIL_ON_UNKNOWN_PROPERTIES disabled, extra fields in the response do
                            // not stop parsing into Dentry.
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            try {
                                Dentry dentry = mapper.readValue((String)o,Dentry.class);
                                // The dentry id must be written into bean before onNext, because
                                // onNext triggers the publish request that sends this same bean
                                // object; reversing the order would publish without the image id.
                                bean.setImg_dentryid(dentry.getDentryId().toString());
                                subscriber.onNext(dentry);
                                subscriber.onCompleted();
                            } catch (JsonParseException e) {
                                subscriber.onError(e);
                            } catch (JsonMappingException e) {
                                subscriber.onError(e);
                            } catch (IOException e) {
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onNotifyPostFail(String key, String param, boolean isUrlCommand, Exception e) {
                            // A failed upload ends the stream with its exception, which the outer
                            // subscriber turns into the publish-failed message, a toolbar reset
                            // and closePage.
                            subscriber.onError(e);
                        }
                    });
                }catch (ResourceException e){
                    // ResourceException and DaoException thrown directly by the upload call are
                    // also sent to onError.
                    subscriber.onError(e);
                }catch (DaoException e){
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Dentry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(ErrorMessageUtils.getErrorMessage(throwable,R.string.groupad_publish_failed));
                        view.setupToolbar();
                        view.closePage();
                    }

                    @Override
                    public void onNext(Dentry dentry) {
                        // TextUtils.isEmpty is true for null as well as "", so a null or empty
                        // adid creates a new ad and any other value edits that ad; the nested call
                        // shows its own progress message and adds its own subscription.
                        if (TextUtils.isEmpty(adid)){
                            publishCreate(bean);
                        }else{
                            publishEdit(adid, bean);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void publishQuickEdit(String adid, GroupAdQuick bean) {
        view.showMessageRes(R.string.groupad_publish);
        // Quick edit: same result handling as publishEdit, but sends the GroupAdQuick bean to
        // observeEditAdQuick.
        Subscription subscription = GroupAdRxApi.observeEditAdQuick(adid, bean)
                .subscribe(new Subscriber<GroupAdDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(ErrorMessageUtils.getErrorMessage(throwable,R.string.groupad_publish_failed));
                        view.setupToolbar();
                        view.closePage();
                    }

                    @Override
                    public void onNext(GroupAdDetail groupadDetail) {
                        view.setupToolbar();
                        if (groupadDetail == null){
                            view.onPublished(false);
                        }else{
                            view.onPublished(true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void publishQuick(final GroupAdQuick bean) {
        view.showMessageRes(R.string.groupad_publishing);
        // Quick create: same as publishCreate, using GroupAdQuick and observePublishAdQuick.
        Subscription subscription = GroupAdRxApi.observePublishAdQuick(bean)
                .subscribe(new Subscriber<GroupAdDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(ErrorMessageUtils.getErrorMessage(throwable,R.string.groupad_publish_failed));
                        view.setupToolbar();
                        view.closePage();
                    }

                    @Override
                    public void onNext(GroupAdDetail groupadDetail) {
                        view.setupToolbar();
                        if (groupadDetail == null){
                            view.onPublished(false);
                        }else{
                            view.onPublished(true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void publishQuickWithImage(final String path, final GroupAdQuick bean, final String adid) {
        // Same upload-then-publish chain as publishWithImage, differing only in the bean type and
        // in finishing through publishQuick or publishQuickEdit.
        view.showMessageRes(R.string.groupad_publishing);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Dentry>() {
            @Override
            public void call(Subscriber<? super Dentry> subscriber) {
                String[] arrs = path.split("/");
                String name = arrs[arrs.length - 1];
                try {
                    DentryUploader.upload(view.getContext(), path, name, new IDataProcessListener() {
                        @Override
                        public void onNotifyBeginExecute(String key, String param, boolean isUrlCommand) {

                        }

                        @Override
                        public void onNotifyProgress(String key, String param, boolean isUrlCommand, long fileSize, long completedSize) {

                        }

                        @Override
                        public void onNotifyPostExecute(String key, String param, boolean isUrlCommand, Object o) {
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            try {
                                Dentry dentry = mapper.readValue((String)o,Dentry.class);
                                // As in publishWithImage, the image id goes into bean before
                                // onNext so the quick publish sends it.
                                bean.setImg_dentryid(dentry.getDentryId().toString());
                                subscriber.onNext(dentry);
                                subscriber.onCompleted();
                            } catch (JsonParseException e) {
                                subscriber.onError(e);
                            } catch (JsonMappingException e) {
                                subscriber.onError(e);
                            } catch (IOException e) {
                                subscriber.onError(e);
                            }
                        }

                        @Override
                        public void onNotifyPostFail(String key, String param, boolean isUrlCommand, Exception e) {
                            subscriber.onError(e);
                        }
                    });
                }catch (ResourceException e){
                    subscriber.onError(e);
                }catch (DaoException e){
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Dentry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(ErrorMessageUtils.getErrorMessage(throwable,R.string.groupad_publish_failed));
                        view.setupToolbar();
                        view.closePage();
                    }

                    @Override
                    public void onNext(Dentry dentry) {
                        // A null or empty adid selects publishQuick; any other value selects
                        // publishQuickEdit.
                        if (TextUtils.isEmpty(adid)){
                            publishQuick(bean);
                        }else{
                            publishQuickEdit(adid, bean);
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}

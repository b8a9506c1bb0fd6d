/*
 * Turns the local dentry lookup in NetDiskDaoManager.queryDentry into an RxJava Observable. The
 * lookup runs on a new background thread, and its single result or its failure is delivered on the
 * Android main thread.
 */
package com.nd.android.sdp.netdisk.sdk.api2;

import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileRxApi {

    public static Observable<NetDiskDentry> getDentryObservable(final String type, final long fileLocalId, final String dentryId, final String md5) {
        final Observable<NetDiskDentry> o = Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    // The subscriber receives either one onNext followed by onCompleted, or
                    // onError. JSONException, ResourceException and any RuntimeException,
                    // including one thrown from onNext, end in onError.
                    final NetDiskDentry dentry = NetDiskDaoManager.queryDentry(fileLocalId, type, dentryId, md5);
                    subscriber.onNext(dentry);
                    subscriber.onCompleted();
                } catch (JSONException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                } catch (RuntimeException e) {
                    // Unchecked failures are delivered as errors, not as a normal completion.
                    subscriber.onError(e);
                }
            }
        });

        // The lookup only runs on subscription and runs again for every subscriber, each time on
        // its own new thread.
        return o.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

}

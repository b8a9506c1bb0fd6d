/*
 * Singleton REST client for the conference server that fetches the media record list.
 * doNetMediarecords wraps a blocking GET in an Observable that runs on an io thread and parses the
 * reply with Gson. It then emits either null for an empty list or a map holding the raw JSON under
 * "result", followed by completion.
 */
package com.nd.sdp.android.videoconference.host.receiveevent.impl;

import com.google.gson.Gson;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.MediaRecordRsp;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.video.ConferenceEnvironment;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class HostForceManager extends RestDao<Object> {
    public String TAG = "HostForceManager";
    private static HostForceManager mManager;

    private HostForceManager() {
    }

    public static HostForceManager getInstance() {
        if (mManager == null) {
            synchronized (HostForceManager.class) {
                if (mManager == null) {
                    mManager = new HostForceManager();
                }
            }
        }
        return mManager;
    }

    @Override
    protected String getResourceUri() {
        // No base resource URI; requests pass the full URL built from getBASE_FILE_URL instead.
        return null;
    }

    public static String getBASE_FILE_URL() {
        return ConferenceEnvironment.getConfServer() + "/api/";
    }

    public Observable<MapScriptable> doNetMediarecords() {
        return Observable.create(new Observable.OnSubscribe<MapScriptable>() {
            @Override
            public void call(Subscriber<? super MapScriptable> subscriber) {
                try {
                    String str = HostForceManager.this.get(HostForceManager.getBASE_FILE_URL() + "/mediarecords", null, String.class);
                    DebugUtils.logd(TAG, str);

                    Gson g = new Gson();
                    MediaRecordRsp model = g.fromJson( str, MediaRecordRsp.class );
                    // A null parse, missing items or zero items all count as empty and emit null,
                    // which subscribers have to check for.
                    if (model == null || model.items == null || model.items.size() <= 0) {
                        subscriber.onNext(null);
                    } else {
                        MapScriptable rslt = new MapScriptable();
                        // The raw response text is passed on, not the parsed model.
                        rslt.put("result", str);
                        subscriber.onNext(rslt);
                    }
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                } catch (NullPointerException e) {
                    subscriber.onError(e);
                }
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io());
    }
}

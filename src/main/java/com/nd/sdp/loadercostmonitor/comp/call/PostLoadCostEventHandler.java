/*
 * Handles the upload event by running a chain of guards and, only if all pass, subscribing to the
 * presenter's pipeline on IO threads. The guards are: a non-null context, a configured server
 * host, a non-empty app key and secret, a Wi-Fi connection, and more than a day since the last
 * successful response. The last-send time is static, so every instance in the process shares it,
 * and it is updated inside the success callback on an IO thread.
 */
package com.nd.sdp.loadercostmonitor.comp.call;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.mars.smartbaseutils.net.network.NetworkChecker;
import com.nd.sdp.loadercostmonitor.out.CollectLoadCostPresenter;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.IEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.quaviro.maf.dao.collect.resp.CollectionResp;
import com.quaviro.maf.sdp.QcMafComConfig;
import com.quaviro.maf.sdp.QcMafEnvironment;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PostLoadCostEventHandler implements IEventHandler {

    private final String TAG = "LoaderCost_OpenTabActivity";

    /**
     * Created eagerly; the null check in uploadCollectData recreates it only if this field has
     * become null.
     */
    private CollectLoadCostPresenter presenter = new CollectLoadCostPresenter();

    public static final String METHOD_UPLOAD_COLLECT_DATA = "uploadCollectData";
    /**
     * 最后一次上报时间
     */
    private static long lastSendMillis = 0;
    /**
     * Built lazily from the first context passed to uploadCollectData and reused for later calls.
     */
    private NetworkChecker networkChecker;

    @Override
    public MapScriptable receiveEvent(SmcContext smcContext, String s, MapScriptable mapScriptable) {
        // Other method names are ignored, and the result is null in every case.
        if (METHOD_UPLOAD_COLLECT_DATA.equals(s)) {
            // Catches only exceptions thrown while starting the upload; errors raised inside the
            // pipeline reach the error callback instead.
            try {
                uploadCollectData(smcContext.getContext());
            } catch (Exception e) {
                Log.w("LoadCost", "receiveEvent error");
            }
        }
        return null;
    }

    private void uploadCollectData(Context context) {
        if (context == null) {
            Logger.e(TAG, "context is null");
            return;
        }
        if (null == networkChecker) {
            networkChecker = new NetworkChecker(context);
        }
        if (TextUtils.isEmpty(QcMafEnvironment.getQcMafServerHost())) {
            Logger.e(TAG, "QcMafEnvironment.getQcMafServerHost() is null");
            return;
        }
        if (TextUtils.isEmpty(QcMafComConfig.instance.getsAppKey()) || TextUtils.isEmpty(QcMafComConfig.instance.getsAppSecret())) {
            Logger.e(TAG, "QcMafComConfig is null");
            return;
        }
        // On a non-Wi-Fi connection the call returns before anything is read or sent.
        if (!networkChecker.isWifi(context)) {
            Log.w("LoadCost", "非wifi情况下，先不上传数据");
            return;
        }

        // The first call passes because lastSendMillis starts at 0. After a response at time T,
        // calls return early up to and including T + 86,400,000 ms. The time is set only on
        // success, so a failed or empty run does not start the wait.
        if (System.currentTimeMillis() - lastSendMillis <= DateUtils.DAY_IN_MILLIS) {
            return;
        }

        if (null == presenter) {
            presenter = new CollectLoadCostPresenter();
        }

        // Both subscribeOn and observeOn use the IO scheduler, so neither callback touches the
        // main thread.
        presenter.getCollectLoadCostListObservable(context)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<CollectionResp>() {
                    @Override
                    public void call(CollectionResp o) {
                        // Runs once per record response, so the stored time ends up as that of the
                        // latest response.
                        lastSendMillis = System.currentTimeMillis();
                        Logger.v(TAG, o.toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        System.out.println(throwable.getMessage());
                        Logger.e(TAG, throwable != null && throwable.getMessage() != null ? throwable.getMessage() : "un...");
                    }
                });

    }
}

/*
 * Starts a charged viewing session for a live broadcast by POSTing to the watch action of its bid.
 * It returns the play address and hid as PlayParams, tagged with the requested watch type.
 * getObservable wraps the blocking requestPlayParams in an Observable that runs on the io
 * scheduler and resubscribes on failure under a Retry(3) policy.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.base.dao.Retry;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.play.dao.request.PlayParamsDaoRequest;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 计费开始
 * 获取播放参数, 地址是 {host}/api/broadcasts/{bid}/actions/watch
 */

public class LiveChargingStartDao extends BaseDao<PlayParams> {
    private final String TAG = "Heartbeat-LiveChargingStartDao";
    /**
     * Read by getResourceUri, so it must hold the target broadcast before post builds the URL.
     */
    private String bid;

    @Override
    protected String getResourceUri() {
        // For example, bid "abc" gives {host}/api/broadcasts/abc/actions/watch.
        return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/%s/actions/watch", bid);
    }


    public Observable<PlayParams> getObservable(final String bid, final int watch_type, final String seat_hid) {
        this.bid = bid;
        return Observable.create(new Observable.OnSubscribe<PlayParams>() {
            @Override
            public void call(Subscriber<? super PlayParams> subscriber) {
                try {
                    PlayParams playParams = requestPlayParams(bid, watch_type, seat_hid);
                    subscriber.onNext(playParams);
                } catch (Exception e) {
                    AppDebugUtils.loges(TAG, "requestPlayParams 出错:", e);
                    subscriber.onError(e);
                    return;
                }
                // Reached only after onNext succeeds; on error the method returns early so the
                // stream never both fails and completes.
                subscriber.onCompleted();
            }
        }).retry(new Retry(3)).subscribeOn(Schedulers.io());
    }

    /**
     * 获取播放信息
     *
     * @param bid        直播间bid
     * @param watch_type 观看类型
     * @param hid        hid
     **/

    PlayParams requestPlayParams(String bid, int watch_type, String hid) throws DaoException {
        // Set again here so that each retry, or any direct caller, posts to the bid passed in
        // rather than a value left by an earlier call.
        this.bid = bid;
        AppDebugUtils.logd(TAG, " requestPlayParams 请求头：bid = " + bid + " , watch_type = " + watch_type);
        PlayParamsDaoRequest playParamsDaoRequest = new PlayParamsDaoRequest(watch_type, hid);
        PlayParams playParams = this.post(playParamsDaoRequest);
        // The server reply does not fill the watch type, so the requested one is copied in for the
        // player to read later.
        playParams.setCurrentWatchType(watch_type);
        AppDebugUtils.logd(TAG, "requestPlayParams 获取的params信息:" + playParams.toString());
        return playParams;
    }

}

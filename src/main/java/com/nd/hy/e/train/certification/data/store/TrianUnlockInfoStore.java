package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;

import rx.Observable;

/**
 * The user's unlock state of a train, from the training server.
 */
public class TrianUnlockInfoStore extends BaseManager {

    private TrianUnlockInfoStore() {
    }

    public static TrianUnlockInfoStore get(String trainId) {
        return new TrianUnlockInfoStore();
    }

    public Observable<TrainUnlockInfo> network(String trainId) {
        // The unlock state is not stored locally; each subscription asks the server.
        return getApi().getTrainUnlockInfo(trainId);
    }
}

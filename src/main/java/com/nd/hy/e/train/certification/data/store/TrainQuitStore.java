package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.service.manager.BaseManager;

import rx.Observable;

/**
 * Takes a user out of a train on the training server.
 */
public class TrainQuitStore extends BaseManager {

    private final String mTrainId;
    private final long mUserId;

    private TrainQuitStore(String trainId, long userId) {
        mTrainId = trainId;
        mUserId = userId;
    }

    public static TrainQuitStore get(String trainId, long userId) {
        return new TrainQuitStore(trainId, userId);
    }

    public Observable<Void> network() {
        // The answer is Void, so the body is not read and success emits a single null. An HTTP
        // error with a code arrives as InternalServerException.
        return getApi().quitTrain(mTrainId, mUserId);
    }
}

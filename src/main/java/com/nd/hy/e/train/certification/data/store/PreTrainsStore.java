package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;

import java.util.List;

import rx.Observable;

/**
 * The trains to finish before a train unlocks, with the user's status in each, from the training
 * server.
 */
public class PreTrainsStore extends BaseManager {

    private PreTrainsStore() {
    }

    public static PreTrainsStore get(String trainId) {
        return new PreTrainsStore();
    }

    /**
     * Nothing is stored locally. Every subscription asks the server, and an error with a code
     * arrives as InternalServerException.
     */
    public Observable<List<UserPreTrainInfo>> network(String trainId) {
        return getApi().getPreTrains(trainId);
    }
}

package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.TrainProgress_Table;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;

/**
 * The user's progress in a train: fetched from the training server and kept in the TrainProgress
 * table under the train's id, or read from that table.
 */
public class TrainProgressStore extends BaseManager {

    private final String mTrainId;

    private TrainProgressStore(String trainId) {
        mTrainId = trainId;
    }

    public static TrainProgressStore get(String trainId) {
        return new TrainProgressStore(trainId);
    }

    public Observable<TrainProgress> network(final String trainId) {
        // The saved progress is keyed by the id given here, while query() filters by the store's
        // id. The two must be the same train for the row to be read back.
        return getApi().getTrainProgress(trainId).doOnNext(new Action1<TrainProgress>() {
            @Override
            public void call(TrainProgress trainProgress) {
                if (trainProgress != null) {
                    // The answer is stamped with the train id before saving. A null answer saves
                    // nothing but is still passed on.
                    trainProgress.setTrainId(trainId);
                    trainProgress.save();
                }
            }
        });
    }

    public Observable<TrainProgress> query() {
        // This emits null when no progress was stored for the train. It runs on the subscribing
        // thread.
        return Observable.fromCallable(new Callable<TrainProgress>() {
            @Override
            public TrainProgress call() {
                return SQLite.select().from(TrainProgress.class)
                        .where(TrainProgress_Table.trainId.eq(mTrainId)).querySingle();
            }
        });
    }
}

package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro_Table;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;

/**
 * A train's introduction: fetched from the training server and kept in the TrainInfoIntro table,
 * or read from that table.
 */
public class TrainInfoIntroStore extends BaseManager {

    private final String mTrainId;

    private TrainInfoIntroStore(String trainId) {
        mTrainId = trainId;
    }

    public static TrainInfoIntroStore get(String trainId) {
        return new TrainInfoIntroStore(trainId);
    }

    public Observable<TrainInfoIntro> network(String trainId) {
        // The intro is passed on to the subscriber whether it is saved or not.
        return getApi().getTrainInfoIntro(trainId).doOnNext(new Action1<TrainInfoIntro>() {
            @Override
            public void call(TrainInfoIntro trainInfoIntro) {
                // An intro without an id has no key to be stored under, so it is only passed on.
                // query() looks rows up by id equal to this store's train id.
                if (trainInfoIntro != null && trainInfoIntro.getId() != null) {
                    trainInfoIntro.save();
                }
            }
        });
    }

    public Observable<TrainInfoIntro> query() {
        // This runs on the subscribing thread at subscription. It emits null when no intro with
        // this id was stored.
        return Observable.fromCallable(new Callable<TrainInfoIntro>() {
            @Override
            public TrainInfoIntro call() {
                return SQLite.select().from(TrainInfoIntro.class)
                        .where(TrainInfoIntro_Table.id.eq(mTrainId)).querySingle();
            }
        });
    }
}

package com.nd.hy.e.train.certification.data.store;

import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainCourse_Table;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;

/**
 * A train's course catalogue: fetched from the training server and kept in the TrainCourse table
 * (replacing the train's earlier rows), or read from that table.
 */
public class TrainCoursesStore extends BaseManager {

    private final String mTrainId;

    private TrainCoursesStore(String trainId) {
        mTrainId = trainId;
    }

    public static TrainCoursesStore get(String trainId) {
        return new TrainCoursesStore(trainId);
    }

    public Observable<List<TrainCourse>> network() {
        // The table is replaced before the subscriber gets the list. A null list leaves the stored
        // rows as they are.
        return getApi().getTrainInfoCourses(mTrainId).doOnNext(new Action1<List<TrainCourse>>() {
            @Override
            public void call(List<TrainCourse> courses) {
                if (courses != null) {
                    // The train's old rows are deleted first, so courses the server no longer
                    // lists don't linger. An empty list clears the train's rows.
                    SQLite.delete(TrainCourse.class).where(TrainCourse_Table.trainId.eq(mTrainId)).execute();
                    for (TrainCourse course : courses) {
                        // Each course is stamped with this store's id so that query(), which
                        // filters by it, finds it again.
                        course.setTrainId(mTrainId);
                    }
                    FlowManager.getModelAdapter(TrainCourse.class).saveAll(courses);
                }
            }
        });
    }

    public Observable<List<TrainCourse>> query() {
        // The query runs at subscription, on the subscribing thread.
        return Observable.fromCallable(new Callable<List<TrainCourse>>() {
            @Override
            public List<TrainCourse> call() {
                return SQLite.select().from(TrainCourse.class)
                        .where(TrainCourse_Table.trainId.eq(mTrainId)).queryList();
            }
        });
    }
}

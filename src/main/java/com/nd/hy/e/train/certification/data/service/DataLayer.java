package com.nd.hy.e.train.certification.data.service;

import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainIntroExamList;
import com.nd.hy.e.train.certification.data.model.TraineeInfoList;

import java.util.List;

import rx.Observable;

/**
 * The services that the training pages call.
 */
public class DataLayer {

    /**
     * One service serves this layer for its whole life.
     */
    private final TrainCertificationService mTrainCertificationService;

    public DataLayer(TrainCertificationService trainCertificationService) {
        mTrainCertificationService = trainCertificationService;
    }

    public TrainCertificationService getmTrainCertificationService() {
        return mTrainCertificationService;
    }

    /** The training server's requests; the page numbers start at 0. */
    public interface TrainCertificationService {

        /**
         * orderBy and statusType go to the server as they are given.
         */
        Observable<TrainInfoList> getTrainInfoListByTagIds(int pageNO, int pageSize, List<String> tagIds,
                                                           int orderBy, int statusType);

        Observable<List<TrainCourse>> getTrainInfoCourses(String trainId);

        Observable<List<TrainIntroExam>> getTrainIntroExamList(String trainId);

        /**
         * Overloads the method above: that one returns every exam, while this one returns a page
         * with a total.
         */
        Observable<TrainIntroExamList> getTrainIntroExamList(String trainId, int pageNo, int pageSize);

        /**
         * Unlike the REST call, this takes no user id.
         */
        Observable<TraineeInfoList> getTraineesPages(String trainId, int page, int pageSize);

        Observable<String> trainInfoEnroll(String trainId);

        Observable<ModuleSettings> getModuleSettings(int projectId);

        Observable<List<TrainCourse>> getTrainUserCourses(String trainId);

        Observable<List<TrainCourse>> getTrainSelectedCourses(String trainId);

        /**
         * courses holds the ids of the chosen courses.
         */
        Observable<String> setTrainSelectedCourses(String trainId, List<String> courses);

        /** The server's time in milliseconds; blocks until the server answers. */
        long getServerTime();
    }
}

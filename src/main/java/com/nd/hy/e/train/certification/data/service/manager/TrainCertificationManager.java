/*
 * Implements DataLayer.TrainCertificationService by passing each training request (course lists,
 * intro exams, trainee pages, enrollment, course selection, module settings) straight to the API
 * object from BaseManager.getApi(). The API's Observable comes back unchanged, with no scheduling,
 * caching or error mapping added here. getServerTime is the one method that returns a plain value
 * instead of an Observable. It reads the server time synchronously, rejects a null response with
 * ETrainCertificationException, and converts the time string through DateUtil.formatLong.
 */
package com.nd.hy.e.train.certification.data.service.manager;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.exception.ETrainCertificationException;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.ServerTime;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainIntroExamList;
import com.nd.hy.e.train.certification.data.model.TraineeInfoList;
import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.hy.e.train.certification.data.utils.DateUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class TrainCertificationManager  extends BaseManager
        implements DataLayer.TrainCertificationService {

    /**
     * Boolean.FALSE unboxes to false, so the branch never runs; the constructor only refers to
     * Hack and prints nothing.
     */
    public TrainCertificationManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All five arguments go to the API as given; tagIds is not checked for null or empty here, and
     * page numbers are not validated.
     */
    @Override
    public Observable<TrainInfoList> getTrainInfoListByTagIds(int pageNO, int pageSize, List<String> tagIds,
                                                              int orderBy, int statusType){
        return getApi().getTrainInfoListByTagIds(pageNO, pageSize, tagIds, orderBy, statusType);
    }

    @Override
    public Observable<List<TrainCourse>> getTrainInfoCourses(String trainId) {
        return getApi().getTrainInfoCourses(trainId);
    }

    @Override
    public Observable<List<TrainIntroExam>> getTrainIntroExamList(String trainId) {
        return getApi().getTrainIntroExamList(trainId);
    }

    /**
     * Overload of the single-argument call: it returns the paged TrainIntroExamList wrapper
     * instead of a plain list, forwarding pageNo and pageSize unchanged.
     */
    @Override
    public Observable<TrainIntroExamList> getTrainIntroExamList(String trainId,int pageNo,int pageSize) {
        return getApi().getTrainIntroExamList(trainId,pageNo,pageSize);
    }

    @Override
    public Observable<TraineeInfoList> getTraineesPages(String trainId, int page, int pageSize) {
        // The API method takes a fourth argument that this interface does not expose, and it is
        // passed as null on every call.
        return getApi().getTraineesPages(trainId, page, pageSize, null);
    }

    @Override
    public Observable<String> trainInfoEnroll(String trainId) {
        return getApi().trainInfoEnroll(trainId);
    }

    @Override
    public Observable<ModuleSettings> getModuleSettings(int projectId){
        return getApi().getModuleSettings(projectId);
    }

    @Override
    public Observable<List<TrainCourse>> getTrainUserCourses(String trainId) {
        return getApi().getTrainUserCourses(trainId);
    }

    @Override
    public Observable<List<TrainCourse>> getTrainSelectedCourses(String trainId) {
        return getApi().getTrainSelectedCourses(trainId);
    }

    @Override
    public Observable<String> setTrainSelectedCourses(String trainId, List<String> courses){
        return getApi().setTrainSelectedCourses(trainId, courses);
    }

    @Override
    public long getServerTime(){
        // This runs synchronously on the caller's thread, unlike the Observable-based methods
        // above, so callers must not invoke it where blocking is not allowed.
        ServerTime dateStr = getApi().getServerTime();
        if (dateStr == null) {
            throw new ETrainCertificationException(AppContextUtil.getString(R.string.ele_etc_server_time_error));
        }
        // Only a non-null response gets here; the string from getServerTime() is turned into a
        // long by DateUtil.formatLong, and any failure there reaches the caller unchanged.
        return DateUtil.formatLong(dateStr.getServerTime());
    }

}

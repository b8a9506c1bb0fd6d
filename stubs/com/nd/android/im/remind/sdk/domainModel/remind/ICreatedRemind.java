/*
 * Stand-in for the remind SDK's ICreatedRemind, which is outside code: a remind the current user
 * created, with its data and the operations on it.
 */
package com.nd.android.im.remind.sdk.domainModel.remind;

import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;

public interface ICreatedRemind {

    /** The remind's data; may be null. */
    Data getData();

    /** Changes title, contents and strategies on the server; null leaves a field unchanged. */
    void modifySync(String title, List<?> contents, List<BaseRemindStrategy> strategies) throws DaoException;

    Observable<Boolean> modify(String title, List<?> contents, List<BaseRemindStrategy> strategies);

    Observable<Boolean> finish();

    Observable<Boolean> restart();

    Observable<Boolean> pause();

    /** A remind's stored fields. */
    class Data {
        private String remindID;
        private String status;
        private List<?> contents;
        private List<BaseRemindStrategy> strategies;

        public String getRemindID() {
            return remindID;
        }

        public void setRemindID(String remindID) {
            this.remindID = remindID;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<?> getContents() {
            return contents;
        }

        public void setContents(List<?> contents) {
            this.contents = contents;
        }

        public List<BaseRemindStrategy> getStrategies() {
            return strategies;
        }

        public void setStrategies(List<BaseRemindStrategy> strategies) {
            this.strategies = strategies;
        }
    }
}

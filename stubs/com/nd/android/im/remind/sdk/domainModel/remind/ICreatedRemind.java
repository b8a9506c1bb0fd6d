/*
 * Stand-in for the remind SDK's ICreatedRemind, which is outside code: a remind the current user
 * created, with its data and the operations on it.
 */
package com.nd.android.im.remind.sdk.domainModel.remind;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.android.im.remind.sdk.domainModel.base.IRemind;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;

public interface ICreatedRemind extends IRemind {

    /** The remind's data; may be null. */
    @Override
    Data getData();


    /** Changes title, contents and strategies on the server; null leaves a field unchanged. */
    void modifySync(String title, List<?> contents, List<BaseRemindStrategy> strategies) throws DaoException;

    Observable<Boolean> modify(String title, List<?> contents, List<BaseRemindStrategy> strategies);

    Observable<Boolean> finish();

    Observable<Boolean> restart();

    Observable<Boolean> pause();

    /** A remind's stored fields (all kept in RemindBean). */
    class Data extends RemindBean {
    }
}

/*
 * Stand-in for the remind SDK (outside code): a remind.
 */
package com.nd.android.im.remind.sdk.domainModel.base;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;

public interface IRemind {
    RemindBean getData();
}

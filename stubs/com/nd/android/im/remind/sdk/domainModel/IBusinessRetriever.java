/*
 * Stand-in for the remind SDK (outside code): finds a business.
 */
package com.nd.android.im.remind.sdk.domainModel;

public interface IBusinessRetriever {
    IAlarmBusiness getBusiness();
}

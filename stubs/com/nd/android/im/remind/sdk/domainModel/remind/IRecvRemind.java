/*
 * Stand-in for the remind SDK (outside code): a remind the current user receives.
 */
package com.nd.android.im.remind.sdk.domainModel.remind;

import com.nd.android.im.remind.sdk.domainModel.base.IRemind;

public interface IRecvRemind extends IRemind {
}

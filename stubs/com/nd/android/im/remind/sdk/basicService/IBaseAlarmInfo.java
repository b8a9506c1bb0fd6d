/*
 * Stand-in for the remind SDK (outside code): the data every alarm shows.
 */
package com.nd.android.im.remind.sdk.basicService;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IBaseAlarmInfo extends java.io.Serializable {
    String getAlarmID();

    String getBizCode();

    String getTitle();

    long getSender();

    long getReceiver();

    Observable<IUser> getSenderInfo();

    Observable<IUser> getReceiverInfo();

    long getRemindTime();

    long getCreateTime();

    /** The text items of the content. */
    List<BaseAlarmContent> getContentText();

    /** The other items of the content (image, audio, video, file). */
    List<BaseAlarmContent> getContentOthers();

    boolean isExpired();

    boolean isCyclic();

    String getStatus();

    Map<String, String> getExtras();
}

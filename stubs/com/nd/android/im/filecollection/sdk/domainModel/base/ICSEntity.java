/*
 * Stand-in for the file collection SDK's ICSEntity, which is outside code: a directory or file of a collection.
 */
package com.nd.android.im.filecollection.sdk.domainModel.base;

public interface ICSEntity {

    long getID();

    String getName();

    boolean isTop();

    /** The entry as the service sent it. */
    CSEntityBean getBeanData();
}

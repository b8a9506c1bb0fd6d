/*
 * Stand-in for the file collection SDK's StorageType, which is outside code: whether a listing read from the service replaces the stored one.
 */
package com.nd.android.im.filecollection.sdk.imcommon.domainModel.enumConst;

public enum StorageType {
    Override,
    No
}

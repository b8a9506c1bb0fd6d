package com.nd.anroid.im.groupshare.sdk;

/**
 * Told of changes to the groups whose files are shared.
 */
public interface IGroupEventListener {

    /** The group is gone: its files can no longer be shown. */
    void onDismissed(long pGid);
}

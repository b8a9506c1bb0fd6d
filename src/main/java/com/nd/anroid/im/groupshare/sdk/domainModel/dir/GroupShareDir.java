package com.nd.anroid.im.groupshare.sdk.domainModel.dir;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.CSEntityBean;

/**
 * A folder of a group's shared files.
 */
public class GroupShareDir extends CSBaseDir {

    /**
     * Adds nothing to CSBaseDir; the type marks a group share folder.
     */
    public GroupShareDir(CSEntityBean pBean) {
        super(pBean);
    }
}

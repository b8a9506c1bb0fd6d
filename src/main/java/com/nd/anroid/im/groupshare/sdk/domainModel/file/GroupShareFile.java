package com.nd.anroid.im.groupshare.sdk.domainModel.file;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseFile;
import com.nd.android.im.filecollection.sdk.domainModel.base.CSEntityBean;

/**
 * A file of a group's shared files.
 */
public class GroupShareFile extends CSBaseFile {

    /**
     * Adds nothing to CSBaseFile; the type marks a group share file.
     */
    public GroupShareFile(CSEntityBean pBean) {
        super(pBean);
    }
}

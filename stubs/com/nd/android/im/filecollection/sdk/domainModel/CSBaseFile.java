/*
 * Stand-in for the file collection SDK's CSBaseFile, which is outside code: a file of a collection.
 */
package com.nd.android.im.filecollection.sdk.domainModel;

import com.nd.android.im.filecollection.sdk.domainModel.base.CSEntityBean;

public abstract class CSBaseFile extends CSBaseEntity {

    protected CSBaseFile(CSEntityBean bean) {
        super(bean);
    }

    public String getMd5() {
        return getBeanData().md5;
    }

    public long getSize() {
        return getBeanData().size;
    }

    public boolean isSecret() {
        return getBeanData().secret;
    }
}

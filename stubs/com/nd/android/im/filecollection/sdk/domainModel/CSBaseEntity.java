/*
 * Stand-in for the file collection SDK's CSBaseEntity, which is outside code: the members that directories and files share.
 */
package com.nd.android.im.filecollection.sdk.domainModel;

import com.nd.android.im.filecollection.sdk.domainModel.base.CSEntityBean;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;

public abstract class CSBaseEntity implements ICSEntity {

    private final CSEntityBean mBean;

    protected CSBaseEntity(CSEntityBean bean) {
        mBean = bean;
    }

    @Override
    public long getID() {
        return mBean.id;
    }

    @Override
    public String getName() {
        return mBean.name;
    }

    @Override
    public boolean isTop() {
        return mBean.top;
    }

    @Override
    public CSEntityBean getBeanData() {
        return mBean;
    }
}

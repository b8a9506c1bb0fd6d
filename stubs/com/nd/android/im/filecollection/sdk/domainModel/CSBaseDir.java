/*
 * Stand-in for the file collection SDK's CSBaseDir, which is outside code: a directory of a collection, listed in its sort and order.
 */
package com.nd.android.im.filecollection.sdk.domainModel;

import com.nd.android.im.filecollection.sdk.domainModel.base.CSEntityBean;

public abstract class CSBaseDir extends CSBaseEntity {

    private String mSortType = "name";
    private String mOrderType = "asc";

    protected CSBaseDir(CSEntityBean bean) {
        super(bean);
    }

    public String getSortType() {
        return mSortType;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public void setSort(String sortType, String orderType) {
        mSortType = sortType;
        mOrderType = orderType;
    }
}

/*
 * Stand-in for the file collection SDK's DirGetterInfo, which is outside code: which page of a directory to read, in which sort and order.
 */
package com.nd.android.im.filecollection.sdk.imcommon.domainModel.modelGenerator;

public class DirGetterInfo {

    private final long mDirId;
    private final int mLimit;
    private final int mOffset;
    private final String mSortType;
    private final String mOrderType;

    public DirGetterInfo(long dirId, int limit, int offset, String sortType, String orderType) {
        mDirId = dirId;
        mLimit = limit;
        mOffset = offset;
        mSortType = sortType;
        mOrderType = orderType;
    }

    public long getDirId() {
        return mDirId;
    }

    public int getLimit() {
        return mLimit;
    }

    public int getOffset() {
        return mOffset;
    }

    public String getSortType() {
        return mSortType;
    }

    public String getOrderType() {
        return mOrderType;
    }
}

package com.nd.sdp.relation.view;

import com.nd.sdp.relationsdk.bean.UserRelationship;

/**
 * The "my relationships" list: a page of relations, plus the outcome of deleting one.
 */
public interface IMyRelationView<T> extends IView<T> {
    /**
     * Called with the error that stopped a delete.
     */
    void deleteError(Throwable e);

    /**
     * Called with the relationship whose delete succeeded.
     */
    void deleteSuccess(UserRelationship relationship);
}

package com.nd.sdp.android.todosdk.dao.db.bean;

/**
 * An entity whose table key is the Long row id in column "_id" (see IdKeyDao).
 */
public interface IdEntity {

    /**
     * Null before insert, which lets SQLite assign the key (see BaseAgentDao.bindValues).
     */
    Long getId();

    void setId(Long id);
}

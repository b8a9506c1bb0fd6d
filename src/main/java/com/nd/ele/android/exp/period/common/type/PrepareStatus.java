package com.nd.ele.android.exp.period.common.type;

/**
 * State of a prepare request that the prepare pages fetch ahead of the user's tap.
 */
public enum PrepareStatus {
    /**
     * UN_START comes before STARTING; a request then ends in SUCCESS or ERROR.
     */
    UN_START,
    STARTING,
    SUCCESS,
    ERROR,
    NO_PREPARE
}

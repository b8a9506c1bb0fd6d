package com.nd.ele.android.exp.ability.common.type;

/**
 * State of the paper request that the ability prepare page makes ahead of the user's tap.
 */
public enum PrepareStatus {
    /**
     * The states follow the request's life: not yet sent, in flight, answered, failed.
     */
    UN_START,
    STARTING,
    SUCCESS,
    ERROR
}

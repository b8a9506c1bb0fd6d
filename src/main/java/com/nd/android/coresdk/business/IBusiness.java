package com.nd.android.coresdk.business;

/**
 * A marker with no methods; implementing it adds no behaviour.
 */
public interface IBusiness {
}

/*
 * Stand-in for the IM SDK's IBusiness (outside code): a business (a kind of conversation's own
 * features) that a conversation can give out.
 */
package com.nd.android.coresdk.business;

public interface IBusiness {
}

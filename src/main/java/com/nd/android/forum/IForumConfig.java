package com.nd.android.forum;

/**
 * What the forum SDK asks of its host: the current user and the forum service address.
 */
public interface IForumConfig {

    /**
     * A long uid, the same type as UserDonate.uid.
     */
    long getCurrentUid();

    String getForumUrl();
}

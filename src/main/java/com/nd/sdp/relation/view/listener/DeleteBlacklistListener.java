/*
 * Callback that receives the user id after a blacklist entry is deleted.
 */
package com.nd.sdp.relation.view.listener;

/**
 * 删除黑名单时，监听器
 */
public interface DeleteBlacklistListener {
    void onDeleteBlacklist(long uid);
}

package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.weibo.UserSession;

import java.util.ArrayList;
import java.util.List;

/** The current user's followings, loaded from the microblog service and kept in memory. */
public enum FriendshipUserManager {
    Instance;

    public interface OnLoadListener {
        void onLoaded(List<MicroblogFriendshipUserInfo> users);
    }

    private final List<MicroblogFriendshipUserInfo> followings = new ArrayList<>();
    private boolean observing;

    public void loadData(final OnLoadListener listener) {
        // Guests trigger no request and the listener is never called.
        if (UserSession.isGuest()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MicroblogFriendshipUserInfo> got = null;
                try {
                    // Long.MAX_VALUE as max_id sets no upper bound; a single request of at most
                    // 200 followings is made, with no further pages.
                    MicroblogFriendshipUserList list = MicroblogManager.INSTANCE.getMicroblogFriendshipService()
                            .getFollowingList(UserSession.getCurrentUid(), Long.MAX_VALUE, 200,
                                    UserSession.getOrgId(), UserSession.getVirtualOrgId());
                    // A null response keeps the cached list as it was, and the listener gets null.
                    if (list != null && list.getItems() != null) {
                        got = list.getItems();
                        synchronized (followings) {
                            followings.clear();
                            followings.addAll(got);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on the worker thread, also after an exception, when got is null.
                if (listener != null) {
                    listener.onLoaded(got);
                }
            }
        }).start();
    }

    public void addIMFriendObserver() {
        observing = true;
    }

    public void removeProvider() {
        observing = false;
    }

    public void clearMemoryCache() {
        synchronized (followings) {
            followings.clear();
        }
    }
}

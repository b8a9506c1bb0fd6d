package com.nd.module_im.group.join;

/**
 * Joining a group that was recommended to the user: what the page shows while it runs.
 */
public interface JoinRecommendGroupContract {

    /**
     * JoinRecommendGroupExecutor calls these on the main thread. dismissPending comes after
     * onJoinSuccess on success and before onJoinFaild on failure.
     */
    interface View {
        void showPending();

        void onJoinSuccess();

        void onJoinFaild(Throwable ex);

        void dismissPending();
    }
}

package com.nd.sdp.android.todoui.contract;

/**
 * Syncs the to-do list with the server and switches between the user and the clients it acts
 * for; View2 is the list screen it keeps up to date.
 */
public interface SyncContract {

    /** Syncs tasks, config, agents and clients; a call while a sync runs is ignored. */
    void startSync();

    /** Acts for another client (or the user itself) and syncs its tasks. */
    void switchClient(long clientId);

    /** Stops all work and forgets the view. */
    void release();

    /**
     * The list screen that startSync and switchClient report to; release drops the reference to
     * it.
     */
    interface View2 {
        /** Shows the user and its clients to choose from. */
        void updateUsers();

        /** Shows the number of tasks needing attention on each tab. */
        void updateTabCounts();

        /** Reloads the task list of every tab. */
        void pausePages();

        /** Shows that a sync is running. */
        void showSyncing();

        /** Shows that the client is being switched. */
        void showSwitching();

        /**
         * Shows a failure of a sync or of a client switch.
         */
        void showError(Throwable e);

        /**
         * Ends the indicator started by showSyncing or showSwitching.
         */
        void hideLoading();

        /** Ends the pull-to-refresh of every tab. */
        void resumePages();
    }
}

/*
 * Pairs a presenter that looks up a caller's name with the view that shows it.
 */
package com.nd.p2pcomm.presenter;

public class P2PInteractionContract {
    public interface Presenter {
        void getCallerName(String userNumber);
    }

    public interface View {
        void onCallerNameChange(String userName);
    }
}

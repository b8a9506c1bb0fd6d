// Stand-in for the SmartCan frame SmartCanFragment (outside code): a support Fragment whose view
// is the layout getViewLayout() names, set up in afterCreate(); it runs commands off the main
// thread for its page (postCommand).
package com.nd.smartcan.frame.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;

public abstract class SmartCanFragment extends Fragment {
    protected final PageDelegate mPageDelegate = new PageDelegate(this);
    private View mRootView;

    /** Layout resource of the fragment's view. */
    protected abstract int getViewLayout();

    /** Called once the view is inflated, to look up and set up its parts. */
    protected abstract void afterCreate(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getViewLayout(), container, false);
        afterCreate(mRootView, savedInstanceState);
        return mRootView;
    }

    /** A view of the fragment's layout by id (null before the view exists). */
    public View findById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
        mPageDelegate.postCommand(command, callback);
    }
}

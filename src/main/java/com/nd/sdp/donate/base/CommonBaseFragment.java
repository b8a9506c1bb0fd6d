/*
 * Base fragment for SmartCan pages. Its postCommand by default forwards a command's result only
 * while the fragment has an activity that is not finishing. onActivityCreated is final, so
 * subclasses cannot change it. onStatusBarTranslucent only logs an error unless overridden, and
 * onShow is an empty hook.
 */
package com.nd.sdp.donate.base;

import android.app.Activity;
import android.os.Bundle;

import com.nd.sdp.donate.util.ToastUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.view.SmartCanFragment;

public abstract class CommonBaseFragment extends SmartCanFragment {

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void onStatusBarTranslucent(Bundle savedInstanceState, int statusBarHeight) {
        Logger.e("BaseFragment", getClass().getName() + "未实现沉浸式状态栏调整方法!");
    }

    public <T> void postCommand(Command<T> command, CmdCallback<T> callback) {
        postCommand(command, callback, true);
    }

    /**
     * Public here, unlike the activity's version, so callers can pass false to skip the finishing
     * check and get results even during teardown.
     */
    public <T> void postCommand(final Command<T> command, final CmdCallback<T> callback,
                                boolean checkFinishing) {
        if (checkFinishing) {
            super.postCommand(command, new CommandCallback<T>() {
                @Override
                public void onSuccess(T obj) {
                    // getActivity is null once the fragment is detached, so results arriving then
                    // are dropped along with those for a finishing activity.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        callback.onSuccess(obj);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        callback.onFail(e);
                    }
                }
            });
        } else {
            super.postCommand(command, callback);
        }
    }

    /**
     * Shows the exception's message when it is non-empty, and otherwise the given string resource
     * id. A message made only of spaces counts as non-empty here.
     */
    public void showToast(Exception exception, Integer exceptionMsg) {
        if (exception.getMessage() != null && exception.getMessage().length() > 0) {
            ToastUtil.show(exception.getMessage());
        } else if (exceptionMsg != null) {
            ToastUtil.show(exceptionMsg.intValue());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onShow() {

    }
}

package com.nd.module_im.viewInterface.chat.bottom;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;

import java.util.List;

/**
 * Makes the bottom function menu of a kind of chat page (a class with a no-argument constructor,
 * named to the chat presenter) for the presenter of the open chat.
 */
public interface IBottomFunctionCreator {

    /**
     * Returns the bottom menu entries for the chat that the given presenter is running.
     */
    List<IBottomFunction> createBottomFunctions(ChatFragment_GroupPresenter presenter);
}

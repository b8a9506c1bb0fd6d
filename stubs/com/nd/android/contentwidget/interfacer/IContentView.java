package com.nd.android.contentwidget.interfacer;

/**
 * Stand-in for the content widget SDK's IContentView, which is outside code: a view created by
 * content type that shows the model (payload) it is bound to.
 */
public interface IContentView {

    void bindViewModelWithPayload(Object model);
}

/*
 * Stand-in for the IM extension SDK's IFragmentLifeCycle, which is outside code: the life-cycle
 * callbacks a chat-screen plugin receives, each given the screen's context object.
 */
package com.nd.android.im.extend.interfaces;

public interface IFragmentLifeCycle<T> {

    void onCreate(T context);

    void onActivityCreated(T context);

    void onStart(T context);

    void onResume(T context);

    void onPause(T context);

    void onStop(T context);

    void onFinish(T context);

    void onDestroy(T context);
}

// Stand-in for the hy hermes framework's ICallback (outside code): a one-value callback.
package com.nd.hy.android.hermes.frame.view;

public interface ICallback<T> {
    void call(T value);
}

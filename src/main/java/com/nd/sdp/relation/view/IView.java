package com.nd.sdp.relation.view;

/**
 * A screen fed by a presenter: loading on/off, the loaded model, or the error that stopped it.
 */
public interface IView<T> {
    void setLoading(boolean pull2RefreshLoading);

    void setModel(T model);

    /**
     * A request failed; the view decides how to show e.
     */
    void error(Throwable e);
}

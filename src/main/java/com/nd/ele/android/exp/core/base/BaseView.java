package com.nd.ele.android.exp.core.base;

/**
 * A page's view, driven by its presenter {@code P}.
 */
public interface BaseView<P extends BasePresenter> {
}

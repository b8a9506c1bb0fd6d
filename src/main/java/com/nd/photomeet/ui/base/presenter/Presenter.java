package com.nd.photomeet.ui.base.presenter;

import com.nd.photomeet.ui.base.view.MVPView;

/**
 * MVP 中的 Presenter 层接口。
 *
 * 功能上，该接口要求一个 MVPView 的泛型控制，以约束其可以访问的View层接口。
 *
 * 任何一个  Presenter 的实现都是与一个 View 绑定的，数据的获取变更，都需要更新到 View 上展示。
 */
public interface Presenter<V extends MVPView> {

    /**
     * Implementations that override these must call super, otherwise isViewAttached and getView go
     * stale.
     */
    void onViewAttach(V view);

    void onViewDetach();
}

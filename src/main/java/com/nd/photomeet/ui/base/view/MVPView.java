package com.nd.photomeet.ui.base.view;

/**
 * {@link com.nd.photomeet.ui.base.presenter.Presenter}所绑定的 View 层定义，本质上是一个空接口定义, 只取其语义，就是一个MVP中的 View，
 *
 * MVPView 可以看做是一个 {@link android.app.Activity}
 *
 * 或者是 {@link android.app.Fragment} 等，就是一个单纯的 View 层。
 */
public interface MVPView {
}

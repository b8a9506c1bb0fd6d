package com.nd.module_groupad.ui.contract;

import android.content.Context;

/**
 * 通用 View 基类，Presenter 通过绑定 View 实现回调
 */
public interface BaseView2 {

    /**
     * each presenter's unsubscribe method should implemented here
     */
    void unsubscribe();

    /**
     * Provide context, ensuring the view life not finished
     */
    interface ContextProvider {
        /**
         * The Context is needed for uploads and lookups and must belong to a view that is still
         * alive.
         */
        Context getContext();
    }
}

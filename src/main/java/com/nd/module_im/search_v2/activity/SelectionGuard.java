package com.nd.module_im.search_v2.activity;

import android.app.Activity;

import com.nd.module_im.search_v2.model.SearchResult;

import java.io.Serializable;
import java.util.List;

/**
 * Decides whether one more item may join a selection; Serializable so it can be passed between
 * activities.
 */
public interface SelectionGuard extends Serializable {
    /**
     * 判断是否可以在 `currentSelection` 中添加 [result], 如果不可以，返回 false 并且显示说明原因的 toast;
     *
     * @param activity         用于显示 toast
     * @param result           准备选择的项
     * @param currentSelection 当前已选择的项
     * @return true, 则可以添加
     */
    boolean check(Activity activity, SearchResult result, List<SearchResult> currentSelection);
}

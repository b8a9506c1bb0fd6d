/*
 * Holds a reference to the live WebAppWrapperComponent, which its onInit sets and its onDestroy
 * clears.
 */
package com.nd.sdp.android.social3.web;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 社区H5组件管理类。
 * 用于一些配置数据的缓存，组件相关调用等逻辑的调用类
 */
public enum Wrapper {
    instance;

    @Nullable
    private WebAppWrapperComponent mComponent;

    Wrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置H5组件类
     * 注意：该方法一般有组件类主动调用
     * @param component H5组件类
     */
    public void setWebAppWrapperComponent(@Nullable WebAppWrapperComponent component) {
        this.mComponent = component;
    }

    /**
     * Returns null before onInit or after onDestroy, so callers must check.
     */
    @Nullable
    public WebAppWrapperComponent getComponent() {
        return mComponent;
    }
}

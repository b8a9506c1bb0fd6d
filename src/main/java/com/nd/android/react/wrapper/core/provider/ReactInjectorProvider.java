package com.nd.android.react.wrapper.core.provider;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.ReactViewManagerCreator;

import java.util.List;

/**
 * 注入React引擎
 */

public interface ReactInjectorProvider {

    /**
     * 自动注入ReactPackage
     * @return
     */
    List<ReactPackage> getReactPackageList();

    /**
     * 自动注入原生组件创建逻辑（用于管理原生组件）
     * @return
     */
    List<ReactViewManagerCreator> getReactViewManagerCreator();
}

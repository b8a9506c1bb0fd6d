package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.LazyComponentBase;

/**
 * Entry points for component lookup, post-login skin switching and startup task dispatch that fall
 * outside the page and scheme interfaces.
 */
public interface IApfOther {
    /**
     * 获取run-time中的组件成员
     *
     * @param componentName 组件名
     * @return 组件成员
     */
    @Deprecated
    ComponentBase getComponent(final String componentName);

    /**
     * 获取vm中的组件成员
     *
     * @param cmpId 组件id
     * @return 组件成员
     */
    LazyComponentBase getLazyComponentBase(final String cmpId);
    /**
     *登陆之后操作
     * 调用换肤
     * @param newUid  登陆之后用户id
     * @param lsn  换肤监听
     */
    void afterLogin(long newUid, final ILoaderListener lsn);
    /**
     * 其他模块接入异步任务
     * 实例化,依赖任务方式
     * @param context 上下文
     */
    void callTask(final Context context);
}

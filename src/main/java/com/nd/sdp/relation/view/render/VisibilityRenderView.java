package com.nd.sdp.relation.view.render;

import com.nd.sdp.relationsdk.bean.Visibility;

/**
 * 隐私设置界面
 */
public interface VisibilityRenderView {
    /**
     * 根据数据列表刷新界面
     *
     * @param v     数据列表
     * @param error true: 调用过程中出现错误，false调用过程中没有出现错误
     */
    void refreshView(Visibility v, boolean error);
}

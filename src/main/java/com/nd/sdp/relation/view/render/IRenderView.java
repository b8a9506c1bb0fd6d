/*
 * Blacklist page view that receives BlackListBean data through IView, plus callbacks for batch-add
 * success, refreshing one item and a successful deletion.
 */
package com.nd.sdp.relation.view.render;

import com.nd.sdp.relation.view.IView;
import com.nd.sdp.relationsdk.bean.BlackListBean;
import com.nd.sdp.relationsdk.bean.BlacklistItem;

import java.util.List;

/**
 * 黑名单列表页面
 */
public interface IRenderView extends IView<BlackListBean> {

    /**
     * 批量添加黑名单成功后，回调该接口，去已添加黑名单成功页面
     *
     * @param blacklist 被加入黑名单人的信息
     */
    void addBlackListSuccess(List<BlacklistItem> blacklist);

    void refreshView(BlacklistItem item);

    void deleteSuccess(BlacklistItem view);
}

package com.nd.sdf.activityui.view.mvpview;

import utils.CollectUtils;

/**
 * Results of favorite, cancel-favorite and favorite-status requests, delivered by the presenter.
 */
public interface IActFavoriteView {
    void handleFavorite(CollectUtils.FavoriteInfo info);
    void handleCancelFavorite(boolean result);
    void handleFavoriteStatus(CollectUtils.FavoriteInfo info);
}

package com.nd.sdp.live.core.list.presenter;

import com.nd.sdp.live.core.config.entity.LiveCategoryEntity;
import com.nd.sdp.live.core.play.entity.BannerEntity;

import java.util.List;

/**
 * The live part with banners: the banners and the category tabs, loaded together.
 */
public interface ILivePartAddBannerContract {

    interface View {
        boolean canOperateView();

        void onPagePreparedSuccess(List<BannerEntity> banners, List<LiveCategoryEntity> categoryEntities);

        void onPagePreparedFail(String msg);
    }

    interface Presenter {
        void getPageData();

        List<BannerEntity> getBannerData();

        void callRefresh();

        void destroy();
    }
}

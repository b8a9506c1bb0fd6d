package com.nd.sdp.live.core.list.presenter;

import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

import java.util.List;

/**
 * The broadcasts of one category, a page at a time.
 */
public interface ILiveListPresenter {

    interface View {
        void setListData(List<BannerEntity> bannerData, List<VideoLiveBroadcast> listData, long serverTime);

        void addListData(List<VideoLiveBroadcast> listData, long serverTime);

        void refreshComplete();

        void setNoMoreData();

        void setRefreshing();

        void error(Throwable throwable);
    }

    /** The first page; categoryId -1 is every category. */
    void getBroadcastList(int categoryId);

    /** The page after page - 1 pages. */
    void getMoreBroadcast(int page, int categoryId);

    void onDestroy();
}

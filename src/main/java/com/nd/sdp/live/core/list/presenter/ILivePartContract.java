package com.nd.sdp.live.core.list.presenter;

import com.nd.sdp.live.core.config.entity.LiveCategoryEntity;

import java.util.List;

/**
 * The live part without banners: its category tabs.
 */
public interface ILivePartContract {

    interface View {
        void loadFragmentSuccess(List<LiveCategoryEntity> categories);

        void loadFragmentFail(String msg);
    }

    interface Presenter {
        void getPagerData(int pageNum);

        void destroy();
    }
}

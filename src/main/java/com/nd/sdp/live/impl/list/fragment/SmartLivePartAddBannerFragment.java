/*
 * Hosts a rotating banner above category tabs, and each tab pages to a SmartLiveListFragment.
 * onViewCreated wires the views and asks a LivePartAddBannerPresenter for the page data. On
 * success, tabs and a ViewPager adapter are built from the categories and the banner images are
 * loaded; on failure a loading-failed message is shown. A banner tap looks up the entity at that
 * position in the presenter's banner data and opens a live, replay or web page by its link value.
 * onDestroyView stops the banner and destroys the presenter, and callRefresh forwards refreshes to
 * the presenter.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mars.banner.Banner;
import com.mars.banner.listener.OnBannerListener;
import com.mars.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.config.entity.LiveCategoryEntity;
import com.nd.sdp.live.core.list.presenter.ILivePartAddBannerContract;
import com.nd.sdp.live.core.list.presenter.imp.LivePartAddBannerPresenter;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.ListTabFragmentAdapter;
import com.nd.sdp.live.impl.list.widget.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 带广告页面的局部内容区域(viewpager+banner)
 */

public class SmartLivePartAddBannerFragment extends BaseFragment implements ILivePartAddBannerContract.View, OnBannerListener {

    private TabLayout tlCategory;
    private Banner bannerLayout;
    private ViewPager vpContainer;
    private RelativeLayout rlBannerContainer;

    private ListTabFragmentAdapter mListTabFragmentAdapter;
    /**
     * Created in onViewCreated. It is null-checked in onDestroyView and callRefresh, since either
     * could run before it exists.
     */
    private ILivePartAddBannerContract.Presenter presenter;

    public SmartLivePartAddBannerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SmartLivePartAddBannerFragment newInstance() {
        return new SmartLivePartAddBannerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout parameters are not resolved
        // against the container.
        return inflater.inflate(R.layout.live_fragment_live_part_with_banner, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vpContainer = (ViewPager) view.findViewById(R.id.vp_container);
        tlCategory = (TabLayout) view.findViewById(R.id.tl_category);
        bannerLayout = (Banner) view.findViewById(R.id.banner);
        // Sets the banner delay to 5000 and routes taps to OnBannerClick.
        bannerLayout.setDelayTime(5000);
        bannerLayout.setOnBannerListener(this);
        rlBannerContainer = (RelativeLayout) view.findViewById(R.id.rl_banner_container);
        presenter = new LivePartAddBannerPresenter(this);
        presenter.getPageData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (bannerLayout != null) {
            // Stops auto-play before releasing the banner, when the banner view was found.
            bannerLayout.stopAutoPlay();
            bannerLayout.releaseBanner();
        }

        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public boolean canOperateView() {
        return !isDetached();
    }

    @Override
    public void onPagePreparedSuccess(@NonNull List<BannerEntity> banners, @NonNull List<LiveCategoryEntity> categoryEntities) {
        // Page data that arrives after the fragment is detached is ignored.
        if (!isDetached()) {
            initCategory(categoryEntities);
            initBanner(banners);
        }
    }

    private void initCategory(List<LiveCategoryEntity> categoryEntities) {
        if (categoryEntities != null) {
            final int size = categoryEntities.size();
            final ArrayList<BaseFragment> fragments = new ArrayList<>();

            if (tlCategory != null) {
                // Clears earlier tabs so that a repeated callback does not add duplicate tabs.
                tlCategory.removeAllTabs();
            }

            if (size > 0) {
                for (LiveCategoryEntity data : categoryEntities) {
                    // Level-0 categories get ID -1 and all others get their catalog ID. For
                    // example, a level-0 category maps to -1, while a level-1 category with
                    // catalog 7 maps to 7.
                    int catalogId = data.getLevel() == 0 ? -1 : data.getCatalog_id();
                    fragments.add(SmartLiveListFragment.newInstance(data.getName(), catalogId));
                    if (tlCategory != null) {
                        tlCategory.addTab(tlCategory.newTab().setText(data.getName()));
                    }
                }
            } else {// 占位，避免出现空白
                // The placeholder has an empty name and ID -1, and no tab is added for it.
                fragments.add(SmartLiveListFragment.newInstance("", -1));
            }

            // The tab strip is hidden when there is a single category or only the placeholder.
            if (fragments.size() <= 1) {
                tlCategory.setVisibility(View.GONE);
            }
            tlCategory.setupWithViewPager(vpContainer);
            // The child fragment manager makes the list fragments owned by this fragment.
            mListTabFragmentAdapter = new ListTabFragmentAdapter(getChildFragmentManager(), fragments);
            vpContainer.setAdapter(mListTabFragmentAdapter);
        }
    }

    private void initBanner(List<BannerEntity> data) {
        // An empty banner list collapses the container to height 0 instead of starting the banner.
        if (data.size() == 0) {
            //没有广告图片隐藏banner
            ViewGroup.LayoutParams params = rlBannerContainer.getLayoutParams();
            params.height = 0;
            rlBannerContainer.setLayoutParams(params);
        } else {
            List<String> urls = new ArrayList<>();
            for (BannerEntity banner : data) {
                // One URL per banner, in order, so a tapped position maps to the same index in the
                // presenter's banner data.
                urls.add(banner.mobileImagePath());
            }

            bannerLayout.setImageLoader(new BannerImageLoader());
            bannerLayout.setImages(urls);
            bannerLayout.start();
        }
    }

    @Override
    public void onPagePreparedFail(String msg) {
        RemindUtils.instance.showMessage(act, R.string.live_common_loading_fail);
    }

    @Override
    public void OnBannerClick(int position) {
        //图片点击监听
        BannerEntity entity = (BannerEntity) presenter.getBannerData().get(position);
        // Banners that are not live, replay or web banners do nothing when tapped.
        if (entity.isLiveBanner()) {
            SmartLiveSDPManager.goLive(act, entity.getLink_value());
        } else if (entity.isReplayBanner()) {
            SmartLiveSDPManager.goReplay(act, entity.getLink_value());
        } else if (entity.isWebBanner()) {
            SmartLiveSDPManager.goWebview(act, entity.getLink_value());
        }
    }

    /**
     * Entry point for the host to reload the page. It does nothing until onViewCreated has created
     * the presenter.
     */
    public void callRefresh() {
        if(presenter != null){
            presenter.callRefresh();
        }
    }
}

/*
 * Supplies banner pages to a GroupAdViewPager from a list of GroupAdShowInfo entries, and lets the
 * pager loop endlessly when looping is on and there is more than one entry. In that case getCount
 * reports Integer.MAX_VALUE, and toRealPosition folds any pager position back onto a data index
 * with a modulo. instantiateItem reuses one of ten ImageViews made in the constructor, chosen by
 * position modulo ten. It loads the entry's image into that view and binds a click listener that
 * opens the entry's detail URL. destroyItem only detaches the view, so the same ImageView objects
 * return on later pages.
 */
package com.nd.module_groupad.ui.widget.Banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.sdk.bean.GroupAdShowInfo;
import com.nd.module_groupad.ui.util.AdImageUtils;
import com.nd.module_groupad.ui.util.GroupAdImageUtils;
import com.nd.module_groupad.ui.util.WebNavUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组配置图片View的Pager适配器，支持配置图片的循环和非循环的轮播显示
 */
public class GroupAdPageAdapter extends PagerAdapter {

    /**
     * 需要循环轮播的图片View
     */
    private ArrayList<ImageView> imageViews;
    /**
     * 设置轮播图片的数据
     */
    protected List<GroupAdShowInfo> mDatas;

    /**
     * 是否允许循环轮播
     */
    private boolean canLoop = true;

    /**
     * 被绑定的GroupAdViewPager
     */
    private GroupAdViewPager viewPager;

    /**
     * 缓存复用的图片View数量
     */
    private final int IMG_CACHE_COUNT = 10;


    /**
     * The pool of ImageViews is built only when the list is not null; with a null list, imageViews
     * stays null.
     */
    public GroupAdPageAdapter(Context context, List<GroupAdShowInfo> mDatas) {
        this.mDatas = mDatas;

        // 生成IMG_CACHE_COUNT个ImageView，缓存图片
        if (this.mDatas != null) {
            imageViews = new ArrayList<>();
            ImageView imageView;
            for (int i = 0; i < IMG_CACHE_COUNT; i++) {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setContentDescription(context.getString(R.string.groupad_desc_group_ad));
                imageViews.add(imageView);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 如果允许循环轮播并且数据量大于1张时告诉ViewPager轮播图片数量为最大，默认数量为Integer.MAX_VALUE
     */
    @Override
    public int getCount() {
        // Example: with looping on and 3 entries this returns Integer.MAX_VALUE; with 1 entry, or
        // with looping off and 3 entries, it returns the real count, 1 or 3.
        return canLoop && getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
    }

    /**
     * 源数据的大小
     */
    public int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Picks the pooled view by position % 10 and the data entry by toRealPosition. Example: with 3
     * entries, position 13 uses view 3 and entry 1.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 数据循环映射
        final int realPosition = toRealPosition(position);

        // 通过position和IMG_CACHE_COUNT取缓存的ImageView
        ImageView imageView = imageViews.get(position % IMG_CACHE_COUNT);

        if (mDatas != null && !mDatas.isEmpty() && imageView != null) {
            GroupAdShowInfo GroupAdShowInfo = mDatas.get(realPosition);
            // Turns the entry's image dentry ID into a URL at SIZE_480, then shows a placeholder
            // while that URL loads.
            String imgURl = GroupAdImageUtils.resolveImageUrl(GroupAdShowInfo.getImg_dentryid(), GroupAdImageUtils.SIZE_480);
            AdImageUtils.showPlaceholderImage(imageView, imgURl);
            // The listener captures this entry's detail URL, so rebinding a reused view replaces
            // the listener of the entry it showed before.
            imageView.setOnClickListener(new ImgClickLintener(container.getContext(), mDatas.get(realPosition).getDetail_url()));
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Plain identity works because instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }

    /**
     * getCount reads this flag on its next call.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setViewPager(GroupAdViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * 根据getCount输出的position，映射到真正的position
     *
     * @param position getCount输出的position
     * @return 返回真正的position
     */
    public int toRealPosition(int position) {
        // Example: with 3 entries, position 7 gives 7 % 3 = 1; an empty list returns 0 and skips
        // the modulo by zero.
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        return position % realCount;
    }

    /**
     * 广告页面点击事件
     */
    class ImgClickLintener implements View.OnClickListener {

        private Context context;
        private String url;

        ImgClickLintener(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            // Opens the URL captured when the page was bound, using the container's context.
            WebNavUtils.openUrl(context, url);
        }
    }

}

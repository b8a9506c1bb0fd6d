/*
 * Supplies banner pages from a list of Uris. The count is the list size, or 0 for a null list.
 * Each page is a new center-cropped ImageView with a content description, and Monet loads the
 * Uri's string form into it.
 */
package com.nd.sdp.android.common.ui.banner.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.ui.banner.GalleryViewPager;
import com.velsavan.android.monet.wrapper.Monet;

import java.util.List;

/**
 * 只传入了数据列表的dataSource
 */
public class SimpleNdBannerAdapter extends NdBannerAdapter {

    private List<Uri> mDataSource;


    public SimpleNdBannerAdapter(GalleryViewPager viewPager, ItemClickListener l, List<Uri> dataSource, boolean loopAble, float itemRealWidth) {
        super(viewPager, l, loopAble, itemRealWidth);
        // The list is stored as given, not copied.
        mDataSource = dataSource;
    }

    @Override
    public int getRealCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public View getView(ViewGroup container, int realPosition) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setContentDescription(container.getResources().getString(R.string.banner_picture));
        // Monet is given the application context rather than the container's context.
        Monet.with(container.getContext().getApplicationContext())
                .load(mDataSource.get(realPosition).toString())
                .into(imageView);
        return imageView;
    }

}

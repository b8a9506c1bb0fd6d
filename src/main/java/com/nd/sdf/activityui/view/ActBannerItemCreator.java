/*
 * Supplies the banner carousel with one image page per URI in the list given at construction. The
 * page count and each page's URI come straight from that list, and each page is a new
 * center-cropped ImageView that an image loader fills asynchronously.
 */
package com.nd.sdf.activityui.view;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.ui.banner.adapter.DefaultNdBannerItemCreator;
import com.velsavan.android.monet.wrapper.Monet;

import java.util.List;

public class ActBannerItemCreator extends DefaultNdBannerItemCreator {

    /**
     * Kept by reference, not copied, so later changes the caller makes to the list show up in
     * getCount and getUri.
     */
    private List<Uri> mUriList;

    public ActBannerItemCreator(List<Uri> uriList) {
        mUriList = uriList;
    }

    @Override
    public Uri getUri(int index) {
        return mUriList.get(index);
    }

    @Override
    public int getCount() {
        return mUriList.size();
    }

    @Override
    public View getItem(@NonNull ViewGroup container, int index) {
        ImageView ivImage = new ImageView(container.getContext());
        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The loader gets the application context, not the container's, and shows the same default
        // picture both while loading and when loading fails.
        Monet.with(container.getContext().getApplicationContext())
                .load(getUri(index).toString())
                .error(R.drawable.act_activity_list_icon_picture_default)
                .placeHolder(R.drawable.act_activity_list_icon_picture_default)
                .into(ivImage);
        return ivImage;
    }


}

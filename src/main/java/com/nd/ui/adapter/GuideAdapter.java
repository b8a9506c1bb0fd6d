/*
 * Pager adapter that turns a list of drawable ids into full pages: each position inflates the
 * guide item layout, loads its drawable into the inner image view through Monet, and adds the page
 * to the container. The page view itself serves as the key object, which isViewFromObject compares
 * against and destroyItem removes.
 */
package com.nd.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.velsavan.android.monet.wrapper.Monet;

import java.util.List;

public class GuideAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> imageIds;


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return createPageView(container, position);
    }

    public GuideAdapter(Context context, List<Integer> views) {
        this.context = context;
        this.imageIds = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imageIds == null ? 0 : imageIds.size();
    }

    public View createPageView(ViewGroup container, int position) {

        View mImageView = LayoutInflater.from(context).inflate(R.layout.guide_item_guide, null);
        ImageView imageView = (ImageView)mImageView.findViewById(R.id.iv_guide_content);
        Monet.with(context).load(imageIds.get(position).intValue()).decode((short) 258).into(imageView);
        // The inflated view is added to the container here, as the pager expects from
        // instantiateItem.
        container.addView(mImageView, 0);

        return mImageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        View view = (View) object;
        container.removeView(view);
    }

}

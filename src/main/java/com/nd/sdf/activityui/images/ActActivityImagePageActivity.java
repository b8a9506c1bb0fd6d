package com.nd.sdf.activityui.images;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;

import java.util.List;

/**
 * 活动图片大图浏览<br/>
 * Extras: "ACT_IMAGEMODLE_OBJLIST" (the pictures, each with its file path set to the image's
 * address) and "POSITION" (the picture shown first).
 */
public class ActActivityImagePageActivity extends ActMainBaseActivity {
    public static final String EXTRA_IMAGE_LIST = "ACT_IMAGEMODLE_OBJLIST";
    public static final String EXTRA_POSITION = "POSITION";

    private ViewPager mViewPager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_image_page);
        // The extra must be a Serializable List of ActActivityImageModule. The cast is unchecked,
        // so a wrong element type fails only when a page reads it.
        List<ActActivityImageModule> images = (List<ActActivityImageModule>) getIntent()
                .getSerializableExtra(EXTRA_IMAGE_LIST);
        mViewPager = (ViewPager) findViewById(R.id.act_vp_image_page);
        mViewPager.setAdapter(new ImagePagerAdapter(images));
        // Defaults to the first picture. ViewPager clamps a position outside 0..count-1 into that
        // range.
        mViewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }

    /**
     * One full-size picture a page.
     */
    private static class ImagePagerAdapter extends PagerAdapter {
        /**
         * Held as given, not copied.
         */
        private final List<ActActivityImageModule> mImages;

        ImagePagerAdapter(List<ActActivityImageModule> images) {
            mImages = images;
        }

        @Override
        public int getCount() {
            // A missing list extra leaves this null, and it fails here.
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ActImageLoaderUtils.displayImageByDentryId(imageView, mImages.get(position).getFilePath(),
                    R.drawable.act_activity_list_icon_picture_failure,
                    R.drawable.act_activity_list_icon_picture_default);
            // Each picture fills the page. destroyItem removes it again, so pages the ViewPager
            // drops do not pile up in the container.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

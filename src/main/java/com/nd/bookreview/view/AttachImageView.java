/*
 * Shows one image attachment with an optional delete button, as a view built through the
 * attachment view factory. setAttachInfo stores the attachment and its config, picks a local file
 * URI or a remote thumbnail URL, applies size and scale settings, and loads the image with
 * Universal Image Loader. Taps on the image or the delete button go through one debounced listener
 * to the registered action listener. If that listener does not consume an image tap, the view's
 * own onAttachItemClick runs as a fallback.
 */
package com.nd.bookreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.adapter.NoDoubleClickListener;
import com.nd.bookreview.bussiness.AttachInfo;
import com.nd.bookreview.bussiness.AttachViewFactory;
import com.nd.bookreview.bussiness.AttachViewFactory.AttachViewConfig;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AttachImageView extends RelativeLayout implements AttachViewFactory.AttachView {


    private static final String TAG = "AttachImageView";
    private ImageView mIvContent;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;
    private AttachInfo mAttachInfo;
    private AttachViewConfig mAttachViewConfig;
    private ImageButton mIbDelete;

    /**
     * Shared by the image and the delete button and routed by view id; with no action listener
     * registered, every tap is ignored.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (mAttachActionListener != null) {
                int id = v.getId();
                if (id == R.id.ivContent) {

                    // The listener returns true when it has handled the tap itself; only on false
                    // does the local fallback below run.
                    boolean isEventCatched = mAttachActionListener.onAttachItemClick(v, mAttachInfo);
                    if (!isEventCatched) {
                        onAttachItemClick();
                    }
                } else if (id == R.id.ibDelete) {
                    mAttachActionListener.onAttachDelete(mAttachInfo);
                }
            }
        }
    };

    public AttachImageView(Context context) {
        this(context, null);
    }

    public AttachImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    private void init() {

        inflate(getContext(), R.layout.bookreview_view_attach_image, this);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mIbDelete = (ImageButton) findViewById(R.id.ibDelete);
        mIvContent.setOnClickListener(clickListener);
        mIbDelete.setOnClickListener(clickListener);

    }



    /**
     * Fallback for image taps the action listener did not consume; it does nothing here.
     */
    @Override
    public void onAttachItemClick() {


    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewConfig attachViewConfig) {

        // In recommend lists the image is made non-clickable whether or not a config is given.
        if (attachInfo.isRecommendList){
            mIvContent.setClickable(false);
        }

        // With a null config nothing is stored or loaded, so a delete tap would still report the
        // previously stored attachment.
        if (attachViewConfig != null) {


            mAttachInfo = attachInfo;
            mAttachViewConfig = attachViewConfig;


            String url;
            if (attachInfo.getUri().startsWith("/")) {
                url = "file://" + attachInfo.getUri();
            } else {
                url = attachInfo.getImageThumbUrlWithJpg();
            }
            mIbDelete.setVisibility(mAttachViewConfig.isEditMode ? VISIBLE : GONE);
            mIvContent.setTag(url);
            // FIT_CENTER is set first as the default, so a scale type from an earlier config does
            // not carry over when the config gives none.
            mIvContent.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Only positive sizes override the layout; zero or negative keeps the size from the
            // inflated layout.
            if (mAttachViewConfig.width > 0) {
                mIvContent.getLayoutParams().width = attachViewConfig.width;
            }

            if (mAttachViewConfig.height > 0) {
                mIvContent.getLayoutParams().height = attachViewConfig.height;
            }

            if (mAttachViewConfig.scaleType != null) {
                mIvContent.setScaleType(attachViewConfig.scaleType);
            }

            // The recommend-list cache options are used for every attachment, not only those in
            // recommend lists.
            ImageLoader.getInstance().displayImage(url, mIvContent, GlobalSetting.getCacheOptForRecommendList());

        }
    }


    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener attachActionListener) {
        mAttachActionListener = attachActionListener;

    }

}

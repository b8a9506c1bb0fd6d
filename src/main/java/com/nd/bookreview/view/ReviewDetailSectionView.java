/*
 * Shows one section of a review body: a title, optional text, an optional page-range label and a
 * grid of attachments, plus a content box that a toggle button animates open and shut. A click on
 * the button calls expand or collapse, depending on whether the box is VISIBLE. It then disables
 * the button until the animation's end callback enables it again and flips its image. The first
 * collapse stores the box's laid-out height in expandTargetHeight, and each later expansion grows
 * back to that stored height. On every animation frame, an optional OnLayoutChangeListener is told
 * the box's new and old bounds once layout has run.
 */
package com.nd.bookreview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.bussiness.AttachInfo;
import com.nd.bookreview.bussiness.bean.ImageBean;
import com.nd.bookreview.bussiness.bean.RecordBean;
import com.nd.bookreview.bussiness.bean.ReviewBlockBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 正文分段View.
 */
public class ReviewDetailSectionView extends FrameLayout {

    /**
     * Log tag for this view's expand, collapse and measure traces.
     */
    public static final String TAG = ReviewDetailSectionView.class.getSimpleName();

    private TextView mTvTitle;
    private TextView mTvContent;
    private WrapContentGridView mGridView;
    private View mContentBoxView;
    private View mPagesOfSectionBox;
    private TextView mPagesOfSectionTextView;
    private ImageButton mExpandButton;

    /**
     * Set from outside to follow the content box's bounds during each animation frame; while it is
     * null no reports are posted.
     */
    private View.OnLayoutChangeListener mLayoutChangeListener;

    public View.OnLayoutChangeListener getLayoutChangeListener() {
        return mLayoutChangeListener;
    }

    public void setLayoutChangeListener(View.OnLayoutChangeListener layoutChangeListener) {
        mLayoutChangeListener = layoutChangeListener;
    }

    public ReviewDetailSectionView(Context context) {
        super(context);
        init();
    }

    public ReviewDetailSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化.
     */
    private void init() {
        inflate(getContext(), R.layout.bookreview_view_section_review_detail, this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mGridView = (WrapContentGridView) findViewById(R.id.gv_image);
        mContentBoxView = findViewById(R.id.review_detail_header_content_box);
        mPagesOfSectionTextView = (TextView) findViewById(R.id.pages_of_section);
        mPagesOfSectionBox = findViewById(R.id.pages_of_section_box);
        mExpandButton = (ImageButton) findViewById(R.id.expand_button);
        // Disabling the button right after starting an animation blocks a second toggle
        // mid-animation; the animation-end callbacks in expand and collapse enable it again.
        mExpandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
                mExpandButton.setEnabled(false);
            }
        });
    }

    /**
     * 是否展开
     * @return
     */
    private boolean isExpanded() {
        // Expanded state is read from the box's visibility, not kept in a flag; collapse sets GONE
        // only on its last frame, so a box that is still collapsing counts as expanded.
        return mContentBoxView.getVisibility() == View.VISIBLE;
    }

    /**
     * 展开
     */
    public void expand() {
        // Does nothing if the box is already visible; clearAnimation stops any animation still
        // attached to the box before the new one starts.
        if (!isExpanded()) {
            mContentBoxView.clearAnimation();
            Log.d(TAG, "expand, initial v.height = " + mContentBoxView.getHeight());
            expand(mContentBoxView, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mExpandButton.setEnabled(true);
                    // Negating scaleY mirrors the button image vertically, so its arrow points the
                    // other way after each finished toggle.
                    mExpandButton.setScaleY(-mExpandButton.getScaleY());
                    Log.d(TAG, "expand, onAnimationEnd, v.height = " + mContentBoxView.getHeight());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * 收起
     */
    public void collapse() {
        if (isExpanded()) {
            mContentBoxView.clearAnimation();
            // The height is captured only once, while the box is still at full size, and later
            // collapses and expansions reuse it; for example, a first collapse at 300 px stores
            // 300, and the next expand grows back to 300.
            if (expandTargetHeight <= 0) {
                expandTargetHeight = mContentBoxView.getHeight();
            }
            Log.d(TAG, "collapse, initial v.height = " + mContentBoxView.getHeight());
            collapse(mContentBoxView, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mExpandButton.setEnabled(true);
                    mExpandButton.setScaleY(-mExpandButton.getScaleY());
                    Log.d(TAG, "collapse, onAnimationEnd, v.height = " + mContentBoxView.getHeight());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Full content-box height in pixels, shared by both animations; it stays 0 until the first
     * collapse records it.
     */
    private int expandTargetHeight;

    private void expand(final View v, final Animation.AnimationListener listener) {
        final int targetHeight = expandTargetHeight;
        Log.d(TAG, "expand, targetHeight = " + targetHeight);

        // Starting at 1 px before the box becomes visible stops it from drawing at full size
        // before the first frame shrinks it.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int oldLeft = v.getLeft();
                int oldTop = v.getTop();
                int oldRight = v.getRight();
                int oldBottom = v.getBottom();
                // The last frame sets the exact target so rounding cannot leave the box short; in
                // between, a 300 px target at time 0.5 gives 150.
                if (interpolatedTime == 1) {
                    v.getLayoutParams().height = targetHeight;
                } else {
                    v.getLayoutParams().height = Math.round(targetHeight * interpolatedTime);
                }
                v.requestLayout();

                Log.d(TAG, "expand, applyTransformation, height = " + v.getLayoutParams().height + ", interpolatedTime = " + interpolatedTime);

                // post defers the report until after the requested layout pass, so the new bounds
                // read in run reflect this frame, while the old bounds were read before the height
                // changed.
                if (getLayoutChangeListener() != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            getLayoutChangeListener().onLayoutChange(v, v.getLeft(), v.getTop(), v.getRight(), v.getBottom(), oldLeft, oldTop, oldRight, oldBottom);
                        }
                    });
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setAnimationListener(listener);

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    private void collapse(final View v, final Animation.AnimationListener listener) {
        final int initialHeight = expandTargetHeight;
        Log.d(TAG, "collapse, initialHeight = " + initialHeight);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int oldLeft = v.getLeft();
                int oldTop = v.getTop();
                int oldRight = v.getRight();
                int oldBottom = v.getBottom();
                // The last frame hides the box instead of setting its height to 0, which makes
                // isExpanded false; the layout height keeps the last in-between value.
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    // Height shrinks linearly from the stored full height; for example, 300 at
                    // time 0.25 gives 300 - 75 = 225.
                    v.getLayoutParams().height = initialHeight - Math.round((initialHeight) * interpolatedTime);
                    v.requestLayout();
                    Log.d(TAG, "collapse, applyTransformation, height = " + v.getLayoutParams().height + ", interpolatedTime = " + interpolatedTime);
                }

                if (getLayoutChangeListener() != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            getLayoutChangeListener().onLayoutChange(v, v.getLeft(), v.getTop(), v.getRight(), v.getBottom(), oldLeft, oldTop, oldRight, oldBottom);
                        }
                    });
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setAnimationListener(listener);

        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * 设置标题
     * @param content
     */
    public void setTitle(String content) {
        mTvTitle.setText(content);
    }

    /**
     * 设置正文
     * @param content
     */
    public void setContent(String content) {
        // Null or empty text hides the view so it takes no space in the section.
        if(TextUtils.isEmpty(content)){
            mTvContent.setVisibility(GONE);
        }else{
            mTvContent.setVisibility(VISIBLE);
            mTvContent.setText(content);
        }
    }

    public void setPagesOfSection(String pages) {
        // The page label and its box are shown only for non-empty text; otherwise the whole box is
        // GONE.
        if (TextUtils.isEmpty(pages)) {
            mPagesOfSectionBox.setVisibility(GONE);
        } else {
            mPagesOfSectionBox.setVisibility(VISIBLE);
            mPagesOfSectionTextView.setText(pages);
        }
    }

    /**
     * 设置GridView的数据
     * @param bean
     */
    public void inflateGridData(ReviewBlockBean bean) {
        // The list holds at most one audio entry, taken from the first record only and placed
        // ahead of all images. The audio tile is square, sized from the grid-width dimension,
        // while each image keeps its own width and height.
        ImageGridHolder holder = new ImageGridHolder(mGridView);
        ArrayList<AttachInfo> mAttachInfoList = new ArrayList<>();
        if(null != bean.getRecordList() && !bean.getRecordList().isEmpty()) {
            AttachInfo info = new AttachInfo(AttachInfo.TYPE_AUDIO, ((RecordBean) bean.getRecordList().get(0)).getDentryId());
            info.duration = ((RecordBean) bean.getRecordList().get(0)).getDuration();
            info.width = getResources().getDimensionPixelOffset(R.dimen.bookreview_reviewdetail_image_grid_width);
            info.height = info.width;
            mAttachInfoList.add(info);
        }

        if(null != bean.getImageList() && bean.getImageList().size() > 0){
            List<ImageBean> imageBeanList = bean.getImageList();
            for(int index = 0; index < imageBeanList.size(); index ++){
                AttachInfo info = new AttachInfo(AttachInfo.TYPE_IMAGE, imageBeanList.get(index).getDentryId());
                info.width = imageBeanList.get(index).getWidth();
                info.height = imageBeanList.get(index).getHeight();
                mAttachInfoList.add(info);
            }
        }
        // An empty attachment list is passed to the holder as null rather than as an empty list.
        if(mAttachInfoList.size() > 0){
            holder.init(getContext(),
                    mAttachInfoList,
                    R.dimen.bookreview_reviewdetail_image_grid_width,
                    R.dimen.bookreview_margin_xsmall);
        }else{
            holder.init(getContext(),
                    null,
                    R.dimen.bookreview_reviewdetail_image_grid_width,
                    R.dimen.bookreview_margin_xsmall);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG, "对象hash: " + this.hashCode() + ", 高度度为：" + this.getHeight());
    }
}

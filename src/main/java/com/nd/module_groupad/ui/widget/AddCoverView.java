/*
 * Shows a cover-image picker: an add area is shown until a cover is set, then a frame holding the
 * chosen picture replaces it. The host registers a select-photo callback and, once the user has
 * picked an image, passes its path or URL to displayCover. displayCover swaps the add area for the
 * cover frame and keeps the normalized address for getCoverUrl. Child views are looked up in
 * onFinishInflate, which Android calls when this view is inflated from a layout, so displayCover
 * relies on that having happened.
 */
package com.nd.module_groupad.ui.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.ui.util.AdImageUtils;

public class AddCoverView extends LinearLayout implements View.OnClickListener {

    /**
     * Fired when either the empty add area or the shown cover is tapped, so the host can open a
     * photo picker.
     */
    public interface OnSelectPhotoClickLintener {
        void click();
    }

    private RatioImageView mImagCover;
    private View mLlAddCover;
    private View mFlCover;
    private OnSelectPhotoClickLintener onSelectPhotoClickLintener;
    //封面图地址，本地路径会加上file://前缀
    private String mCoverLocalPath;

    private Context mContext;

    public AddCoverView(Context context) {
        this(context, null);
    }

    public AddCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View.inflate(context, R.layout.groupad_activity_add_advert_head, this);
    }

    private void initView() {
        mImagCover = (RatioImageView) findViewById(R.id.img_cover);
        mLlAddCover = findViewById(R.id.ll_add_cover);
        mFlCover = findViewById(R.id.fl_cover);
        mLlAddCover.setOnClickListener(this);
        mImagCover.setOnClickListener(this);

        ImageView ivAddCover = (ImageView) findViewById(R.id.iv_add_cover);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ivAddCover.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    public void displayCover(String path) {
        if (TextUtils.isEmpty(path)) return;

        // Only the first accepted cover needs to swap the views; later calls just replace the
        // image.
        if (mFlCover.getVisibility() != VISIBLE) {
            mLlAddCover.setVisibility(GONE);
            mFlCover.setVisibility(VISIBLE);
        }

        //非网络地址时加上file://
        if(path.startsWith("http://")||path.startsWith("https://")){
            mCoverLocalPath = path;
        }else{
            mCoverLocalPath = "file://" + path;
        }
        AdImageUtils.showPlaceholderImage(mImagCover, mCoverLocalPath);
    }

    /**
     * Returns null until displayCover has accepted a path.
     */
    public String getCoverUrl() {
        return mCoverLocalPath;
    }

    @Override
    public void onClick(View v) {
        // Both targets invoke the same callback, so tapping an existing cover lets the user pick a
        // replacement.
        switch (v.getId()) {
            case R.id.ll_add_cover:
                if (onSelectPhotoClickLintener != null) {
                    onSelectPhotoClickLintener.click();
                }
                break;
            case R.id.img_cover:
                if (onSelectPhotoClickLintener != null) {
                    onSelectPhotoClickLintener.click();
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    //高度固定为宽度的30%
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY makes the parent's height request ignored; for example, a view 1080 px wide is
        // measured 324 px tall.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * 0.3), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnSelectPhotoClickLintener(OnSelectPhotoClickLintener onSelectPhotoClickLintener) {
        this.onSelectPhotoClickLintener = onSelectPhotoClickLintener;
    }
}

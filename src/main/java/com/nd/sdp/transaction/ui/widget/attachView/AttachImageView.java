/*
 * A square tile that shows an image attachment's thumbnail, with a delete button in edit mode.
 * Delete taps are passed to the action listener, and tile taps go to the listener first, with an
 * empty default handler behind it.
 */
package com.nd.sdp.transaction.ui.widget.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.MultiMediaAttachInfo;
import com.nd.sdp.transaction.ui.widget.SquareRelativeLayout;
import com.nd.sdp.transaction.utils.ImageUtil;

class AttachImageView extends SquareRelativeLayout implements AttachViewFactory.AttachView, View.OnClickListener {

    private ImageView mIvContent;
    private ImageButton mIbDelete;
    private Context mContext;

    private MultiMediaAttachInfo mAttachInfo;
    private AttachViewFactory.AttachViewConfig mAttachViewConfig;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;

    public AttachImageView(Context context) {
        this(context, null);
    }

    public AttachImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * The tile and the delete button share one click listener, and onClick tells them apart.
     */
    private void init() {
        inflate(getContext(), R.layout.transaction_view_attch_image, this);

        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mIbDelete = (ImageButton) findViewById(R.id.ibDelete);

        setOnClickListener(this);
        mIbDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ibDelete) {//删除按钮
            if (mAttachActionListener != null) {
                mAttachActionListener.onAttachDelete(mAttachInfo);
            }
            return;
        }

        //点击的是整个 View
        if (view.equals(this)) {
            // The default handler runs only when there is no listener or the listener returns
            // false.
            if (!(mAttachActionListener != null && mAttachActionListener.onAttachItemClick(this, mAttachInfo))) {
                onAttachItemClick();
            }
        }
    }

    @Override
    public void setData(MultiMediaAttachInfo attachInfo, AttachViewFactory.AttachViewConfig attachViewConfig) {
        // If either argument is null, the tile keeps its previous image and state.
        if (attachInfo != null && attachViewConfig != null) {
            mAttachInfo = attachInfo;
            mAttachViewConfig = attachViewConfig;

            if (mAttachViewConfig.isEditMode) {
                mIbDelete.setVisibility(VISIBLE);
            } else {
                mIbDelete.setVisibility(GONE);
            }

            String path;
            // Remote dentryId attachments load their thumbnail URL. Any other URI, such as a local
            // file, is loaded as it is.
            if (attachInfo.getUri().startsWith("dentryId://")) {
                path = attachInfo.getImageThumbUrl();
            } else {
                path = attachInfo.getUri();
            }

            ImageUtil.loadFragmentImg(mContext, path, mIvContent, 160);
        }
    }

    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener onAttachDeleteListener) {
        mAttachActionListener = onAttachDeleteListener;
    }

    /**
     * Empty by default, so a tap the listener does not consume does nothing.
     */
    @Override
    public void onAttachItemClick() {

    }
}

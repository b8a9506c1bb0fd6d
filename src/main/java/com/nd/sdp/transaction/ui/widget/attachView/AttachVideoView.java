/*
 * Shows one video attachment as a square tile: a thumbnail with a play icon and, in edit mode, a
 * delete button. The factory builds it and sets the listener, then setData stores the attachment
 * and config and redraws the tile. A click on the delete button reports a delete. A click on the
 * tile goes to the listener first and falls back to this view's own empty handler.
 */
package com.nd.sdp.transaction.ui.widget.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.MultiMediaAttachInfo;
import com.nd.sdp.transaction.ui.widget.SquareRelativeLayout;
import com.nd.sdp.transaction.utils.ImageUtil;

class AttachVideoView extends SquareRelativeLayout implements View.OnClickListener, AttachViewFactory.AttachView {

    private ImageView mIvContent;
    private ImageButton mIbDelete;
    private ImageView mIvPlay;

    /**
     * Set only after init() has run, so init() uses getContext() instead; it is first read in
     * showThumb(), which runs only from setData().
     */
    private Context mContext;

    private AttachViewFactory.onAttachActionListener mAttachActionListener;

    private MultiMediaAttachInfo mAttachInfo;

    private AttachViewFactory.AttachViewConfig mAttachViewConfig;

    public AttachVideoView(Context context) {
        this(context, null);
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AttachVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mContext = context;
    }

    private void init(){
        // Inflates the layout into this view as its parent; the three children below must exist in
        // that layout or the casts and listener setup fail.
        inflate(getContext(), R.layout.transaction_view_attch_video, this);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mIbDelete = (ImageButton) findViewById(R.id.ibDelete);
        mIvPlay = (ImageView) findViewById(R.id.ivPlay);

        // The tile itself and the delete button share this handler, which tells them apart by id
        // and identity.
        setOnClickListener(this);
        mIbDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibDelete) {
            if (mAttachActionListener != null) {
                mAttachActionListener.onAttachDelete(mAttachInfo);
            }
        } else if (v.equals(this)) {
            // A listener that returns true consumes the click; with no listener, or one that
            // returns false, the view's own onAttachItemClick() runs.
            if (mAttachActionListener == null || !mAttachActionListener.onAttachItemClick(this, mAttachInfo)) {
                onAttachItemClick();
            }
        }
    }

    @Override
    public void setData(MultiMediaAttachInfo attachInfo, AttachViewFactory.AttachViewConfig attachViewConfig) {
        // If either argument is null the call does nothing, keeping any attachment and config from
        // earlier.
        if (attachInfo != null && attachViewConfig != null) {
            mAttachInfo = attachInfo;
            mAttachViewConfig = attachViewConfig;

            if (mAttachViewConfig.isEditMode) {
                mIbDelete.setVisibility(View.VISIBLE);
            } else {
                mIbDelete.setVisibility(View.GONE);
            }

            resetView();
        }
    }

    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener onAttachDeleteListener) {
        mAttachActionListener = onAttachDeleteListener;

    }

    @Override
    public void onAttachItemClick() {

    }

    /**
     * The play icon is always shown for video, whatever the edit mode.
     */
    private void resetView(){
        mIvPlay.setVisibility(VISIBLE);
        showThumb();
    }

    private void showThumb() {
        String thumbUrl;

        if (mAttachInfo.videoThumbUri.startsWith("dentryId://")) {
            thumbUrl = mAttachInfo.getVideoImageThumbUrl();
        } else {
            thumbUrl = mAttachInfo.videoThumbUri;
        }

        ImageUtil.loadFragmentImg(mContext, thumbUrl, mIvContent, 160);
    }
}

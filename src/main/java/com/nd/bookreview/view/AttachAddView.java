/*
 * Shows a square, clickable tile inflated from a layout and forwards its clicks to an
 * AttachViewFactory listener. Both the inner image and the tile route clicks to onClick. onClick
 * lets the listener handle the click first and otherwise falls back to onAttachItemClick, which
 * does nothing.
 */
package com.nd.bookreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.bussiness.AttachViewFactory;

public class AttachAddView extends RelativeLayout implements AttachViewFactory.AttachView, View.OnClickListener
{
    private AttachViewFactory.onAttachActionListener mAttachActionListener;
    private com.nd.bookreview.bussiness.AttachInfo mAttachInfo;
    private ImageView mIvContent;

    public AttachAddView(Context context) {
        this(context, null);
    }

    public AttachAddView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachAddView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the parent's spec, or 0 when unspecified. The same exact spec is then
        // reused for height, so the tile is always square: a 300 px width gives 300 x 300.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init() {
        inflate(getContext(), R.layout.bookreview_view_attach_add, this);
        this.setClickable(true);
        this.setFocusable(true);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mIvContent.setOnClickListener(this);
        this.setOnClickListener(this);
    }

    @Override
    public void setAttachInfo(com.nd.bookreview.bussiness.AttachInfo attachInfo, AttachViewFactory.AttachViewConfig attachViewConfig) {
        // A null attachInfo keeps the previous one, and the config argument is not used.
        if (attachInfo != null) {
            this.mAttachInfo = attachInfo;
        }
    }

    @Override
    public void onClick(View view) {
        // If the listener returns true, it has consumed the click and the default handler is
        // skipped.
        if (mAttachActionListener == null ||
                !mAttachActionListener.onAttachItemClick(this, mAttachInfo)) {
            onAttachItemClick();
        }
    }

    @Override
    public void onAttachItemClick() {
    }

    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener listener) {
        mAttachActionListener = listener;
    }
}

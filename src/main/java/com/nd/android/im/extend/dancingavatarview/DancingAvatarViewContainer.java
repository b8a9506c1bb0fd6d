/*
 * Places dancing avatar views in a full-size FrameLayout that is added to the activity's content
 * view the first time addView is called. Each view is added invisible and waits for one global
 * layout pass so its width is known. It is then centered horizontally over the chat-list item and
 * made visible, or removed if no position can be worked out. removeAllViews only clears the
 * children. onDestroy also detaches the FrameLayout, so the next addView creates a new one.
 */
package com.nd.android.im.extend.dancingavatarview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.businessInterface.IContainerPage;
import com.nd.smartcan.appfactory.businessInterface.IItemInfo;
import com.nd.smartcan.appfactory.businessInterface.page.ItemDirection;

/**
 * 跳动的人物形象载体容器
 * <p>
 * 1、com.nd.smartcan.appfactory.businessInterface.IContainerPage.getItemPosition
 * 返回IItemInfo.getDirection()不等于ItemDirection.BOTTOM的时候，不显示
 */
class DancingAvatarViewContainer {

    private Context mContext;
    private FrameLayout mFrameLayout;//DancingAvatarView所在的父容器

    DancingAvatarViewContainer(Context context) {
        mContext = context;
    }

    void addView(IDancingAvatarViewHolder dancingAvatarViewHolder) {
        // The layer is created lazily. The second check is needed because initFrameLayout leaves
        // it null when no activity can be found.
        if (mFrameLayout == null) {
            initFrameLayout();
        }
        if (mFrameLayout == null) {
            return;
        }

        final View view = dancingAvatarViewHolder.getView(mContext);
        if (view == null) {
            return;
        }
        // INVISIBLE rather than GONE: the view is still measured and gets a width in the layout
        // pass, but it is not seen at its unpositioned spot.
        view.setVisibility(View.INVISIBLE);
        mFrameLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so that positioning runs only once per view.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                FrameLayout.LayoutParams layoutParams = getLayoutParams(view.getWidth());
                // When no position is available, the view is removed instead of staying invisible
                // in the layer.
                if (layoutParams == null) {
                    if (mFrameLayout != null) {
                        mFrameLayout.removeView(view);
                    }
                    return;
                }
                view.setLayoutParams(layoutParams);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initFrameLayout() {
        ViewGroup viewGroup = getViewGroup();
        if (viewGroup != null) {
            mFrameLayout = new FrameLayout(mContext);
            // The layer fills the content view, so child margins are measured from the content
            // area's edges.
            mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(mFrameLayout);
        }
    }

    private ViewGroup getViewGroup() {
        Activity activity = StyleUtils.contextWrapperToActivity(mContext);
        if (activity == null) {
            return null;
        }
        return (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private FrameLayout.LayoutParams getLayoutParams(int pViewWidth) {
        // A width of zero or less means the view has not been laid out, so it cannot be centered.
        if (pViewWidth <= 0) {
            return null;
        }

        Activity activity = StyleUtils.contextWrapperToActivity(mContext);
        if (!(activity instanceof IContainerPage)) {
            return null;
        }

        IContainerPage containerPage = (IContainerPage) activity;
        final String cmp = "cmp://com.nd.social.im/chat_list";
        IItemInfo itemInfo = containerPage.getItemPosition(cmp);
        if (itemInfo == null) {
            return null;
        }

        ItemDirection itemDirection = itemInfo.getDirection();
        if (!ItemDirection.BOTTOM.equals(itemDirection)) {
            return null;
        }

        int height = itemInfo.getHeight();
        int width = itemInfo.getWidth();
        int x = itemInfo.getX();
        int y = itemInfo.getY();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                .WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Centers the view over the item. Example: x=200, item width=180 and view width=100 give
        // 200+90-50=240.
        int leftMargin = x + width / 2 - pViewWidth / 2;
        // With BOTTOM gravity the view's bottom sits this far above the layer's bottom. Example:
        // an item height of 150 and a dimension of 30 give a bottom margin of 120.
        int bottomMargin = height - mContext.getResources().getDimensionPixelSize(R.dimen
                .dancingavatarview_view_margin_bottom);

        params.gravity = Gravity.BOTTOM;
        params.leftMargin = leftMargin;
        params.bottomMargin = bottomMargin;
        return params;
    }

    void removeAllViews() {
        if (mFrameLayout != null) {
            mFrameLayout.removeAllViews();
        }
    }

    void onDestroy() {
        if (mFrameLayout != null) {
            // Children are removed before the layer is detached from the content view. The field
            // is then nulled so that a later addView builds a new layer.
            mFrameLayout.removeAllViews();
            ViewGroup viewGroup = getViewGroup();
            if (viewGroup != null) {
                viewGroup.removeView(mFrameLayout);
            }
            mFrameLayout = null;
        }
    }

}

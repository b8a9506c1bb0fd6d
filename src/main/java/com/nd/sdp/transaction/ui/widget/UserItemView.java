/*
 * A selectable user row showing an avatar, a name and a check mark taken from the User's selection
 * flag. A user whose id is -1 is drawn without an avatar and with a divider shown instead.
 */
package com.nd.sdp.transaction.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.smartcan.content.CsManager;

public class UserItemView extends LinearLayout {

    private ImageView mAvatarIv;
    private ImageView mCheckIv;
    private TextView mNameTv;
    private View divider;

    public UserItemView(Context context) {
        this(context, null);
    }

    public UserItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.transaction_user_item_view, this);
        mAvatarIv = (ImageView)findViewById(R.id.iv_avatar);
        mCheckIv = (ImageView)findViewById(R.id.iv_check);
        mNameTv = (TextView)findViewById(R.id.tv_name);
        divider = findViewById(R.id.v_divider);
    }

    /**
     * A null user leaves every child view as it was last bound.
     */
    public void bindData(User user) {
        if(user != null) {
            // The id -1 swaps the avatar for the divider. Every other id shows the avatar and
            // hides the divider.
            if(user.getUserId() == -1) {
                mAvatarIv.setVisibility(GONE);
                divider.setVisibility(VISIBLE);
            }
            else {
                mAvatarIv.setVisibility(VISIBLE);
                divider.setVisibility(GONE);
            }

            // The avatar is requested even for id -1, although that image view is hidden.
            ContentServiceAvatarManager.displayAvatar(user.getUserId(), mAvatarIv,true, CsManager.CS_FILE_SIZE.SIZE_160);
            mNameTv.setText(user.getUserName());
            // Only the check view's background changes with selection; its visibility is left as
            // it is.
            mCheckIv.setBackgroundResource(user.isSelect() ? R.drawable.transaction_member_check : R.drawable.transaction_member_uncheck);
        }
    }

    /**
     * bindData never makes the check visible again, so once hidden it stays hidden for this view.
     */
    public void closeCheckIv() {
        mCheckIv.setVisibility(GONE);
    }
}

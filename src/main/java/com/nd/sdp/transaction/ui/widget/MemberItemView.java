/*
 * Shows one row of the member list. The constructors chain to one that inflates the row layout and
 * caches its avatar, name, check icon and divider, and bindData restyles them for a User. A user
 * id of 0 gets a text-only style with a divider, and any other id gets the avatar style.
 */
package com.nd.sdp.transaction.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.smartcan.content.CsManager;

public class MemberItemView extends LinearLayout {

    private View mDividerV;
    private ImageView mAvatarIv;
    private TextView mNameTv;
    private ImageView mCheckIv;

    public MemberItemView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MemberItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.transaction_member_item_view, this);
        mAvatarIv = (ImageView) findViewById(R.id.iv_avatar);
        mCheckIv = (ImageView) findViewById(R.id.iv_check);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mDividerV = findViewById(R.id.v_divider);
    }

    public void bindData(User user) {
        // A null user changes nothing, so the row keeps its previous content.
        if (user != null) {
            // Both branches set avatar visibility, text size, divider visibility and text colour,
            // so a row reused for a different user never carries over the other style.
            if (user.getUserId() == 0L) {
                mAvatarIv.setVisibility(View.GONE);
                mNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mDividerV.setVisibility(View.VISIBLE);
                mNameTv.setTextColor(getContext().getResources().getColor(R.color.transaction_color_38adff));
            } else {
                mAvatarIv.setVisibility(View.VISIBLE);
                mNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                mDividerV.setVisibility(View.GONE);
                mNameTv.setTextColor(getContext().getResources().getColor(R.color.transaction_color_333));
                // The avatar is loaded by user id at the 160 size only in this branch; the id-0
                // row hides the image instead.
                ContentServiceAvatarManager.displayAvatar(user.getUserId(), mAvatarIv, true, CsManager.CS_FILE_SIZE.SIZE_160);

            }
            mNameTv.setText(user.getUserName());
            // The check state is applied to every non-null user, whichever branch ran.
            mCheckIv.setBackgroundResource(
                    user.isSelect() ? R.drawable.transaction_member_check : R.drawable.transaction_member_uncheck);
        }
    }
}

/*
 * Shows a member row with an avatar, a name, a check icon and a divider. Every constructor chains
 * down to the three-argument one, which inflates the row layout into this view once and caches its
 * child views, and bindData then fills them from a User.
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
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.smartcan.content.CsManager;

public class CheckerItemView extends LinearLayout {
    private View divider;
    private ImageView mAvatarIv;
    private TextView mNameTv;
    private ImageView mCheckIv;

    public CheckerItemView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CheckerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's views directly under this
        // LinearLayout, which is why findViewById below finds them.
        inflate(getContext(), R.layout.transaction_checker_item_view, this);
        mAvatarIv = (ImageView) findViewById(R.id.iv_avatar);
        mCheckIv = (ImageView) findViewById(R.id.iv_check);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        divider = findViewById(R.id.v_divider);
    }

    /**
     * A null user leaves the row showing whatever it last displayed; otherwise the avatar is
     * fetched by user id at the 160 size and the check icon follows user.isSelect().
     */
    public void bindData(User user, boolean showDivider) {
        if (user != null) {
            ContentServiceAvatarManager.displayAvatar(user.getUserId(), mAvatarIv, true, CsManager.CS_FILE_SIZE.SIZE_160);
            mNameTv.setText(user.getUserName());
            mCheckIv.setBackgroundResource(
                    user.isSelect() ? R.drawable.transaction_member_check : R.drawable.transaction_member_uncheck);
            if (showDivider) {
                divider.setVisibility(INVISIBLE);
            } else {
                divider.setVisibility(VISIBLE);
            }

        }
    }
}

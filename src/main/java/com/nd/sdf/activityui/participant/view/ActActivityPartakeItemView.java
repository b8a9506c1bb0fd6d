/*
 * One cell of a participants grid, showing a user's avatar and name. For placeholder entries whose
 * uid contains "fakeuid", it hides both and turns the whole cell into a link to
 * ActParticipantListActivity for this cell's activity id. It registers on the default EventBus
 * when constructed and refreshes the name when a User event with the bound uid arrives on the main
 * thread; onDestroy unregisters it.
 */
package com.nd.sdf.activityui.participant.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.participant.ActParticipantListActivity;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;
import com.nd.smartcan.accountclient.core.User;

import de.greenrobot.event.EventBus;

/**
 * 改变user卡片状态
 */

public class ActActivityPartakeItemView extends LinearLayout {

    private ImageView image;
    private TextView name;
    private ActActivityUserModule mUserModule;

    /**
     * Final, so every placeholder cell opens the list for the activity id given at construction.
     */
    private final String mActivityId;

    public ActActivityPartakeItemView(Activity activity, String activityId) {
        super(activity);
        mActivityId = activityId;
        initView(activity);
        initEvent();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.act_item_activity_partake, this, true);
        image = (ImageView) findViewById(R.id.act_iv_item_activity_partake_img);
        name = (TextView) findViewById(R.id.act_tv_item_activity_partake_name);
    }

    private void initEvent() {
        EventBus.getDefault().register(this);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avatar taps do nothing until a real user has been bound.
                if (mUserModule != null) {
                    UiUtil.goPage4OnClickAvatar(getContext(), mUserModule.getUid());
                }
            }
        });
    }

    public void setData(ActActivityUserModule data, User userList) {

        //更多的假数据
        String uid = data.getUid();
        // Placeholder test: an empty uid is never a placeholder, and e.g. "fakeuid1" is one.
        boolean isFake = !TextUtils.isEmpty(uid) && uid.contains("fakeuid");
        if (isFake) {
            name.setVisibility(View.INVISIBLE);
            image.setVisibility(View.INVISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActParticipantListActivity.class);
                    intent.putExtra("ACTIVITY_ID", mActivityId);
                    getContext().startActivity(intent);
                }
            });
        } else {
            // Clears a placeholder click listener left from an earlier bind when the cell is
            // reused for a real user.
            setOnClickListener(null);
            name.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
            // The uid is parsed as a number, so a non-numeric, non-placeholder uid throws
            // NumberFormatException here.
            setUserInfo(userList, Long.valueOf(data.getUid()));
            // The avatar is reloaded only when the new module is not equal to the bound one, so
            // rebinding the same user skips the image load.
            if (!data.equals(mUserModule)) {
                ActImageLoaderUtils.displayAvatar(image, Long.parseLong(data.getUid()));
            }
            mUserModule = data;
        }
    }

    /**
     * Public variant that takes the uid from the User itself; null is ignored.
     */
    public void setUserInfo(User user) {
        if (user != null) {
            setUserInfo(user, user.getUid());
        }
    }

    private void setUserInfo(User user, long uid) {
        ActUserUtil.updateUser(name, user, uid);
    }

    /**
     * Called by EventBus on the main thread for each posted User; the uid is compared as a decimal
     * string, e.g. 123 becomes "123", which must equal the module's uid exactly.
     */
    public void onEventMainThread(User user) {
        if (user != null && mUserModule != null) {
            String userId = Long.toString(user.getUid());
            if (userId.equals(mUserModule.getUid())) {
                ActUserUtil.updateUser(name, user, user.getUid());
            }
        }
    }

    public void onDestroy() {
        mUserModule = null;
        image = null;
        name = null;
        // The views are nulled above, so the cell must not be bound or clicked again after this
        // call.
        EventBus.getDefault().unregister(this);
    }

}

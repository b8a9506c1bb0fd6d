package com.nd.sdf.activityui.participant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;
import com.nd.smartcan.accountclient.core.User;

/** One row of a participant list. */
public abstract class ActBaseActivityUserItemView extends FrameLayout {
    /**
     * ActParticipantListAdapter binds rows through setData. The User methods take an account user
     * instead.
     */
    public ActBaseActivityUserItemView(Context context) {
        super(context);
    }

    public ActBaseActivityUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setUser(User user);

    public abstract void setData(ActActivityUserModule data);

    public abstract void destroy();

    public abstract void updateUserData(User data);
}

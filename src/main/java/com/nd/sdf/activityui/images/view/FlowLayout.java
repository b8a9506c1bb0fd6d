package com.nd.sdf.activityui.images.view;

import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import android.os.Bundle;
import android.content.Context;
import de.greenrobot.event.EventBus;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.util.Log;
import android.os.Message;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import android.view.View;
import android.view.ViewGroup;

// Written for the activity UI part: the project's own class, reduced to what its callers use.

public class FlowLayout extends android.view.ViewGroup {
    public FlowLayout(android.content.Context c) { super(c); }
    public FlowLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowH = 0, w = r - l - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View v = getChildAt(i);
            if (v.getVisibility() == GONE) continue;
            int cw = v.getMeasuredWidth(), ch = v.getMeasuredHeight();
            if (x + cw > w && x > getPaddingLeft()) { x = getPaddingLeft(); y += rowH; rowH = 0; }
            v.layout(x, y, x + cw, y + ch); x += cw; rowH = Math.max(rowH, ch);
        }
    }
    public void setHorizontalSpacing(int a0) { }
    public void setVerticalSpacing(int a0) { }
}

package com.nd.sdf.activityui.detailtab;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

/** The tabs of an activity's detail page; passed between screens as a Parcelable. */
public interface IActPagerAdapter extends Parcelable {
    int getCount();

    /**
     * May return null. ActivityDetailTabPagerAdapter passes the ActivityModule as activity and
     * shows an empty Fragment for null.
     */
    Fragment getItem(int position, Object activity);

    CharSequence getPageTitle(Context context, int position);
}

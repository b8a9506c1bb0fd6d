/*
 * Default tab definition used by the detail activity when no pager is passed in. It has one tab,
 * titled with the detail string. getItem returns null for every position because its switch has
 * only a default branch. It is Parcelable with no fields: writeToParcel writes nothing, and
 * CREATOR builds a fresh instance from any parcel.
 */
package com.nd.sdf.activityui.detailtab;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class ActNormalDetailTabActPager implements IActPagerAdapter {


    @Override
    public Fragment getItem(int position, Object mActivity) {
        Fragment fragment = null;
        switch (position) {
            default:
                break;

        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(Context context, int position) {
        // -1 marks "no title". Only position 0 maps to a string resource.
        int strResId = -1;
        switch (position) {
            case 0:
                strResId = R.string.act_str_detail;
                break;
            default:
                break;
        }
        // For example, position 0 gives context.getString(act_str_detail), and position 1 gives
        // null without any resource lookup.
        return -1 == strResId ? null : context.getString(strResId);
    }

    @Override
    public int getCount() {
        // The count feeds both the offscreen page limit and the tab cap in the activity.
        return 1;
    }

    /**
     * The Parcel argument is ignored, so the activity's null call and CREATOR produce identical
     * objects.
     */
    public ActNormalDetailTabActPager(Parcel in) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * There is no state to write, which matches a constructor that reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<ActNormalDetailTabActPager> CREATOR = new Parcelable.Creator<ActNormalDetailTabActPager>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ActNormalDetailTabActPager createFromParcel(Parcel in) {
            return new ActNormalDetailTabActPager(in);
        }

        @Override
        public ActNormalDetailTabActPager[] newArray(int size) {
            return new ActNormalDetailTabActPager[size];
        }
    };
}

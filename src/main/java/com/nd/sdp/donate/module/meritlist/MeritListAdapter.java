/*
 * Supplies the two pager pages and their tab views. The project rank list sits at index 1 and the
 * person list at index 0, and the two swap when LanguageUtil.isArabic() is true. The adapter also
 * records whichever fragment the pager makes primary, so the activity can reach the visible page.
 */
package com.nd.sdp.donate.module.meritlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.util.LanguageUtil;
import com.nd.smartcan.commons.util.logger.Logger;

public class MeritListAdapter extends FragmentPagerAdapter {
    /**
     * Captured at construction and passed to every rank fragment that getItem creates. Later
     * changes to the activity's mProjectId are not seen here.
     */
    private final String mProjectId;

    public MeritListAdapter(FragmentManager fm, String projectId) {
        super(fm);
        mProjectId = projectId;
    }

    @Override
    public Fragment getItem(int position) {
        Logger.d("MeritListAdapter", "getItem current item " + position);
            // getItem and getTabView must use the same index mapping, or a tab label would not
            // match its page.
            if (LanguageUtil.isArabic()) {
                if (position == 0) {
                    return MeritRankListFragment.newInstance(mProjectId);
                } else {
                    return MeritPersonListFragment.getInstance();
                }
            } else {
                if (1 == position) {
                    return MeritRankListFragment.newInstance(mProjectId);
                } else {
                    return MeritPersonListFragment.getInstance();
                }
            }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager calls this as the current page changes. Until the first call the field is
        // null, and the activity's instanceof check then treats it as not being the rank page.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment mCurrentFragment;

    /**
     * Builds a text view with a selector icon on its left and returns the text view itself rather
     * than the inflated root.
     */
    public View getTabView(Context context,int position) {

        View view = View.inflate(context, R.layout.donate_layout_merit_tabview, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_merit_tab_text);

        if (LanguageUtil.isArabic()) {

            if (position == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.donate_selector_merit_project);
                // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                // size is set as its bounds first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setText(R.string.donate_metit_project_list);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.donate_selector_merit_person);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setText(R.string.donate_metit_person_list);
            }
        } else {
            if (1 == position) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.donate_selector_merit_project);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setText(R.string.donate_metit_project_list);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.donate_selector_merit_person);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setText(R.string.donate_metit_person_list);
            }
        }

        return textView;
    }

    @Override
    public int getCount() {
        // The two fixed pages match the 0/1 branches in getItem, getTabView and the activity.
        return 2;
    }

}

package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todoui.view.c.TaskListFragment;

/**
 * The tabs of the to-do list, one TaskListFragment per classification, in the order of their
 * values: All, Created, Received, Expired, Finished, No deadline (tab i shows classification i).
 */
public class TodoTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order must match the classification values, since getItem turns position i into
     * TDLClassificationType.getType(i). Reordering titles alone labels tabs wrongly.
     */
    private static final int[] TITLES = {
            R.string.tdl_todolist_tab_all,
            R.string.tdl_todolist_tab_created,
            R.string.tdl_todolist_tab_received,
            R.string.tdl_todolist_tab_expired,
            R.string.tdl_todolist_tab_finished,
            R.string.tdl_todolist_tab_no_deadline
    };

    private final Context context;
    private final SparseArray<TaskListFragment> fragments = new SparseArray<>();

    public TodoTabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // this position yet.
        return TaskListFragment.newInstance(TDLClassificationType.getType(position).getValue());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment is recorded here rather than in getItem, so fragments restored by the
        // FragmentManager are tracked too.
        Object item = super.instantiateItem(container, position);
        if (item instanceof TaskListFragment) {
            fragments.put(position, (TaskListFragment) item);
        }
        return item;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }

    /** Reloads the tasks of every tab that is showing its list. */
    public void pauseAll() {
        for (int i = 0; i < fragments.size(); i++) {
            TaskListFragment fragment = fragments.valueAt(i);
            // Fragments without a view, not yet created or already destroyed, are left out.
            if (fragment != null && fragment.getView() != null) {
                fragment.reloadTasks();
            }
        }
    }

    /** Ends the pull-to-refresh of every tab. */
    public void resumeAll() {
        for (int i = 0; i < fragments.size(); i++) {
            TaskListFragment fragment = fragments.valueAt(i);
            if (fragment != null) {
                fragment.stopRefresh();
            }
        }
    }
}

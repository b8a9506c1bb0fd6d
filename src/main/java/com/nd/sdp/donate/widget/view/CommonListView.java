/*
 * Pull-to-refresh list with a lower-case adapter setter and a call that ends each refresh. Once
 * all data is loaded, pulling is limited to the start of the list.
 */
package com.nd.sdp.donate.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.sdp.imapp.fix.Hack;

public class CommonListView extends PullToRefreshListView {

    public CommonListView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CommonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    public void setadapter(ListAdapter adapter) {
        setAdapter(adapter);
    }

    public void startLoading(boolean bCanScrollLoad) {
    }

    /**
     * 结束loading
     *
     * @param bAllEnd true表示已经全部结束,在不能继续上拉ListView
     */
    public void finishLoaded(boolean bAllEnd) {
        if (bAllEnd) {
            // PULL_FROM_START disables pulling from the end; nothing in this class switches the
            // mode back.
            setMode(Mode.PULL_FROM_START);
        }
        onRefreshComplete();
    }
}

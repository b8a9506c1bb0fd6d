package com.nd.sdp.android.dynamicwidget.view.base;

import android.content.Context;
import android.widget.TextView;

import com.nd.android.contentwidget.interfacer.IContentView;
import com.nd.app.factory.ap1538287635133.R;

/**
 * Base of the reminder rows that show a time/title line and a content text above their own part
 * (album, birthday, weibo, testing). The subclass's layout holds tvTimeTitle and tvContent.
 */
public abstract class ReminderItemMutilView extends ReminderItemBaseView implements IContentView {

    protected Context mContext;
    protected TextView mTvTimeTitle;
    protected TextView mTvContent;

    public ReminderItemMutilView(Context context) {
        super(context);
        // Stores the same context that init has already set.
        mContext = context;
    }

    @Override
    protected void init() {
        // Runs from the base constructor (before this class's constructor body), so the context
        // is taken here for subclasses' init code.
        mContext = getContext();
        // Null when the subclass layout lacks these ids; these fields have no initialisers, so
        // values set here during the base constructor are kept.
        mTvTimeTitle = (TextView) findViewById(R.id.tvTimeTitle);
        mTvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void setBackground(int colorRes) {
        super.setBackground(colorRes);
    }
}

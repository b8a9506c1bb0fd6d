/*
 * Binds one net-disk search hit into a RecyclerView row and routes taps on that row. The
 * constructor looks up the four child views and registers the holder as the row's click listener.
 * setData then stores the entry and fills in the name, size, icon and time, and later clicks read
 * that stored entry. Until setData has received a non-null entry, clicks do nothing and getData
 * returns null.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.sdk.common.util.StringUtil2;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.utils.FileIconLoader;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NetdiskSearchResultItem extends RecyclerView.ViewHolder implements View.OnClickListener,INetdiskRvItem {
    private static final String FORMAT_PATTERN = "yyyy/MM/dd HH:mm";
    /**
     * Built once per holder with the device locale, so each rebind reuses it instead of creating a
     * formatter for every row.
     */
    private final SimpleDateFormat mSdf;
    private Context mContext;
    private View mConvertView;
    private NetDiskDentry mNetDiskDentry;

    private ImageView mIvFileType;
    private TextView mTvFileName;
    private TextView mTvFileSize;
    private TextView mTvFileTime;

    public NetdiskSearchResultItem(Context context, View view) {
        super(view);
        mContext = context;
        mConvertView = view;
        // The whole row view is the click target, not just the name or the icon.
        mConvertView.setOnClickListener(this);

        mSdf = new SimpleDateFormat(FORMAT_PATTERN, Locale.getDefault());

        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView() {
        mIvFileType = (ImageView) mConvertView.findViewById(R.id.iv_item_searchresult_filetype);
        mTvFileName = (TextView) mConvertView.findViewById(R.id.tv_item_searchresult_filename);
        mTvFileSize = (TextView) mConvertView.findViewById(R.id.tv_item_searchresult_filesize);
        mTvFileTime = (TextView) mConvertView.findViewById(R.id.tv_item_searchresult_filetime);
    }

    @Override
    public NetDiskDentry getData() {
        return mNetDiskDentry;
    }

    @Override
    public void onClick(View view) {
        setClickListener(view);
    }

    @Override
    public void setClickListener(View view) {
        // Stays a no-op until setData has stored an entry, so a tap on an unbound row starts
        // nothing.
        if (mNetDiskDentry != null) {
            // Entries whose flag equals IS_DIR_FILE go to launchWithFileDentry; every other flag
            // value goes to openDentry.
            if (mNetDiskDentry.getIsDir() == NetDiskDentry.IS_DIR_FILE) {//0 是文件，非0 是目录
                FileListActivity.launchWithFileDentry(mContext, mNetDiskDentry);
            } else {
                FileListActivity.openDentry(mContext, mNetDiskDentry);
            }
        }
    }

    @Override
    public void setData(NetDiskDentry dentry, String mSearchText) {
        // A null entry is ignored, leaving whatever the row showed before and keeping the
        // previously stored entry for clicks.
        if (dentry != null) {
            mNetDiskDentry = dentry;

            int mHighLightColor = mContext.getResources().getColor(R.color.color3);
            // StringUtil2 colors the parts of the name that match the search text with color3.
            mTvFileName.setText(StringUtil2.highlightMatches(mNetDiskDentry.getName(), mSearchText, mHighLightColor));

            // Only entries whose flag equals IS_DIR_FILE show a size; for the rest the view is
            // GONE, so it takes no space in the layout.
            if (mNetDiskDentry.getIsDir() == NetDiskDentry.IS_DIR_FILE) {
                mTvFileSize.setVisibility(View.VISIBLE);
                mTvFileSize.setText(Formatter.formatFileSize(mTvFileName.getContext(), mNetDiskDentry.getSize()));
            } else {
                mTvFileSize.setVisibility(View.GONE);
            }

            FileIconLoader.loadLocalIconByExt(mNetDiskDentry, mIvFileType);

            // The update time is passed to Date as milliseconds since the epoch and rendered in
            // the local time zone with the fixed pattern.
            mTvFileTime.setText(mSdf.format(new Date(mNetDiskDentry.getUpdateTime())));
        }
    }
}

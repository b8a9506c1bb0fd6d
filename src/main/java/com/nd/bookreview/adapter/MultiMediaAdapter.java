/*
 * Feeds a GridView of attachment cells, sizing the grid from the screen width and the number of
 * attachments. The constructor derives one square cell size from the screen width minus the side
 * margins and the small spacing. setDisplayAttachInfos picks one, two or three columns and the
 * grid width from the count and binds itself to the grid, while setUploadAttachInfos only swaps
 * the list. getView builds each cell through AttachViewFactory and passes it a config made from
 * the current mode flags and cell size.
 */
package com.nd.bookreview.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.bussiness.AttachInfo;
import com.nd.bookreview.bussiness.AttachViewFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 多媒体类型的适配器
 */
public class MultiMediaAdapter extends BaseAdapter {

    /**
     * Columns in the default layout, and also the divisor for the cell width outside compose mode.
     */
    public static final int COLUMN_NUM = 3;
    private final Context mContext;
    private final GridView mGridView;
    private final boolean mIsEditMode;
    private ArrayList<AttachInfo> mAttachInfoList;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;
    private int mColumnWidth;
    private int mColumnHeight;
    private final int mSpacing;
    private boolean mIsInDetail;
    private int mMaxLength;
    private int mItemWidth;
    private boolean mIsLocalMicroblog;
    private int mGridViewWidth;

    /**
     * 点击附件时的动作的监听器
     */
    private AttachViewFactory.onAttachActionListener mAttachActionListener;


    public MultiMediaAdapter(Context context, GridView gridView, boolean isEditMode, AttachViewFactory.onAttachActionListener attachActionListener, boolean isComposeMode) {
        this.mContext = context;
        this.mGridView = gridView;
        this.mIsEditMode = isEditMode;
        this.mAttachActionListener = attachActionListener;

        mGridViewWidth = getMultiMediaViewWidth(mContext);//父view的宽度，不是controlView的宽度
        mSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.bookreview_margin_small);
        // Compose mode fits two cells and one gap across the width. With width 1000 and spacing
        // 10, compose gives (1000 - 10) / 2 = 495; otherwise (1000 - 2 * 10) / 3 = 326, and
        // mMaxLength is then 326 * 2 + 10 = 662.
        if(isComposeMode){
            mItemWidth = (mGridViewWidth - mSpacing ) / 2;
        }else {
            mItemWidth = (mGridViewWidth - mSpacing * 2 ) / COLUMN_NUM;
        }
        // Width of a two-column grid: two cells and the one gap between them.
        mMaxLength = mItemWidth * 2 + mSpacing;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 用于上传，列宽和列高都使用条目宽度。
     */
    public void setUploadAttachInfos(ArrayList<AttachInfo> uploadAttachInfos) {
        this.mAttachInfoList = uploadAttachInfos;
        // Cells are square at the item width; the grid's column count and width stay as they are,
        // and no refresh is triggered here.
        mColumnWidth = mItemWidth;
        mColumnHeight = mItemWidth;
    }

    /**
     * 用于展示，根据附件数量设置GridView的列数和宽度。
     *
     * @param isInDetail 是否是微博详情
     */
    public void setDisplayAttachInfos(ArrayList<AttachInfo> displayAttachInfos, boolean isLocalMicroblog, boolean isInDetail) {
        // A null list hides the grid and keeps the previous list and settings.
        if (displayAttachInfos == null) {
            mGridView.setVisibility(View.GONE);
            return;
        } else {
            mGridView.setVisibility(View.VISIBLE);
        }

        mIsLocalMicroblog = isLocalMicroblog;
        mGridView.setVisibility(View.VISIBLE);
        mAttachInfoList = displayAttachInfos;
        mIsInDetail = isInDetail;

        //根据附件数量设置列数
        final int attachInfoCount = mAttachInfoList.size();
        // One attachment of type 1 gets a single column just one cell wide; one attachment of any
        // other type leaves the grid layout and cell size as they were set before.
        if (attachInfoCount == 1) {
            int attachInfoType = mAttachInfoList.get(0).type;
            if (attachInfoType == 1) {
                mGridView.getLayoutParams().width = mItemWidth;
                mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                mGridView.setNumColumns(1);
                mGridView.setColumnWidth(mItemWidth);
                mColumnWidth = mItemWidth;
                mColumnHeight = mItemWidth;

            }
        } else if (attachInfoCount == 2 || attachInfoCount == 4) {
            // Two or four attachments use two columns in a grid mMaxLength wide, so four form a 2
            // by 2 block.
            mGridView.getLayoutParams().width = mMaxLength;
            mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            mGridView.setNumColumns(2);
            mGridView.setColumnWidth(mItemWidth);
            mColumnWidth = mItemWidth;
            mColumnHeight = mItemWidth;
        } else {
            // Any other count, including zero, three, or five and more, fills the whole width with
            // three columns.
            mGridView.getLayoutParams().width = mGridViewWidth;
            mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            mGridView.setNumColumns(3);
            mGridView.setColumnWidth(mItemWidth);
            mColumnWidth = mItemWidth;
            mColumnHeight = mItemWidth;
        }

        // The first call binds this adapter to the grid; later calls only refresh it.
        if (mGridView.getAdapter() == null) {
            mGridView.setVisibility(View.VISIBLE);
            mGridView.setAdapter(this);
        } else {
            notifyDataSetChanged();
        }
    }


    /**
     * 获取适配器中的mAttachInfoList，用于上传操作
     */
    public ArrayList<AttachInfo> getAttachInfoList() {
        return mAttachInfoList;
    }

    public static int getMultiMediaViewWidth(Context context) {
        Resources resources = context.getResources();
        // Screen width less the large margin on both sides, e.g. 1080 - 2 * 30 = 1020 pixels.
        int parentWidth = resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelOffset(R.dimen.bookreview_margin_large) * 2;
        return parentWidth;
    }

    @Override
    public int getCount() {
        return mAttachInfoList != null ? mAttachInfoList.size() : 0;
    }

    @Override
    public AttachInfo getItem(int position) {
        // Returns null for a missing or empty list; a position past the end still throws.
        if (mAttachInfoList != null && !mAttachInfoList.isEmpty()) {
            return mAttachInfoList.get(position);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        AttachInfo item = getItem(position);
        // The attachment's type serves as its view type, so it has to lie in 0 to 3 to match
        // getViewTypeCount.
        return item != null ? item.type : super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachInfo attachInfo = getItem(position);
        // A recycled view is reused as it is, so its contents are set below on every call, not
        // only when the view is created.
        if (convertView == null) {
            convertView = AttachViewFactory.createAttachView(mContext, attachInfo, mAttachActionListener);
        }

        //设置Attach view的内容
        if (convertView instanceof AttachViewFactory.AttachView) {
            ((AttachViewFactory.AttachView) convertView).setAttachInfo(attachInfo, generateAttachViewConfig());
        }
        return convertView;
    }

    /**
     * Built fresh on each getView call, so it carries the current cell size and flags;
     * isSingleItem is true only when the list holds exactly one attachment.
     */
    public AttachViewFactory.AttachViewConfig generateAttachViewConfig() {
        final AttachViewFactory.AttachViewConfig attachViewConfig = new AttachViewFactory.AttachViewConfig();
        attachViewConfig.isEditMode = mIsEditMode;   //是否编辑状态
        attachViewConfig.scaleType = mScaleType; //缩放的方式
        attachViewConfig.width = mColumnWidth; //宽
        attachViewConfig.height = mColumnHeight;  //高
        attachViewConfig.isInDetail = mIsInDetail;  //是否微博详情
        attachViewConfig.isSingleItem = getCount() == 1;  //是否是单个条目,用于控制单张图片的显示
        attachViewConfig.isLocal = mIsLocalMicroblog;
        return attachViewConfig;
    }
}

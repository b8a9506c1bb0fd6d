/*
 * Feeds a GridView with attachment cells built by AttachViewFactory and sizes the grid to match
 * how many attachments it shows. The constructor turns the column-width and spacing resource ids
 * into pixels and derives a two-column width and a three-column width from them.
 * setDisplayAttachInfos picks one, two or three columns from the list size and records the cell
 * size, which generateAttachViewConfig hands to each view in getView. The first display call also
 * installs this adapter on the grid.
 */
package com.nd.bookreview.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.bookreview.bussiness.AttachInfo;
import com.nd.bookreview.bussiness.AttachViewFactory;
import com.nd.bookreview.utils.common.PhotoViewUtil;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter
{

    public static final int   COLUMN_NUM = 3;
    private final GridView           mGridView;
    private final Context            mContext;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;
    private       ArrayList<AttachInfo>            mAttachInfoList = new ArrayList<>();
    private final int                        mSpacing;
    private int                        mColumnWidth, mColumnHeight;
    private int mMaxLength,mItemWidth;
    private final boolean                             mIsEditMode;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;

    private int mGridViewWidth;

    public ImageGridAdapter(Context context, GridView gridView, boolean isEditMode, AttachViewFactory
            .onAttachActionListener attachActionListener, int colWidth, int spacing)
    {
        mContext = context;
        mGridView = gridView;
        mIsEditMode = isEditMode;
        mAttachActionListener = attachActionListener;
        Resources resources = mContext.getResources();
        // spacing and colWidth are dimension resource ids, not pixel values.
        mSpacing = resources.getDimensionPixelOffset(spacing);
        mItemWidth = resources.getDimensionPixelOffset(colWidth);
        gridView.setColumnWidth(mItemWidth);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // Width of two cells plus one gap. With 100px cells and 10px spacing it is 210px; it is
        // the size limit for a single image and the grid width for two or four items.
        mMaxLength = 2*mItemWidth+mSpacing;
        // Must run after mItemWidth and mSpacing are set, since the width is computed from them;
        // with the same numbers it gives 320px.
        mGridViewWidth = getMultiMediaViewWidth(mContext);
    }


    /**
     * Replaces the list and uses square cells of the item width. Unlike setDisplayAttachInfos, it
     * leaves the grid's columns, width and adapter alone and does not refresh.
     */
    public void setUploadAttachInfos(ArrayList<AttachInfo> uploadAttachInfos)
    {
        mAttachInfoList = uploadAttachInfos;
        mColumnWidth = mColumnHeight = mItemWidth;
    }

    public void setDisplayAttachInfos(ArrayList<AttachInfo> attachInfos)
    {
        // Drops the current list before replacing it; the caller's list itself is not cleared.
        mAttachInfoList = new ArrayList<>();
        // A null list hides the grid and leaves an empty list, so getCount returns 0.
        if (attachInfos == null) {
            mGridView.setVisibility(View.GONE);
        } else {
            mGridView.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.VISIBLE);
            mAttachInfoList = attachInfos;
            int attachInfoSize = mAttachInfoList.size();
            // One attachment gets a single left-aligned column sized by
            // PhotoViewUtil.resizeImageSize, with mMaxLength as the limit; the returned width and
            // height become the cell size.
            if(attachInfoSize==1) {
                mGridView.setNumColumns(1);
                mGridView.setGravity(Gravity.LEFT);
                AttachInfo attachInfo = mAttachInfoList.get(0);
                 int[] length = PhotoViewUtil.resizeImageSize(attachInfo, mMaxLength);
                mGridView.getLayoutParams().width = length[0];
                mGridView.setColumnWidth(length[0]);
                mColumnWidth = length[0];
                mColumnHeight = length[1];
            }
            else if(attachInfoSize==2 || attachInfoSize==4){
                mGridView.getLayoutParams().width = mMaxLength;
                mGridView.setNumColumns(2);
                mGridView.setColumnWidth(mItemWidth);
                mColumnWidth = mColumnHeight = mItemWidth;
            }else{
                mGridView.getLayoutParams().width = mGridViewWidth;
                mGridView.setNumColumns(3);
                mGridView.setColumnWidth(mItemWidth);
                mColumnWidth = mColumnHeight = mItemWidth;
            }
            // The first call attaches this adapter to the grid; later calls only refresh it.
            if (mGridView.getAdapter() == null) {
                mGridView.setVisibility(View.VISIBLE);
                mGridView.setAdapter(this);
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public ArrayList<AttachInfo> getAttachInfoList() {
        return mAttachInfoList;
    }



    public int getMultiMediaViewWidth(Context context)
    {
        Resources resources = context.getResources();
        return (mItemWidth * COLUMN_NUM) + (mSpacing * (COLUMN_NUM - 1));
    }

    @Override
    public int getCount()
    {
        return mAttachInfoList != null? mAttachInfoList.size():0;
    }

    @Override
    public AttachInfo getItem(int position)
    {
        // Returns null for an empty list; a position past the end of a non-empty list throws.
        return mAttachInfoList != null && !mAttachInfoList.isEmpty()? mAttachInfoList.get(position) : null;
    }

    @Override
    public int getItemViewType(int position)
    {
        AttachInfo attachInfo = getItem(position);
        // The attachment's type selects the view type, so with four view types it has to be
        // between 0 and 3 for the grid's view recycling.
        return attachInfo != null? attachInfo.type : super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount()
    {
        return 4;
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AttachInfo attachInfo = getItem(position);
        if (convertView == null) {
            convertView = AttachViewFactory.createAttachView(mContext, attachInfo, mAttachActionListener);
        }
        // The config is rebuilt for every bind, so a recycled view picks up the current cell size
        // and edit mode.
        if (convertView instanceof AttachViewFactory.AttachView) {
            ((AttachViewFactory.AttachView) convertView).setAttachInfo(attachInfo, generateAttachViewConfig());
        }
        return convertView;
    }

    public AttachViewFactory.AttachViewConfig generateAttachViewConfig() {
        AttachViewFactory.AttachViewConfig attachViewConfig = new AttachViewFactory.AttachViewConfig();
        attachViewConfig.isEditMode = mIsEditMode;
        attachViewConfig.scaleType = mScaleType;
        attachViewConfig.width = mColumnWidth;
        attachViewConfig.height = mColumnHeight;
        // Matches the single-column layout that setDisplayAttachInfos chooses for one attachment.
        attachViewConfig.isSingleItem = getCount() == 1;

        return attachViewConfig;
    }
}

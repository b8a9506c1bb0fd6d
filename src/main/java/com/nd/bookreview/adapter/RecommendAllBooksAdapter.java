/*
 * Lists recommended books, each row showing a cover, a title and an optional count panel, and
 * sends a row click with its post to the nested OnRecommendAllBookInteractionListener. The
 * constructor's list is kept by reference and addData appends into that same list, so the caller's
 * list grows with each page. The count panel shows the post's thread number only while
 * setGlanseVisible(true) is in effect, and the photo height is applied when holders are created.
 */
package com.nd.bookreview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.utils.common.BookImageLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class RecommendAllBooksAdapter extends LoadMoreAndNoRecycleViewAdapter<RecommendAllBooksAdapter.ViewHolder> {

    /**
     * The caller's own list, also the target of addData; it must not be null, since
     * getRealItemCount calls size on it.
     */
    private final List<ForumPostInfo> mValues;
    private final OnRecommendAllBookInteractionListener mListener;
    private final LayoutInflater mInflater;

    /**
     * Cover height in pixels, applied in each new ViewHolder; 0 or less keeps the layout's height,
     * and holders already created are not changed.
     */
    private int photoHeight;
    /**
     * Read on every bind; setGlanseVisible does not redraw, so a change appears only on rows bound
     * afterwards.
     */
    private boolean mIsGlanceVisible;
    private Context mContext;

    public int getPhotoHeight() {
        return photoHeight;
    }

    public void setPhotoHeight(int photoHeight) {
        this.photoHeight = photoHeight;
    }

    public RecommendAllBooksAdapter(Context ctx, List<ForumPostInfo> items, OnRecommendAllBookInteractionListener listener) {
        super(ctx);

        mValues = items;
        mListener = listener;

        mInflater = LayoutInflater.from(ctx);

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getRealItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.bookreview_item_recommend_all_book;
        View view = mInflater.inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindRealViewHolder(final ViewHolder holder, int position) {
        // Kept on the holder, so the click listener reports the post this holder currently shows.
        holder.mItem = mValues.get(position);
        //imgList
        String imgList = holder.mItem.getImageList();
        String imageId=null;
        if (!TextUtils.isEmpty(imgList)) {
                // Only the first comma-separated id is used, e.g. "a1,b2" gives "a1"; an empty
                // list, or one like "," or ",b2", shows the default cover.
                String[] idArray = imgList.split(",");
                if(idArray.length>0){
                    imageId=idArray[0];
                }
        }
        if (!TextUtils.isEmpty(imageId)) {
            BookImageLoader.loadByDentryIdForRecommendList(holder.mCoverImageView,
                    imageId,
                    GlobalSetting.getCacheOptForRecommendDetailView());
        } else {
            holder.mCoverImageView.setImageResource(R.drawable.reader_recommend_picture_default);
        }

        holder.mTitleTextView.setText(holder.mItem.getTitle());

        // When enabled, the panel shows the post's thread count; otherwise it is set to GONE, so
        // it takes no space in the row.
        if(mIsGlanceVisible){
            holder.mGlancesLl.setVisibility(View.VISIBLE);
            holder.mPraiseTv.setText(String.valueOf(holder.mItem.getThreadNum()));
        }else{
            holder.mGlancesLl.setVisibility(View.GONE);
        }


        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //非空判断
                if (null != mListener) {
                    //Notify the active callbacks interface (the activity, if the fragment is attached to one) that an item has been selected.
                    mListener.onRecommendBookClicked(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getRealItemCount() {
        return mValues.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;

        final ImageView mCoverImageView;
        final TextView mTitleTextView;
        final TextView mPraiseTv;
        final LinearLayout mGlancesLl;

        ForumPostInfo mItem;

        ViewHolder(View view) {
            super(view);

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

            mView = view;
            mCoverImageView = (ImageView) view.findViewById(R.id.book_cover_image);
            mTitleTextView = (TextView) view.findViewById(R.id.book_title);
            mPraiseTv = (TextView) view.findViewById(R.id.praise_number_tv);
            mGlancesLl = (LinearLayout) view.findViewById(R.id.glances_ll);

            if (getPhotoHeight() > 0) {
                ViewGroup.LayoutParams lp = mCoverImageView.getLayoutParams();
                lp.height = getPhotoHeight();
            }
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTitleTextView.getText() + "'";
        }
    }

    /**
     * Appends a page to the shared list and redraws every row; a null list is ignored and posts
     * already shown are not de-duplicated.
     */
    public void addData(List<ForumPostInfo> list) {
        if (list != null) {
            mValues.addAll(list);
            notifyDataSetChanged();
        }

    }

    public void setGlanseVisible(boolean glanseVisible) {
        mIsGlanceVisible = glanseVisible;
    }

    /**
     * Receives the clicked row's post; the adapter accepts a null listener and then ignores
     * clicks.
     */
    public interface OnRecommendAllBookInteractionListener {
        void onRecommendBookClicked(ForumPostInfo item);
    }
}

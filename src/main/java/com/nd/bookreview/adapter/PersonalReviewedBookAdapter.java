/*
 * Shows the books a user has reviewed as a load-more RecyclerView list of cover and title, passing
 * a row click with its post to the fragment's listener. The list given to the constructor is kept
 * by reference, not copied, so any change the caller makes to it must be followed by the caller's
 * own redraw. A photo height set through setPhotoHeight is applied to cover views when holders are
 * created.
 */
package com.nd.bookreview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.fragment.PersonalReviewedBooksFragment;
import com.nd.bookreview.utils.common.BookImageLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

public class PersonalReviewedBookAdapter extends LoadMoreRecycleViewAdapter<PersonalReviewedBookAdapter.ViewHolder> {

    /**
     * The caller's own list; it must not be null, since getRealItemCount calls size on it.
     */
    private final List<ForumPostInfo> mValues;
    private final PersonalReviewedBooksFragment.OnReviewedBookInteractionListener mListener;
    private final LayoutInflater mInflater;

    /**
     * Cover height in pixels; 0 or less keeps the layout's height. It is read only in the
     * ViewHolder constructor, so a change affects only holders created afterwards.
     */
    private int photoHeight;

    public int getPhotoHeight() {
        return photoHeight;
    }

    public void setPhotoHeight(int photoHeight) {
        this.photoHeight = photoHeight;
    }

    public PersonalReviewedBookAdapter(Context ctx, List<ForumPostInfo> items, PersonalReviewedBooksFragment.OnReviewedBookInteractionListener listener) {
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
        int layoutId = R.layout.bookreview_item_personal_reviewed_book;
        View view = mInflater.inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindRealViewHolder(final ViewHolder holder, int position) {
        // The post is stored on the holder, so the click listener reads the holder's current item
        // rather than one from an older bind.
        holder.mItem = mValues.get(position);

        //imgList
        String imgList = holder.mItem.getImageList();
        String imgId=null;
        if (!TextUtils.isEmpty(imgList)) {
                // Only the first comma-separated id is used; an empty or missing list, or an empty
                // first id such as in ",b2", shows the default cover.
                String[] idArray = imgList.split(",");
                if(idArray.length>0){
                    imgId=idArray[0];
                }
        }
        if (!TextUtils.isEmpty(imgId)) {
            BookImageLoader.loadByDentryIdForRecommendList(holder.mCoverImageView,
                    imgId,
                    GlobalSetting.getCacheOptForRecommendDetailView());
        } else {
            holder.mCoverImageView.setImageResource(R.drawable.reader_recommend_picture_default);
        }
        holder.mTitleTextView.setText(holder.mItem.getTitle());

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //非空判断
                if (null != mListener) {
                    //Notify the active callbacks interface (the activity, if the fragment is attached to one) that an item has been selected.
                    mListener.onReviewedBookClicked(holder.mItem);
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

        ForumPostInfo mItem;

        ViewHolder(View view) {
            super(view);

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

            mView = view;
            mCoverImageView = (ImageView) view.findViewById(R.id.book_cover_image);
            mTitleTextView = (TextView) view.findViewById(R.id.book_title);

            // The layout params are changed in place before the new view is attached, so its first
            // layout already uses this height.
            if (getPhotoHeight() > 0) {
                ViewGroup.LayoutParams lp = mCoverImageView.getLayoutParams();
                lp.height = getPhotoHeight();
            }
        }

        @Override
        public String toString() {
            // Adds the shown title to the default holder description.
            return super.toString() + " '" + mTitleTextView.getText() + "'";
        }
    }
}

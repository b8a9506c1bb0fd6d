/*
 * Shows recommended books, each a forum post, as tiles with a cover and a title, and passes taps
 * to the fragment's listener. The adapter reads the list object given to its constructor and has
 * no method to change it. photoHeight is applied only when a holder is created, so it must be set
 * before holders are built to affect every tile.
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
import com.nd.bookreview.fragment.PersonalRecommendBooksFragment;
import com.nd.bookreview.utils.common.BookImageLoader;

import java.util.List;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

public class PersonalRecommendBookAdapter extends LoadMoreRecycleViewAdapter<PersonalRecommendBookAdapter.ViewHolder> {

    private final List<ForumPostInfo> mValues;
    private final PersonalRecommendBooksFragment.OnRecommendBookInteractionListener mListener;
    private final LayoutInflater mInflater;
    /**
     * Zero, the default, keeps the layout's cover height; any positive value replaces it.
     */
    private int photoHeight;

    public int getPhotoHeight() {
        return photoHeight;
    }

    public void setPhotoHeight(int photoHeight) {
        this.photoHeight = photoHeight;
    }

    public PersonalRecommendBookAdapter(Context ctx, List<ForumPostInfo> items, PersonalRecommendBooksFragment.OnRecommendBookInteractionListener listener) {
        super(ctx);
        mValues = items;
        mListener = listener;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getRealItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int position) {
        final View view = mInflater.inflate(R.layout.bookreview_item_personal_recommend_book, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindRealViewHolder(final ViewHolder holder, int position) {
        // The item is stored on the holder so the click listener, which captures the holder,
        // reports the item bound at click time.
        holder.mItem = mValues.get(position);

        // Same rule as elsewhere: the cover is the first non-empty id of the comma-separated list,
        // otherwise the default picture.
        String coverImageId = null;
        if (!TextUtils.isEmpty(holder.mItem.getImageList())) {
            String[] imageIds = holder.mItem.getImageList().split(",");
            if (imageIds.length > 0) {
                coverImageId = imageIds[0];
            }
        }
        if (!TextUtils.isEmpty(coverImageId)) {
            BookImageLoader.loadByDentryIdForRecommendList(holder.mCoverImageView, coverImageId, GlobalSetting.getCacheOptForRecommendDetailView());
        } else {
            holder.mCoverImageView.setImageResource(R.drawable.reader_recommend_picture_default);
        }

        holder.mTitleTextView.setText(holder.mItem.getTitle());

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps are ignored.
                if (null != mListener) {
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
        ForumPostInfo mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mCoverImageView = (ImageView) view.findViewById(R.id.book_cover_image);
            // Holders created before setPhotoHeight keep their old height, because this runs only
            // in the constructor.
            if (PersonalRecommendBookAdapter.this.getPhotoHeight() > 0) {
                mCoverImageView.getLayoutParams().height = PersonalRecommendBookAdapter.this.getPhotoHeight();
            }
            mTitleTextView = (TextView) view.findViewById(R.id.book_title);
        }

        @Override
        public String toString() {
            // Appends the shown title to the default text for easier logging.
            return super.toString() + " '" + mTitleTextView.getText() + "'";
        }
    }
}

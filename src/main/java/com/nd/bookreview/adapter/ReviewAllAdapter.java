/*
 * Shows a scrolling list of review threads, each row with its author, time, a preview of the
 * review's first section and the book the review is attached to. Thread data lives in an ordered
 * list, while book post info and review blocks sit in two maps that onBindRealViewHolder reads by
 * post id and thread id. Callers should pass the matching maps to addData together with the
 * threads, or those rows show no book title and no preview. Row clicks go to the listener, and the
 * onThread*Outside methods change counts in place and redraw the whole list.
 */
package com.nd.bookreview.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.bussiness.bean.ReviewBlockBean;
import com.nd.bookreview.manager.UserManager;
import com.nd.bookreview.utils.common.BookImageLoader;
import com.nd.bookreview.utils.common.BookReviewSectionUtils;
import com.nd.bookreview.utils.common.DateUtil;
import com.nd.contentService.ContentServiceAvatarManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewAllAdapter extends LoadMoreAndNoRecycleViewAdapter<ReviewAllAdapter.ViewHolder> {
    /**
     * Display order of the rows; a row position is an index into this list, and getRealItemCount
     * returns its size.
     */
    private final List<CmtIrtThreadInfo> mValues = new ArrayList<CmtIrtThreadInfo>();

    private final LayoutInflater mInflater;
    private final OnReviewInteractionListener mListener;

    /**
     * Keyed by a thread's post id; addData merges with putAll, so a repeated key takes the newest
     * value.
     */
    private Map<String, ForumPostInfo> mPostInfoMap = new HashMap<String, ForumPostInfo>();
    /**
     * Keyed by thread id and holds the blocks from which the row preview is built.
     */
    private Map<String, List<ReviewBlockBean>> mReviewBlockMap = new HashMap<>();


    /**
     * Written only by the avatar click handler, just before the listener is told.
     */
    private long uid;

    /**
     * The items are copied into the adapter's own list, so a null list gives an empty adapter.
     */
    public ReviewAllAdapter(Context ctx, List<CmtIrtThreadInfo> items, final
    OnReviewInteractionListener listener) {
        super(ctx);
        if (items != null) {
            mValues.addAll(items);
        }
        mListener = listener;
        mInflater = LayoutInflater.from(ctx);

    }

    @Override
    public int getRealItemViewType(int position) {
        // Every row uses one layout, so the single view type is 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.bookreview_item_personal_portal_review, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindRealViewHolder(ViewHolder holder, int position) {
        final CmtIrtThreadInfo threadInfo = mValues.get(position);

        ContentServiceAvatarManager.displayAvatar(threadInfo.getUid(), holder.mIvAvatar);

        holder.mTvName.setTag(threadInfo.getId());
        UserManager.getInstance().displayUserInfo(holder.mTvName, threadInfo.getUid(),
                threadInfo.getId());

        // The creation date must be non-null, because it is turned into milliseconds with no
        // check.
        long time = threadInfo.getCreatedAt().getTime();
        holder.mTvDate.setText(DateUtil.format2HumanTime(holder.mTvDate.getContext(), time));
        // Holders are reused, so the preview text and image are reset and hidden first; a row
        // without blocks then shows neither instead of an earlier row's content.
        holder.mTvContent.setText("");
        holder.mReviewPhotoView.setImageResource(R.drawable.reader_default_picture_failure);

        holder.mTvContent.setVisibility(View.GONE);
        holder.mReviewPhotoView.setVisibility(View.GONE);

        List<ReviewBlockBean> beanList = mReviewBlockMap.get(threadInfo.getId());
        if (beanList != null && !beanList.isEmpty()) {
            BookReviewSectionUtils.FirstSectionContent firstSectionContent = BookReviewSectionUtils.getFirstSectionContent
                    (mInflater.getContext(), beanList);
            if (firstSectionContent != null) {
                // Text content fills the text view, image content is loaded as a dentry id into
                // the photo view, audio shows a fixed icon, and any other type leaves both hidden.
                switch (firstSectionContent.getContentType()) {
                    case text:
                        holder.mTvContent.setText(firstSectionContent.getContent());
                        holder.mTvContent.setVisibility(View.VISIBLE);
                        break;
                    case image:
                        BookImageLoader.loadByDentryId(holder.mReviewPhotoView, firstSectionContent.getContent(),
                                GlobalSetting.getCacheOptForRecommendList(), null);
                        holder.mReviewPhotoView.setVisibility(View.VISIBLE);
                        break;
                    case audio:
                        holder.mReviewPhotoView.setImageResource(R.drawable.reader_mine_icon_audio);
                        holder.mReviewPhotoView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;

                }

            }
        }

        // The cover is reset for the same reuse reason as the preview.
        holder.mBookCoverImageView.setImageResource(R.drawable.reader_recommend_picture_default);
        // The title is cleared first and set only when post info is known, so a recycled row whose
        // post is missing shows no title.
        holder.mBookTitleTextView.setText("");
        // With no post info for this post id, the title stays empty and the cover stays the
        // default image.
        if (mPostInfoMap.containsKey(threadInfo.getPostId())) {
            ForumPostInfo postInfo = mPostInfoMap.get(threadInfo.getPostId());
            holder.mBookTitleTextView.setText(holder.mBookTitleTextView.getContext().getResources
                    ().getString(R.string.bookreview_book_name_symbol, postInfo.getTitle()));
            String mBookCoverUri = null;
            // The image list is comma-separated and only its first entry becomes the cover: "a,b"
            // gives "a", while ",b" splits into "" and "b", so the empty first entry falls back to
            // the default image.
            if (!TextUtils.isEmpty(postInfo.getImageList())) {
                String[] imageList = postInfo.getImageList().split(",");
                if (imageList.length > 0) {
                    mBookCoverUri = imageList[0];
                }
            }

            if (!TextUtils.isEmpty(mBookCoverUri)) {
                BookImageLoader.loadByDentryIdForRecommendList(holder.mBookCoverImageView, mBookCoverUri
                        , GlobalSetting.getCacheOptForRecommendDetailView());
            } else {
                holder.mBookCoverImageView.setImageResource(R.drawable.reader_recommend_picture_default);
            }
        }
        holder.mCommentCountTextView.setText(String.valueOf(threadInfo.getCommentCount()));
        updateLikeBtn(holder.mLikeCountTextView, threadInfo);

        // The listeners are set again on each bind and capture this row's thread, so a reused
        // holder reports the thread it shows now.
        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uid = threadInfo.getUid();
                if (mListener != null) {
                    mListener.onReviewAvarClick(uid);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    // The post info passed on is null when the map has no entry for this post id.
                    mListener.onReviewClicked(threadInfo, mPostInfoMap.get(threadInfo.getPostId()));
                }
            }
        });
        holder.mBookInfoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onReviewedBookClicked(threadInfo, mPostInfoMap.get(threadInfo.getPostId()));
                }
            }
        });
    }

    /**
     * Both branches write the same decimal text. setCompoundDrawables draws only a drawable with
     * bounds, so the bounds are set to its minimum size first.
     */
    private void updateLikeBtn(TextView dummyBtn, CmtIrtThreadInfo threadInfo) {

        Drawable drawable = dummyBtn.getContext().getResources().getDrawable(R.drawable
                .reader_details_icon_praise_small);
        int count = threadInfo.getPraiseNum();
        if (count == 0) {
            dummyBtn.setText("0");
        } else {
            dummyBtn.setText(String.valueOf(count));
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        dummyBtn.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public int getRealItemCount() {
        return mValues.size();
    }

    /**
     * Returns the same thread count as getRealItemCount.
     */
    public int getDate() {
        return mValues.size();
    }


    /**
     * Appends threads after the existing ones. The maps are merged only when the list is non-null;
     * a null list drops the maps too and skips the refresh.
     */
    public void addData(List<CmtIrtThreadInfo> list, Map<String, ForumPostInfo>
            map, Map<String, List<ReviewBlockBean>> reviewBean) {
        if (list != null) {
            mValues.addAll(list);
            if (map != null) {
                mPostInfoMap.putAll(map);
            }
            if (reviewBean != null) {
                mReviewBlockMap.putAll(reviewBean);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Empties the threads and both maps so that no old post info or blocks stay behind for the
     * next data set, then redraws.
     */
    public void clearData() {
        mValues.clear();
        if (null != mPostInfoMap) {
            mPostInfoMap.clear();
        }
        if (null != mReviewBlockMap) {
            mReviewBlockMap.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Row clicks call onReviewClicked, onReviewAvarClick and onReviewedBookClicked; the post info
     * they receive may be null.
     */
    public interface OnReviewInteractionListener {
        void onReviewLikeBtnClicked(CmtIrtThreadInfo threadInfo);

        void onReviewCount(int count);

        void onReviewClicked(CmtIrtThreadInfo threadInfo, ForumPostInfo postInfo);

        void onReviewAvarClick(long uid);


        void onReviewedBookClicked(CmtIrtThreadInfo threadInfo, ForumPostInfo postInfo);
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvAvatar;
        TextView mTvName;
        TextView mTvDate;
        TextView mTvContent;
        TextView mBookTitleTextView;
        ImageView mBookCoverImageView;
        View mBookInfoContainer;
        TextView mLikeCountTextView;
        TextView mCommentCountTextView;
        ImageView mReviewPhotoView;

        ViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mBookTitleTextView = (TextView) itemView.findViewById(R.id.tv_book_title);
            mBookCoverImageView = (ImageView) itemView.findViewById(R.id.book_cover_image);
            mBookInfoContainer = itemView.findViewById(R.id.book_info_container);
            mLikeCountTextView = (TextView) itemView.findViewById(R.id.item_praise_text);
            mCommentCountTextView = (TextView) itemView.findViewById(R.id.item_comment_text);
            mReviewPhotoView = (ImageView) itemView.findViewById(R.id.review_photo);
        }
    }

    /**
     * Updates only the first thread whose id matches; each thread's id must be non-null for
     * equals. With no match nothing changes and nothing is redrawn.
     */
    public void onThreadLikedOutside(String irtThreadUuid) {

        boolean updated = false;
        for (CmtIrtThreadInfo item : mValues) {
            if (item.getId().equals(irtThreadUuid)) {
                item.setPraiseNum(item.getPraiseNum() + 1);
                item.setPraised(true);
                updated = true;
                break;
            }
        }

        if (updated) {
            this.notifyDataSetChanged();
        }

    }

    /**
     * The count is held at zero or above: a thread at 0 drops to -1 and is set back to 0, while
     * one at 3 becomes 2.
     */
    public void onThreadUnlikedOutside(String irtThreadUuid) {

        boolean updated = false;
        for (CmtIrtThreadInfo item : mValues) {
            if (item.getId().equals(irtThreadUuid)) {
                item.setPraiseNum(item.getPraiseNum() - 1);
                if (item.getPraiseNum() <= 0) {
                    item.setPraiseNum(0);
                }
                item.setPraised(false);
                updated = true;
                break;
            }
        }

        if (updated) {
            this.notifyDataSetChanged();
        }

    }

    /**
     * Adds one comment to the first matching thread and redraws, the same way as the like handler.
     */
    public void onThreadCommentedOutside(String irtThreadUuid) {

        boolean updated = false;
        for (CmtIrtThreadInfo item : mValues) {
            if (item.getId().equals(irtThreadUuid)) {
                item.setCommentCount(item.getCommentCount() + 1);
                updated = true;
                break;
            }
        }

        if (updated) {
            this.notifyDataSetChanged();
        }
    }
}

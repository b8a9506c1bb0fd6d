/*
 * Renders a list of review threads. Each row shows the author's avatar and name, a relative date,
 * a preview of the review's first section, the reviewed book's title and cover, and the praise and
 * comment counts. addData appends threads and merges two lookup maps: content blocks keyed by
 * thread id and post info keyed by post id. Binding reads those maps, so a thread with no matching
 * entries shows only defaults. Avatar, row and book-area clicks are forwarded to the listener, and
 * the onThread*Outside methods change counts in place, redrawing only when the thread is present.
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
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

/**
 * Every row uses one layout and one holder type; the list content lives entirely in the three
 * collections below.
 */
public class BookReviewDetailReviewAdapter extends LoadMoreRecycleViewAdapter<BookReviewDetailReviewAdapter.ViewHolder> {

    /**
     * Threads in display order; the constructor and addData copy elements in, so later changes to
     * a caller's list are not seen here.
     */
    private final List<CmtIrtThreadInfo> mValues = new ArrayList<>();
    /**
     * Post info keyed by post id and read through threadInfo.getPostId(); a later addData entry
     * with the same key replaces the earlier one.
     */
    private Map<String, ForumPostInfo> mPostInfoMap = new HashMap<>();
    /**
     * Content blocks keyed by thread id, used only to choose the preview shown in each row.
     */
    private Map<String, List<ReviewBlockBean>> mReviewBlockMap = new HashMap<>();

    /**
     * May be null; every click handler checks it before calling.
     */
    private final OnReviewInteractionListener mListener;
    private final LayoutInflater mInflater;
    /**
     * Holds the uid of the most recently clicked avatar and is only passed on to the listener.
     */
    private long uid;


    public interface OnReviewInteractionListener {

        /**
         * postInfo is null when no post info was added for the thread's post id.
         */
        void onReviewClicked(CmtIrtThreadInfo threadInfo, ForumPostInfo postInfo);

        void onReviewedBookClicked(CmtIrtThreadInfo threadInfo, ForumPostInfo postInfo);

        void onReviewLikeBtnClicked(CmtIrtThreadInfo threadInfo);

        void onReviewCount(int count);

        void onReviewAvarClick(long uid);

    }

    /**
     * A null items list leaves the adapter empty until addData is called.
     */
    public BookReviewDetailReviewAdapter(Context context, List<CmtIrtThreadInfo> items, OnReviewInteractionListener listener) {
        super(context);
        if (items != null) {
            mValues.addAll(items);
        }
        mListener = listener;
        mInflater = LayoutInflater.from(context);
        // hotfix framework reference, never executed
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getRealItemViewType(int position) {
        // One view type for all real items, so every row is inflated from the same layout.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = mInflater.inflate(R.layout.bookreview_item_personal_portal_review, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindRealViewHolder(final ViewHolder holder, int position) {
        final CmtIrtThreadInfo threadInfo = mValues.get(position);
        ContentServiceAvatarManager.displayAvatar(threadInfo.getUid(), holder.mIvAvatar);
        holder.mTvName.setTag(threadInfo.getId());
        UserManager.getInstance().displayUserInfo(holder.mTvName, threadInfo.getUid(), threadInfo.getId());
        long timestamp = threadInfo.getCreatedAt().getTime();
        holder.mTvDate.setText(DateUtil.format2HumanTime(holder.mTvDate.getContext(), timestamp));
        // Holders are recycled, so both preview views are reset and hidden first; only the branch
        // chosen below makes one visible again.
        holder.mTvContent.setText("");
        holder.mReviewPhotoView.setImageResource(R.drawable.reader_default_picture_failure);
        holder.mTvContent.setVisibility(View.GONE);
        holder.mReviewPhotoView.setVisibility(View.GONE);

        // A missing or empty block list leaves both the text and the image preview hidden.
        final List<ReviewBlockBean> beanList = mReviewBlockMap.get(threadInfo.getId());
        if (beanList != null && !beanList.isEmpty()) {
            BookReviewSectionUtils.FirstSectionContent firstSectionContent = BookReviewSectionUtils.getFirstSectionContent(mInflater.getContext(),
                    beanList);
            if (firstSectionContent != null) {
                // Text content is shown as is, image content is treated as a dentry id to load,
                // and audio shows a fixed icon; any other type leaves the preview hidden.
                switch (firstSectionContent.getContentType()) {
                    case text:
                        holder.mTvContent.setText(firstSectionContent.getContent());
                        holder.mTvContent.setVisibility(View.VISIBLE);
                        break;
                    case image:
                        BookImageLoader.loadByDentryId(
                                holder.mReviewPhotoView,
                                firstSectionContent.getContent(),
                                GlobalSetting.getCacheOptForRecommendList(), null);
                        holder.mReviewPhotoView.setVisibility(View.VISIBLE);
                        break;
                    case audio:
                        holder.mReviewPhotoView.setImageResource(R.drawable.reader_mine_icon_audio);
                        holder.mReviewPhotoView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // init book info
        holder.mBookCoverImageView.setImageResource(R.drawable.reader_recommend_picture_default);
        // If the post info is missing, the default cover is kept and the title is cleared, so a
        // recycled row never shows an older title.
        holder.mBookTitleTextView.setText("");
        // Title and cover are filled only when post info exists for this thread's post id;
        // otherwise the defaults set just above remain.
        if (mPostInfoMap.containsKey(threadInfo.getPostId())) {
            final ForumPostInfo postInfo = mPostInfoMap.get(threadInfo.getPostId());

            // set book name
            holder.mBookTitleTextView.setText(holder.mBookTitleTextView.getContext().getResources().
                    getString(R.string.bookreview_book_name_symbol, postInfo.getTitle()));

            // set book cover img
            String coverImgId = null;
            // imageList is a comma-separated id list and its first id is the cover. "a,b" gives
            // "a", ",b" gives an empty first id and falls back to the default cover, and ","
            // splits to a zero-length array.
            if (!TextUtils.isEmpty(postInfo.getImageList())) {
                String[] coverImgIdArr = postInfo.getImageList().split(",");
                if (coverImgIdArr.length > 0) {
                    coverImgId = coverImgIdArr[0];
                }
            }
            if (!TextUtils.isEmpty(coverImgId)) {
                BookImageLoader.loadByDentryIdForRecommendList(
                        holder.mBookCoverImageView,
                        coverImgId,
                        GlobalSetting.getCacheOptForRecommendDetailView());
            } else {
                holder.mBookCoverImageView.setImageResource(R.drawable.reader_recommend_picture_default);
            }
        }

        // set review item praise and item comment
        holder.mCommentCountTextView.setText(String.valueOf(threadInfo.getCommentCount()));
        // Sets the praise count text and icon; the comment count on the line above is plain text.
        updateLikeBtn(holder.mLikeCountTextView, threadInfo);


        // Listeners are replaced on every bind so that a recycled holder captures this position's
        // threadInfo rather than an earlier one.
        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uid = threadInfo.getUid();
                if (mListener != null) {
                    mListener.onReviewAvarClick(uid);
                }
            }
        });

        // set review item listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // The post info passed here may be null, as in the book-area handler below.
                    mListener.onReviewClicked(threadInfo, mPostInfoMap.get(threadInfo.getPostId()));
                }
            }
        });

        // set review's book cover img and name listener
        holder.mBookInfoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onReviewedBookClicked(threadInfo, mPostInfoMap.get(threadInfo.getPostId()));
                }
            }
        });

    }


    /**
     * Writes the praise count and attaches the small praise icon to the left of it; the icon does
     * not change with the thread's praised flag.
     */
    private void updateLikeBtn(TextView likeButton, CmtIrtThreadInfo threadInfo) {
        Drawable drawable = likeButton.getContext().getResources().getDrawable(R.drawable.reader_details_icon_praise_small);
        int likeCount = threadInfo.getPraiseNum();
        // A count of 0 and the else branch produce the same text; negative counts would be shown
        // unchanged.
        if (likeCount == 0) {
            likeButton.setText("0");
        } else {
            likeButton.setText(String.valueOf(likeCount));
        }

        // setCompoundDrawables draws with the bounds already on the drawable, so they must be set
        // first, here to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        likeButton.setCompoundDrawables(drawable, null, null, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        likeButton.setCompoundDrawables(drawable, null, null, null);

    }

    @Override
    public int getRealItemCount() {
        // Counts threads only, matching the positions read in onBindRealViewHolder.
        return mValues.size();
    }


    /**
     * Looks up the row's child views once at creation so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvAvatar;
        TextView mTvName;
        TextView mTvDate;
        TextView mTvContent;
        ImageView mReviewPhotoView;

        TextView mBookTitleTextView;
        ImageView mBookCoverImageView;

        View mBookInfoContainer;
        TextView mLikeCountTextView;
        TextView mCommentCountTextView;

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
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    /**
     * Maps are merged only when list is non-null: a null list drops both maps and skips the
     * redraw.
     */
    public void addData(List<CmtIrtThreadInfo> list, Map<String, ForumPostInfo> postinfoMap, Map<String, List<ReviewBlockBean>> reviewBlockMap) {
        if (list != null) {
            mValues.addAll(list);
            if (postinfoMap != null) {
                mPostInfoMap.putAll(postinfoMap);
            }

            if (reviewBlockMap != null) {
                mReviewBlockMap.putAll(reviewBlockMap);
            }

            // A full redraw, since the appended rows and any rows whose map entries changed are
            // not tracked one by one.
            notifyDataSetChanged();
        }
    }

    /**
     * Empties threads and both maps together, so stale post info or blocks cannot attach to later
     * threads.
     */
    public void clearData() {
        mValues.clear();
        if (mPostInfoMap != null) {
            mPostInfoMap.clear();
        }

        if (mReviewBlockMap != null) {
            mReviewBlockMap.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * 点赞了书评（或者页面外部 点赞了 统一调用这个接口接口）
     *
     * @param threadUuid 点赞的书评的Id
     */
    public void onThreadLikedOutside(String threadUuid) {
        // Finds the first thread with this id, adds one praise and marks it praised. The current
        // praised state is not checked, so two calls on a count of 3 give 5. An unknown id changes
        // nothing and triggers no redraw.
        boolean isThreadExisted = false;

        for (CmtIrtThreadInfo threadInfo : mValues) {
            if (threadInfo.getId().equals(threadUuid)) {
                threadInfo.setPraiseNum(threadInfo.getPraiseNum() + 1);
                threadInfo.setPraised(true);
                isThreadExisted = true;
                break;
            }
        }

        if (isThreadExisted) {
            notifyDataSetChanged();
        }
    }


    /**
     * 取消点赞了书评（或者页面外部 取消了点赞 统一调用这个接口）
     *
     * @param threadUuid 取消点赞的书评的Id
     */
    public void onThreadUnlikedOutside(String threadUuid) {
        // Removes one praise and clears the praised flag, with the count floored at zero: 3
        // becomes 2, and 0 becomes -1 and is then reset to 0.
        boolean isThreadExisted = false;
        for (CmtIrtThreadInfo threadInfo : mValues) {
            if (threadInfo.getId().equals(threadUuid)) {
                threadInfo.setPraiseNum(threadInfo.getPraiseNum() - 1);
                if (threadInfo.getPraiseNum() <= 0) {
                    threadInfo.setPraiseNum(0);
                }
                threadInfo.setPraised(false);
                isThreadExisted = true;
                break;
            }
        }

        if (isThreadExisted) {
            notifyDataSetChanged();
        }
    }

    /**
     * 评论了某个书评（或者页面外部 评论了 统一调用这个接口接口）
     *
     * @param threadUuid 评论的书评的Id
     */
    public void onThreadCommentedOutside(String threadUuid) {
        // Adds one comment to the first thread with this id; the row's comment text shows the new
        // count on the next redraw.
        boolean isThreadExisted = false;

        for (CmtIrtThreadInfo threadInfo : mValues) {
            if (threadInfo.getId().equals(threadUuid)) {
                threadInfo.setCommentCount(threadInfo.getCommentCount() + 1);
                isThreadExisted = true;
                break;
            }
        }

        if (isThreadExisted) {
            notifyDataSetChanged();
        }
    }


}

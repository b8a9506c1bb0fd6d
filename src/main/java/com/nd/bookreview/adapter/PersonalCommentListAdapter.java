/*
 * Shows a user's own comments as list rows: avatar, name, date, comment text, a preview of the
 * first section of the commented review (text, image or audio icon), and the title and cover of
 * the book post. addData appends comments and merges three lookup maps: thread info and review
 * blocks keyed by the comment's object id, and post info keyed by its parent object id. Binding
 * reads only from these maps, and clearData empties the list and all three maps together. Taps on
 * the row or on the book area are passed to the IPersonalComment callback with the comment and its
 * looked-up thread and post, either of which may be null.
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

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.android.cmtirt.service.impl.CmtIrtCommentService;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.bussiness.bean.ReviewBlockBean;
import com.nd.bookreview.fragment.view.IPersonalComment;
import com.nd.bookreview.manager.UserManager;
import com.nd.bookreview.utils.common.BookImageLoader;
import com.nd.bookreview.utils.common.BookReviewSectionUtils;
import com.nd.bookreview.utils.common.DateUtil;
import com.nd.contentService.ContentServiceAvatarManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

public class PersonalCommentListAdapter extends LoadMoreRecycleViewAdapter<PersonalCommentListAdapter.CommentViewHolder> {
    private static final String TAG = PersonalCommentListAdapter.class.getName();

    private Context mContext;
    private LayoutInflater mInflater;
    private ICmtIrtCommentService mICmtIrtCommentService = new CmtIrtCommentService();
    /**
     * Comments in display order; the bind position indexes this list directly.
     */
    private List<CmtIrtComment> mData = new ArrayList<>();
    /**
     * Keyed by a comment's object id; read only when a row is clicked.
     */
    private Map<String, CmtIrtThreadInfo> mCommentThreadMap = new HashMap<>();
    /**
     * Keyed by a comment's parent object id, not its own id; supplies the book title and cover.
     */
    private Map<String, ForumPostInfo> mCommentPostMap = new HashMap<>();
    /**
     * Keyed by a comment's object id; the first section of these blocks becomes the row's preview.
     */
    private Map<String, List<ReviewBlockBean>> mReviewBlockMap = new HashMap<>();
    private IPersonalComment iPersonalComment;

    public PersonalCommentListAdapter(Context context, IPersonalComment iPersonalComment) {
        super(context);
        mContext = context;
        this.iPersonalComment = iPersonalComment;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getRealItemViewType(int position) {
        // Every row uses the same layout, so there is a single view type.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup viewGroup, int position ) {
        View itemView = mInflater.inflate(R.layout.bookreview_item_personal_portal_comment, viewGroup, false);
        return new CommentViewHolder(itemView);
    }

    @Override
    public void onBindRealViewHolder(CommentViewHolder viewHolder, int position ) {
        final CmtIrtComment comment = mData.get(position);
        ContentServiceAvatarManager.displayAvatar(comment.getUid(), viewHolder.mIvAvatar);
        // The name view is tagged with the comment id, and the same id is passed to
        // displayUserInfo, so the view carries the id of the comment it currently shows.
        viewHolder.mTvName.setTag(comment.getId());
        UserManager.getInstance().displayUserInfo(viewHolder.mTvName, comment.getUid(), comment.getId());

        // A missing operation time gives an empty date, which also clears text left over from a
        // recycled row.
        if (comment.getOpTime() != null) {
            long timestamp = comment.getOpTime().getTime();
            viewHolder.mTvDate.setText(DateUtil.format2HumanTime(mContext, timestamp));
        } else {
            viewHolder.mTvDate.setText("");
        }
        viewHolder.mTvContent.setText(comment.getContent());

        // Holders are recycled, so both preview views are reset and hidden before the optional
        // fill below; without this a row with no blocks would show the previous row's preview.
        viewHolder.mReviewContentTextView.setText("");
        viewHolder.mReviewPhotoView.setImageResource(R.drawable.reader_default_picture_failure);
        viewHolder.mReviewContentTextView.setVisibility(View.GONE);
        viewHolder.mReviewPhotoView.setVisibility(View.GONE);


        // A preview appears only if the map has a non-empty block list and getFirstSectionContent
        // returns non-null; otherwise both views stay hidden.
        if (mReviewBlockMap.containsKey(comment.getObjectId())) {
            List<ReviewBlockBean> reviewBlockBeans = mReviewBlockMap.get(comment.getObjectId());
            if (null != reviewBlockBeans && !reviewBlockBeans.isEmpty()) {
                BookReviewSectionUtils.FirstSectionContent firstSectionContent = BookReviewSectionUtils.getFirstSectionContent(mInflater.getContext(), reviewBlockBeans);
                if (firstSectionContent != null) {
                    switch (firstSectionContent.getContentType()) {
                        case text:
                            viewHolder.mReviewContentTextView.setVisibility(View.VISIBLE);
                            viewHolder.mReviewContentTextView.setText(firstSectionContent.getContent());
                            break;
                        case image:
                            // For an image section the content string is used as the image id to
                            // load.
                            BookImageLoader.loadByDentryId(viewHolder.mReviewPhotoView, firstSectionContent.getContent(), GlobalSetting.getCacheOptForRecommendList(), null);
                            viewHolder.mReviewPhotoView.setVisibility(View.VISIBLE);
                            break;
                        case audio:
                            // Audio shows a fixed icon rather than anything from the section
                            // content.
                            viewHolder.mReviewPhotoView.setImageResource(R.drawable.reader_mine_icon_audio);
                            viewHolder.mReviewPhotoView.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        if (mCommentPostMap.containsKey(comment.getParentObjectId())) {
            final ForumPostInfo postInfo = mCommentPostMap.get(comment.getParentObjectId());
            viewHolder.mBookTitleTextView.setText(mContext.getResources().getString(R.string.bookreview_book_name_symbol, postInfo.getTitle()));
            String coverImageId = null;
            // The cover is the first entry of the comma-separated image list: "a1,b2" gives "a1".
            // A list of "," splits to an empty array, which the length check covers, and ",b2"
            // gives "", which falls back to the default picture.
            if (!TextUtils.isEmpty(postInfo.getImageList())) {
                String[] imageIds = postInfo.getImageList().split(",");
                if (imageIds.length > 0) {
                    coverImageId = imageIds[0];
                }
            }
            if (!TextUtils.isEmpty(coverImageId)) {
                BookImageLoader.loadByDentryIdForRecommendList(viewHolder.mBookCoverImageView, coverImageId, GlobalSetting.getCacheOptForRecommendDetailView());
            } else {
                viewHolder.mBookCoverImageView.setImageResource(R.drawable.reader_recommend_picture_default);
            }
        } else {
            // Without a post entry the title and cover are reset so a recycled row does not keep
            // another book.
            viewHolder.mBookTitleTextView.setText("");
            viewHolder.mBookCoverImageView.setImageResource(R.drawable.reader_recommend_picture_default);
        }

        // The listener is replaced on each bind and captures this row's comment; the map lookups
        // run at click time, so a clearData before the click gives null thread and post.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPersonalComment.onCommentClicked(comment, mCommentThreadMap.get(comment.getObjectId()), mCommentPostMap.get(comment.getParentObjectId()));
            }
        });


        viewHolder.mBookInfoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPersonalComment.onBookClicked(comment, mCommentThreadMap.get(comment.getObjectId()), mCommentPostMap.get(comment.getParentObjectId()));
            }
        });
    }


    @Override
    public int getRealItemCount() {
        return mData.size();
    }

    /**
     * A null comment list ignores the maps too; map entries with an existing key replace the old
     * value, and every row is refreshed.
     */
    public void addData(List<CmtIrtComment> data, Map<String, CmtIrtThreadInfo> threadInfoMap, Map<String, ForumPostInfo> postInfoMap, Map<String, List<ReviewBlockBean>> blockMap) {
        if (data != null) {
            mData.addAll(data);

            if (threadInfoMap != null) {
                mCommentThreadMap.putAll(threadInfoMap);
            }

            if (postInfoMap != null) {
                mCommentPostMap.putAll(postInfoMap);
            }

            if (blockMap != null) {
                mReviewBlockMap.putAll(blockMap);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Clears comments and maps together so no row can find stale lookups, then refreshes the list.
     */
    public void clearData() {
        if (mData != null) {
            mData.clear();
        }

        if (mCommentThreadMap != null) {
            mCommentThreadMap.clear();
        }

        if (mCommentPostMap != null) {
            mCommentPostMap.clear();
        }

        if (mReviewBlockMap != null) {
            mReviewBlockMap.clear();
        }

        notifyDataSetChanged();
    }


    /**
     * Looks each child view up once, when the holder is created, so binding does not search the
     * layout again.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvAvatar;
        TextView mTvName;
        TextView mTvDate;
        TextView mTvContent;
        TextView mReviewContentTextView;
        TextView mBookTitleTextView;
        ImageView mBookCoverImageView;
        View mBookInfoContainer;
        ImageView mReviewPhotoView;

        CommentViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mReviewContentTextView = (TextView) itemView.findViewById(R.id.tv_review_content);
            mBookTitleTextView = (TextView) itemView.findViewById(R.id.tv_book_title);
            mBookCoverImageView = (ImageView) itemView.findViewById(R.id.book_cover_image);
            mBookInfoContainer = itemView.findViewById(R.id.book_info_container);
            mReviewPhotoView = (ImageView) itemView.findViewById(R.id.review_photo);
        }
    }

}

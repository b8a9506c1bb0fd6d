/*
 * Binds a user's own review threads into a load-more RecyclerView list, one row per thread showing
 * author, time, a first-section preview, the reviewed book and like and comment counts. Thread
 * objects live in mValues, while book post info and review content blocks sit in two maps keyed by
 * thread id, so a row shows those parts only once addData has supplied matching map entries.
 * Clicks on the row, the book area and the like button go to the fragment's listener. Likes
 * toggled here, and like, unlike or comment events reported from elsewhere, change the thread
 * objects in place and then redraw.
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
import com.nd.bookreview.fragment.PersonalReviewsFragment;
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

public class PersonalReviewAdapter extends LoadMoreRecycleViewAdapter<PersonalReviewAdapter.ViewHolder> {

    /**
     * Filled from a copy of the constructor argument and later appended by addData, so the
     * caller's lists are never modified; a thread's index here is its row position.
     */
    private final List<CmtIrtThreadInfo> mValues = new ArrayList<CmtIrtThreadInfo>();
    /**
     * Keyed by thread id (getId) and filled and cleared together with mValues; a thread without an
     * entry shows the default cover and an empty title, and its click callbacks receive null post
     * info.
     */
    private Map<String, ForumPostInfo> mPostInfoMap =new HashMap<>();
    /**
     * Also keyed by thread id; holds the content blocks from which the first section is taken as
     * the row's preview.
     */
    private Map<String, List<ReviewBlockBean>> mReviewBlockMap =new HashMap<>();

    /**
     * May be null; each click handler checks it before calling.
     */
    private final PersonalReviewsFragment.OnReviewInteractionListener mListener;

    private final LayoutInflater mInflater;

    public PersonalReviewAdapter(Context ctx, List<CmtIrtThreadInfo> items, PersonalReviewsFragment.OnReviewInteractionListener listener) {
        super(ctx);

        if (items != null) {
            mValues.addAll(items);
        }

        mListener = listener;

        mInflater = LayoutInflater.from(ctx);

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getRealItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.bookreview_item_personal_portal_review;
        View view = mInflater.inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindRealViewHolder(final ViewHolder holder, int position) {

        final CmtIrtThreadInfo threadInfo = mValues.get(position);

        ContentServiceAvatarManager.displayAvatar(threadInfo.getUid(), holder.mIvAvatar);

        String strUid = threadInfo.getId();
        // The name view is tagged with the thread id, not the uid, and the same id is passed to
        // displayUserInfo along with the uid.
        holder.mTvName.setTag(strUid);
        UserManager.getInstance().displayUserInfo(holder.mTvName,threadInfo.getUid(),threadInfo.getId());

        // getCreatedAt must be non-null here; its millisecond timestamp is formatted by DateUtil
        // for display.
        long createTimeStamp = threadInfo.getCreatedAt().getTime();
        String strCreateData = DateUtil.format2HumanTime(holder.mTvDate.getContext(),createTimeStamp);
        holder.mTvDate.setText(strCreateData);

        // Both preview views are emptied and hidden first, so a recycled holder never keeps
        // another row's text or picture; at most one is shown again below, and neither if no
        // blocks are stored or no first section is found.
        holder.mTvContent.setText("");
        holder.mReviewPhotoView.setImageResource(R.drawable.reader_default_picture_failure);
        holder.mTvContent.setVisibility(View.GONE);
        holder.mReviewPhotoView.setVisibility(View.GONE);
        List<ReviewBlockBean> reviewBlockBeen=mReviewBlockMap.get(threadInfo.getId());
        if(reviewBlockBeen!=null && !reviewBlockBeen.isEmpty()) {
            //更新ui
            BookReviewSectionUtils.FirstSectionContent sectionContent= BookReviewSectionUtils.getFirstSectionContent(mInflater.getContext(),reviewBlockBeen);
            if(sectionContent!=null){
                // Text goes into the content view, an image is loaded by dentry id taken from the
                // section content, and audio only shows a fixed icon in the photo view.
                switch (sectionContent.getContentType()){
                    case text:
                        holder.mTvContent.setText(sectionContent.getContent());
                        holder.mTvContent.setVisibility(View.VISIBLE);
                        break;
                    case image:
                        BookImageLoader.loadByDentryId(holder.mReviewPhotoView,
                                sectionContent.getContent(),
                                GlobalSetting.getCacheOptForRecommendList(),
                                null);
                        holder.mReviewPhotoView.setVisibility(View.VISIBLE);
                        break;
                    case audio:
                        holder.mReviewPhotoView.setImageResource(R.drawable.reader_mine_icon_audio);
                        holder.mReviewPhotoView.setVisibility(View.VISIBLE);
                        break;
                }

            }
        }

        // The default cover is set before the map lookup, so a thread without post info shows it
        // rather than a recycled cover.
        holder.mBookCoverImageView.setImageResource(R.drawable.reader_recommend_picture_default);
        // The title text is cleared too, so a recycled holder never keeps the title of the row it
        // last showed.
        holder.mBookTitleTextView.setText("");
        if (mPostInfoMap.containsKey(threadInfo.getId())) {
            ForumPostInfo postInfo = mPostInfoMap.get(threadInfo.getId());
            // The title is wrapped by the bookreview_book_name_symbol format string, with the post
            // title as its argument.
            holder.mBookTitleTextView.setText(holder.mBookTitleTextView.getContext().getResources().getString(R.string.bookreview_book_name_symbol, postInfo.getTitle()));
            //imgList
            String imgList = postInfo.getImageList();
            String imgId=null;
            if (!TextUtils.isEmpty(imgList)) {
                // Only the first id of the comma-separated list is used, e.g. "a1,b2" gives "a1";
                // ",b2" gives an empty first id and "," splits to no elements, and both fall back
                // to the default cover.
                String[] idArray = imgList.split(",");
                if (idArray.length > 0) {
                    imgId = idArray[0];
                }
            }

            // 显示首张封面图片
            if (!TextUtils.isEmpty(imgId)) {
                BookImageLoader.loadByDentryIdForRecommendList(holder.mBookCoverImageView,
                        imgId,
                        GlobalSetting.getCacheOptForRecommendDetailView());
            } else {
                holder.mBookCoverImageView.setImageResource(R.drawable.reader_recommend_picture_default);
            }
        }

        holder.mCommentCountTextView.setText(String.valueOf(threadInfo.getCommentCount()));
        updateLikeBtn(holder.mLikeCountTextView, threadInfo);

        // Listeners are set again on every bind and capture this row's thread object, so a
        // recycled holder always reports the thread it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //非空判断
                if (null != mListener) {
                    //Notify the active callbacks interface (the activity, if the fragment is attached to one) that an item has been selected.
                    mListener.onReviewClicked(threadInfo, mPostInfoMap.get(threadInfo.getId()));
                }
            }
        });

        holder.mBookInfoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //非空判断
                if (null != mListener) {
                    //Notify the active callbacks interface (the activity, if the fragment is attached to one) that an item has been selected.
                    mListener.onReviewedBookClicked(threadInfo, mPostInfoMap.get(threadInfo.getId()));
                }
            }
        });

        //点赞
        holder.mLikeCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is toggled locally first: a praised thread with 1 like becomes
                // unpraised with 0, and an unpraised thread with 5 becomes praised with 6. The
                // thread object in mValues is changed, so later binds show the new state, while
                // only this button is redrawn before the listener is told.
                if (threadInfo.isPraised()) {
                    threadInfo.setPraised(false);
                    threadInfo.setPraiseNum(threadInfo.getPraiseNum() - 1);
                    if (threadInfo.getPraiseNum() <= 0) {
                        //fix 可能存在交互中负数的情况
                        threadInfo.setPraiseNum(0);
                    }
                } else {
                    threadInfo.setPraised(true);
                    threadInfo.setPraiseNum(threadInfo.getPraiseNum() + 1);
                }
                updateLikeBtn((TextView) v, threadInfo);
                if (null != mListener) {
                    mListener.onReviewLikeBtnClicked(threadInfo);
                }
            }
        });
    }

    /**
     * 更新点赞按钮显示
     */
    private void updateLikeBtn(TextView dummyBtn,CmtIrtThreadInfo threadInfo) {
        // The blue icon is used when praised and the plain icon otherwise; a count of 0 shows no
        // number, only the icon.
        Drawable DrLike = null;
        if(threadInfo.isPraised()){
            //已经点赞 ，显示蓝色icon
            DrLike = dummyBtn.getContext().getResources().getDrawable(R.drawable.reader_details_icon_praise_small_blue);
        }else{
            DrLike = dummyBtn.getContext().getResources().getDrawable(R.drawable.reader_details_icon_praise_small);
        }

        int count = threadInfo.getPraiseNum();
        if(count == 0){
            dummyBtn.setText("");
        }else{
            dummyBtn.setText(String.valueOf(count));
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; a drawable loaded from resources starts with empty bounds.
        DrLike.setBounds(0, 0, DrLike.getMinimumWidth(), DrLike.getMinimumHeight());
        //设置按钮左侧图标
        dummyBtn.setCompoundDrawables(DrLike,null,null,null);
    }

    @Override
    public int getRealItemCount() {
        return mValues.size();
    }

    /**
     * Holds the row's views, looked up once per inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvAvatar;
        TextView mTvName;
        TextView mTvDate;
        TextView mTvContent;
        TextView mBookTitleTextView;
        ImageView mReviewPhotoView;
        ImageView mBookCoverImageView;
        View mBookInfoContainer;
        TextView mLikeCountTextView;
        TextView mCommentCountTextView;

        ViewHolder(View itemView) {
            super(itemView);

            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mBookTitleTextView = (TextView) itemView.findViewById(R.id.tv_book_title);
            mBookCoverImageView = (ImageView) itemView.findViewById(R.id.book_cover_image);
            mBookInfoContainer = itemView.findViewById(R.id.book_info_container);
            mLikeCountTextView = (TextView) itemView.findViewById(R.id.item_praise_text);
            mCommentCountTextView = (TextView) itemView.findViewById(R.id.item_comment_text);

            mReviewPhotoView=(ImageView)itemView.findViewById(R.id.review_photo);
        }

    }

    /**
     * Appends a page: a null list is ignored entirely, maps included. Map entries replace earlier
     * ones with the same thread id, and threads already present are not de-duplicated.
     */
    public void addData(List<CmtIrtThreadInfo > list, Map<String, ForumPostInfo> postInfoMap,Map<String, List<ReviewBlockBean>> reviewBlockMap) {
        if (list != null) {
            mValues.addAll(list);
            if (postInfoMap != null) {
                mPostInfoMap.putAll(postInfoMap);
            }
            if(reviewBlockMap!=null) {
                mReviewBlockMap.putAll(reviewBlockMap);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Empties the list and both maps together, then redraws every row.
     */
    public void clearData() {
        mValues.clear();
        if (null != mPostInfoMap) {
            mPostInfoMap.clear();
        }
        if(null!=mReviewBlockMap){
            mReviewBlockMap.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Applies a like made elsewhere to the first thread whose id matches: its count rises by one
     * and the praised flag is set, whatever its previous value; with no match nothing is redrawn.
     * Each thread id must be non-null, since equals is called on it.
     */
    public void onThreadLikedOutside(String runtimeEntId) {
        boolean needUpdate = false;
        for (CmtIrtThreadInfo threadInfo : mValues) {
            if (threadInfo.getId().equals(runtimeEntId)) {
                threadInfo.setPraiseNum(threadInfo.getPraiseNum() + 1);
                threadInfo.setPraised(true);
                needUpdate = true;
                break;
            }
        }
        if (needUpdate) {
            notifyDataSetChanged();
        }
    }

    /**
     * Counterpart of onThreadLikedOutside: lowers the first match's count, holds it at 0 at the
     * lowest and clears the praised flag.
     */
    public void onThreadUnlikedOutside(String runtimeEntId) {
        boolean needUpdate = false;
        for (CmtIrtThreadInfo threadInfo : mValues) {
            if (!threadInfo.getId().equals(runtimeEntId)) {
                continue;
            }

            threadInfo.setPraiseNum(threadInfo.getPraiseNum() - 1);
            if (threadInfo.getPraiseNum() <= 0) {
                //fix 可能存在交互中负数的情况
                threadInfo.setPraiseNum(0);
            }
            threadInfo.setPraised(false);
            needUpdate = true;
            break;
        }
        if (needUpdate) {
            notifyDataSetChanged();
        }
    }

    /**
     * Adds one to the comment count of the first thread with the given id, and redraws only if one
     * was found.
     */
    public void onThreadCommentedOutside(String runtimeEntId) {
        boolean needUpdate = false;
        for (CmtIrtThreadInfo item : mValues) {
            if (item.getId().equals(runtimeEntId)) {
                item.setCommentCount(item.getCommentCount() + 1);
                needUpdate = true;
                break;
            }
        }
        if (needUpdate) {
            notifyDataSetChanged();
        }
    }
}

/*
 * Shows a paged RecyclerView list of review threads, filling each row with the author, the post
 * time or local publish state, the comment and praise counts, and a preview built from the
 * thread's JSON content with up to three attachment thumbnails. The list mDatas is shared by
 * binding, paging (addData, resetStatus) and the local-review methods. When the current user's
 * local review is shown, it sits at index 0, and updateLocalBean, updateDataWhenSeningComplete and
 * RemoveLocalReview all test and replace that position. Counter updates and the swap that replaces
 * the user's remote review with a local one go through RxJava on the Android main thread and then
 * notify the adapter. Row clicks and the local-review methods call the presenter given to
 * setListPresenter, so it must be set before either happens.
 */
package com.nd.bookreview.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.presenter.DetailActivityPresenter;
import com.nd.bookreview.bussiness.AttachInfo;
import com.nd.bookreview.bussiness.Dao.ReviewDao;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.bussiness.bean.ImageBean;
import com.nd.bookreview.bussiness.bean.RecordBean;
import com.nd.bookreview.bussiness.bean.ReviewBean;
import com.nd.bookreview.bussiness.bean.ReviewBlockBean;
import com.nd.bookreview.manager.ActivitySkipManager;
import com.nd.bookreview.manager.UserManager;
import com.nd.bookreview.service.PublishReviewService;
import com.nd.bookreview.utils.common.DateUtil;
import com.nd.bookreview.utils.common.JacksonUtil;
import com.nd.bookreview.view.ImageGridHolder;
import com.nd.bookreview.view.WrapContentGridView;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

/**
 * 书评列表界面
 */
public class ReviewListAdapter extends LoadMoreRecycleViewAdapter<ReviewListAdapter.DetailBookHolder> {
    private LayoutInflater mInflater;
    /**
     * Backing rows for the list; index 0 holds the local review (a ReviewBean) whenever one is
     * displayed.
     */
    private List<CmtIrtThreadInfo> mDatas = new ArrayList<>();
    /**
     * Source of the recommend info and of the local and remote review state; stays null until
     * setListPresenter is called.
     */
    private DetailActivityPresenter listPresenter;
    private String loadType = null;
    private Activity mActivity;

    public ReviewListAdapter(Activity context) {
        super(context);
        this.mActivity = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setListPresenter(DetailActivityPresenter listPresenter) {
        this.listPresenter = listPresenter;
    }

    /**
     * Every thread uses the same row type, so one layout serves the whole list.
     */
    @Override
    public int getRealItemViewType(int position) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup viewGroup, int viewType) {
        // All rows share itemClickListener, which finds its thread through the tag set on the item
        // view in onBindRealViewHolder.
        View itemView= mInflater.inflate(R.layout.bookreview_item_recommenddetail, viewGroup, false);
        itemView.setOnClickListener(itemClickListener);
        return new DetailBookHolder(itemView);
    }

    public List<CmtIrtThreadInfo> getmDatas() {
        return mDatas;
    }

    @Override
    public void onBindRealViewHolder(DetailBookHolder holder, int position) {
        CmtIrtThreadInfo data = mDatas.get(position);
        UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(data.getUid());
        // The item view carries the thread for the click listener, and the name view is tagged
        // with the thread id before both are passed to displayUserInfo.
        holder.itemView.setTag(data);
        holder.ivName.setTag(data.getId());
        // Any thread with isLocal() is cast to ReviewBean. Drafts and failed sends get their own
        // backgrounds; every other row, including one that is sending, gets the normal background.
        if (data.isLocal() && ((ReviewBean) (data)).getState().equals("review_local")) {
            holder.container.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.reader_item_list_review_local));
        } else if (data.isLocal() && ((ReviewBean) (data)).getState().equals("review_send_failed")) {
            holder.container.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.reader_item_list_review_sended_failed));
        } else {
            holder.container.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.reader_item_list_review_normal));
        }

        UserManager.getInstance().displayUserInfo(holder.ivName, data.getUid(), data.getId());
        ContentServiceAvatarManager.displayAvatar(data.getUid(), holder.ivAvater);

       // The uid is captured as final so the avatar listener can open that author's personal page.
       final long uid = data.getUid();
        holder.ivAvater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipManager.skipToPersonMainPage(mActivity, uid);
            }
        });
        // Local rows show a state label instead of a time. A local state outside these three
        // strings sets neither text nor colour, so the row keeps what the recycled holder last
        // showed.
        if (data.isLocal()) {
            String state = ((ReviewBean) (data)).getState();
            if (state.equals("review_sening")) {
                holder.ivTime.setTextColor(mActivity.getResources().getColor(R.color.bookreview_detail_item_text_state_edit_and_sending));
                holder.ivTime.setText(mActivity.getString(R.string.bookreview_thread_local_sending));
            } else if (state.equals("review_local")) {
                holder.ivTime.setTextColor(mActivity.getResources().getColor(R.color.bookreview_detail_item_text_state_edit_and_sending));
                holder.ivTime.setText(mActivity.getString(R.string.bookreview_thread_local_need_to_publish));
            } else if (state.equals("review_send_failed")) {
                holder.ivTime.setTextColor(mActivity.getResources().getColor(R.color.bookreview_detail_item_text_state_failed));
                holder.ivTime.setText(mActivity.getString(R.string.bookreview_thread_local_send_failed));
            }
        } else {
            holder.ivTime.setTextColor(mActivity.getResources().getColor(R.color.bookreview_detail_item_text_state_normal));
            // Remote rows show a relative time computed from the creation timestamp.
            holder.ivTime.setText(DateUtil.getFriendTime(mActivity,data.getCreatedAt().getTime()));
        }

        int commentCount = data.getCommentCount();
        holder.item_comment_text.setText(String.valueOf(commentCount));

        setPraiseView(holder.item_praise_text, data);
        String content = data.getContent();
        // The content is parsed as a JSON array of ReviewBlockBean. Both preview views are hidden
        // first because holders are recycled, and a null parse leaves the row with no preview.
        List<ReviewBlockBean> beanList = JacksonUtil.readValue(content, new TypeReference<List<ReviewBlockBean>>(){});
        holder.item_comment.setVisibility(View.GONE);
        holder.image_grid.setVisibility(View.GONE);
        if (beanList == null) {
            return;
        }
        // Only the first block that has content, a section, a record or an image drives the
        // preview, and the method returns after it. For example, for the blocks [empty, {section
        // "3"}, {content "x"}], the row shows the section header followed by "3".
        for (ReviewBlockBean bean : beanList) {
            if (!TextUtils.isEmpty(bean.getContent())
                    || !TextUtils.isEmpty(bean.getSection())
                    || (bean.getRecordList() != null && bean.getRecordList().size() > 0)
                    || (bean.getImageList() != null && bean.getImageList().size() > 0)) {
                // Block text takes precedence over the section. A block with only a section shows
                // the section header resource followed by the section value.
                if (!TextUtils.isEmpty(bean.getContent())) {
                    holder.item_comment.setText(bean.getContent());
                    holder.item_comment.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(bean.getSection())) {
                    String header = mActivity.getResources().getString(R.string.bookreview_review_comment_section);
                    holder.item_comment.setText(header + bean.getSection());
                    holder.item_comment.setVisibility(View.VISIBLE);
                } else {
                    holder.item_comment.setVisibility(View.GONE);
                }
                // The grid stays hidden when the block has neither images nor records, even if it
                // has text.
                if ((bean.getImageList() == null || bean.getImageList().size() <= 0)
                        && (bean.getRecordList() == null || bean.getRecordList().size() <= 0)) {
                    holder.image_grid.setVisibility(View.GONE);
                } else {
                    // At most three attachments are built: the first record as audio, then images
                    // fill the remaining slots. For example, 1 record and 5 images give audio plus
                    // 2 images, and 0 records and 5 images give 3 images.
                    ArrayList<AttachInfo> mAttachInfoList = new ArrayList<>();

                    List<RecordBean> audioList = bean.getRecordList();
                    if (audioList != null && !audioList.isEmpty()) {
                        AttachInfo info = new AttachInfo(AttachInfo.TYPE_AUDIO, audioList.get(0).getDentryId());
                        info.duration = audioList.get(0).getDuration();
                        info.isRecommendList = true;
                        mAttachInfoList.add(info);
                    }
                    int apacitycLeft =3 -  mAttachInfoList.size();
                    List<ImageBean> imageBeanList ;
                    if (bean.getImageList() == null) {
                        imageBeanList = new ArrayList<>();
                    } else if(bean.getImageList().size() > apacitycLeft){
                        imageBeanList = bean.getImageList().subList(0, apacitycLeft);
                    } else {
                        imageBeanList = bean.getImageList();
                    }

                    for (int i = 0; i < imageBeanList.size(); i++) {
                        AttachInfo info = new AttachInfo(AttachInfo.TYPE_IMAGE, imageBeanList.get(i).getDentryId());
                        info.width = imageBeanList.get(i).getWidth();
                        info.height = imageBeanList.get(i).getHeight();
                        info.isRecommendList = true;
                        mAttachInfoList.add(info);
                    }
                    // The grid is rebuilt on every bind, with the small image width and the
                    // extra-small margin dimension resources.
                    holder.imageGridHolder.init(mActivity, mAttachInfoList, R.dimen.bookreview_image_grid_width_small, R.dimen.bookreview_margin_xsmall);
                }
                return;
            }
        }
    }


    @Override
    public int getRealItemCount() {
        return mDatas.size();
    }

    /**
     * Appends one loaded page at the end and redraws everything; a null list changes nothing.
     */
    public void addData(List<CmtIrtThreadInfo> list) {
        if (list != null) {
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * Inserts at position 0, the slot reserved for the local review. A caller that passes false
     * must notify the adapter itself.
     */
    public void addData(CmtIrtThreadInfo bean,boolean needToRefresh) {
        if (bean != null ) {
            mDatas.add(0, bean);
            if(needToRefresh) {
                notifyDataSetChanged();
            }
    }
    }

    /**
     * Copies the praised flag and comment count from each counter onto every thread with the same
     * id, without touching the praise number. Because the work is subscribed and observed on the
     * main thread, the edits to mDatas and the redraw both run on the UI thread.
     */
    public void updatePraiseAndCommentList(final CmtIrtObjectCounterList list){
                Observable.create(new Observable.OnSubscribe<CmtIrtObjectCounterList>() {
                    @Override
                    public void call(Subscriber<? super CmtIrtObjectCounterList> subscriber) {
                        List<CmtIrtObjectCounter> mCountDatas = list.getItems();
                        for (CmtIrtObjectCounter countData : mCountDatas) {
                            for (CmtIrtThreadInfo info : mDatas) {
                                if (countData.getId().equals(info.getId())) {
                                    info.setPraised(countData.isPraised());
                                    info.setCommentCount(countData.getComment());
                                }
                            }
                        }
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CmtIrtObjectCounterList>() {
                    @Override
                    public void call(CmtIrtObjectCounterList list) {
                        notifyDataSetChanged();
                    }
                });
    }
    /**
     * Empties the rows without notifying the adapter, so the old rows stay visible until the next
     * notify call.
     */
    public void resetStatus(){
        mDatas.clear();
    }

    private NoDoubleClickListener itemClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // Reads the thread stored on the item view by onBindRealViewHolder; only taps whose
            // view id is review_item_container are handled.
            final CmtIrtThreadInfo info = (CmtIrtThreadInfo) v.getTag();
            switch (v.getId()){
                case R.id.review_item_container:
                    // A local draft opens the review comment screen with the presenter's recommend
                    // info and a true flag.
                    if(info.isLocal()&&((ReviewBean)info).getState().equals("review_local")){
                        ActivitySkipManager.skipToReviewCommentActivity(mActivity,null,listPresenter.getRecommendInfo(),true);
                    }
                    else if(!info.isLocal()) {
                        // A remote thread opens its detail screen. The last argument is true when
                        // the presenter holds a local review or reports that a remote review
                        // exists.
                        ActivitySkipManager.skipToReviewDetailActivity(mActivity, info, listPresenter.getRecommendInfo(), listPresenter.getLocalReview() != null||listPresenter.isRemoteViewExist());
                    } else if(info.isLocal()&&((ReviewBean)info).getState().equals("review_send_failed")){
                        // A failed send is retried with the presenter's local review, not the
                        // tapped row's bean. It is marked as sending, saved through ReviewDao and
                        // redrawn at row 0, all before PublishReviewService receives it under
                        // "key_review_local".
                        ReviewBean bean = listPresenter.getLocalReview();
                        bean.setState("review_sening");
                        listPresenter.setLocalReview(bean);
                        new ReviewDao().updateReviewDao(bean);
                        updateLocalBean(bean);
                        Intent intent = new Intent(mActivity, PublishReviewService.class);
                        intent.putExtra("key_review_local", bean);
                        mActivity.startService(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Puts a local review at the top of the list. A local row already at index 0 is replaced in
     * place. An empty list gets the review inserted and the presenter is told
     * updateLocalReviewView(false). When row 0 is remote, the steps depend on whether the review
     * already exists on the server.
     */
    public void updateLocalBean(ReviewBean bean) {
        if (bean != null) {
            if (mDatas.size() > 0 && mDatas.get(0).isLocal()) {
                mDatas.set(0, bean);
                notifyItemChanged(0);
            } else if (mDatas.size() == 0) {
                addData(bean, true);
                listPresenter.updateLocalReviewView(false);
            } else if (mDatas.size() > 0 && !mDatas.get(0).isLocal()) {
                // A review with no server copy is simply placed above the remote rows.
                if(!(bean.isServerExist())) {
                    mDatas.add(0, bean);
                    notifyDataSetChanged();
                }else {
                    Observable.create(new Observable.OnSubscribe<Object>() {
                        @Override
                        public void call(Subscriber<? super Object> subscriber) {
                            // The first thread by the current user with status 0 is taken out, and
                            // the presenter's flag is set so that RemoveLocalReview can put the
                            // presenter's remote review back. The local review then goes to the
                            // top.
                            Iterator<CmtIrtThreadInfo> it = mDatas.iterator();
                            while (it.hasNext()) {
                                CmtIrtThreadInfo info = it.next();
                                if (info.getUid() == GlobalSetting.getUid() && info.getStatus() == 0) {
                                    it.remove();
                                    listPresenter.isRemoteReviewHasbeenRemoved = true;
                                    break;
                                }
                            }
                            mDatas.add(0, bean);
                            subscriber.onNext(new Object());
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            notifyDataSetChanged();
                        }
                    });

                }
            }
        }


    }

    /**
     * Called when a send finishes, with the published thread. It takes over the local row at index
     * 0 if there is one, or becomes the first row of an empty list or the row above remote
     * threads.
     */
    public void updateDataWhenSeningComplete(CmtIrtThreadInfo info) {
        if (info != null) {
            if (mDatas.size() > 0 && mDatas.get(0).isLocal()) {
                mDatas.set(0, info);
                notifyItemChanged(0);
                // The published thread now stands in for the user's remote review, so there is
                // nothing left for RemoveLocalReview to restore.
                listPresenter.isRemoteReviewHasbeenRemoved = false;
            } else if (mDatas.size() == 0) {
                addData(info, true);
                listPresenter.updateLocalReviewView(false);
            } else if (mDatas.size() > 0 && !mDatas.get(0).isLocal()) {
                mDatas.add(0, info);
                notifyDataSetChanged();
            }
        }
    }
    /******
     *  发表书评完毕或者发布草稿
     * @param needToInsertOrigin 是否恢复服务器上的真实数据
     */
    public void RemoveLocalReview(Boolean needToInsertOrigin) {
        // Drops a local row at index 0. If updateLocalBean removed the user's remote review and
        // the caller asks for it, the presenter's remote review is put back at the top. An empty
        // result calls updateLocalReviewView(true), and the adapter is notified once, only if
        // something changed.
        boolean needToRefresh = false;
        if (mDatas.size() > 0 && mDatas.get(0).isLocal()) {
            mDatas.remove(0);
            needToRefresh = true;
        }
        if (listPresenter.isRemoteReviewHasbeenRemoved && listPresenter.getRemoteReview() != null && needToInsertOrigin) {
            mDatas.add(0, listPresenter.getRemoteReview());
            listPresenter.isRemoteReviewHasbeenRemoved = false;
            needToRefresh = true;
        }
        if (mDatas.size() == 0) {
            listPresenter.updateLocalReviewView(true);
        }
        if (needToRefresh) {
            notifyDataSetChanged();
        }
    }
    /**
     * Applies the praise state, praise count and comment count of the given thread to the first
     * row with the same id, and redraws only that row.
     */
    public void updatePraiseAndComment(final CmtIrtThreadInfo thread){
        Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    int index = -1;
                    int size = mDatas.size();
                    for (int i = 0; i < mDatas.size(); i++) {
                        CmtIrtThreadInfo original = mDatas.get(i);
                        if(original.getId().equals(thread.getId())){
                            original.setPraised(thread.isPraised());
                            original.setPraiseNum(thread.getPraiseNum());
                            original.setCommentCount(thread.getCommentCount());
                            index = i;
                            break;
                        }
                    }
                    // Emits -1 when no row matches, and the observer then redraws nothing.
                    subscriber.onNext(index);
                }
            }).
                    subscribeOn(AndroidSchedulers.mainThread()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer index) {
                if(index != -1){
                    notifyItemChanged(index);
                }
            }
        });
    }


    /**
     * @param needChange 是否需要点赞，点赞后将更该点赞状态
     */
    @Deprecated
    private void setPraiseView(TextView v, CmtIrtThreadInfo info, boolean needChange) {
        // With needChange, the praise state is toggled on info itself and the count moves by one.
        // For example, praised with 5 becomes unpraised with 4 and the grey icon. Without
        // needChange, the count is shown unchanged, with a blue icon when praised and a grey one
        // otherwise.
        String praiseNum;
        Drawable drawable;
        if (info.isPraised()) {
            praiseNum = String.valueOf(info.getPraiseNum());
            if (needChange) {
                praiseNum = String.valueOf(info.getPraiseNum() - 1);
                info.setPraised(false);
                info.setPraiseNum(info.getPraiseNum() - 1);
                drawable = mActivity.getResources().getDrawable(R.drawable.reader_details_icon_praise);
            } else {
                drawable = mActivity.getResources().getDrawable(R.drawable.reader_details_icon_praise_blue);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                v.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            praiseNum = String.valueOf(info.getPraiseNum());
            if (needChange) {
                praiseNum = String.valueOf(info.getPraiseNum() + 1);
                info.setPraised(true);
                info.setPraiseNum(info.getPraiseNum() + 1);
                drawable = mActivity.getResources().getDrawable(R.drawable.reader_details_icon_praise_blue);

            } else {
                drawable = mActivity.getResources().getDrawable(R.drawable.reader_details_icon_praise);
            }

        }
        v.setText(praiseNum);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        v.setCompoundDrawables(drawable, null, null, null);

    }

    @Deprecated
    private void setPraiseView(TextView v, CmtIrtThreadInfo info) {
        // Used by onBindRealViewHolder: shows the unchanged praise count with the small blue icon
        // when praised and the small plain icon otherwise, sized to the drawable's minimum bounds.
        String praiseNum;
        Drawable drawable;
        if (info.isPraised()) {
            drawable = mActivity.getResources().getDrawable(R.drawable.reader_details_icon_praise_small_blue);

        } else {
            drawable = mActivity.getResources().getDrawable(R.drawable.reader_details_icon_praise_small);
        }
        praiseNum = String.valueOf(info.getPraiseNum());
        v.setText(praiseNum);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        v.setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * Caches the row's views once per holder, so binding does no lookups. The image grid is made
     * non-clickable and disabled so it does not handle taps itself.
     */
    class DetailBookHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView ivAvater;
        TextView ivName;
        TextView ivTime;
        TextView item_comment;
        TextView item_comment_text;
        TextView item_praise_text;
        WrapContentGridView image_grid;
        ImageGridHolder imageGridHolder;

        public DetailBookHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.review_item_container);
            ivAvater = (ImageView) itemView.findViewById(R.id.ivAvatar);
            ivName = (TextView) itemView.findViewById(R.id.ivName);
            ivTime = (TextView) itemView.findViewById(R.id.ivTime);
            item_comment = (TextView) itemView.findViewById(R.id.item_comment);
            item_comment_text = (TextView) itemView.findViewById(R.id.item_comment_text);
            item_praise_text = (TextView) itemView.findViewById(R.id.item_praise_text);
            image_grid = (WrapContentGridView) itemView.findViewById(R.id.image_grid);
            imageGridHolder = new ImageGridHolder(image_grid);
            image_grid.setClickable(false);
            image_grid.setPressed(false);
            image_grid.setEnabled(false);
        }
    }

}

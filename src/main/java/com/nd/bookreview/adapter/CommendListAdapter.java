/*
 * Shows the comments of a book review in a RecyclerView and lets users delete their own comments.
 * Binding fills in the avatar, name, time and text for each CmtIrtComment, and a long press by the
 * comment's author opens a dialog whose only content is a delete text view. Tapping that view
 * starts deleteComment, which calls the comment service on an io thread. Back on the main thread
 * it removes the returned comment from mDatas, posts the new count on the event bus and tells the
 * detail view when the list has become empty. The materialDialog field is shared by these steps
 * and holds the dialog opened most recently.
 */
package com.nd.bookreview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.android.cmtirt.service.impl.CmtIrtCommentService;
import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.fragment.view.IReviewDetailComment;
import com.nd.bookreview.manager.ActivitySkipManager;
import com.nd.bookreview.manager.UserManager;
import com.nd.bookreview.utils.common.BookReviewErrorMsgUtil;
import com.nd.bookreview.utils.common.DateUtil;
import com.nd.bookreview.utils.common.ToastUtil;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

/**
 * 功能描述: 评论列表Adapter
 */
public class CommendListAdapter extends LoadMoreRecycleViewAdapter<CommendListAdapter.RecommendBookHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list owned by the adapter; addData appends to it, deleteData removes from it, and
     * its size is the real item count.
     */
    private List<CmtIrtComment> mDatas = new ArrayList<>();
    private static final String TAG = CommendListAdapter.class.getName();
    /**
     * One comment service per adapter; deleteComment calls it from a background thread.
     */
    private ICmtIrtCommentService mICmtIrtCommentService = new CmtIrtCommentService();
    private IReviewDetailComment mIReviewDetailComment;

    /**
     * Last dialog built by a long press. hidePopView dismisses this one, and every caller of
     * hidePopView runs after a long press has assigned it.
     */
    private MaterialDialog materialDialog;

    public CommendListAdapter(Context context, IReviewDetailComment iReviewDetailComment) {
        super(context);
        mContext = context;
        mIReviewDetailComment=iReviewDetailComment;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getRealItemViewType(int i) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup viewGroup, int i) {
        View itemView = mInflater.inflate(R.layout.bookreview_item_reviewdetail_comment, viewGroup, false);
        return new RecommendBookHolder(itemView);
    }

    @Override
    public void onBindRealViewHolder(RecommendBookHolder viewHolder, int i) {
        final CmtIrtComment cmtIrtComment = mDatas.get(i);
        //设置用户头像点击事件
        viewHolder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipManager.skipToPersonMainPage(mContext, cmtIrtComment.getUid());
            }
        });
        //加载用户头像
        ContentServiceAvatarManager.displayAvatar(cmtIrtComment.getUid(), viewHolder.mIvAvatar);

        // The comment id is set as the name view's tag and also passed to displayUserInfo, so the
        // view records which comment's author it is meant to show while holders are reused.
        viewHolder.mTvName.setTag(cmtIrtComment.getId());
        UserManager.getInstance().displayUserInfo(viewHolder.mTvName, cmtIrtComment.getUid(), cmtIrtComment.getId());

        // When opTime is null, the date text is not set.
        if (cmtIrtComment.getOpTime() != null) {
            long timestamp = cmtIrtComment.getOpTime().getTime();
            viewHolder.mTvDate.setText(DateUtil.format2HumanTime(mContext, timestamp));
        }

        viewHolder.mTvContent.setText(cmtIrtComment.getContent());

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the current user's own comments open the delete dialog. Returning true
                // consumes the long press, while false lets it pass on for other users' comments.
                if (UserManager.getInstance().getCurrentUserUid() == cmtIrtComment.getUid()) {
                    materialDialog =new MaterialDialog.Builder(mContext)
                            .customView(new CancelTextView(mContext, cmtIrtComment.getId()),false)
                            .negativeText(R.string.bookreview_cancel)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    hidePopView();
                                }
                            }).build();
                    materialDialog.show();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * observeOn(Schedulers.io()) moves the map step, and with it the blocking service call, onto
     * an io thread; the result is switched back to the main thread for the list update. A
     * DaoException becomes a Throwable carrying the text from BookReviewErrorMsgUtil, wrapped by
     * Exceptions.propagate so it can leave the map function.
     */
    private void deleteComment(final String commentid) {

        Observable.just(commentid)
                .observeOn(Schedulers.io())
                .map(new Func1<String, CmtIrtComment>() {
                    @Override
                    public CmtIrtComment call(String s) {
                        try {
                            CmtIrtComment cmtIrtComment = mICmtIrtCommentService.deleteComment(commentid);
                            return cmtIrtComment;
                        } catch (DaoException e) {
                            e.printStackTrace();
                            throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(mContext,e)));
                        }
                    }
                })
                .filter(new Func1<CmtIrtComment, Boolean>() {
                    @Override
                    public Boolean call(CmtIrtComment cmtIrtComment) {
                        // A null result drops out here, so onNext never runs and no row is
                        // removed, yet onCompleted still runs and posts the unchanged count.
                        return cmtIrtComment != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CmtIrtComment>() {
                    @Override
                    public void onCompleted() {
                        hidePopView();
                        // Posts the count after deleteData has run. For example, deleting one of
                        // three comments posts 2; deleting the last one posts 0 and then calls
                        // onDataEmpty when a detail view was supplied.
                        EventBus.postEvent("eventbus_comment_sum", getRealItemCount());
                        if (getRealItemCount() == 0&&mIReviewDetailComment!=null) {
                            mIReviewDetailComment.onDataEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reads the message from the wrap above; an error without a cause, such as
                        // one thrown by the observer, shows its own message.
                        Throwable source = e.getCause() != null ? e.getCause() : e;
                        ToastUtil.showCustomToast(mContext, source.getMessage());
                    }

                    @Override
                    public void onNext(CmtIrtComment cmtIrtComment) {
                        deleteData(cmtIrtComment);
                    }
                });
    }

    /**
     * Removes every entry whose id equals the deleted comment's id, so all duplicates of the same
     * comment go, then redraws the list once.
     */
    private void deleteData(final CmtIrtComment cmtIrtComment) {
        /*复制列表，避免遍历时删除出错*/
        List<CmtIrtComment> tempList = new ArrayList<>();
        tempList.addAll(mDatas);
        for (CmtIrtComment item : tempList) {
            if (item.getId().equals(cmtIrtComment.getId())) {
                mDatas.remove(item);
            }
        }
        notifyDataSetChanged();
    }

    private void hidePopView() {
        materialDialog.dismiss();
    }

    @Override
    public int getRealItemCount() {
        return mDatas.size();
    }

    /**
     * Appends the batch without sorting or removing duplicates; a null list changes nothing and
     * skips the refresh.
     */
    public void addData(List<CmtIrtComment> list) {
        if (list != null) {
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike addData, this always triggers a refresh, even when the list was already empty.
     */
    public void clearData() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    class RecommendBookHolder extends RecyclerView.ViewHolder {
        public ImageView mIvAvatar;
        public TextView mTvName;
        public TextView mTvDate;
        public TextView mTvContent;


        public RecommendBookHolder(View itemView) {
            super(itemView);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);

        }
    }

    /**
     * Text view used as the dialog's custom content; it keeps the id of the comment that was
     * long-pressed.
     */
    private class CancelTextView extends TextView {

        public CancelTextView(Context context, final String commentid) {
            super(context);

            setTextColor(mContext.getResources().getColor(R.color.color1));
            setText(R.string.bookreview_delete_comment);
            // Only the left and top padding come from dimension resources; right and bottom are
            // zero.
            setPadding(getResources().getDimensionPixelOffset(R.dimen.bookreview_reviewdetail_paddingleft_delete_tv),
                    getResources().getDimensionPixelOffset(R.dimen.bookreview_reviewdetail_paddingtop_delete_tv), 0, 0);
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request starts and the dialog closes at once, without waiting for
                    // the result; onCompleted later dismisses the same dialog again.
                    deleteComment(commentid);
                    hidePopView();
                }
            });

        }
    }

}

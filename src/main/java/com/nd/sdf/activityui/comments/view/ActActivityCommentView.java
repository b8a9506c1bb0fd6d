/*
 * Shows an activity's comments inside its detail page by asking an injected presenter for pages of
 * comments and building one ActCommentItemView per comment, either replacing the list or appending
 * to it. The presenter answers through the handle* callbacks, which hide the loading view or the
 * progress dialogs and update the count, the empty-state text and the list. Delete, report and
 * reply actions start in the item views, come back here and go to the presenter or to the
 * comment-writing page. setParam must be called before refresh, clicks or replies, since the
 * activity model and host Activity come only from it. onDestroy releases the item views and the
 * EventBus registration.
 */
package com.nd.sdf.activityui.comments.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.IPullToRefresh;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntNetworkUtil;
import com.nd.ent.EntToastUtil;
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.comments.ActCommentWriteActivity;
import com.nd.sdf.activityui.comments.entity.ActCommentListWrapper;
import com.nd.sdf.activityui.comments.presenter.ActCommentsPresenter;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.for_rn.ActRnPageUrlUtil;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import utils.wbAtUtils.WbAtView;

/**
 * 活动详情页评论View
 */
public class ActActivityCommentView extends ActBaseViewContainer implements
        View.OnClickListener,
        IDeleteCommentListener,
        IReportCommentListener,
        IActCommentsView,
        ICallBackListener {
    /**
     * Filled by the Dagger injection in the constructor, and attached to this view there before
     * any request can be made.
     */
    @Inject
    ActCommentsPresenter mCommentPresenter;

    private View mWriteComment; // 写评论按钮
    private LinearLayout mListView; // 活动评论列表
    private TextView mTvNoData; // 暂无评论
    private TextView mCommentCount; // 评论条数
    /**
     * Holds the same rows as mListView, in the same order; its last entry gives the cursor for
     * loading more. onDestroy sets it to null, after which the null checks in doGetCommentList and
     * updateCommentListView skip it.
     */
    private List<ActCommentItemView> itemViews = new ArrayList<ActCommentItemView>();
    private static final String DELETE_DIA_TAG = "delete_comment"; // 删除评论对话框Tag
    private static final String DELETING_DIA_TAG = "deletingComment"; // 正在删除对话框Tag
    private static final String REPORT_DIA_TAG = "reportComment"; // 举报评论对话框Tag
    private ActivityModule mActivityDetail; // 由创建者传递过来
    /**
     * Set only when the author of the comment being replied to cannot be found yet;
     * onEventMainThread uses it when a matching User event arrives and then clears it.
     */
    private CmtIrtComment commentToReply; // 被回复的评论
    /**
     * Completed in dismissLoading, so the pull-to-refresh indicator stops after each comment
     * result or error.
     */
    private IPullToRefresh mIPullToRefresh;
    private Activity mActivity;


    public ActActivityCommentView(Context context) {
        this(context, null);
    }

    public ActActivityCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化内Layout
        setContentView(R.layout.act_activity_comment_list_view);

        // Injection has to come before onViewAttach, because mCommentPresenter is null until then.
        Dagger.instance.actCmp().inject(this);
        mCommentPresenter.onViewAttach(this);

        // Registration lets onEventMainThread(User) receive user events for deferred replies;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // initComponent must run first, because initEvent uses the mWriteComment view that
        // initComponent finds.
        initComponent();
        initEvent();
    }

    /**
     * 由创建者传递一些Object至Component
     * @param activity 使用本ViewComonent的Activity
     * @param activityModule 活动实体
     */
    public void setParam(Activity activity, ActivityModule activityModule, IPullToRefresh refreshComplete) {
        mActivity = activity;
        mActivityDetail = activityModule;
        mIPullToRefresh = refreshComplete;
    }

    /**
     * 重新刷新页面
     */
    public void refresh() {
        // Nothing can be loaded until setParam has supplied the activity model.
        if(mActivityDetail == null) {
            return;
        }
        doGetCommentList(ActCallStyle.CALL_STYLE_REFRESH, mActivityDetail.getActivityId());
    }

    /**
     * 初始化View构件
     */
    public void initComponent() {
        mCommentCount = (TextView) findViewById(R.id.act_view_activity_comment_count);
        mWriteComment = findViewById(R.id.iv_act_view_activity_write_comment);
        mListView = (LinearLayout) findViewById(R.id.act_lv_activity_comment_view);
        mTvNoData = (TextView) findViewById(R.id.act_tv_detail_comment_no_data);
        setHideContentWhenInitLoading(false);
    }

    /**
     * 初始化事件
     */
    public void initEvent() {
       // 写评论
       mWriteComment.setOnClickListener(this);
    }

    /**
     * 刷新评论表
     *
     * @param callStyle 刷新类型，是刷新，还是加载更多
     * @param activityId 活动id
     */
    public void doGetCommentList(ActCallStyle callStyle, String activityId) {
        if (!EntNetworkUtil.isNetworkAvaiable(mCtx)) {
            EntToastUtil.show(mCtx, getResources().getString(R.string.act_str_network_exception));
        } else {
            if (callStyle == ActCallStyle.CALL_STYLE_INIT) {
                // 首次加载，显示LoadView
                showLoading();
            }
            // Loading more pages by cursor uses the id of the last shown comment, for example
            // cmtId 5120, which then asks for the next 10 after it. If no rows exist, or the last
            // row has no comment, the cursor stays Long.MAX_VALUE, the same value a refresh uses.
            if (callStyle == ActCallStyle.CALL_STYLE_LOAD_MORE) {
                long timeLineId = Long.MAX_VALUE;
                if (itemViews != null && !itemViews.isEmpty()) {
                    CmtIrtComment cmtIrtComment = itemViews.get(itemViews.size() - 1).getCmtIrtComment();
                    if (cmtIrtComment != null) {
                        timeLineId = cmtIrtComment.getCmtId();
                    }
                }
                // 加载更多
                mCommentPresenter.getActivityComments(activityId, timeLineId, 10, true);
            } else {
                // 刷新或首次加载
                mCommentPresenter.getActivityComments(activityId, Long.MAX_VALUE, 10, false);
            }
        }
    }

    /**
     * 任务 举报评论
     *
     * @param commentID 所要举报的评论的ID
     */
    private void reportCommentTask(String commentID) {
        if (!EntNetworkUtil.isNetworkAvaiable(mCtx)) {
            EntToastUtil.show(mCtx, getResources().getString(R.string.act_str_network_exception));
        } else {
            // This progress dialog is closed by handleReportComment or handleReportCommentError,
            // both using REPORT_DIA_TAG.
            showDoingDialog(REPORT_DIA_TAG);
            mCommentPresenter.reportComment(commentID);
        }
    }

    /**
     * 刷新评论listView
     * @param moduleList 评论集合
     * @param resetAll 刷新全部数据，还是加载更多
     */
    public void updateCommentListView(boolean resetAll, List<CmtIrtComment> moduleList) {
        if (mListView != null && moduleList != null && itemViews != null) {
            // Old rows are destroyed before they are removed so that each one unregisters from
            // EventBus.
            if (resetAll) {
                // 将评论view全部移除
                for (ActCommentItemView itemView: itemViews) {
                    itemView.onDestroy();
                }
                itemViews.clear();
                mListView.removeAllViews();
            }
            // fillValue gets the index and size within this batch only, so the divider check
            // applies per batch. With two appended batches of 10, rows 10 and 20 both count as
            // last.
            final int size = moduleList.size();
            for (int i = 0; i < size; i++) {
                CmtIrtComment cmtIrtComment = moduleList.get(i);
                ActCommentItemView itemView = new ActCommentItemView(mCtx);
                itemView.fillValue(i, size, cmtIrtComment);
                // Each row sends delete-button clicks and row clicks back to this view.
                itemView.setDeleteListener(this);
                itemView.setReportCommentListener(this);
                mListView.addView(itemView);
                itemViews.add(itemView);
            }
            mListView.postInvalidate();
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the comment-writing page for a result, with this view as the callback listener. It
        // reads mActivityDetail, so setParam must have run.
        if (R.id.iv_act_view_activity_write_comment == v.getId()) {
            // 活动评论
            AppFactory.instance().getIApfPage()
                    .goPageForResult(new PageUri(ActRnPageUrlUtil.getWriteCommentPageUrl(mActivityDetail.getActivityId())), this);
        }
    }

    /**
     * 活动详情页调用这个函数，避免内存泄漏
     */
    public void onDestroy() {
        // Each row is destroyed so it unregisters from EventBus before the list is dropped.
        if (itemViews != null) {
            for (ActCommentItemView itemView: itemViews) {
                itemView.onDestroy();
            }
            itemViews.clear();
        }
        itemViews = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 实现接口 删除评论
     * @param cmtIrtComment
     */
    @Override
    public void onDeleteComment(CmtIrtComment cmtIrtComment) {
        // A null comment is ignored, and when offline only a toast is shown with no confirm
        // dialog.
        if (cmtIrtComment != null) {
            if (!EntNetworkUtil.isNetworkAvaiable(mCtx)) {
                Toast.makeText(mCtx, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
            } else {
                onDelete(cmtIrtComment);
            }
        }
    }

    /**
     * 删除评论
     * @param cmtIrtComment
     */
    public void onDelete(final CmtIrtComment cmtIrtComment) {
        GeneralDialogFragment.OnNegativeButtonClickListener negativeListenter = new GeneralDialogFragment.OnNegativeButtonClickListener() {
            @Override
            public void onNegativeButtonClick() {
            hideConfirmDialog(DELETE_DIA_TAG);
            }
        };

        GeneralDialogFragment.OnPositiveButtonClickListener positiveListenter = new GeneralDialogFragment.OnPositiveButtonClickListener() {
            @Override
            public void onPositionButtonClick() {
            hideConfirmDialog(DELETE_DIA_TAG);
            // The network is checked again when the user confirms, since the connection can change
            // while the dialog is open. The deleting dialog is closed by handleDeleteComment or
            // handleDeleteCommentError.
            if (!EntNetworkUtil.isNetworkAvaiable(mCtx)) {
                EntToastUtil.show(mCtx, getResources().getString(R.string.act_str_network_exception));
            } else {
                showDoingDialog(DELETING_DIA_TAG);
                mCommentPresenter.deleteComment(cmtIrtComment);
            }
            }
        };

        showConfirmDialog("", mCtx.getString(R.string.act_str_activity_is_delete_comment), DELETE_DIA_TAG,
                mCtx.getString(R.string.act_str_common_dialog_tips_cancel),
                mCtx.getString(R.string.act_str_common_dialog_tips_sure),
                negativeListenter, positiveListenter);
    }

    /**
     * 实现举报评论接口
     * @param cmtIrtComment
     */
    @Override
    public void onReportComment(final CmtIrtComment cmtIrtComment) {
        // The order of these entries matters: index 0 is reply and index 1 is report, matching the
        // cases of the switch below.
        String[] itemsAvatar = new String[]{getResources().getString(R.string.act_activity_detail_write_comment_reply)
                ,
                getResources().getString(R.string.act_str_report_comment)
        };
        AlertDialog dialog = new AlertDialog.Builder(mCtx)
                .setItems(itemsAvatar,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // If the author lookup returns null, the comment is kept
                                        // in commentToReply and the reply waits until
                                        // onEventMainThread receives a User with the same uid.
                                        User user = ActUserUtil.getUserById(String.valueOf(cmtIrtComment.getUid()));
                                        if (user == null) {
                                            commentToReply = cmtIrtComment;
                                        } else {
                                            replyComments(user);
                                        }
                                        dialog.dismiss();
                                        break;
                                    case 1:
                                        // The report request uses the comment's getId value as a
                                        // string.
                                        reportCommentTask(String.valueOf(cmtIrtComment.getId()));
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        }
                ).create();

        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        dialog.show();
    }

    /**
     * EventBus calls this on the main thread. A reply is opened only for a pending comment whose
     * author uid matches, and clearing commentToReply means each deferral gives at most one reply.
     */
    public void onEventMainThread(User user) {
        if (user != null && commentToReply != null && user.getUid() == commentToReply.getUid()) {
            replyComments(user);
            commentToReply = null;
        }
    }

    /**
     * 回复活动评论
     */
    private void replyComments(User user) {
        // The description carries the reply prefix with an at-tag built from the nickname and uid.
        // The write activity is started with request code 997, the same value getRequestCode
        // returns.
        String userName = user.getNickName();
        Intent intent = new Intent();
        intent.setClass(mActivity, ActCommentWriteActivity.class);
        intent.putExtra("activity_id", mActivityDetail.getActivityId());
        intent.putExtra("description", getResources().getString(R.string.act_activity_detail_write_comment_reply_pre, WbAtView.getMTagString(userName, user.getUid())));
        mActivity.startActivityForResult(intent, 997);
    }

    @Override
    public void handleComments(ActCommentListWrapper commentListWrapper, boolean isMore) {
        // dismissLoading also completes the pull-to-refresh here.
        dismissLoading();
        List<CmtIrtComment> cmtIrtComments = commentListWrapper.getList().getItems();
        // An empty load-more result keeps the current rows. An empty refresh shows the no-data
        // text and hides the list without removing its rows.
        if (cmtIrtComments == null || cmtIrtComments.size() <= 0) {
            // 没得到评论
            if (!isMore) {
                mTvNoData.setVisibility(VISIBLE);
                mListView.setVisibility(GONE);
            }
        } else {
            // 重置全部listview，不然会累加，重复
            updateCommentListView(!isMore, cmtIrtComments);
            mTvNoData.setVisibility(GONE);
            mListView.setVisibility(VISIBLE);
        }
        // The count shown comes from the wrapper's count, not from the number of rows displayed.
        mCommentCount.setText(String.valueOf(commentListWrapper.getList().getCount()));
    }

    @Override
    public void handleCommentsError(String msg, boolean isMore) {
        dismissLoading();
        // Existing rows stay visible on error; the no-data text appears only when the list has no
        // children.
        if (mListView.getChildCount() == 0) {
            mTvNoData.setVisibility(VISIBLE);
            mListView.setVisibility(GONE);
        }
    }

    @Override
    public void handleCreateComment(CmtIrtComment cmtIrtComment) {
    }

    @Override
    public void handleCreateCommentError(String msg) {

    }

    /**
     * 成功删除评论后，刷新评论列表
     *
     * @param cmtIrtComment 已经删除的评论
     */
    @Override
    public void handleDeleteComment(CmtIrtComment cmtIrtComment) {
        // After a delete, the whole first page is reloaded through refresh, which replaces every
        // row.
        hideDoingDialog(DELETING_DIA_TAG);
        refresh();
    }

    @Override
    public void handleDeleteCommentError(String msg) {
        hideDoingDialog(DELETING_DIA_TAG);
    }

    @Override
    public void handleReportComment(CmtIrtReportComment cmtIrtReportComment) {
        hideDoingDialog(REPORT_DIA_TAG);
        EntToastUtil.show(mCtx, mCtx.getString(R.string.act_str_report_comment_success));
    }

    @Override
    public void handleReportCommentError(String msg) {
        hideDoingDialog(REPORT_DIA_TAG);
        EntToastUtil.show(mCtx, mCtx.getString(R.string.act_str_report_comment_failed));
    }

    /**
     * 隐藏加载并结束下拉刷新
     */
    @Override
    public void dismissLoading() {
        // super hides the loading view; the pull-to-refresh is also completed so it stops on both
        // results and errors.
        super.dismissLoading();
        if (mIPullToRefresh != null) {
            mIPullToRefresh.onRefreshComplete();
        }
    }

    @Override
    public void showError(Throwable pThrowable) {
    }

    @Override
    public int getRequestCode() {
        // 997 is the same request code replyComments passes to startActivityForResult.
        return 997;
    }

    @Override
    public Activity getActivityContext() {
        return mActivity;
    }
}

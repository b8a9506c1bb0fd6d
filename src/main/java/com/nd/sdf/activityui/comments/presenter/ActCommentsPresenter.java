package com.nd.sdf.activityui.comments.presenter;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.comments.entity.ActCommentListWrapper;
import com.nd.sdf.activityui.comments.view.IActCommentsView;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for an activity's comments: loads, writes, reports and deletes them through the
 * comment service and hands each result or error to the attached view on the main thread.
 */
public class ActCommentsPresenter extends BasePresenter<IActCommentsView> {
    /** The comment service's business type of the activity's comments. */
    public static final String BIZ_TYPE = "ACTIVITY";

    private final IError mError;
    /**
     * Holds every pending request, so detaching the view cancels them all.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public ActCommentsPresenter(IError error) {
        mError = error;
        // The comment service is one for the whole app, and each part that uses it hands it its
        // own address and user when its pages open; here, the activity's "interaction_url".
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(ActUICfg.getInstance().getCmtIrtConfig());
    }

    private ICmtIrtCommentService service() {
        return CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService();
    }

    /**
     * A page of the activity's comments, newest first. Long.MAX_VALUE asks for the newest ones; any
     * other timeline id asks for those older than that comment (isMore: they are appended).
     */
    public void getActivityComments(final String activityId, final long timeLineId, final int limit,
                                    final boolean isMore) {
        mSubscriptions.add(run(new Callable<ActCommentListWrapper>() {
            @Override
            public ActCommentListWrapper call() throws Exception {
                // With a timeline id of 1200, only comments whose cmt_id is below 1200 come back;
                // Long.MAX_VALUE sends no filter.
                String filter = timeLineId == Long.MAX_VALUE ? null : "cmt_id lt " + timeLineId;
                // The offset stays 0, because paging goes by the id filter.
                return new ActCommentListWrapper(service().getCommentList(BIZ_TYPE, activityId, 0, limit, true, filter));
            }
        }, new Result<ActCommentListWrapper>() {
            @Override
            protected void onResult(IActCommentsView view, ActCommentListWrapper result) {
                // isMore is handed back unchanged so the view knows whether to replace the list or
                // append to it.
                view.handleComments(result, isMore);
            }

            @Override
            void onError(IActCommentsView view, String msg) {
                view.handleCommentsError(msg, isMore);
            }
        }));
    }

    public void createComment(final String activityId, final String content) {
        mSubscriptions.add(run(new Callable<CmtIrtComment>() {
            @Override
            public CmtIrtComment call() throws Exception {
                // The comment is tied to the activity by business type and object id, the same
                // pair getActivityComments reads by.
                CmtIrtPostComment comment = new CmtIrtPostComment();
                comment.setBizType(BIZ_TYPE);
                comment.setObjectId(activityId);
                comment.setContent(content);
                return service().createComment(comment);
            }
        }, new Result<CmtIrtComment>() {
            @Override
            protected void onResult(IActCommentsView view, CmtIrtComment result) {
                view.handleCreateComment(result);
            }

            @Override
            void onError(IActCommentsView view, String msg) {
                view.handleCreateCommentError(msg);
            }
        }));
    }

    public void reportComment(final String commentId) {
        mSubscriptions.add(run(new Callable<CmtIrtReportComment>() {
            @Override
            public CmtIrtReportComment call() throws Exception {
                return service().reportComment(commentId);
            }
        }, new Result<CmtIrtReportComment>() {
            @Override
            protected void onResult(IActCommentsView view, CmtIrtReportComment result) {
                view.handleReportComment(result);
            }

            @Override
            void onError(IActCommentsView view, String msg) {
                view.handleReportCommentError(msg);
            }
        }));
    }

    public void deleteComment(final CmtIrtComment comment) {
        mSubscriptions.add(run(new Callable<CmtIrtComment>() {
            @Override
            public CmtIrtComment call() throws Exception {
                // The view receives the comment that was passed in, so it can find the row to
                // remove.
                service().deleteComment(comment.getId());
                return comment;
            }
        }, new Result<CmtIrtComment>() {
            @Override
            protected void onResult(IActCommentsView view, CmtIrtComment result) {
                view.handleDeleteComment(result);
            }

            @Override
            void onError(IActCommentsView view, String msg) {
                view.handleDeleteCommentError(msg);
            }
        }));
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // clear() unsubscribes the pending requests but keeps the set usable when a view attaches
        // again.
        mSubscriptions.clear();
    }

    /** An answer whose error reaches the view as its message text. */
    private abstract class Result<T> extends Answer<T> {
        /**
         * Gets the text mError makes from the failure. The Throwable overload below turns every
         * failure into it.
         */
        abstract void onError(IActCommentsView view, String msg);

        @Override
        protected void onError(IActCommentsView view, Throwable e) {
            onError(view, mError.getErrorMsg(e));
        }
    }
}

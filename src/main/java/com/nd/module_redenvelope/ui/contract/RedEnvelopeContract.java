package com.nd.module_redenvelope.ui.contract;

import com.nd.module_redenvelope.sdk.bean.RedEnvelopeDetail;
import com.nd.module_redenvelope.sdk.model.ResultGetUserBonnuses;
import com.nd.module_redenvelope.ui.BaseView2;
import com.nd.module_redenvelope.ui.ContextView;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

/**
 * Definites the business contracts between the red envelope detail views and their presenters.
 */
public interface RedEnvelopeContract {

    /**
     * Represents a presenter interface who presents the red envelope details to a {@link DetailView}.
     */
    interface DetailPresenter extends BaseView2 {

        /**
         * Loads the envelope detail and, when allowed, its first page of bonuses in one request;
         * the result arrives through DetailView#showRedEnvelope and DetailView#showBonuses, and a
         * failure through showError followed by showEmptyState.
         */
        void loadRedEnvelope(String redEnvelopeId);

        /**
         * Load a page of bonuses of the red envelope (specified by redEnvelopeId),
         * so that {@link DetailView#showBonuses(ResultGetUserBonnuses)} will be called.
         * <p>
         * 加载红包的领取信息，可重复调用以加载多页信息。
         *
         * @see DetailView#showBonuses(ResultGetUserBonnuses)
         */
        void loadBonuses(String redEnvelopeId, int page);

        /**
         * Forward a red envelope to a user or a group.
         * <p>
         * 将红包发送给一个用户或者群。
         */
        void forwardRedEnvelope(String redEnvelopeId, String uid, String gid);

        /**
         * Load users information from specified user id list, so that
         * {@link DetailView#showUsers(List)} will be called.
         *
         * @see DetailView#showUsers(List)
         */
        void loadUsers(long[] uids);

        /**
         * Loads the user given by uid, so that DetailView#showOwner is called, or showError if the
         * lookup fails.
         */
        void loadOwner(String uid);
    }

    /**
     * Represents a view interface who displays the red envelope details.
     */
    interface DetailView extends ContextView {

        /**
         * The Presenter call this method when a red envelope data is fetched.
         * <p>
         * 表明红包数据的加载完成。
         *
         * @param details Red envelope data.
         * @see DetailPresenter#loadRedEnvelope(String)
         */
        void showRedEnvelope(RedEnvelopeDetail details);

        /**
         * The Presenter call this method when error occurs.
         * <p>
         * 提示一个错误信息到View层。
         *
         * @param errorMessage The description of current error.
         */
        void showError(String errorMessage);

        /**
         * The Presenter call this method when a list of users are fetched.
         * <p>
         * 表明指定uids的用户信息获取完成。
         *
         * @param users User information.
         * @see DetailPresenter#loadUsers(long[])
         */
        void showUsers(List<User> users);

        /**
         * The Presenter call this method when the red envelope could not be loaded.
         */
        void showEmptyState();

        /**
         * The Presenter call this method after loading a page of bonuses, or with null when loading fails.
         *
         * @param bonnuses The red envelope related infomation.
         * @see DetailPresenter#loadBonuses(String, int)
         */
        void showBonuses(ResultGetUserBonnuses bonnuses);

        /**
         * The Presenter calls this method when the owner of the red envelope is fetched.
         */
        void showOwner(User user);
    }
}

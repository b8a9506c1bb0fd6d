/*
 * Shows the email thread with one contact as a vertical list and drives it through a
 * ContentListPresenterImpl. Once the view exists, initViews sets up the list and initData builds
 * the adapter and the presenter from the fragment arguments, then asks the presenter for the
 * latest emails. The presenter answers through presenterCallback, which fills, prepends to or
 * replaces the adapter's list and scrolls to the end. Reaching the top while idle asks for older
 * emails through scrollListener. That listener is attached only when the first batch looks full
 * and is detached once history runs out or fails. onDestroy releases the presenter.
 */
package com.nd.android.im.im_email.ui.content.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.android.im.im_email.ui.content.adapter.EmailListAdapter;
import com.nd.android.im.im_email.ui.content.contract.ContentView;
import com.nd.android.im.im_email.ui.content.presenter.ContentListPresenter;
import com.nd.android.im.im_email.ui.content.presenter.redirect.ContentListPresenterImpl;
import com.nd.android.im.im_email.ui.content.widget.SnappingLinearLayoutManager;
import com.nd.android.im.im_email.ui.contact.helper.ContactItemHelper;
import com.nd.android.im.im_email.ui.util.KeyboardUtils;
import com.nd.android.im.im_email.ui.util.ToastHelper2;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EmailContentListFragment extends BottomFragmentBase {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private EmailListAdapter adapter;
    private ContentListPresenter presenter;


    /**
     * 滑动时加载更多的助手类
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Asks for history when position 0 is the first visible item and scrolling has stopped.
        // The presenter ignores the call while a history load is still active, so repeated idle
        // events at the top start at most one load at a time.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //判断是否已滚动到顶部并且滚动条已停止滚动
            if (layoutManager.findFirstVisibleItemPosition() == 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                presenter.loadHistoryEmails();
            }
        }
    };

    /**
     * Receives every result from the presenter. The presenter drops its reference to this object
     * on release, so these methods stop being called after onDestroy.
     */
    private ContentView presenterCallback = new ContentView() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 显示最新的几封邮件
         */
        @Override
        public void showEmails(List<EmailContentWrapper> emailList) {
            if (adapter != null) {
                adapter.setEmails(emailList);

                // A first batch of 20 or more is taken to mean older mail may exist. With 25
                // emails the footer shows and the top-scroll listener is attached. With 12 the
                // footer hides and no listener is added, so scrolling up never triggers a history
                // load.
                int count = adapter.getEmailCount();
                //显示是否还有更多历史邮件 (目前未向后台询问，只通过邮件数量来判断)
                if (count >= 20) {
                    //添加scrollListener (包括判断是否滑到顶部以加载更多历史邮件的监听)
                    recyclerView.addOnScrollListener(scrollListener);
                    adapter.setFooterVisible(true);
                } else {
                    adapter.setFooterVisible(false);
                }

                //滚动到末端
                scrollToLatest();
            }
        }

        /**
         * 向上拖曳加载历史邮件完成
         */
        @Override
        public void appendEmails(List<EmailContentWrapper> historyEmailList) {
            if (adapter != null) {
                // An empty page or one shorter than 20 ends paging: the footer is hidden, the
                // listener removed and a toast shown. A full page of exactly 20 keeps the listener
                // for the next pull.
                if (ParamUtils.isListEmpty(historyEmailList)) {
                    adapter.setFooterVisible(false);
                    //没有更多旧邮件，停止滑动监听
                    recyclerView.removeOnScrollListener(scrollListener);
                    ToastHelper2.getInstance().showToast(getActivity(), R.string.email_history_get_completed);
                } else if (historyEmailList.size() < 20) {
                    adapter.setFooterVisible(false);
                    //没有更多旧邮件，停止滑动监听
                    recyclerView.removeOnScrollListener(scrollListener);
                    ToastHelper2.getInstance().showToast(getActivity(), R.string.email_history_get_completed);
                }

                // Runs after either end-of-history branch too, so a last short page of, say, 7
                // older emails is still placed above the current ones.
                adapter.prependEmails(historyEmailList);
            }
        }

        @Override
        public void showError(Throwable throwable) {
            // A failed history load ends paging the same way a short page does, but without the
            // toast.
            if (adapter != null) {
                adapter.setFooterVisible(false);
            }

            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
        }

        /**
         * 显示新邮件
         */
        @Override
        public void showEmail(EmailContentWrapper emailWrapper) {
            // A single new email is added or updated in place, and the list always moves to the
            // end to show it.
            if (adapter != null) {
                adapter.addOrUpdateEmail(emailWrapper);

                //滚动到末端
                scrollToLatest();
            }
        }

        @Override
        public void removeEmails(List<EmailContentWrapper> emailWrappers) {
            // The bottom check must run before setEmails, because replacing the list changes
            // getItemCount. For example, with the last visible position 30 out of 31 items, the
            // list scrolls to the end again after the refresh.
            if (adapter != null && isActivityValid()) {
                //如果当前已经显示到最末尾，插入元素以后要自动滚动到最末尾
                boolean doScroll = layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1;

                adapter.setEmails(emailWrappers);
                getHostActivity().onEmailsRefreshed();

                //如果之前滑动到最底部，加载新邮件后自动滚动到最底部
                if (doScroll) {
                    scrollToLatest();
                }
            }
        }

        @Override
        public String getKeyword() {
            // History paging is anchored on the first email in the adapter, which is the top of
            // the list because older pages are prepended there. This returns its email id, and
            // getFolderId returns its send time; both are null when nothing is shown.
            return adapter == null || ParamUtils.isListEmpty(adapter.getEmails())
                    ? null
                    : adapter.getEmails().get(0).getEmailId();
        }

        @Override
        public String getFolderId() {
            return adapter == null || ParamUtils.isListEmpty(adapter.getEmails())
                    ? null
                    : adapter.getEmails().get(0).getSendTime();
        }

        @Override
        public List<EmailContentWrapper> getEmails() {
            return adapter == null ? null : adapter.getEmails();
        }
    };

    public EmailContentListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Arguments are stored under the two keys that initData reads back. An avatar id of 0 makes
     * initData fall back to the default avatar.
     */
    public static EmailContentListFragment newInstance(@NonNull String contactEmail, @DrawableRes int avatarRecId) {
        EmailContentListFragment fragment = new EmailContentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_email", contactEmail);
        bundle.putInt("avatar_res_id", avatarRecId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.email_content_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first so that recyclerView exists when initData attaches the adapter
        // to it.
        initViews();
        initData();
    }


    private void initViews() {
        recyclerView = (RecyclerView) findView(R.id.rv_contents);
        layoutManager = new SnappingLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        layoutManager.canScrollVertically();
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initData() {
        Bundle extras = getArguments();
        // Missing arguments give avatar 0 and a null address. Avatar 0 is then replaced by the
        // default from ContactItemHelper.
        int contactAvatar = extras == null ? 0 : extras.getInt("avatar_res_id");
        if (contactAvatar == 0) {
            contactAvatar = ContactItemHelper.getDefaultAvatarResId(0);
        }
        String contactEmail = extras == null ? null : extras.getString("key_email");

        // Adapter and presenter are each created only while null, so one fragment instance keeps a
        // single presenter and its subscriptions.
        if (adapter == null) {
            adapter = new EmailListAdapter(getActivity(), contactAvatar, recyclerView);
            recyclerView.setAdapter(adapter);
        }

        if (presenter == null) {
            presenter = new ContentListPresenterImpl(presenterCallback, contactEmail);
        }

        // Starts the first load. The presenter ignores repeated calls while its latest-emails
        // subscription is still active.
        loadData();
    }

    private void loadData() {
        presenter.loadLatestEmails();
    }

    public void scrollToLatest() {
        // The email count itself is used as the target position, so 10 emails scroll to position
        // 10. With no adapter (-1) or 0 emails nothing moves.
        int finalPosition = adapter == null ? -1 : adapter.getEmailCount();
        //滑动到最后一行，使最后一条记录显示起来
        if (finalPosition > 0) {
            // An instant jump first brings the target close. The smooth scroller with SNAP_TO_END
            // then settles it so its bottom edge lines up with the bottom of the list.
            recyclerView.scrollToPosition(finalPosition);
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_END;
                }
            };

            smoothScroller.setTargetPosition(finalPosition);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }


    /**
     * 在某些场合，点击时，隐藏键盘
     */
    public void hideKeyboardOnTouch(MotionEvent event) {
        // Raw coordinates are screen based, matching the global visible rect, so the hit test
        // works wherever the fragment sits. Only ACTION_DOWN is checked; all other actions do
        // nothing.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        Rect rect = new Rect();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下时判断当前触点是否位于本视图内
                View view = getView();
                if (view != null) {
                    view.getGlobalVisibleRect(rect);
                    if (rect.contains(x, y)) {
                        KeyboardUtils.hideSoftInput(getActivity());
                    }
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Releasing before super ends all presenter subscriptions and clears its view reference,
        // so no callback reaches the destroyed fragment.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}

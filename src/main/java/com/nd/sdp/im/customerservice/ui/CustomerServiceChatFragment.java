/*
 * A group chat screen specialized for customer service. It installs CustomerServiceChatPresenter
 * as both the group and the chat presenter and adds a hidden hint bar above the message list. Once
 * the activity exists, it asks the presenter for the conversation's service status. The presenter
 * reports back through the IView callbacks: the status decides whether the bar offering human
 * service is shown, a tap on its link asks the presenter to switch, and a successful switch hides
 * the bar again. A load failure closes the screen, while a switch failure only shows a toast. One
 * progress dialog is created on first use and reused for loading.
 */
package com.nd.sdp.im.customerservice.ui;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.im.fragment.group.ChatFragment_Group;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.sdp.im.customerservice.type.CustomerServiceStatus;
import com.nd.sdp.im.customerservice.type.ServiceType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@Keep
public class CustomerServiceChatFragment extends ChatFragment_Group implements View.OnClickListener, ICustomerServiceChatPresenter.IView {
    private MaterialDialog mMaterialDialog;
    private LinearLayout mLlLink = null;
    private TextView mTvLink = null;
    private TextView mTVInfo = null;

    public CustomerServiceChatFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initPresenter() {
        // One presenter instance fills both fields, so code that uses either field reaches it;
        // onViewAttached lets its callbacks reach this fragment.
        mGroupPresenter = new CustomerServiceChatPresenter();
        mGroupPresenter.onViewAttached(this);
        mChatPresenter = mGroupPresenter;
    }

    @Override
    public void initAdapter(List<ISDPMessage> messageList, final IConversation aConversation) {
        super.initAdapter(messageList, aConversation);
        // clicks on message avatars are ignored in this chat
        mAdapter.setHeadClickListener(new BaseChatItemViewHelper.HeadClickListener() {
            @Override
            public void onClick(View v, ISDPMessage message) {
            }
        });
    }

    private void initSwitchView(Bundle savedInstanceState) {
        // The bar is inflated into mRlContent and starts hidden; it is shown only after a status
        // result says human service is available.
        getLayoutInflater(savedInstanceState).inflate(R.layout.im_aiservice_layout_hint, mRlContent);
        mLlLink = (LinearLayout) mRlContent.findViewById(R.id.ll_customer_service_hint);
        mTVInfo = (TextView) mLlLink.findViewById(R.id.tv_customer_info);
        mTvLink = (TextView) mLlLink.findViewById(R.id.tv_customer_service_link);
        mTvLink.setOnClickListener(this);
        mLlLink.setVisibility(View.GONE);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initSwitchView(savedInstanceState);

        // Places the message list below the hint bar, which is why initSwitchView must inflate the
        // bar first.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRvMessages.getLayoutParams();
        lp.addRule(RelativeLayout.BELOW, R.id.ll_customer_service_hint);
        mRvMessages.setLayoutParams(lp);

        //load customer service info
        ((ICustomerServiceChatPresenter) mGroupPresenter).loadCustomerServiceInfo();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_customer_service_link) {
            //切换会话模式
            ((ICustomerServiceChatPresenter) mGroupPresenter).switchToCustomerService();
        }
    }

    @Override
    public void onLoadCustomerServiceSuccess(CustomerServiceStatus customerServiceStatus) {
        // The bar is shown only for AI service when human service both exists and is enabled;
        // Human and every other type hide it.
        if (customerServiceStatus.getCurServiceType() == ServiceType.Human.getCode()) {
            mLlLink.setVisibility(View.GONE);
        } else if (customerServiceStatus.getCurServiceType() == ServiceType.AI.getCode()
                && customerServiceStatus.isHumanServiceExist()
                && customerServiceStatus.isHumanEnabled()) {
            mTVInfo.setText(R.string.im_customer_service_link_prefix);
            mTvLink.setText(R.string.im_customer_service_link_desc);
            mLlLink.setVisibility(View.VISIBLE);
        } else {
            mLlLink.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadCustomerServiceError(Throwable throwable) {
        // Skipped when the fragment has no activity. Otherwise the message falls back to the
        // loading-failed string, and the activity is finished.
        if (getActivity() != null) {
            String message=GroupExceptionUtil.getExceptionMessage(throwable,
                    R.string.im_customer_service_loading_failed);
            ToastUtils.display(getActivity(), message);
            getActivity().finish();
        }
    }

    @Override
    public void onSwitchToCustomerServiceSuccess() {
        if (mLlLink.getVisibility() != View.GONE) {
            mLlLink.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSwitchToCustomerServiceFailed(Throwable throwable) {
        // A DaoException carrying the code IM-CUSTOM/USER_IS_KF, compared case-insensitively, gets
        // its own message; every other error uses the switching-failed fallback.
        if (throwable instanceof DaoException && ((DaoException) throwable).getExtraErrorInfo().getCode()
                .equalsIgnoreCase("IM-CUSTOM/USER_IS_KF")) {
            ToastUtils.display(getActivity(), R.string.im_customer_switch_to_self_failed);
        } else {
            String message=GroupExceptionUtil.getExceptionMessage(throwable,
                    R.string.im_customer_service_switching_failed);
            ToastUtils.display(getActivity(), message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the presenter and cancels any showing dialog once the fragment goes away.
        mGroupPresenter.onDestroy();
        hideLoading();
    }

    @Override
    public void showLoading() {
        // Cancelling first and creating the dialog only once means repeated calls reuse one dialog
        // rather than stacking new ones.
        hideLoading();
        if (mMaterialDialog == null) {
            mMaterialDialog = ImMaterialDialogUtil.createMaterialProgressDialog(
                    getActivity(),
                    null,
                    getString(R.string.im_customer_service_loading));
        }
        if (!mMaterialDialog.isShowing()) {
            mMaterialDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
            mMaterialDialog.cancel();
        }
    }

}

package com.nd.android.im.im_email.ui.account.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.im.im_email.account.model.EmailAccountInfo;
import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.ui.account.presenter.AccountInfoPresenter;
import com.nd.android.im.im_email.ui.account.presenter.AccountSettingPresenter;
import com.nd.android.im.im_email.ui.account.presenter.impl.AccountInfoPresenterImpl;
import com.nd.android.im.im_email.ui.account.presenter.impl.AccountSettingPresenterImpl;
import com.nd.android.im.im_email.ui.account.view.AccountInfoView;
import com.nd.android.im.im_email.ui.account.view.AccountSettingView;
import com.nd.android.im.im_email.ui.basic.activity.EmailProgressBaseActivity;
import com.nd.android.im.im_email.ui.util.EmailAddressUtils;
import com.nd.app.factory.emailapp.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import rx.Subscriber;
import rx.Subscription;

/**
 * The user's bound email account: shows the bound address (GET user_mails), binds a new address
 * (POST user_mails/actions/bind) and unbinds (POST user_mails/actions/unbind).
 */
public class EmailAccountSettingActivity extends EmailProgressBaseActivity implements AccountInfoView, AccountSettingView {

    private TextView addressView;
    private EditText addressEdit;
    private Button bindButton;
    private Button unbindButton;
    private AccountInfoPresenter infoPresenter;
    private AccountSettingPresenter settingPresenter;
    private Subscription unbindSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_account_setting_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.email_account_setting_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        addressView = (TextView) findViewById(R.id.tv_email);
        addressEdit = (EditText) findViewById(R.id.et_receiver);
        bindButton = (Button) findViewById(R.id.btn_bind);
        unbindButton = (Button) findViewById(R.id.btn_unbind);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = addressEdit.getText().toString().trim();
                // The address is trimmed and checked here, so no request goes out for an invalid
                // one. The error shows on the field.
                if (!EmailAddressUtils.isValidEmail(address)) {
                    addressEdit.setError(getString(R.string.email_new_send_receiver_invalid));
                    return;
                }
                settingPresenter.verifyEmail(address);
            }
        });
        unbindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbind();
            }
        });
        infoPresenter = new AccountInfoPresenterImpl(this);
        settingPresenter = new AccountSettingPresenterImpl(this);
        infoPresenter.loadAccountInfo(true);
    }

    private void unbind() {
        // A second tap drops the earlier unbind request's result before sending a new one.
        RxJavaUtils.doUnsubscribe(unbindSubscription);
        unbindSubscription = EmailComponentFactory.getInstance().getAccountService().cancelAccount()
                .compose(RxJavaUtils.<Boolean>applyDefaultSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onNext(Boolean ok) {
                        // The Boolean is not checked. Any answer makes the account be read again.
                        EmailComponentFactory.getInstance().getAccountService().notifyChanged();
                    }
                });
    }

    @Override
    public void showAccount(EmailAccountInfo accountInfo) {
        String address = accountInfo == null ? null : accountInfo.getAddress();
        // A null account or an empty address counts as not bound. The unbind button shows only
        // when an address is bound.
        boolean bound = !TextUtils.isEmpty(address);
        addressView.setText(bound ? address : getString(R.string.email_account_not_bound));
        unbindButton.setVisibility(bound ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Throwable throwable) {
        String msg = throwable == null ? null : throwable.getMessage();
        // A generic message stands in when the error is null or has no message.
        Toast.makeText(this, TextUtils.isEmpty(msg) ? getString(R.string.email_account_request_failed) : msg,
                Toast.LENGTH_SHORT).show();
    }

    /** A bind request went through: the account is read again. */
    @Override
    public void onSaveSuccess() {
        // After a bind the field is emptied, and the account is read again, as after an unbind.
        addressEdit.setText("");
        EmailComponentFactory.getInstance().getAccountService().notifyChanged();
    }

    @Override
    protected void onDestroy() {
        // The pending unbind result is dropped so it never touches this page after destroy. The
        // null checks cover a page destroyed before onCreate made the presenters.
        RxJavaUtils.doUnsubscribe(unbindSubscription);
        if (infoPresenter != null) {
            infoPresenter.release();
        }
        if (settingPresenter != null) {
            settingPresenter.release();
        }
        super.onDestroy();
    }
}

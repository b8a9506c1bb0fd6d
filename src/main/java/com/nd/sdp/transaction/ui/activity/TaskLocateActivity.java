package com.nd.sdp.transaction.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.TaskLocation;
import com.nd.sdp.transaction.ui.presenter.ITaskLocatePresenter;
import com.nd.sdp.transaction.ui.presenter.impl.TaskLocatePresenterImpl;
import com.nd.sdp.transaction.utils.ExceptionUtils;

/**
 * Resolves a scanned place code: asks the server for the address with that id
 * (GET /addresses/{id}), shows it and returns it to the caller as the Parcelable extra
 * "task_address" (RESULT_OK). A failed lookup returns RESULT_CANCELED.
 */
public class TaskLocateActivity extends BackActivity implements ITaskLocatePresenter.IView {

    public static final String EXTRA_ADDRESS_ID = "address_id";
    public static final String RESULT_TASK_ADDRESS = "task_address";

    private TextView mTvAddress;
    private ITaskLocatePresenter mPresenter;

    public static void start(Activity activity, String addressId, int requestCode) {
        Intent intent = new Intent(activity, TaskLocateActivity.class);
        intent.putExtra(EXTRA_ADDRESS_ID, addressId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerContent(R.string.transaction_task_locate);
        LinearLayout content = ContainerViews.vertical(this);
        mTvAddress = ContainerViews.line(this, "");
        mTvAddress.setId(R.id.tv_address);
        content.addView(mTvAddress, ContainerViews.matchWrap());
        ((FrameLayout) findViewById(R.id.fl_container)).addView(content);

        String addressId = getIntent().getStringExtra(EXTRA_ADDRESS_ID);
        if (TextUtils.isEmpty(addressId)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mPresenter = new TaskLocatePresenterImpl(this);
        mPresenter.getAddressDetail(addressId);
    }

    @Override
    public void loading(boolean isStart) {
        if (isStart) {
            mTvAddress.setText(R.string.transaction_loading);
        }
    }

    @Override
    public void getAddressSuccess(TaskLocation taskLocation) {
        mTvAddress.setText(taskLocation.getAddress() + " " + taskLocation.getLocation());
        Intent data = new Intent();
        data.putExtra(RESULT_TASK_ADDRESS, taskLocation);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void getAddressFail(Throwable e) {
        toast(ExceptionUtils.getExceptionMessage(e, R.string.transaction_task_locate_failed));
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}

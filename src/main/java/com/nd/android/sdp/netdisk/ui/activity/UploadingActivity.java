/*
 * Keeps a RecyclerView of upload entries in step with the transmit service. onCreate injects
 * netdiskManager and transmitPresenter, registers this page as a transmit listener and asks the
 * presenter to load; the presenter answers through showTransmits, showError and showStatus. After
 * that, every listener callback goes through update, which finds the row by transmit id and then
 * removes it, replaces it or appends a new one. onDestroy removes the listener and cancels the
 * presenter's work, undoing the registration made in onCreate.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.sdk.NetdiskManager;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitListener;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.dagger.UploadingModule;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenter2;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.widget.DeleteTransmitDialog;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The upload list: uploads that run, wait, are paused or failed (a tap pauses or restarts one, a
 * long press on a failed one offers to delete it). Rows follow the transmit queue as it reports.
 */
public class UploadingActivity extends NetdiskBaseTranslucentActivity implements TransmitPresenter2.TransmitView,
        DeleteTransmitDialog.DeleteCallback, TransmitListener {

    /**
     * Set by the injection in onCreate; null before it runs.
     */
    NetdiskManager netdiskManager;
    TransmitPresenter transmitPresenter;

    private UploadingAdapter mAdapter;
    private TextView mTvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injection must come before any use of netdiskManager or transmitPresenter further
        // down.
        ComponentHolder.INSTANCE.getComponent().uploadingBuilder(new UploadingModule(this)).injectUploadingActivity(this);
        setContentView(R.layout.netdisk_activity_uploading);
        setTitle(R.string.netdisk_uploading_list);

        mTvStatus = (TextView) findViewById(R.id.netdisk_tv_uploading_status);
        mTvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the status line asks the presenter to load the list again.
                transmitPresenter.loadTransmits();
            }
        });
        RecyclerView rv = (RecyclerView) findViewById(R.id.netdisk_rv_uploading);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UploadingAdapter(new ArrayList<TransmitDentry>());
        rv.setAdapter(mAdapter);

        netdiskManager.getTransmitService().addTransmitListener(this);
        transmitPresenter.loadTransmits();
    }

    @Override
    protected void onDestroy() {
        netdiskManager.getTransmitService().removeTransmitListener(this);
        transmitPresenter.cancelTransmit();
        super.onDestroy();
    }

    // ------------------------------------------------------------------ presenter's view

    @Override
    public void showTransmits(List<TransmitDentry> dentries) {
        // Replaces every row at once.
        mAdapter.setDentries(dentries);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable error) {
        ToastUtils.toastException(this, error);
    }

    @Override
    public void showStatus(int status) {
        // For status 3 the rows are emptied before the status line changes; update and delete pass
        // 3 when the last row goes, and update passes 4 when a row is added.
        if (status == 3) {
            mAdapter.setDentries(new ArrayList<TransmitDentry>());
            mAdapter.notifyDataSetChanged();
        }
        showStatusLine(mTvStatus, status, R.string.netdisk_no_uploading);
    }

    @Override
    public void delete(TransmitDentry dentry) {
        // The entry is removed from the service first; the local row is then found by transmit id,
        // so an entry not shown in the list only changes the service side.
        netdiskManager.getTransmitService().deleteDentry(dentry);
        transmitPresenter.addTransmit(dentry);
        int index = indexOf(dentry);
        if (index >= 0) {
            mAdapter.getDentries().remove(index);
            mAdapter.notifyItemRemoved(index);
        }
        if (mAdapter.getItemCount() == 0) {
            showStatus(3);
        }
    }

    // ------------------------------------------------------------------ transmit queue

    private int indexOf(TransmitDentry dentry) {
        List<TransmitDentry> rows = mAdapter.getDentries();
        for (int i = 0; i < rows.size(); i++) {
            // Rows with a null transmit id never match, and neither does a dentry whose transmit
            // id is null.
            if (rows.get(i).getTransmitId() != null && rows.get(i).getTransmitId().equals(dentry.getTransmitId())) {
                return i;
            }
        }
        return -1;
    }

    private void update(int type, TransmitDentry dentry) {
        // Only upload events are handled; other transfer types and null entries are ignored.
        if (type != TransmitDentry.TYPE_UPLOAD || dentry == null) {
            return;
        }
        int index = indexOf(dentry);
        // A finished upload leaves the list, and if it was the last row, the empty status is
        // shown.
        if (index >= 0 && dentry.getState() == TransmitDentry.STATE_SUCCESS) {
            mAdapter.getDentries().remove(index);
            mAdapter.notifyItemRemoved(index);
            if (mAdapter.getItemCount() == 0) {
                showStatus(3);
            }
        } else if (index >= 0) {
            // The row is replaced by the reported object, so the progress and state it shows are
            // current.
            mAdapter.getDentries().set(index, dentry);
            mAdapter.notifyItemChanged(index);
        } else if (dentry.getState() != TransmitDentry.STATE_SUCCESS) {
            mAdapter.addDentry(dentry);
            mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
            showStatus(4);
        }
    }

    @Override
    public void onTransmitProgress(int type, TransmitDentry dentry, long count, long range) {
        // Every progress tick triggers a change notification for its row.
        update(type, dentry);
    }

    @Override
    public void onTransmitStateChange(int type, TransmitDentry dentry, int oldState, int stateCode) {
        update(type, dentry);
    }

    @Override
    public void onTransmitCompleted(int operation, TransmitDentry dentry, NetDiskDentry resultdentry) {
        update(operation, dentry);
    }

    @Override
    public void onException(int operation, TransmitDentry dentry, Throwable exception) {
        update(operation, dentry);
    }
}

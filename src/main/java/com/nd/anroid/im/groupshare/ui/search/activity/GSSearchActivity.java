package com.nd.anroid.im.groupshare.ui.search.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.im.filecollection.sdk.domainModel.base.CSEntityBean;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.menu.IMenuItemCallback;
import com.nd.android.im.filecollection.ui.base.presenter.IBasePresenter;
import com.nd.android.im.filecollection.ui.base.utils.ToastUiUtils;
import com.nd.anroid.im.groupshare.sdk.GroupShareSDK;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;
import com.nd.anroid.im.groupshare.ui.menu.GSMenuDialog;
import com.nd.anroid.im.groupshare.ui.utils.JumpUtils;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Finds a group's shared entries by name. Tapping a folder opens it; a long press offers the
 * actions that the user's role allows.
 */
public class GSSearchActivity extends AppCompatActivity implements IBasePresenter.IBaseView {

    private GSTenant mTenant;
    private long mGid;
    private EditText mInput;
    private TextView mEmpty;
    private ArrayAdapter<String> mAdapter;
    private final List<ICSEntity> mResults = new ArrayList<>();
    private GSMenuDialog mMenuDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing group ID reads as 0. Without a tenant the screen closes before any view is
        // set.
        mGid = getIntent().getLongExtra(JumpUtils.GROUP_ID, 0);
        mTenant = (GSTenant) GroupShareSDK.getInstance().getTenantByBizID(mGid);
        if (mTenant == null) {
            finish();
            return;
        }
        setContentView(R.layout.group_share_activity_list);
        setTitle(R.string.cscollection_search);
        // Shares the move screen's layout: the title is hidden and the input is shown.
        findViewById(R.id.group_share_title).setVisibility(View.GONE);
        mInput = (EditText) findViewById(R.id.group_share_input);
        mInput.setVisibility(View.VISIBLE);
        TextView search = (TextView) findViewById(R.id.group_share_action);
        search.setText(R.string.cscollection_search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        ListView list = (ListView) findViewById(R.id.group_share_list);
        mEmpty = (TextView) findViewById(R.id.group_share_empty);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mResults and the adapter are filled in the same order, so the position indexes
                // both.
                CSEntityBean bean = mResults.get(position).getBeanData();
                // Only folders open; tapping a file does nothing.
                if (bean.isDir()) {
                    JumpUtils.jumpToMainActivity(GSSearchActivity.this, mGid, bean.id);
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is made later in onCreate, before any tap can arrive.
                mMenuDialog.showForSearch(mResults.get(position));
                return true;
            }
        });
        mMenuDialog = new GSMenuDialog(this, mGid, new IMenuItemCallback() {
            @Override
            public void success() {
                // After an action succeeds, the search runs again with the input as it is now, so
                // the results show the change.
                search();
            }

            @Override
            public void failed() {
            }
        });
    }

    private void search() {
        // Surrounding blanks are dropped, and blank input sends no request.
        final String word = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            toast(R.string.group_share_search_empty);
            return;
        }
        Observable.fromCallable(new Callable<List<ICSEntity>>() {
            @Override
            public List<ICSEntity> call() throws Exception {
                return GSTenant.toEntities(mTenant.getDirHttpOperator().search(word));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ICSEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failure the earlier results stay on screen.
                        toast(e, R.string.cscollection_load_failed);
                    }

                    @Override
                    public void onNext(List<ICSEntity> entities) {
                        // Each reply replaces all earlier results.
                        mResults.clear();
                        mResults.addAll(entities);
                        mAdapter.clear();
                        for (ICSEntity entity : entities) {
                            mAdapter.add(entity.getName());
                        }
                        // The "none found" text names the word searched for and is cleared when
                        // there are results.
                        mEmpty.setText(entities.isEmpty() ? getString(R.string.group_share_search_none, word) : "");
                    }
                });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void toast(int resId) {
        ToastUiUtils.toast(this, resId);
    }

    @Override
    public void toast(Throwable throwable, int resId) {
        ToastUiUtils.toast(this, throwable, resId);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}

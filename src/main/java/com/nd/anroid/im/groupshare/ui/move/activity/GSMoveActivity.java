package com.nd.anroid.im.groupshare.ui.move.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.enumConst.StorageType;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.modelGenerator.DirGetterInfo;
import com.nd.android.im.filecollection.ui.base.utils.ToastUiUtils;
import com.nd.anroid.im.groupshare.sdk.GroupShareSDK;
import com.nd.anroid.im.groupshare.sdk.domainModel.modelGenerator.GSFileGetter;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;
import com.nd.anroid.im.groupshare.ui.utils.JumpUtils;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Moves entries of a group's files into another folder: the folders from the root down, tapping
 * one opens it, back goes up; "Move here" moves the entries into the folder shown and answers
 * RESULT_OK.
 */
public class GSMoveActivity extends AppCompatActivity {

    /**
     * At most this many entries are read per folder, with no further pages, so folders past them
     * are not offered.
     */
    private static final int LIMIT = 200;

    private GSTenant mTenant;
    private List<Long> mEntityIds;
    private long mSourceDirId;
    private CSBaseDir mDir;
    private final Deque<CSBaseDir> mParents = new ArrayDeque<>();
    private final List<CSBaseDir> mDirs = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing group ID reads as 0.
        mTenant = (GSTenant) GroupShareSDK.getInstance().getTenantByBizID(getIntent().getLongExtra(JumpUtils.GROUP_ID, 0));
        long[] ids = getIntent().getLongArrayExtra(JumpUtils.ENTITY_IDS);
        // Without a tenant, a root folder or entries to move there is nothing to show, so the
        // screen closes before any view is set.
        if (mTenant == null || mTenant.getRootDir() == null || ids == null || ids.length == 0) {
            finish();
            return;
        }
        mEntityIds = new ArrayList<>();
        for (long id : ids) {
            mEntityIds.add(id);
        }
        // A missing source folder reads as 0, which the same-folder check compares against.
        mSourceDirId = getIntent().getLongExtra(JumpUtils.SOURCE_DIR_ID, 0);
        setContentView(R.layout.group_share_activity_list);
        setTitle(R.string.cscollection_move);
        mTitle = (TextView) findViewById(R.id.group_share_title);
        TextView move = (TextView) findViewById(R.id.group_share_action);
        move.setText(R.string.group_share_move_here);
        move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                move();
            }
        });
        ListView list = (ListView) findViewById(R.id.group_share_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The folder shown is pushed before the child opens, so back returns to it.
                mParents.push(mDir);
                show(mDirs.get(position));
            }
        });
        show(mTenant.getRootDir());
    }

    /** Shows the folder's folders, less those being moved. */
    private void show(final CSBaseDir pDir) {
        mDir = pDir;
        mTitle.setText(pDir.getName());
        // StorageType.No keeps browsing here from replacing the session's and the device's stored
        // listings.
        final GSFileGetter getter = new GSFileGetter(this, mTenant, mTenant.getConvID(), pDir,
                new DirGetterInfo(pDir.getID(), LIMIT, 0, pDir.getSortType(), pDir.getOrderType()), StorageType.No);
        Observable.fromCallable(new Callable<List<ICSEntity>>() {
            @Override
            public List<ICSEntity> call() throws Exception {
                return getter.getFiles();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ICSEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUiUtils.toast(GSMoveActivity.this, e, R.string.cscollection_load_failed);
                    }

                    @Override
                    public void onNext(List<ICSEntity> entities) {
                        // Drops a reply for a folder no longer shown, in case the user went on or
                        // back before it arrived. pDir is the same object that was put in mDir.
                        if (pDir != mDir) {
                            return;
                        }
                        // mDirs and the adapter are filled in the same order, so a tapped position
                        // picks the matching folder.
                        mDirs.clear();
                        mAdapter.clear();
                        for (ICSEntity entity : entities) {
                            // Entries being moved are left out, so they can't be opened as a
                            // target from here.
                            if (entity instanceof CSBaseDir && !mEntityIds.contains(entity.getID())) {
                                mDirs.add((CSBaseDir) entity);
                                mAdapter.add(entity.getName());
                            }
                        }
                    }
                });
    }

    private void move() {
        // The target is taken now, so going to another folder while the request runs doesn't
        // change it.
        final long target = mDir.getID();
        // Moving into the folder the entries came from is refused here, with no request sent.
        if (target == mSourceDirId) {
            ToastUiUtils.toast(this, R.string.group_share_move_same_dir);
            return;
        }
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                mTenant.getDirHttpOperator().move(mEntityIds, target);
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUiUtils.toast(GSMoveActivity.this, e, R.string.cscollection_dealing_failed);
                    }

                    @Override
                    public void onNext(Boolean moved) {
                        // RESULT_OK is given only after the service has moved the entries; on an
                        // error the screen stays open.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back goes up one folder at a time and leaves the screen only from the root.
        if (mParents.isEmpty()) {
            super.onBackPressed();
        } else {
            show(mParents.pop());
        }
    }
}

package com.nd.module_groupad.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.ui.util.GroupUtils;
import com.nd.module_groupad.ui.util.ToastUtils2;
import com.nd.module_groupad.ui.widget.AddCoverView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the two ad editing pages share: the ad's cover, the groups it goes to (the group the page
 * was opened for, or groups picked in the IM group picker; an admin's ad with no group picked goes
 * to all groups, target "0"), pinning for admins, and the progress dialog of the requests.
 */
abstract class GroupAdEditBaseActivity extends GroupAdBaseActivity {

    static final String EXTRA_GID = "gid";
    static final String EXTRA_IS_ADMIN = "is_admin";
    static final String EXTRA_AD_ID = "ad_id";
    /**
     * Sent only for an admin who picked no group.
     */
    static final String TARGET_ALL = "0";

    private static final int REQUEST_COVER = 2001;
    private static final int REQUEST_GROUPS = 2002;

    protected String mGid;
    protected String mAdId;
    protected int mIsAdmin;
    protected final ArrayList<String> mTargets = new ArrayList<String>();
    protected AddCoverView mCoverView;
    protected TextView mTargetsView;
    protected CheckBox mTopBox;
    /** The cover's dentry id when the cover is the one the ad already has. */
    protected String mCoverDentryId;
    private ProgressDialog mProgressDialog;

    static Intent intent(Activity activity, Class<?> cls, String gid, String adId, int isAdmin) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(EXTRA_GID, gid);
        intent.putExtra(EXTRA_AD_ID, adId);
        intent.putExtra(EXTRA_IS_ADMIN, isAdmin);
        return intent;
    }

    protected abstract int layoutId();

    protected abstract int titleId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super.onCreate before their own findViewById, so this layout must be set
        // here, and the extras read, first.
        setContentView(layoutId());
        setTitle(titleId());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mGid = getIntent().getStringExtra(EXTRA_GID);
        mAdId = getIntent().getStringExtra(EXTRA_AD_ID);
        // 1 means admin; any other value, default 0, is a plain user.
        mIsAdmin = getIntent().getIntExtra(EXTRA_IS_ADMIN, 0);

        mCoverView = (AddCoverView) findViewById(R.id.groupad_add_cover);
        mCoverView.setOnSelectPhotoClickLintener(new AddCoverView.OnSelectPhotoClickLintener() {
            @Override
            public void click() {
                GroupAdImagePicker.pick(GroupAdEditBaseActivity.this, REQUEST_COVER);
            }
        });
        mTargetsView = (TextView) findViewById(R.id.groupad_tv_targets);
        mTopBox = (CheckBox) findViewById(R.id.groupad_cb_top);
        mTopBox.setVisibility(mIsAdmin == 1 ? View.VISIBLE : View.GONE);
        // A page opened for a group sends to that group alone, and its target view takes no
        // clicks.
        if (!TextUtils.isEmpty(mGid)) {
            mTargets.add(mGid);
        } else {
            // Without a group of its own, the page lets the user pick the groups.
            mTargetsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current ids are passed so the picker starts with them checked.
                    GroupUtils.openGroupPicker(GroupAdEditBaseActivity.this, REQUEST_GROUPS,
                            getString(R.string.groupad_choose_groups), GroupUtils.joinIds(mTargets), 0);
                }
            });
        }
        findViewById(R.id.groupad_btn_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        // Before any names are known, this shows the ids or the all-groups or pick prompt.
        showTargets(null);
    }

    protected abstract void publish();

    protected abstract void loadTargetNames(ArrayList<String> targets);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled pick, leave the cover and targets as
        // they were.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_COVER) {
            String path = GroupAdImagePicker.readPath(this, data);
            if (path != null) {
                // A new file drops the old dentry id, so publish uploads the file instead.
                mCoverDentryId = null;
                mCoverView.displayCover(path);
            }
        } else if (requestCode == REQUEST_GROUPS) {
            ArrayList<String> gids = GroupAdImagePicker.readGroupIds(data);
            mTargets.clear();
            mTargets.addAll(gids);
            showTargets(null);
            // The copy keeps later changes of mTargets away from the running name request.
            loadTargetNames(new ArrayList<String>(mTargets));
        }
    }

    /** The targets the ad is sent to: an admin with none picked sends to all groups. */
    protected ArrayList<String> targetsToSend() {
        ArrayList<String> targets = new ArrayList<String>(mTargets);
        if (targets.isEmpty() && mIsAdmin == 1) {
            targets.add(TARGET_ALL);
        }
        return targets;
    }

    protected void setTargets(List<String> targets) {
        mTargets.clear();
        if (targets != null) {
            mTargets.addAll(targets);
        }
        showTargets(null);
        // Names are loaded only when the user can pick groups.
        if (TextUtils.isEmpty(mGid)) {
            loadTargetNames(new ArrayList<String>(mTargets));
        }
    }

    /** Shows the target groups, by name once the names are known. */
    protected void showTargets(ArrayList<Map<String, String>> infos) {
        // With no target or only "0", an admin or a lone "0" shows the release-target label. A
        // user with none is asked to pick.
        if (mTargets.isEmpty() || (mTargets.size() == 1 && TARGET_ALL.equals(mTargets.get(0)))) {
            mTargetsView.setText(mIsAdmin == 1 || !mTargets.isEmpty() ? getString(R.string.groupad_ad_release_target)
                    : getString(R.string.groupad_choose_groups));
            return;
        }
        ArrayList<String> names = new ArrayList<String>();
        if (infos != null) {
            for (Map<String, String> info : infos) {
                if (info != null && !TextUtils.isEmpty(info.get("gName"))) {
                    names.add(info.get("gName"));
                }
            }
        }
        // Without names, for example before the name request answers, the ids are shown.
        if (names.isEmpty()) {
            names.addAll(mTargets);
        }
        mTargetsView.setText(getString(R.string.groupad_targets, TextUtils.join(", ", names)));
    }

    /** The cover: a file:// address when a new image was picked, an http one when unchanged. */
    protected String coverUrl() {
        return mCoverView.getCoverUrl();
    }

    protected static String localPath(String cover) {
        return cover != null && cover.startsWith("file://") ? cover.substring("file://".length()) : null;
    }

    // Shared view callbacks of the presenters.

    public Context getContext() {
        return this;
    }

    public void showMessageRes(int resId) {
        // Any showing dialog is closed first, so at most one is up. It cannot be cancelled, so
        // only hideLoading closes it.
        hideLoading();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(resId));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    public void showError(String message) {
        ToastUtils2.showToast(this, message);
    }

    public void onPublished(boolean success) {
        if (success) {
            // RESULT_OK tells the caller that an ad was published. On failure the page and its
            // input stay.
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils2.showToast(this, R.string.groupad_publish_failed);
        }
    }

    public void closePage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away with the activity.
        hideLoading();
        super.onDestroy();
    }
}

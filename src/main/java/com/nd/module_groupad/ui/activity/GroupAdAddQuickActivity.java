package com.nd.module_groupad.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.sdk.bean.GroupAdDetail;
import com.nd.module_groupad.sdk.bean.GroupAdQuick;
import com.nd.module_groupad.ui.contract.GroupAdQuickContract;
import com.nd.module_groupad.ui.contract.presenter.GroupAdQuickPresenter;
import com.nd.module_groupad.ui.util.GroupAdImageUtils;
import com.nd.module_groupad.ui.util.ToastUtils2;

import java.util.ArrayList;
import java.util.Map;

/**
 * Writing a quick ad: a cover that opens a link. Publishing posts it (POST {GROUPAD_URL}/ads, or
 * PATCH /ads/{id} when editing); a new cover is uploaded to the content service first.
 */
public class GroupAdAddQuickActivity extends GroupAdEditBaseActivity implements GroupAdQuickContract.GroupAdQuickView {

    public static final int FLAG_QUICK = 1;

    private GroupAdQuickContract mPresenter;
    private EditText mUrlView;

    /**
     * With a gid the ad goes only to that group and the picker is off. A null ad id creates a new
     * ad.
     */
    public static void startWithTarget(Activity activity, String gid, int isAdmin, int requestCode) {
        activity.startActivityForResult(intent(activity, GroupAdAddQuickActivity.class, gid, null, isAdmin), requestCode);
    }

    /**
     * There is no gid, so the targets come from the loaded ad and can be picked again.
     */
    public static void startForEdit(Activity activity, String adId, int isAdmin, int requestCode) {
        activity.startActivityForResult(intent(activity, GroupAdAddQuickActivity.class, null, adId, isAdmin), requestCode);
    }

    @Override
    protected int layoutId() {
        return R.layout.groupad_activity_add_quick;
    }

    @Override
    protected int titleId() {
        return R.string.groupad_title_add_quick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrlView = (EditText) findViewById(R.id.groupad_et_url);
        mPresenter = new GroupAdQuickPresenter(this);
        if (!TextUtils.isEmpty(mAdId)) {
            mPresenter.loadDetail(mAdId);
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void loadTargetNames(ArrayList<String> targets) {
        mPresenter.loadImages(targets);
    }

    @Override
    protected void publish() {
        // Only emptiness is checked; the address format is not.
        String url = mUrlView.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            ToastUtils2.showToast(this, R.string.groupad_input_url);
            return;
        }
        ArrayList<String> targets = targetsToSend();
        // A non-admin must pick a group; for an admin an empty choice has already become ["0"].
        if (targets.isEmpty()) {
            ToastUtils2.showToast(this, R.string.groupad_choose_groups);
            return;
        }
        // A quick ad carries no title, body or run time, only the link, cover, targets and
        // pinning.
        GroupAdQuick request = new GroupAdQuick();
        request.setFlag(FLAG_QUICK);
        request.setDetail_url(url);
        request.setTargets(targets);
        request.setIs_top(mTopBox.isChecked() ? 1 : 0);

        // A newly picked file cover is uploaded before sending. A kept cover sends its dentry id,
        // or null when there is none.
        String localCover = mCoverDentryId == null ? localPath(coverUrl()) : null;
        if (localCover != null) {
            mPresenter.publishQuickWithImage(localCover, request, mAdId);
            return;
        }
        request.setImg_dentryid(mCoverDentryId);
        if (TextUtils.isEmpty(mAdId)) {
            mPresenter.publishQuick(request);
        } else {
            mPresenter.publishQuickEdit(mAdId, request);
        }
    }

    @Override
    public void showDetail(GroupAdDetail detail) {
        if (detail == null) {
            return;
        }
        mUrlView.setText(detail.getDetail_url());
        if (!TextUtils.isEmpty(detail.getImg_dentryid())) {
            mCoverDentryId = detail.getImg_dentryid();
            mCoverView.displayCover(GroupAdImageUtils.resolveImageUrl(mCoverDentryId, GroupAdImageUtils.SIZE_480));
        }
        // Only 1 checks the box. A hidden box still keeps the loaded pinning on edit.
        mTopBox.setChecked(detail.getIs_top() == 1);
        setTargets(detail.getTargets());
    }

    @Override
    public void showImages(ArrayList<Map<String, String>> imgList) {
        showTargets(imgList);
    }
}

package com.nd.module_groupad.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.sdk.bean.GroupAdCreate;
import com.nd.module_groupad.sdk.bean.GroupAdDetail;
import com.nd.module_groupad.ui.contract.GroupAdCreateContract;
import com.nd.module_groupad.ui.contract.presenter.GroupAdCreatePresenter;
import com.nd.module_groupad.ui.util.GroupAdDateUtils;
import com.nd.module_groupad.ui.util.GroupAdImageUtils;
import com.nd.module_groupad.ui.util.ToastUtils2;
import com.nd.module_groupad.ui.widget.DayPlusMinusView;
import com.nd.module_groupad.ui.widget.RichText.RichTextEditor;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Writing a full ad: cover, title, a body of text and images, how many days it runs, its groups
 * and, for admins, pinning. Publishing posts it (POST {GROUPAD_URL}/ads, or PATCH /ads/{id} when
 * editing); a new cover is uploaded to the content service first.
 */
public class GroupAdAddAdvertActivity extends GroupAdEditBaseActivity implements GroupAdCreateContract.GroupAdCreateView {

    public static final int FLAG_ADVERT = 0;
    private static final int REQUEST_BODY_IMAGE = 2101;

    private GroupAdCreateContract mPresenter;
    private EditText mTitleView;
    private RichTextEditor mEditor;
    private DayPlusMinusView mDaysView;

    /**
     * With a gid the ad goes only to that group and the group picker is off. A null ad id means a
     * new ad.
     */
    public static void startWithTarget(Activity activity, String gid, int isAdmin, int requestCode) {
        activity.startActivityForResult(intent(activity, GroupAdAddAdvertActivity.class, gid, null, isAdmin), requestCode);
    }

    /**
     * There is no gid, so the targets come from the loaded ad and the user may pick other groups.
     */
    public static void startForEdit(Activity activity, String adId, int isAdmin, int requestCode) {
        activity.startActivityForResult(intent(activity, GroupAdAddAdvertActivity.class, null, adId, isAdmin), requestCode);
    }

    @Override
    protected int layoutId() {
        return R.layout.groupad_activity_add_advert;
    }

    @Override
    protected int titleId() {
        return R.string.groupad_title_add_advert;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView = (EditText) findViewById(R.id.groupad_et_title);
        mEditor = (RichTextEditor) findViewById(R.id.groupad_rich_editor);
        mDaysView = (DayPlusMinusView) findViewById(R.id.groupad_day_view);
        findViewById(R.id.groupad_btn_insert_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupAdImagePicker.pick(GroupAdAddAdvertActivity.this, REQUEST_BODY_IMAGE);
            }
        });
        mPresenter = new GroupAdCreatePresenter(this);
        // Only editing loads the ad, and showDetail then fills the form.
        if (!TextUtils.isEmpty(mAdId)) {
            mPresenter.loadDetail(mAdId);
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.unsubscribe();
        mEditor.close();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Body images are handled here alone. Cover and group results go to the base class.
        if (requestCode == REQUEST_BODY_IMAGE) {
            if (resultCode == RESULT_OK) {
                String path = GroupAdImagePicker.readPath(this, data);
                if (path != null) {
                    mEditor.insertImage(path);
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void loadTargetNames(ArrayList<String> targets) {
        mPresenter.loadImages(targets);
    }

    @Override
    protected void publish() {
        String title = mTitleView.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils2.showToast(this, R.string.groupad_input_title);
            return;
        }
        Spanned body = mEditor.getEditData();
        if (body == null || TextUtils.isEmpty(body.toString())) {
            ToastUtils2.showToast(this, R.string.groupad_input_advert_body);
            return;
        }
        // Publishing waits until every body image is an http address, so no local path goes out in
        // the content.
        if (!mEditor.isAllHttpImages()) {
            ToastUtils2.showToast(this, R.string.groupad_images_uploading);
            return;
        }
        // An admin with no group picked gets ["0"]. A user with none gets an empty list and is
        // stopped here.
        ArrayList<String> targets = targetsToSend();
        if (targets.isEmpty()) {
            ToastUtils2.showToast(this, R.string.groupad_choose_groups);
            return;
        }
        GroupAdCreate request = new GroupAdCreate();
        request.setFlag(FLAG_ADVERT);
        request.setTitle(title);
        request.setContent(body.toString());
        // The run starts now, and editing restarts it too. With 7 days picked, time_end is
        // time_start plus 7 days.
        String start = GroupAdDateUtils.isoDateFormat.format(new Date());
        request.setTime_start(start);
        request.setTime_end(GroupAdDateUtils.addDays(start, mDaysView.getDays()));
        request.setTargets(targets);
        request.setIs_top(mTopBox.isChecked() ? 1 : 0);

        // A kept cover reuses its dentry id. A newly picked file is uploaded first, and then the
        // ad is sent.
        String localCover = mCoverDentryId == null ? localPath(coverUrl()) : null;
        if (localCover != null) {
            mPresenter.publishWithImage(localCover, request, mAdId);
            return;
        }
        // With no cover picked and none kept, the id is null and the ad is sent without a cover.
        request.setImg_dentryid(mCoverDentryId);
        if (TextUtils.isEmpty(mAdId)) {
            mPresenter.publishCreate(request);
        } else {
            mPresenter.publishEdit(mAdId, request);
        }
    }

    @Override
    public void showDetail(GroupAdDetail detail) {
        if (detail == null) {
            return;
        }
        mTitleView.setText(detail.getTitle());
        if (!TextUtils.isEmpty(detail.getContent())) {
            try {
                mEditor.setEditData(detail.getContent());
            } catch (RuntimeException e) {
                // A body not written by this editor is shown as its text.
                Log.w("GroupAdAddAdvert", "setEditData", e);
            }
        }
        if (!TextUtils.isEmpty(detail.getImg_dentryid())) {
            mCoverDentryId = detail.getImg_dentryid();
            mCoverView.displayCover(GroupAdImageUtils.resolveImageUrl(mCoverDentryId, GroupAdImageUtils.SIZE_480));
        }
        // A period of zero days or fewer leaves the picker at its own value.
        int days = GroupAdDateUtils.daysBetween(detail.getTime_start(), detail.getTime_end());
        if (days > 0) {
            mDaysView.setTvDays(days);
        }
        // Only is_top 1 checks the box. It is set even when the box is hidden, so editing keeps
        // the ad's pinning.
        mTopBox.setChecked(detail.getIs_top() == 1);
        // This also loads the group names, since an edited ad's page has no gid.
        setTargets(detail.getTargets());
    }

    @Override
    public void showImages(ArrayList<Map<String, String>> imgList) {
        // Each map's "gName" becomes a group's shown name.
        showTargets(imgList);
    }
}

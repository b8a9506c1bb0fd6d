package com.nd.bookreview.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.base.BookReviewBaseActivity;
import com.nd.bookreview.activity.presenter.RecommendBookPresenter;
import com.nd.bookreview.activity.view.IRecommendBook;
import com.nd.bookreview.bussiness.bean.CheckAbleValue;
import com.nd.bookreview.bussiness.bean.RecommendReasonJson;
import com.nd.bookreview.bussiness.bean.RecommendReasons;
import com.nd.bookreview.utils.common.JacksonUtil;
import com.nd.bookreview.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommend a book ("publicRecommend"): the book's title, why it is recommended (the reason tags
 * of the section plus the user's own ones), a short text and an optional cover picture. Publishing
 * creates a post in the book review section and returns it to the caller under
 * "key_forumpostinfo".
 */
public class RecommendBookActivity extends BookReviewBaseActivity implements IRecommendBook {

    private RecommendBookPresenter mPresenter;
    private EditText mTitleEdit;
    private EditText mContentEdit;
    private LinearLayout mReasonBox;
    private ImageView mCoverImage;
    private TextView mPublishButton;
    private RecommendReasons mReasons;
    private String mImagePath;

    /**
     * This page reads no extras.
     */
    @Override
    protected void initIntent() {
    }

    @Override
    protected int setViewResId() {
        return R.layout.bookreview_activity_recommend_book;
    }

    @Override
    protected void initView() {
        initToolbar(R.string.bookreview_recommend_book_title, true);
        mTitleEdit = (EditText) findViewById(R.id.bookreview_recommend_book_name);
        mContentEdit = (EditText) findViewById(R.id.bookreview_recommend_book_content);
        mReasonBox = (LinearLayout) findViewById(R.id.bookreview_recommend_book_reasons);
        mCoverImage = (ImageView) findViewById(R.id.bookreview_recommend_book_cover);
        mPublishButton = (TextView) findViewById(R.id.bookreview_recommend_book_publish);
    }

    @Override
    protected void initListener() {
        mCoverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked picture comes back through onActivityResult.
                mPresenter.startPickFromAlbum();
            }
        });
        mPublishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new RecommendBookPresenter();
        mPresenter.attch(this);
        // State written by savaBundle is restored before reasons are loaded.
        mPresenter.resotoreBundle(mSavedBundle);
        mPresenter.getReasons();
    }

    @Override
    protected String getStatisticPageId() {
        // Page id reported to statistics.
        return "social_bookreview_recommend_book";
    }

    private void publish() {
        String title = mTitleEdit.getText().toString().trim();
        // The title is trimmed. A blank title stops with a toast, and the button stays enabled.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showCustomToast(this, getString(R.string.bookreview_recommend_book_title_required));
            return;
        }
        List<String> tags = new ArrayList<>();
        // Reasons may not be loaded yet. Publishing then goes ahead with no tags.
        if (mReasons != null) {
            for (CheckAbleValue value : mReasons.getData()) {
                // Only checked, non-blank reasons are sent, the same ones setReasons shows as
                // boxes.
                if (value.isChecked() && !TextUtils.isEmpty(value.getReason())) {
                    tags.add(value.getReason());
                }
            }
        }
        RecommendReasonJson reasonJson = new RecommendReasonJson();
        reasonJson.setReasonTag(tags);
        // Disabled against a second publish. Only onPostFail enables it again, and success closes
        // the page.
        mPublishButton.setEnabled(false);
        // Content is sent untrimmed and may be empty. The last argument only tells whether a cover
        // was chosen.
        mPresenter.recommendBook(title, mContentEdit.getText().toString(), JacksonUtil.toJSon(reasonJson),
                !TextUtils.isEmpty(mImagePath));
    }

    @Override
    public void setReasons(RecommendReasons bean) {
        mReasons = bean;
        // Old boxes are cleared so repeated calls don't stack. A null bean leaves the box empty.
        mReasonBox.removeAllViews();
        if (bean == null) {
            return;
        }
        List<CheckAbleValue> data = bean.getData();
        for (int i = 0; i < data.size(); i++) {
            final CheckAbleValue value = data.get(i);
            // Blank reasons get no box.
            if (TextUtils.isEmpty(value.getReason())) {
                continue;
            }
            CheckBox box = new CheckBox(this);
            box.setText(value.getReason());
            box.setChecked(value.isChecked());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The box writes back into the bean, which publish reads. No separate
                    // selection is kept.
                    value.setChecked(isChecked);
                }
            });
            mReasonBox.addView(box);
        }
    }

    @Override
    public void onGetImage(String path) {
        mImagePath = path;
        if (!TextUtils.isEmpty(path)) {
            mCoverImage.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    @Override
    public void onPostSuccess(ForumPostInfo postInfo) {
        Intent data = new Intent();
        // The caller reads the new post under this key.
        data.putExtra("key_forumpostinfo", postInfo);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onPostFail() {
        mPublishButton.setEnabled(true);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter with its request code.
        mPresenter.handleChoosePhoto(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after super, alongside the activity's own saved state.
        mPresenter.savaBundle(outState);
    }

    @Override
    protected void onDestroy() {
        // The presenter is null if the page is destroyed before initData ran.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }
}

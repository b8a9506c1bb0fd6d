/*
 * Shows a microblog reminder from a WeiboInfo: a time and title line, the content text, an
 * optional link panel and a media strip. The link panel holds a forwarded root post, a vote or a
 * shared link. The media strip lists audio, video and images through MultiMediaAdapter. Clicks on
 * the container, the link panel, the image container or any media item all go to goDetailPage.
 * goDetailPage hands the post id to ReminderWidgetUtil.itemGoPage, with a default action that
 * opens the detail page URI. Binding hides both panels first, then shows only those the model has
 * data for, and a link element overwrites whatever the root or vote branch put in the link panel.
 */
package com.nd.sdp.android.dynamicwidget.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.contentwidget.model.BaseStandardElement;
import com.nd.android.contentwidget.model.LinkElement;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.dynamicwidget.adapter.MultiMediaAdapter;
import com.nd.sdp.android.dynamicwidget.bean.WeiboInfo;
import com.nd.sdp.android.dynamicwidget.inter.IGoPage;
import com.nd.sdp.android.dynamicwidget.inter.ItemDefalutClickListener;
import com.nd.sdp.android.dynamicwidget.utils.ReminderWidgetUtil;
import com.nd.sdp.android.dynamicwidget.utils.StrUtils;
import com.nd.sdp.android.dynamicwidget.view.base.ReminderItemMutilView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ContentUtils;

public class ReminderMicroblogView extends ReminderItemMutilView {
    private LinearLayout mLlLinkContainer;
    private ImageView mIvShareImage;
    private TextView mTvLinkContent;
    private LinearLayout mLlImageContainer;
    private LinearLayout mLlWeiboContainer;

    private MultiMediaAdapter mMediaAdapter;
    private WeiboInfo mWeiboInfo;
    /**
     * Rebuilt on every bind in the order audio, video, then images.
     */
    private ArrayList<BaseStandardElement> mElements;

    public ReminderMicroblogView(Context context) {
            super(context);
    }

    @Override
    protected void init() {
        super.init();
        mLlLinkContainer = (LinearLayout) findViewById(R.id.llLinkContainer);
        mLlImageContainer = (LinearLayout) findViewById(R.id.rlImageContainer);
        mIvShareImage = (ImageView) findViewById(R.id.ivShareImage);
        mTvLinkContent = (TextView) findViewById(R.id.tvLinkContent);
        mMediaAdapter = new MultiMediaAdapter(mLlImageContainer);
        mLlWeiboContainer = (LinearLayout) findViewById(R.id.llWeiboContainer);
        mLlWeiboContainer.setOnClickListener(this);
        mLlLinkContainer.setOnClickListener(this);
        mLlImageContainer.setOnClickListener(this);
        // The position is ignored, so any media item opens the same detail page.
        mMediaAdapter.setListener(new IGoPage(){
            @Override
            public void onGoPage(int pos) {
                goDetailPage();
            }
        });
    }

    @Override
    protected int getlayoutId() {
        return R.layout.dynamicwidget_main_list_item_microblog;
    }

    @Override
    public void onClick(View v) {
        goDetailPage();
    }

    private void goDetailPage() {
        // Clicks before the first bind do nothing.
        if (mWeiboInfo != null){
            // Carries the same id and flag that the default URI below puts in its query string.
            Map<String, Object> param = new HashMap<>();
            param.put("id", mWeiboInfo.getId());
            param.put("showTaWeiboButton", "true");
            // 跳转到微博详情
            ReminderWidgetUtil.itemGoPage(mListener
                    , mDefaultListener
                    , new ItemDefalutClickListener() {
                        @Override
                        public void onDefaultClick() {
                            AppFactory.instance().goPage(mContext, "cmp://com.nd.social.weibo/weiboDetailPage?id=" + mWeiboInfo.getId() + "&showTaWeiboButton=true");
                        }
                    }
                    , param);
        }
    }

    @Override
    public void bindViewModelWithPayload(Object model) {
        if (model != null && model instanceof WeiboInfo){
            mWeiboInfo = (WeiboInfo) model;
            // The humanized creation time and the title chosen from rank_type are joined by
            // getTimeAndTilteStr.
            String tt = StrUtils.getTimeAndTilteStr(ReminderWidgetUtil.format2HumanTime(mContext, mWeiboInfo.getCreatedAt()),
                    StrUtils.getWeiboTitle(mContext, mWeiboInfo.getRank_type()));
            mTvTimeTitle.setText(tt);
            mTvContent.setText(ContentUtils.resolveAll(mContext, mWeiboInfo.getContent(), null));

            // Both panels start hidden on every bind and are shown again only by the branches
            // below that have data for them.
            mLlImageContainer.setVisibility(View.GONE);
            mLlLinkContainer.setVisibility(View.GONE);
            // For a forwarded post the panel shows the root post's first image, if any, and the
            // root post's content as its text.
            if (mWeiboInfo.getRootWeibo() != null) {
                WeiboInfo weiboInfo = mWeiboInfo.getRootWeibo();
                // A null image list and an empty one both hide the share image.
                if (weiboInfo.getImageElements() == null) {
                    mIvShareImage.setVisibility(View.GONE);
                } else if (weiboInfo.getImageElements().isEmpty()) {
                    mIvShareImage.setVisibility(View.GONE);
                } else {
                    mIvShareImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Only the first element is shown.
                    ReminderWidgetUtil.displayImageByDentryId(weiboInfo.getImageElements().get(0).getSrc(),
                            CsManager.CS_FILE_SIZE.SIZE_320, mIvShareImage);
                    mIvShareImage.setVisibility(View.VISIBLE);
                }
                mTvLinkContent.setText(ContentUtils.resolveAll(mContext, mWeiboInfo.getRootWeibo().getContent(), null));
                mLlLinkContainer.setVisibility(View.VISIBLE);
            } else {
                // A vote is considered only when there is no root post; its icon is centered
                // rather than stretched.
                if (mWeiboInfo.getVoteInfo() != null) {
                    mIvShareImage.setScaleType(ImageView.ScaleType.CENTER);
                    mIvShareImage.setImageResource(R.drawable.social_weibo_icon_vote);
                    mIvShareImage.setVisibility(View.VISIBLE);
                    mTvLinkContent.setText(mWeiboInfo.getVoteInfo().getTitle());
                    mLlLinkContainer.setVisibility(View.VISIBLE);
                }
            }

            // Handled after the root and vote branch, so a link element replaces that text, image
            // and scale type.
            if (mWeiboInfo.getLinkElement() != null){
                LinkElement le = mWeiboInfo.getLinkElement();

                // The main text for a shared link falls back from inputContent to
                // share.input_content in the addition JSON, then to the plain content. For
                // example, an empty inputContent with an addition of
                // {"share":{"input_content":"hi"}} shows "hi". Malformed JSON is logged and falls
                // through to the content.
                String inputContent = mWeiboInfo.getInputContent();
                if(TextUtils.isEmpty(inputContent)){
                    if(!TextUtils.isEmpty(mWeiboInfo.getAddition())){
                        try {
                            inputContent = new JSONObject(mWeiboInfo.getAddition()).getJSONObject("share").getString("input_content");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if(TextUtils.isEmpty(inputContent)){
                        inputContent = mWeiboInfo.getContent();
                    }
                }
                mTvContent.setText(inputContent);

                // The title is used when present; otherwise the summary is shown, even if it is
                // empty.
                if (!TextUtils.isEmpty(le.getTitle())){
                    mTvLinkContent.setText(le.getTitle());
                } else {
                    mTvLinkContent.setText(le.getSummary());
                }
                mIvShareImage.setScaleType(ImageView.ScaleType.FIT_XY);
                // A missing image or an empty src shows the built-in share icon instead.
                if (le.getImage() != null && !TextUtils.isEmpty(le.getImage().getSrc())){
                    ReminderWidgetUtil.displayImageByDentryId(le.getImage().getSrc(),
                            CsManager.CS_FILE_SIZE.SIZE_320, mIvShareImage);
                } else {
                    mIvShareImage.setImageResource(R.drawable.dynamicwidget_weibo_ic_share);
                }
                mIvShareImage.setVisibility(View.VISIBLE);
                mLlLinkContainer.setVisibility(View.VISIBLE);
            }

            // For example, an audio element, no video and three images give four elements, and the
            // container is shown.
            mElements = new ArrayList<>();
            if (mWeiboInfo.getAudioElement() != null){
                mElements.add(mWeiboInfo.getAudioElement());
            }
            if (mWeiboInfo.getVideoElement() != null){
                mElements.add(mWeiboInfo.getVideoElement());
            }

            if (mWeiboInfo.getImageElements() != null){
                mElements.addAll(mWeiboInfo.getImageElements());
            }
            // The adapter gets the list even when it is empty; in that case the container stays
            // hidden.
            mMediaAdapter.setInfos(mElements);
            if (mElements.size() > 0){
                mLlImageContainer.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void setBackground(@ColorRes int colorId) {
        super.setBackground(colorId);
        // Also colors the inner post container, which would otherwise keep its own background.
        mLlWeiboContainer.setBackgroundColor(getResources().getColor(colorId));
    }
}

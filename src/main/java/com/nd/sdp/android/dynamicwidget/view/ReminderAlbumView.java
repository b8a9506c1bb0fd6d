/*
 * Reminder list item for an album with a grid of pictures. Binding an AlbumInfo writes a combined
 * time-and-title line and hands the converted image list to a MultiMediaAdapter, which fills the
 * image container. A tap on a picture opens the viewer at that picture's position. A tap on the
 * album container goes through ReminderWidgetUtil.itemGoPage with the owner's uid, falling back to
 * the cloud album page built from GO_URI.
 */
package com.nd.sdp.android.dynamicwidget.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.dynamicwidget.adapter.MultiMediaAdapter;
import com.nd.sdp.android.dynamicwidget.bean.AlbumInfo;
import com.nd.sdp.android.dynamicwidget.inter.IGoPage;
import com.nd.sdp.android.dynamicwidget.inter.ItemDefalutClickListener;
import com.nd.sdp.android.dynamicwidget.utils.ReminderWidgetUtil;
import com.nd.sdp.android.dynamicwidget.utils.StrUtils;
import com.nd.sdp.android.dynamicwidget.view.base.ReminderItemMutilView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 提醒页面图集类型
 *
 */
public class ReminderAlbumView extends ReminderItemMutilView {

    private AlbumInfo mAlbumInfo;
    private LinearLayout mLlImageContainer,mLlAlbumContainer;
    private MultiMediaAdapter mMultiMediaAdapter;
    /**
     * The uid is appended as is to this prefix when the default navigation runs.
     */
    private static final String GO_URI = "cmp://com.nd.social.cloudalbum/cloudalbum_main_page?uid=";

    public ReminderAlbumView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // The parent's init runs first, before this class looks up its own views.
        super.init();
        mLlAlbumContainer = (LinearLayout) this.findViewById(R.id.llAlbumContainer);
        mLlAlbumContainer.setOnClickListener(this);
        mLlImageContainer = (LinearLayout) this.findViewById(R.id.rlImageContainer);
        mMultiMediaAdapter = new MultiMediaAdapter(mLlImageContainer);
        mLlAlbumContainer = (LinearLayout)this.findViewById(R.id.llAlbumContainer);
        mLlAlbumContainer.setOnClickListener(this);
        // Reads mAlbumInfo at tap time, so the viewer gets the image list of the model bound last;
        // po is the index of the tapped picture within that list.
        mMultiMediaAdapter.setListener(new IGoPage() {
            @Override
            public void onGoPage(int po) {
                ReminderWidgetUtil.viewPictureOrVideo(mContext, mAlbumInfo.getImageElements(), po, mAlbumInfo.getUid());
                if (mDefaultListener != null) {
                    mDefaultListener.OnContentViewItemAfterClickListener(null);
                }
            }
        });

    }

    @Override
    protected int getlayoutId() {
        return R.layout.dynamicwidget_main_list_item_album;
    }

    @Override
    public void onClick(View v) {
        // Taps on other views, and taps before any model is bound, are ignored.
        if (mAlbumInfo != null && v.getId() == R.id.llAlbumContainer) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("uid", mAlbumInfo.getUid());
            ReminderWidgetUtil.itemGoPage(mListener, mDefaultListener, new ItemDefalutClickListener() {
                @Override
                public void onDefaultClick() {
                    AppFactory.instance().goPage(mContext, GO_URI + mAlbumInfo.getUid());

                }
            }, param);
        }
    }

    @Override
    public void bindViewModelWithPayload(Object model) {
        if (model != null && model instanceof AlbumInfo) {
            mAlbumInfo = (AlbumInfo) model;
            long time;
            if (mAlbumInfo.getCreatedAt() != null) {
                time = mAlbumInfo.getCreatedAt().getTime();
            } else {
                time = System.currentTimeMillis();
            }
            // Time and title are merged into one string, shown in mTvTimeTitle, which is made
            // visible here.
            String tt = StrUtils.getTimeAndTilteStr(mContext, ReminderWidgetUtil.format2HumanTime(mContext, time), R.string.dynamicwidget_main_list_album_title);
            mTvTimeTitle.setText(tt);
            mTvTimeTitle.setVisibility(View.VISIBLE);
            // Image elements are converted to the adapter's base element list before display.
            mMultiMediaAdapter.setInfos(ReminderWidgetUtil.getBaseElementLists(mAlbumInfo.getImageElements()));
        }
    }

    @Override
    public void setBackground(@ColorRes int colorId) {
        super.setBackground(colorId);
        // Colors the album container as well as the base view.
        mLlAlbumContainer.setBackgroundColor(getResources().getColor(colorId));
    }
}

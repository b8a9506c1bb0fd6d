/*
 * Shows an album reminder as a strip of images built by MultiMediaAdapter from an AlbumInfo.
 * Tapping an image opens the picture or video viewer at that item, then notifies mDefaultListener.
 * onClick reacts only to the image container's id and passes the album owner's uid to
 * ReminderWidgetUtil.itemGoPage. Its default action opens the cloud album main page for that uid.
 */
package com.nd.sdp.android.dynamicwidget.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.contentwidget.interfacer.IContentView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.dynamicwidget.adapter.MultiMediaAdapter;
import com.nd.sdp.android.dynamicwidget.bean.AlbumInfo;
import com.nd.sdp.android.dynamicwidget.inter.IGoPage;
import com.nd.sdp.android.dynamicwidget.inter.ItemDefalutClickListener;
import com.nd.sdp.android.dynamicwidget.utils.ReminderWidgetUtil;
import com.nd.sdp.android.dynamicwidget.view.base.ReminderItemBaseView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

public class ReminderMutilPictureView extends ReminderItemBaseView implements IContentView {
    /**
     * The uid is appended directly to the end of this URI.
     */
    private static final String GO_URI = "cmp://com.nd.social.cloudalbum/cloudalbum_main_page?uid=";

    private LinearLayout mLlImageContainer;
    private MultiMediaAdapter mMediaAdapter;
    private AlbumInfo mAlbumInfo;

    public ReminderMutilPictureView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        mLlImageContainer = (LinearLayout) findViewById(R.id.rlImageContainer);
        mMediaAdapter = new MultiMediaAdapter(mLlImageContainer);
        // pos is passed along with the album's full image list and uid, so the viewer opens at the
        // tapped item.
        mMediaAdapter.setListener(new IGoPage(){
            @Override
            public void onGoPage(int pos) {
                ReminderWidgetUtil.viewPictureOrVideo(mContext, mAlbumInfo.getImageElements(), pos, mAlbumInfo.getUid());
                if (mDefaultListener != null){
                    mDefaultListener.OnContentViewItemAfterClickListener(null);
                }
            }
        });

    }

    @Override
    protected int getlayoutId() {
        return R.layout.dynamicwidget_main_list_item_mutil_picture;
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first bind are ignored.
        if (mAlbumInfo != null){
            if (v.getId() == R.id.rlImageContainer){
                Map<String, Object> param = new HashMap<>();
                param.put("uid", mAlbumInfo.getUid());
                ReminderWidgetUtil.itemGoPage(mListener
                        , mDefaultListener
                        , new ItemDefalutClickListener() {
                            @Override
                            public void onDefaultClick() {
                                AppFactory.instance().goPage(mContext, GO_URI + mAlbumInfo.getUid());
                            }
                        }
                        , param);
            }
        }

    }

    @Override
    public void bindViewModelWithPayload(Object model) {
        if (model != null && model instanceof AlbumInfo){
            mAlbumInfo = (AlbumInfo) model;
            // Image elements are converted by getBaseElementLists before the adapter gets them; a
            // model that is not an AlbumInfo leaves the previous binding in place.
            mMediaAdapter.setInfos(ReminderWidgetUtil.getBaseElementLists(mAlbumInfo.getImageElements()));
        }
    }

    @Override
    public void setBackground(@ColorRes int colorId) {
        super.setBackground(colorId);
        // The image container gets the same color as the item so that it blends in.
        mLlImageContainer.setBackgroundColor(getResources().getColor(colorId));
    }
}

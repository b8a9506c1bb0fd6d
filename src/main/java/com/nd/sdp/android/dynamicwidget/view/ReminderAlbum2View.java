/*
 * Reminder list item for an album with only a few pictures. bindViewModelWithPayload takes an
 * AlbumInfo and fills in a title, a human-readable time, a single square cover from the first
 * image and the picture count. onClick routes taps on the cover and on the surrounding container:
 * the cover opens the image viewer at the first picture, while the container goes through
 * ReminderWidgetUtil.itemGoPage with the album owner's uid and a fallback that opens the cloud
 * album page. Both click paths do nothing until a model has been bound.
 */
package com.nd.sdp.android.dynamicwidget.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.contentwidget.interfacer.IContentView;
import com.nd.android.contentwidget.model.ImageElement;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.dynamicwidget.adapter.SignlePictureAdapter;
import com.nd.sdp.android.dynamicwidget.bean.AlbumInfo;
import com.nd.sdp.android.dynamicwidget.inter.ItemDefalutClickListener;
import com.nd.sdp.android.dynamicwidget.utils.ReminderWidgetUtil;
import com.nd.sdp.android.dynamicwidget.view.base.ReminderItemBaseView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提醒页面图集类型<5张
 *
 */
public class ReminderAlbum2View extends ReminderItemBaseView implements IContentView {

    private AttachImageView mAiAlbum;
    private SignlePictureAdapter mMadapter;
    private TextView mTvPicNumber;
    private LinearLayout mLlAlbumContainer;
    private TextView mTvTitile;
    private TextView mTvTime;
    private AlbumInfo mAlbumInfo;
    private ArrayList<ImageElement> mImageElements;

    public ReminderAlbum2View(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        mLlAlbumContainer = (LinearLayout) this.findViewById(R.id.llAlbumContainer);
        mLlAlbumContainer.setOnClickListener(this);
        mAiAlbum = (AttachImageView) this.findViewById(R.id.aiAlbum);
        // The adapter wraps the cover view; binding pushes the first image's URL through it.
        mMadapter = new SignlePictureAdapter(mAiAlbum);
        mTvPicNumber = (TextView) this.findViewById(R.id.tvAlbumNumber);
        mTvTitile = (TextView) this.findViewById(R.id.tvAlbumTitle);
        mTvTime = (TextView) this.findViewById(R.id.tvAlbumTime);
        // The cover and its container both use this view as their click listener, so onClick tells
        // them apart by id.
        mAiAlbum.setOnClickListener(this);

    }

    @Override
    protected int getlayoutId() {
        return R.layout.dynamicwidget_main_list_item_album_picture_less_four;
    }

    @Override
    public void onClick(View v) {
        if (mAlbumInfo != null) {
            if (v.getId() == R.id.aiAlbum) {
                // Always starts the viewer at index 0, passing the full image list and the uid.
                ReminderWidgetUtil.viewPictureOrVideo(mContext, mAlbumInfo.getImageElements(), 0, mAlbumInfo.getUid());
                if (mDefaultListener != null) {
                    mDefaultListener.OnContentViewItemAfterClickListener(null);
                }
            }
            if (v.getId() == R.id.llAlbumContainer) {
                Map<String, Object> param = new HashMap<>();
                param.put("uid", mAlbumInfo.getUid());
                // The parameter map carries only the uid; the anonymous listener is handed over as
                // the default action, opening the cloud album page for that uid.
                ReminderWidgetUtil.itemGoPage(mListener, mDefaultListener, new ItemDefalutClickListener() {
                    @Override
                    public void onDefaultClick() {
                        AppFactory.instance().goPage(mContext, "cmp://com.nd.social.cloudalbum/cloudalbum_main_page?uid=" + mAlbumInfo.getUid());

                    }
                }, param);
            }
        }

    }


    @Override
    public void bindViewModelWithPayload(Object model) {
        // Any model other than an AlbumInfo, including null, leaves the view showing its previous
        // content.
        if (model != null && model instanceof AlbumInfo) {
            mAlbumInfo = (AlbumInfo) model;
            long time;
            if (mAlbumInfo.getCreatedAt() != null) {
                time = mAlbumInfo.getCreatedAt().getTime();
            } else {
                // A missing creation date is shown as the current time.
                time = System.currentTimeMillis();
            }
            mTvTitile.setText(mContext.getResources().getString(R.string.dynamicwidget_main_list_album_title));
            mTvTime.setText(ReminderWidgetUtil.format2HumanTime(mContext, time));
            mImageElements = mAlbumInfo.getImageElements();
            // An empty or null image list ends up here and leaves the cover unchanged; the count
            // line below then shows 0 for a null list.
            try {
            mMadapter.addUrl(mImageElements.get(0).getSrc()).loadPicture().setScaleType(ImageView.ScaleType.CENTER_CROP);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Counts every image in the list, not only the one shown as the cover.
            mTvPicNumber.setText(String.valueOf(mImageElements == null ? 0 : mImageElements.size()));
        }
    }

    @Override
    public void setBackground(@ColorRes int colorId) {
        super.setBackground(colorId);
        // Applies the same color to the album container as well as to the base view.
        mLlAlbumContainer.setBackgroundColor(getResources().getColor(colorId));
    }
}

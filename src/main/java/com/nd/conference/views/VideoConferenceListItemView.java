/*
 * Grid cell for one conference participant. setData sets the cell height and then shows either the
 * participant's video, a camera-off placeholder, or nothing when no model is given. The model and
 * callback are kept, and getModel lets the caller read back which participant the cell shows.
 */
package com.nd.conference.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.adapter.ParticipantsGridViewAdapter;

public class VideoConferenceListItemView extends RelativeLayout {

    private Context mContext;
    private RelativeLayout videoRL, mainRL, mCloseCamera;

    private ParticipantModel mModel;

    private ParticipantsGridViewAdapter.Callback mCallback;

    private static final String TAG = "VideoConferenceListItemView";

    public VideoConferenceListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoConferenceListItemView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public VideoConferenceListItemView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the layout directly to this RelativeLayout, so the findViewById calls below
        // search its children.
        LayoutInflater.from(context).inflate(R.layout.conf_conference_item_info, this, true);
        videoRL = (RelativeLayout) findViewById(R.id.part_info);
        mainRL = (RelativeLayout) findViewById(R.id.main_view);
        mCloseCamera = (RelativeLayout) findViewById(R.id.rl_surface);
    }

    public void setData(ParticipantModel model, int width, int high,
            ParticipantsGridViewAdapter.Callback callback) {

        mModel = model;
        mCallback = callback;
        // Only the height is applied. The cast requires main_view's params to be
        // RelativeLayout.LayoutParams.
        LayoutParams lp = (LayoutParams) mainRL.getLayoutParams();
        lp.height = high;
        mainRL.setLayoutParams(lp);

        // An empty slot hides the video container and clears it, so no surface from a previous
        // participant remains.
        if (mModel == null) {
            videoRL.setVisibility(View.INVISIBLE);
            videoRL.removeAllViews();
            mCloseCamera.setVisibility(View.INVISIBLE);
        } else {
            DebugUtils.logd(TAG, "setData user:" + model.getUsername() + "; status:" + model.getConfState());
            if (mModel.isVideoState()) {
                videoRL.setVisibility(View.VISIBLE);
                mCloseCamera.setVisibility(View.INVISIBLE);
                // The model places its video inside videoRL; the camera-off branch clears videoRL
                // instead.
                model.setSuperView(videoRL);
            } else {
                videoRL.removeAllViews();
                videoRL.setVisibility(View.INVISIBLE);
                mCloseCamera.setVisibility(View.VISIBLE);
            }

        }
    }

    public ParticipantModel getModel(){
        return mModel;
    }

}

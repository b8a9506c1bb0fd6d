/*
 * Draws one image cell, choosing a local file path or a content-service URL from the module's
 * state and showing or hiding a pie progress over it. setData compares the new module with the
 * previous one and reloads the image only when they are not equal. Binding an equal module again
 * therefore updates just the progress.
 */
package com.nd.sdf.activityui.images.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.widget.ActPieProgress;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * 活动图片<br/>
 * 支持显示CS图片和本地图片
 */
public class ActActivityImageItemView extends RelativeLayout {

    private Context mContext;
    private ImageView iv_act_image;
    private ActPieProgress pp_upload;
    private ActActivityImageModule mActActivityImageModule;

    public ActActivityImageItemView(Context context) {
        super(context);
        mContext = context;
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.act_activity_image_item_view, this, true);
        iv_act_image = (ImageView)findViewById(R.id.iv_act_image);
        pp_upload = (ActPieProgress)findViewById(R.id.pp_upload);
    }

    public void setData(ActActivityImageModule data){
        // data must not be null because equals is called on it; on the first call the stored
        // module is null, so the comparison gives true and the image loads.
        boolean bState = !data.equals(mActActivityImageModule);
        mActActivityImageModule = data;
        initByState(bState);
    }

    private void initByState(boolean bState){
        String uri = null;
        switch (mActActivityImageModule.getDataState()){
            // States 273 and 274 both load the image id as a local file and show the progress
            // ring; only 273 takes the module's progress, while 274 shows 0.
            case 273:
            case 274:
                uri = "file://" + mActActivityImageModule.getImage_id();
                //progress
                if(pp_upload.getVisibility() != VISIBLE)
                    pp_upload.setVisibility(VISIBLE);
                int progress = 0;
                if(mActActivityImageModule.getDataState() == 273)
                    progress = mActActivityImageModule.getProgress();
                pp_upload.setProgress(progress);
                break;
            case 275:
                //progress
                if(pp_upload.getVisibility() != GONE)
                    pp_upload.setVisibility(GONE);
                // A module with no uid, no activity id and no creation time has its image id
                // loaded as a file path; otherwise the image id is turned into a content-service
                // URL at the 160 size.
                if(TextUtils.isEmpty(mActActivityImageModule.getUid())
                        && TextUtils.isEmpty(mActActivityImageModule.getActivity_id())
                        && mActActivityImageModule.getCreated_at() == null){
                    uri = "file://" + mActActivityImageModule.getImage_id();
                } else {
                    uri = CsManager.getDownCsUrlByRangeDen(mActActivityImageModule.getImage_id(), CsManager.CS_FILE_SIZE.SIZE_160);
                }
                break;
        }
        // Any state other than the three cases leaves uri null, and that null is what the loader
        // receives when the module changed.
        if(bState) {
            ActImageLoaderUtils.displayImageByDentryId(iv_act_image, uri,
                    R.drawable.act_activity_list_icon_picture_failure,
                    R.drawable.act_activity_list_icon_picture_default);
        }
    }

    /**
     * Drops this cell's references to the context, the image view and the current module.
     */
    public void destroy(){
        mContext = null;
        iv_act_image = null;
        mActActivityImageModule = null;
    }
}

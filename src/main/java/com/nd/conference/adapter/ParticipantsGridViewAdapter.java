/*
 * Backs a four-cell grid of conference participants, where each cell is a
 * VideoConferenceListItemView bound to a ParticipantModel, or to null when the slot is empty.
 * addParticipantModel refuses a participant once four are held, and setDataSource copies at most
 * the first four of its argument. Participants are matched by user uri for removal and state
 * updates, while the local user is found by username for camera rotation. Each cell receives the
 * width, height and optional Callback when it is bound.
 */
package com.nd.conference.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.views.VideoConferenceListItemView;
import com.nd.video.VideoCompHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议与会人员adapter
 */
public class ParticipantsGridViewAdapter extends BaseAdapter {

    private static final String TAG = "ParticipantsGridViewAdapter";

    public interface Callback {
        public void clickBeginSyn();
    }
    private List<ParticipantModel> dataSource = new ArrayList<ParticipantModel>();
    private Context ctx;
    private LayoutInflater mInflater = null;
    /**
     * Username of the local user, compared with each model in rotateCamera.
     */
    private String username;
    private int confId;
    private boolean isVideo;
    private boolean isFront = true;
    private int mHigh;
    private int mWidth;
    private Callback mCallback;
    private boolean mShowPress;
    private boolean mFloatWin;

    /**
     * This form leaves width and height at 0, floatWin false and the callback null.
     */
    public ParticipantsGridViewAdapter(Context context, String username, boolean isVideo, int confId) {
        this.ctx = context;
        this.username = username;
        this.isVideo = isVideo;
        this.confId = confId;
        mInflater = LayoutInflater.from(ctx);
    }

    public ParticipantsGridViewAdapter(Context context, String username, boolean isVideo, int confId, int width, int high,boolean floatWin) {
        this.ctx = context;
        this.username = username;
        this.isVideo = isVideo;
        this.confId = confId;
        this.mHigh = high;
        this.mWidth = width;
        this.mFloatWin = floatWin;
        mInflater = LayoutInflater.from(ctx);
    }

    public ParticipantsGridViewAdapter(Context context, String username, boolean isVideo, int confId, int width, int high,boolean floatWin, Callback callback) {
        this.ctx = context;
        this.username = username;
        this.isVideo = isVideo;
        this.confId = confId;
        this.mHigh = high;
        this.mWidth = width;
        this.mCallback = callback;
        this.mFloatWin = floatWin;
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Only the first model whose username matches the local one is rotated. The grid refreshes
     * only when rotateRenderView reports a change.
     */
    public void rotateCamera(int rotationDegree) {
        for (ParticipantModel model : dataSource) {
            if (model.getUsername().equals(username)) {
                if(model.rotateRenderView(rotationDegree))
                    notifyDataSetChanged();
                break;
            }
        }
    }

    public void setShowPress(boolean bShowPress) {
        mShowPress = bShowPress;
        notifyDataSetChanged();
    }

    public void setVewSize(int high) {
        this.mHigh = high;
        notifyDataSetChanged();
    }

    public String getUsername() {
        return username;
    }

    public int getConfId() {
        return confId;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public List<ParticipantModel> getDataSource() {
        return dataSource;
    }

    /**
     * Appends to the current list rather than replacing it, and does not refresh the grid. A list
     * of 4 is copied whole, while a list of 6 contributes only elements 0 to 3.
     */
    public void setDataSource(List<ParticipantModel> dataSource) {
        if (dataSource != null) {
            if (dataSource.size() < 5) {
                this.dataSource.addAll(dataSource);
            } else {
                this.dataSource.addAll(dataSource.subList(0, 4));
            }
        }
    }

    //增加与会人员
    public boolean addParticipantModel(ParticipantModel model) {
        // A size above 3 means all four cells are taken, so the caller gets false and no video is
        // requested.
        if (dataSource.size() > 3) {//每个界面最多4个窗口
            return false;
        }
        // Video is requested for the model before it is added and shown.
        VideoCompHelp.getMultimediaManager().getmConfManager().requestVideo(model);
        dataSource.add(model);//最大增加4个窗口作为显示
        notifyDataSetChanged();
        return true;
    }

    //移除与会人员
    public void removeParticipantModel(ParticipantModel model) {
        if (model != null) {
            // The break right after remove is required, because continuing a for-each over a list
            // just modified throws ConcurrentModificationException.
            for (ParticipantModel pm : dataSource) {
                if (pm.getUserUri().equals(model.getUserUri())) {
                    dataSource.remove(pm);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    //更新与会人员状态
    public void updateParticipantModel(ParticipantModel model) {
        for (ParticipantModel data : dataSource) {
            if (data.getUserUri().equals(model.getUserUri())) {
                // Only the conference state is copied into the stored model; the argument's other
                // fields are not used.
                data.setConfState(model.getConfState());
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void showRenderView() {
        for (ParticipantModel pm : dataSource) {
        }
    }

    public void resumeRender() {
        DebugUtils.logd(TAG, "resumeRender");
        for (ParticipantModel pm : dataSource) {
            pm.stopRender();
        }
        notifyDataSetChanged();
    }

    public void stopRender() {
        DebugUtils.logd(TAG, "stopRender");
        for (ParticipantModel pm : dataSource) {
            pm.stopRender();
        }
    }

    public void startCamera(boolean bStart) {
        if (!isVideo) {
        }
    }

    @Override
    public int getCount() {
        // There are always four cells whatever the list size, so getView receives positions 0 to
        // 3.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParticipantModel model = null;
        int size = dataSource.size();
        // With two participants, positions 0 and 1 get models, and positions 2 and 3 get null.
        if (position < size) {
            model = dataSource.get(position);
        }

        VideoConferenceListItemView view = null;
        if (convertView == null) {
            view = new VideoConferenceListItemView(ctx);
        } else {
            view = (VideoConferenceListItemView) convertView;
        }

        // The cell is bound only when the parent's current child count equals the position; other
        // calls return the view without new data.
        if (parent.getChildCount() == position) {
            DebugUtils.logd(TAG, "getView mWidth:" + mWidth + "; mHigh:" + mHigh + "; mFloatWin:" + mFloatWin + "; mShowPress:" + mShowPress);
            view.setData(model, this.mWidth, this.mHigh, mCallback);
        }

        return view;
    }
}

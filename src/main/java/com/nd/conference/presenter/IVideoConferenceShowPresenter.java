package com.nd.conference.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.fragment.vcxfragment.VideoConferenceBaseFragment;
import com.nd.conference.fragment.vcxfragment.inf.VideoConferenceActCallback;
import com.nd.conference.views.videocell.BaseVideoCellLayout;

import java.util.ArrayList;

/**
 * 会议视频展示：参会人/邀请数据的列表，以及视频格子上的操作
 */
public interface IVideoConferenceShowPresenter {

    /**
     * Brings the callback up to date with the conference's current state.
     */
    void restoreConferState(VideoConferenceActCallback xcallback);

    void reloadData();

    void switchMode(Context ctx, ViewGroup viewGroup, BaseVideoCellLayout cellLayout);

    void register(VideoConferenceBaseFragment frag);

    void unregister();

    void destory();

    void showMaskLayout(int visability);

    void stopMedia(Context ctx, Object object, ViewGroup viewGroup, BaseVideoCellLayout cellLayout);

    void startMedia(Context ctx, Object object, ViewGroup viewGroup, BaseVideoCellLayout cellLayout);

    void startAddMember(Context ctx);

    void doInvite(ArrayList<String> uids);

    int getConferceRoleDataSize();

    /**
     * Pairs with getConferceRoleDataSize(). The index counts from 0 up to, but not including, that
     * size.
     */
    BaseConferenceVideoData getConferenceDataByIndex(int i);

    /**
     * Looks the data up by user ID instead of by position.
     */
    BaseConferenceVideoData getConferenceDataByUserID(String uid);

    void deleteConferenceData(BaseConferenceVideoData videoData);

    void requestAllVideo();
}

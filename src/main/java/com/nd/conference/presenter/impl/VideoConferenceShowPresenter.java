/*
 * Keeps the ordered list of video cells for a video conference screen and drives a fragment that
 * lays those cells out. The list holds one display entry per SDK participant and one invite entry
 * per invited user. reloadData builds it from the SDK participant list and the invite map. Three
 * listeners attached in register then keep it current: invite results, SDK participant events and
 * member join/leave signals each add, update or remove entries, then ask the fragment to refresh
 * on the main thread. Changes to the list mostly lock on the list itself, while readers iterate
 * over array snapshots. Switching between multi-cell and single-cell layouts reorders the list and
 * sets a one-shot flag so the next reloadData keeps that order.
 */
package com.nd.conference.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.android.conf.sdk.comm.ICnfInviteResultListener;
import com.nd.android.conf.sdk.comm.IConfAddListener;
import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.bean.vc.ConferenceVideoDisplayData;
import com.nd.conference.bean.vc.ConferenceVideoInviteData;
import com.nd.conference.fragment.vcxfragment.VideoConferenceBaseFragment;
import com.nd.conference.fragment.vcxfragment.inf.VideoConferenceActCallback;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.conference.presenter.exceptions.InvalidTypeException;
import com.nd.conference.views.videocell.BaseVideoCellLayout;
import com.nd.filesystem.bean.ViewMember;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.VideoCompHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoConferenceShowPresenter implements IVideoConferenceShowPresenter {


    private final static String TAG = "VideoConferenceShowPresenter";
    /**
     * Ordered video data shared by the SDK callbacks, the RxJava io thread and the UI thread;
     * position 0 is the cell that switchMode treats as the main one. Writers lock on this list
     * object, and readers outside a lock use getVCDataListArray snapshots.
     */
    protected LinkedList<BaseConferenceVideoData> vcDataList = new LinkedList<>();

    /**
     * Receiver of all layout updates; it is set to null by unregister, so every use is guarded by
     * canCallFragment or a null check.
     */
    private VideoConferenceBaseFragment fragment;

    /**
     * Posts work to the main looper for runOnUIThread; unregister clears its queue so no post
     * reaches a detached fragment.
     */
    private Handler mainThread = new Handler(Looper.getMainLooper());

    /**
     * Current conference taken from the conference manager in reloadData; doInvite needs it for
     * the conference id and name and logs instead of inviting while it is null.
     */
    private Conference conference;

    /**
     * The list must be loaded before requestAllVideo runs, because requestAllVideo only requests
     * video for display entries already in the list.
     */
    public VideoConferenceShowPresenter(VideoConferenceBaseFragment fragment) {
        setFragment(fragment);
        reloadData();
        requestAllVideo();
    }

    /**
     * 邀请回调-会议视讯video data 实时
     */
    private ICnfInviteResultListener cnfInviteResultListener = new ICnfInviteResultListener() {

        @Override
        public void onRcvInvite(String uid) {

        }

        // Runs on the UI thread and creates or updates the invite entry with the result code. If
        // the uid already belongs to a display entry, findInviteMember throws and the result is
        // only logged, so a joined participant is never turned back into an invite.
        @Override
        public void onResult(final String uid, final int code, final String errMsg) {
            runOnUIThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final ConferenceVideoInviteData id = addConferenceInviteData(uid, code);
                        if (canCallFragment()) {
                            fragment.updateInviteData(id);
                        }
                    } catch (InvalidTypeException e) {
                        DebugUtils.loges(TAG, e);
                    }
                }
            });

        }

        // Stores -1 as the code of a freshly sent invite; reloadData and startAddMember both treat
        // -1 as a pending invite.
        @Override
        public void onSendInvite(final String uid) {

            runOnUIThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final ConferenceVideoInviteData id = addConferenceInviteData(uid, -1);
                        if (canCallFragment()) {
                            fragment.updateInviteData(id);
                        }
                    } catch (InvalidTypeException e) {
                        DebugUtils.loges(TAG, e);
                    }
                }
            });
        }
    };

    /**
     * Both the fragment reference and its activity must be present, since a fragment detached from
     * its activity cannot update its views.
     */
    public boolean canCallFragment() {
        return fragment != null
                && fragment.getActivity() != null;
    }

    /**
     * 获取当前调用程序,用户摄像头可用情况
     */
    public boolean getCurrentCameraAvaliable() {
        // Uses the first entry of the local user that is display data. If that entry has no
        // participant model, the loop breaks and the method answers true. The method also answers
        // true when no such entry exists.
        for (BaseConferenceVideoData item : vcDataList) {
            if (item == null || !item.equalMine()) {
                continue;
            }

            if (!(item instanceof ConferenceVideoDisplayData)) {
                continue;
            }
            ConferenceVideoDisplayData temp = ((ConferenceVideoDisplayData) item);

            if (temp.getParticipantModel() != null) {
                return temp.getParticipantModel().isVideoState();
            }

            break;
        }
        return true;
    }

    private ConferenceVideoInviteData addConferenceInviteData(String uid, int code) throws InvalidTypeException {
        ConferenceVideoInviteData inviteData = findInviteMember(uid);
        if (inviteData == null) {
            inviteData = BaseConferenceVideoData.newInstance(uid, code);
            synchronized (vcDataList) {
                vcDataList.add(inviteData);
            }
        } else {
            inviteData.setCode(code);
        }
        return inviteData;
    }

    /**
     * Looks up an entry by uid over a snapshot. It returns null when none matches, throws when the
     * uid is empty, and throws when the matching entry is not invite data, so callers can tell a
     * new invitee from a user who is already displayed.
     */
    @Nullable
    private ConferenceVideoInviteData findInviteMember(String uid) throws InvalidTypeException {
        if (StringUtils.isEmpty(uid)) {
            throw new InvalidTypeException("null");
        }

        Object[] curVideoData = getVCDataListArray();
        for (Object ob : curVideoData) {
            if (!(ob instanceof BaseConferenceVideoData)) {
                DebugUtils.loges(TAG, "findInviteMember error type");
                continue;
            }
            BaseConferenceVideoData vd = ((BaseConferenceVideoData) ob);
            if (uid.equals(vd.getNDUid())) {
                if (!(vd instanceof ConferenceVideoInviteData)) {
                    throw new InvalidTypeException("error type uid:" + vd.getNDUid());
                }
                return (ConferenceVideoInviteData) vd;
            }
        }
        return null;
    }

    /**
     * true:下次加载数据时候，不执行reloadData
     */
    private boolean passReloadData = false;

    /**
     * Synchronized only on this presenter; reloadData reads and resets the flag itself.
     */
    public synchronized void setPassReloadData(boolean passReloadData) {
        this.passReloadData = passReloadData;
    }

    /**
     * Speaker, mute and camera-facing states come straight from the SDK conference manager, while
     * the camera-on state comes from the local user's display entry. It stays true when the local
     * user has no display entry. The loop stops at the first entry of the local user, whatever its
     * type.
     */
    @Override
    public void restoreConferState(VideoConferenceActCallback xcallback) {
        //获得手机状态
        boolean handfreeState = VideoCompHelp.getMultimediaManager().getmConfManager().isSpeakerOn();
        boolean muteState = VideoCompHelp.getMultimediaManager().getmConfManager().isMute();
        boolean cameraOnState = true;
        boolean cameraPositionState = VideoCompHelp.getMultimediaManager().getmConfManager().isFrontCamera();

        if (vcDataList != null) {
            for (BaseConferenceVideoData item : vcDataList) {
                if (item == null) {
                    continue;
                }
                if (item.equalMine()) {
                    if (item instanceof ConferenceVideoDisplayData) {
                        ConferenceVideoDisplayData cvdd = (ConferenceVideoDisplayData) item;
                        cameraOnState = cvdd.getParticipantModel().isVideoState();
                    }
                    break;
                }
            }
        }


        if (xcallback != null) {
            DebugUtils.logd(TAG, "handfreeState=" + handfreeState
                    + " muteState=" + muteState
                    + " cameraOnState=" + cameraOnState
                    + " cameraPositionState=" + cameraPositionState);
            xcallback.initVideoConferenceOperationBar(handfreeState,
                    muteState,
                    cameraOnState,
                    cameraPositionState);
        }
    }


    @Override
    public void reloadData() {

        // One-shot skip: a non-empty list with the flag set keeps the current order and consumes
        // the flag. When the list is empty the reload still runs and the flag stays set.
        if (vcDataList.size() != 0
                && passReloadData) {
            passReloadData = false;
            return;
        }

        synchronized (vcDataList) {
            vcDataList.clear();
        }

        conference = _SyncDocManager.instance.getConferenceManager().getCurConference();

        List<ParticipantModel> participantModels;
        if (VideoCompHelp.getMultimediaManager().getmConfManager() != null
                && null != VideoCompHelp.getMultimediaManager().getmConfManager().getPartList()) {
            // Copies the SDK list so the loop below is not affected by the SDK changing its own
            // list meanwhile.
            participantModels = new ArrayList<>(
                    VideoCompHelp.getMultimediaManager().getmConfManager().getPartList());
        } else {
            participantModels = new ArrayList<>();
        }

        DebugUtils.logd(TAG, "participantModels size =" + participantModels.size());

        for (ParticipantModel model : participantModels) {

            synchronized (vcDataList) {
                vcDataList.add(ConferenceVideoDisplayData.newInstance(model));
            }
        }

        Map<String, Integer> inviteMap = _SyncDocManager.instance.getConferenceLink().getInviteInfo();
        // Only invites whose code is -1 become entries, the same code onSendInvite stores for a
        // sent invite; entries with empty keys are skipped.
        for (Iterator<Map.Entry<String, Integer>> iterator = inviteMap.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, Integer> entry = iterator.next();
            if (StringUtils.isEmpty(entry.getKey())) {
                continue;
            }
            if (entry.getValue() == -1) {
                synchronized (vcDataList) {
                    vcDataList.add(ConferenceVideoDisplayData.newInstance(entry.getKey(), entry.getValue()));
                }
            }
        }
    }

    @Override
    public void switchMode(Context ctx, ViewGroup viewGroup, BaseVideoCellLayout cellLayout) {

        if (!canCallFragment()) {
            return;
        }

        // Mode 41 is the multi-cell layout and 42 the single-cell layout, as the branch comments
        // below state.
        if (fragment.getCurrentConferenceMode() == 41) {
            //1.multi-mode → single-mode
            if (viewGroup.getId() == R.id.conf_conference_cell_1) {

                // The next fragment load calls reloadData; the flag makes it keep the current list
                // instead of rebuilding it from the SDK.
                setPassReloadData(true);
                if (fragment.getActivity() instanceof MainConferenceActivity) {
                    ((MainConferenceActivity) fragment.getActivity()).resetDefaultView();
                }
                fragment.callloadFragment(42);
            } else {
                //2.multi-mode → multi-mode
                /**
                 * 查询交换数据的位置，然后执行swap
                 */
                int thisPosition = -1;
                BaseConferenceVideoData thisData = cellLayout.getData();
                // The loop does not stop at a match, so if a uid appeared twice the last index
                // would be used. Example: tapping the entry at index 3 swaps indexes 0 and 3, and
                // the fragment swaps the matching views.
                for (int i = 0; i < vcDataList.size(); i++) {
                    if (vcDataList.get(i).getNDUid().equals(thisData.getNDUid())) {
                        thisPosition = i;
                    }
                }

                if (thisPosition != -1) {
                    Collections.swap(vcDataList, 0, thisPosition);
                    //multi to multi,  not need to reload data
                    setPassReloadData(true);
                    fragment.swapLayoutView(0, viewGroup, cellLayout);
                }
            }
        } else if (fragment.getCurrentConferenceMode() == 42) {
            //3.single-mode → multi-mode
            /**
             * 查询交换数据的位置，然后执行swap
             */
            int thisPosition = -1;
            BaseConferenceVideoData thisData = cellLayout.getData();
            for (int i = 0; i < vcDataList.size(); i++) {
                if (vcDataList.get(i).getNDUid().equals(thisData.getNDUid())) {
                    thisPosition = i;
                }
            }

            // An index of 0 is already in front, so a swap is needed only for a positive index.
            // The fragment is reloaded either way, with the flag keeping this order.
            if (thisPosition > 0) {
                Collections.swap(vcDataList, 0, thisPosition);
            }
            setPassReloadData(true);
            if (fragment.getActivity() instanceof MainConferenceActivity) {
                ((MainConferenceActivity) fragment.getActivity()).resetDefaultView();
            }
            fragment.callloadFragment(41);
        }
    }

    IConfEvent iConfEvent = new IConfEvent() {

        // The list is updated on the SDK callback thread, and only the fragment refresh is moved
        // to the UI thread; a null model or an InvalidTypeException from addConferenceRoleData
        // leaves the fragment untouched.
        @Override
        public void onPartpStatusChangedEvent(final ParticipantModel participantModel) {
            if (participantModel != null) {
                DebugUtils.logd(TAG, "IConfEvent --> onPartpStatusChangedEvent" + " model.getConfState():" + participantModel.getConfState());
                try {
                    final ConferenceVideoDisplayData videoData = addConferenceRoleData(participantModel);
                    if (canCallFragment()) {
                        runOnUIThread(new Runnable() {

                            @Override
                            public void run() {
                                fragment.updateTargetLayout(videoData);
                                fragment.restoryOperaterBar();
                            }
                        });
                    }
                } catch (InvalidTypeException e) {
                    DebugUtils.loges(TAG, e);
                }

            }
        }

        // Same update path as a status change, but only the participant's cell is refreshed, not
        // the operation bar.
        @Override
        public void onPartpMuteVideoEvent(final ParticipantModel model, boolean isMute) {
            DebugUtils.logd(TAG, "IConfEvent --> onPartpMuteVideoEvent");
            try {
                final ConferenceVideoDisplayData videoData = addConferenceRoleData(model);
                if (canCallFragment()) {
                    runOnUIThread(new Runnable() {

                        @Override
                        public void run() {
                            fragment.updateTargetLayout(videoData);

                        }
                    });

                }
            } catch (InvalidTypeException e) {
                DebugUtils.loges(TAG, "onPartpMuteVideoEvent exception:" + e.getMessage());
            }
        }


        @Override
        public void onPartpInviteEvent(int result) {
            DebugUtils.logd(TAG, "onPartpInviteEvent");
        }

        // Only stops rendering this participant; the entry is removed through onMemberLeave of the
        // IM listener, not here.
        @Override
        public void onPartpLeaveEvent(ParticipantModel participantModel) {
            if (participantModel != null) {
                DebugUtils.logd(TAG, "IConfEvent --> onPartpLeaveEvent getUsername : " + participantModel.getUsername());
                participantModel.stopRender();
            }
        }

        @Override
        public void onPartpJoinedEvent(ParticipantModel participantModel) {
            if (participantModel == null) {
                DebugUtils.loges(TAG, "IConfEvent --> onPartpJoinedEvent model == null");
            } else {
                DebugUtils.logd(TAG, "IConfEvent --> onPartpJoinedEvent");
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(ParticipantModel participantModel) {
            if (participantModel != null) {

                DebugUtils.logd(TAG, "IConfEvent --> onFirstRemoteVideoDecoded:" + participantModel.getUsername());
            }
        }

        @Override
        public void onConfModeChangedEvent(int confMode) {
            //无需处理
            DebugUtils.logd(TAG, "IConfEvent --> onConfModeChangedEvent result = " + confMode);
        }

        // Reacts only when the SDK reports that the local user is no longer in any conference. It
        // then starts MainConferenceActivity with the close-dialog action; the new-task flag is
        // set on this intent.
        @Override
        public void onLeaveConfEvent(String conferenceId) {
            //当conference已经不存在时，执行
            if (conferenceId != null) {
                DebugUtils.logd(TAG, "IConfEvent --> onLeaveConfEvent curConfId = " + conferenceId);
                if (!VideoCompHelp.getMultimediaManager().getmConfManager().isInConference()) {
                    if (fragment != null && fragment.getActivity() != null) {
                        Intent closeIntent = new Intent(fragment.getActivity(), MainConferenceActivity.class);
                        closeIntent.setAction("FLAG__SHOW_CLOSE_DIALOG");
                        closeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        fragment.getActivity().startActivity(closeIntent);
                    }
                }
            }
        }
    };

    /**
     * Attaches the three listeners, then takes the fragment. On the first call only, the
     * AtomicBoolean lets it replay each member already known to the conference link through
     * onMemberJoin. Members who joined before this presenter existed therefore get entries as
     * well.
     */
    @Override
    public void register(VideoConferenceBaseFragment frag) {

        DebugUtils.logd(TAG, "register");

        _SyncDocManager.instance.getConferenceLink().addCnfInviteResultListener(cnfInviteResultListener);
        _SyncDocManager.instance.getConferenceLink().setIConfAddListener(iConfAddListener);
        VideoCompHelp.getMultimediaManager().getmConfManager().addConfListener(iConfEvent);
        this.fragment = frag;

        if (firstOnPartpJoinedEvent.get()) {
            firstOnPartpJoinedEvent.set(false);

            List<ViewMember> inConfMembers = _SyncDocManager.instance.getConferenceLink().getMembers();

            //模拟加入会议信令
            DebugUtils.logd(TAG, "伪装加入会议信令");

            if (iConfAddListener != null) {
                for (ViewMember m : inConfMembers) {
                    iConfAddListener.onMemberJoin(m);
                }
            }

        }
    }

    /**
     * Each step is undone in reverse of register, and any exception is logged so the remaining
     * cleanup of a failing step is skipped rather than crashing.
     */
    @Override
    public void unregister() {

        DebugUtils.logd(TAG, "unregister");

        try {
            _SyncDocManager.instance.getConferenceLink().deleteCnfInviteResultListener(cnfInviteResultListener);
            _SyncDocManager.instance.getConferenceLink().removeIConfAddListener(iConfAddListener);
            VideoCompHelp.getMultimediaManager().getmConfManager().removeConfListener(iConfEvent);
            // A null token removes every pending callback and message, so posted UI updates do not
            // run after the fragment is gone.
            mainThread.removeCallbacksAndMessages(null);
            setFragment(null);
        } catch (Exception e) {
            DebugUtils.loges(TAG, e);
        }

    }

    @Override
    public void destory() {
        // Each entry is recycled before the list is emptied; the list is left usable for a later
        // reloadData.
        synchronized (vcDataList) {
            for (BaseConferenceVideoData bcvd : vcDataList) {
                bcvd.recycle();
            }
            vcDataList.clear();
        }
    }

    @Override
    public void showMaskLayout(int visability) {
        if (canCallFragment()) {
            fragment.showAllItemMash(visability);
        }
    }

    /**
     * The old cell is recycled first. For the local user the camera is switched off through the
     * operation bar presenter of MainConferenceActivity. For anyone else the participant media is
     * stopped and a fresh cell from the data is added to the same view group.
     */
    @Override
    public void stopMedia(Context ctx, Object object, ViewGroup viewGroup, BaseVideoCellLayout cellLayout) {
        if (object instanceof ConferenceVideoDisplayData) {
            ConferenceVideoDisplayData data = (ConferenceVideoDisplayData) object;
            cellLayout.recycle();
            if (data.equalMine()) {
                if (canCallFragment()
                        && fragment.getActivity() instanceof MainConferenceActivity) {
                    MainConferenceActivity activity = (MainConferenceActivity) fragment.getActivity();
                    if (activity.getMvcOperationBar() != null
                            && activity.getMvcOperationBar().getIVideoConferenceOperationBarPresenter() != null) {
                        activity.getMvcOperationBar().getIVideoConferenceOperationBarPresenter().closedCamera();
                    }
                }
            } else {
                if (data.getParticipantModel() != null) {
                    data.getParticipantModel().stopMedia();

                    BaseVideoCellLayout layout = data.getView(ctx, this);
                    if (canCallFragment()) {
                        fragment.addVideoCellIntoLayout(viewGroup, layout);
                    }
                }
            }
        }
    }

    /**
     * Mirrors stopMedia for remote users, but also requests the participant's video from the SDK
     * before placing the new cell. For the local user it takes the same operation bar path as
     * stopMedia.
     */
    @Override
    public void startMedia(Context ctx, Object object, ViewGroup viewGroup, BaseVideoCellLayout cellLayout) {
        if (object instanceof ConferenceVideoDisplayData) {
            ConferenceVideoDisplayData data = (ConferenceVideoDisplayData) object;
            cellLayout.recycle();
            if (data.equalMine()) {
                if (canCallFragment()
                        && fragment.getActivity() instanceof MainConferenceActivity) {
                    MainConferenceActivity activity = (MainConferenceActivity) fragment.getActivity();
                    if (activity.getMvcOperationBar() != null
                            && activity.getMvcOperationBar().getIVideoConferenceOperationBarPresenter() != null) {
                        activity.getMvcOperationBar().getIVideoConferenceOperationBarPresenter().closedCamera();
                    }
                }
            } else {
                if (data.getParticipantModel() != null) {
                    data.getParticipantModel().startMedia();
                    VideoCompHelp.getMultimediaManager().getmConfManager().requestVideo(data.getParticipantModel(), true);
                    BaseVideoCellLayout layout = data.getView(ctx, this);
                    if (canCallFragment()) {
                        fragment.addVideoCellIntoLayout(viewGroup, layout);
                    }
                }
            }
        }
    }

    @Override
    public void startAddMember(final Context ctx) {

        // The array is sized to the snapshot, so any skipped entries leave null slots at the end.
        // Example: two display entries and one invite with code 0 give {a, b, null}. Display
        // entries and pending invites (code -1) are passed as the users the picker already has.
        Object[] curVideoData = getVCDataListArray();
        String[] uids = new String[curVideoData.length];
        int index = 0;
        for (Object ob : curVideoData) {
            if (!(ob instanceof BaseConferenceVideoData)) {
                DebugUtils.loges(TAG, "findInviteMember error type");
                continue;
            }
            BaseConferenceVideoData vd = ((BaseConferenceVideoData) ob);
            if (vd instanceof ConferenceVideoDisplayData) {
                uids[index] = vd.getNDUid();
                index++;
            } else if (vd instanceof ConferenceVideoInviteData
                    && ((ConferenceVideoInviteData) vd).getCode() == -1) {
                uids[index] = vd.getNDUid();
                index++;
            }

        }

        _SyncDocManager.instance.getConferenceManager().selectInviteMember(uids, new ICallBackListener() {

            @Override
            public int getRequestCode() {
                return 24577;
            }

            @Override
            public Activity getActivityContext() {
                // The context must be an Activity, otherwise this cast throws when the picker asks
                // for it.
                return (Activity) ctx;
            }
        });

        // Hides the cell masks once the member picker has been started.
        showMaskLayout(View.INVISIBLE);
    }

    @Override
    public void doInvite(ArrayList<String> uids) {
        if (uids == null || uids.size() < 1) {
            DebugUtils.loges(TAG, "doInvite uid is empty");
        } else {
            if (conference == null) {
                DebugUtils.loges(TAG, "conference is null");
            } else {

                // The conference id must be a decimal string, since Integer.parseInt throws
                // NumberFormatException otherwise.
                _SyncDocManager.instance.
                        getConferenceLink().
                        doInviteMember(doConvertData(uids),
                                Integer.parseInt(conference.getConference_id()),
                                conference.getName());

            }
        }
    }

    /**
     * Copies the list in order into an array of the same size for the conference link call.
     */
    private String[] doConvertData(ArrayList<String> uids) {
        String[] array = new String[uids.size()];
        for (int i = 0; i < uids.size(); i++) {
            array[i] = uids.get(i);
        }
        return array;
    }

    @Override
    public int getConferceRoleDataSize() {
        return vcDataList.size();
    }

    @Override
    public BaseConferenceVideoData getConferenceDataByIndex(int i) {
        // An out-of-range index yields null instead of an exception, so layout code can ask for
        // more cells than the list holds.
        synchronized (vcDataList) {
            BaseConferenceVideoData baseConferenceVideoData = null;
            try {
                baseConferenceVideoData = vcDataList.get(i);
            } catch (IndexOutOfBoundsException e) {
            }
            return baseConferenceVideoData;
        }
    }

    @Override
    public BaseConferenceVideoData getConferenceDataByUserID(String uid) {
        // Returns the first entry of the given uid or null. A null uid throws NullPointerException
        // at the equals call.
        BaseConferenceVideoData baseConferenceVideoData = null;
        Object[] curVideoData = getVCDataListArray();
        for (Object ob : curVideoData) {
            if (!(ob instanceof BaseConferenceVideoData)) {
                DebugUtils.loges(TAG, "findInviteMember error type");
                continue;
            }

            BaseConferenceVideoData vd = ((BaseConferenceVideoData) ob);
            if (uid.equals(vd.getNDUid())) {
                baseConferenceVideoData = vd;
                return baseConferenceVideoData;
            }
        }
        return baseConferenceVideoData;
    }

    @Override
    public void deleteConferenceData(BaseConferenceVideoData videoData) {
        // Matches by reference, not by uid, and removes only the first such entry before asking
        // the fragment to lay out again.
        synchronized (vcDataList) {
            for (Iterator<BaseConferenceVideoData> iterator = vcDataList.iterator(); iterator.hasNext(); ) {
                BaseConferenceVideoData baseConferenceVideoData = iterator.next();
                if (baseConferenceVideoData == videoData) {
                    iterator.remove();
                    break;
                }
            }
        }
        if (canCallFragment()) {
            fragment.reLayout();
        }
    }

    @Override
    public void requestAllVideo() {
        // Only display entries whose participant reports video on get a request; invite entries
        // have no video to request.
        Object[] curVideoData = getVCDataListArray();
        for (Object ob : curVideoData) {
            if (ob instanceof ConferenceVideoDisplayData) {
                ConferenceVideoDisplayData displayData = ((ConferenceVideoDisplayData) ob);
                if (displayData.getParticipantModel().isVideoState()) {
                    VideoCompHelp.getMultimediaManager().getmConfManager().requestVideo(displayData.getParticipantModel(), true);
                }
            }
        }
    }

    /**
     * True until the first register, which flips it so the member replay there happens once per
     * presenter.
     */
    private AtomicBoolean firstOnPartpJoinedEvent = new AtomicBoolean(true);

    /**
     * toArray runs under the list lock, so callers can iterate the copy without holding the lock
     * or risking ConcurrentModificationException.
     */
    private Object[] getVCDataListArray() {
        synchronized (vcDataList) {
            Object[] ret = vcDataList.toArray();

            return ret;
        }
    }

    /**
     * The removal runs on the io scheduler and the result is delivered on the main thread. A uid
     * of 0 or less emits an error, which the onMemberLeave error action ignores.
     */
    private Observable<Boolean> getUserLeaveObservableByIM(@NonNull final long memberUid) {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (subscriber == null || subscriber.isUnsubscribed()) {
                    return;
                }

                if (memberUid <= 0) {
                    subscriber.onError(new Exception("getUserLeaveObservableByIM memberUid <= 0"));
                } else {
                    removeConferenceData(String.valueOf(memberUid));
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Waits until the member who joined through IM shows up in the SDK participant list,
     * retrying with a delay, and adds it to the video data.
     */
    private Observable<ParticipantModel> getUserJoinObservableByIM(@NonNull final ViewMember member) {
        // The name lookup runs first and its value is unused; only the inner block is retried.
        // Each retry runs the participant search and addConferenceRoleData again, covering a
        // member who reached IM before the SDK list.
        return NameCache.instance.getUserNameObservable(member.getUserId())
                .flatMap(new Func1<String, Observable<ParticipantModel>>() {
                    @Override
                    public Observable<ParticipantModel> call(String s) {
                        return Observable.create(new Observable.OnSubscribe<ParticipantModel>() {
                            @Override
                            public void call(Subscriber<? super ParticipantModel> subscriber) {

                                if (subscriber == null || subscriber.isUnsubscribed()) {
                                    return;
                                }

                                if (member == null) {
                                    subscriber.onError(new Exception("IM join , but member is null"));
                                } else {

                                    List<ParticipantModel> participantModelList = VideoCompHelp.getMultimediaManager().getmConfManager().getPartList();
                                    ParticipantModel pModel = null;
                                    for (ParticipantModel model : participantModelList) {

                                        // An empty nd uid is skipped so it cannot match a member
                                        // id.
                                        String xNduid = model.getNdUid(ConfAccountManager.iNduidRule);
                                        if (xNduid.length() > 0
                                                && member.getUserId().equals(xNduid)) {
                                            pModel = model;
                                            break;
                                        }
                                    }

                                    if (pModel == null) {
                                        subscriber.onError(new Exception("IM join , but in SDK, participantModel not find"));
                                        return;
                                    }
                                    try {
                                        addConferenceRoleData(pModel);
                                    } catch (InvalidTypeException e) {
                                        subscriber.onError(e);
                                        return;
                                    }
                                    subscriber.onNext(pModel);
                                    subscriber.onCompleted();
                                }
                            }
                        })
                                .retryWhen(new RetryWithDelay(15, 2000))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                });
    }

    /**
     * Turns each failure into either a timer, which makes retryWhen resubscribe, or the original
     * error once the count passes maxRetries. The count lives in the instance, and
     * getUserJoinObservableByIM creates one per join. Example: with 15 and 2000, up to 16 attempts
     * are made over about 30 seconds of delays.
     */
    public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

        private final int maxRetries;
        private final int retryDelayMillis;
        private int retryCount;

        public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
        }

        @Override
        public Observable<?> call(Observable<? extends Throwable> attempts) {
            return attempts
                    .flatMap(new Func1<Throwable, Observable<?>>() {
                        @Override
                        public Observable<?> call(Throwable throwable) {
                            // The count is raised before the comparison, so failures 1 to 15 wait
                            // and the 16th is passed on as the final error.
                            return ++retryCount <= maxRetries ? Observable.timer(retryDelayMillis,
                                    TimeUnit.MILLISECONDS) : Observable.error(throwable);
                        }
                    });
        }

    }

    /**
     * 处理SDK发出的进入会场信息
     */
    private IConfAddListener iConfAddListener = new IConfAddListener() {

        // On success the participant's video is requested and a join toast with the member's
        // nickname is shown when the host is MainConferenceActivity. The layout is then rebuilt.
        // If all retries fail, only a log line remains.
        @Override
        public void onMemberJoin(final ViewMember member) {
            DebugUtils.logd(TAG, "IConfAddListener --> onMemberJoin member getUser_id=" + member.getUserId());
            getUserJoinObservableByIM(member).subscribe(new Action1<ParticipantModel>() {
                @Override
                public void call(ParticipantModel pModel) {
                    VideoCompHelp.getMultimediaManager().getmConfManager().requestVideo(pModel);
                    if (fragment != null) {
                        if (fragment.getActivity() instanceof MainConferenceActivity) {
                            String sInfoFormat = fragment.getResources().getString(R.string.cnf_xxx_add_conference);
                            String toastText = String.format(sInfoFormat, member.getNickname());
                            ((MainConferenceActivity) fragment.getActivity()).remindToastBelowActionBar(toastText);
                        }
                        fragment.reLayout();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    DebugUtils.loges(TAG, "onMemberJoin:" + (throwable != null ? throwable.getMessage() : "error"));
                }
            });
        }

        @Override
        public void onMemberLeave(final long member_uid) {
            DebugUtils.logd(TAG, "IConfAddListener --> onMemberLeave member getUser_id=" + member_uid);
            getUserLeaveObservableByIM(member_uid).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (canCallFragment()) {
                        if (fragment.getActivity() instanceof MainConferenceActivity) {
                            NameCache.instance.getUserNameObservable(String.valueOf(member_uid))
                                    .subscribe(new Subscriber<String>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            toast(String.valueOf(member_uid));
                                        }

                                        @Override
                                        public void onNext(String s) {
                                            toast(s);
                                        }

                                        private void toast(String name) {
                                            String sInfoFormat = fragment.getResources().getString(R.string.cnf_xxx_exit_conference);
                                            String toastText = String.format(sInfoFormat, name);
                                            ((MainConferenceActivity) fragment.getActivity()).remindToastBelowActionBar(toastText);
                                        }
                                    });
                        }
                        fragment.reLayout();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        }
    };

    public void setFragment(VideoConferenceBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs the task inline when already on the main thread, so callers on the UI thread see the
     * update at once; otherwise it is posted. A null task is ignored.
     */
    private void runOnUIThread(Runnable r) {
        if (null != r) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.run();
            } else {
                mainThread.post(r);
            }
        }
        return;
    }

    /**
     * Adds or updates the display data of a participant; an invite entry for the same user
     * is replaced within the first four positions and dropped otherwise.
     *
     * @param model participant from the SDK
     * @return the display data of the participant
     * @throws InvalidTypeException if the participant or its user name is null
     */
    private synchronized ConferenceVideoDisplayData addConferenceRoleData(ParticipantModel model) throws InvalidTypeException {
        // Synchronized on the presenter and on the list. An existing display entry gets the new
        // model. An invite entry at a 1-based position of 4 or less is replaced in place by
        // display data. One further back is removed and handled below as a new participant.
        if (model == null || model.getUsername() == null) {
            throw new InvalidTypeException("addConferenceRoleData data is null");
        }

        String uid = model.getNdUid(ConfAccountManager.iNduidRule);
        ConferenceVideoDisplayData videoData = null;
        synchronized (vcDataList) {
            int index = 0;
            for (ListIterator<BaseConferenceVideoData> iterator = vcDataList.listIterator(); iterator.hasNext(); ) {
                BaseConferenceVideoData baseConferenceVideoData = iterator.next();
                // Raised before the comparison, so index is the 1-based position. Example: an
                // invite at list index 3 gives 4 and is replaced; at list index 4 it gives 5 and
                // is removed.
                index++;
                if (uid.equals(baseConferenceVideoData.getNDUid())) {
                    if (baseConferenceVideoData instanceof ConferenceVideoInviteData) {

                        //1.删除data
                        if (index > 4) {
                            iterator.remove();
                        } else {
                            //2.替换data
                            videoData = BaseConferenceVideoData.newInstance(model);
                            iterator.set(videoData);
                        }
                    } else if (baseConferenceVideoData instanceof ConferenceVideoDisplayData) {
                        videoData = (ConferenceVideoDisplayData) baseConferenceVideoData;
                        videoData.setParticipantModel(model);
                    }
                    break;
                }

            }
        }
        // A new participant is placed before the first entry that is not display data, and that
        // entry moves to the end. Example: [a, b, inv c, inv d] plus e gives [a, b, e, d, c]. With
        // no such entry e is appended, keeping display entries ahead of invites.
        if (videoData == null) {
            videoData = BaseConferenceVideoData.newInstance(model);
            boolean bNeedAdd = true;
            Object[] curVideoData = getVCDataListArray();
            for (int i = 0; i < curVideoData.length; i++) {
                Object data = curVideoData[i];
                if (!(data instanceof BaseConferenceVideoData)) {
                    DebugUtils.loges(TAG, "addConferenceRoleData error data type");
                } else if (!(data instanceof ConferenceVideoDisplayData)) {

                    // put the new display data before the first non-display entry and move that entry to the end
                    synchronized (vcDataList) {
                        vcDataList.add(i, videoData);
                        vcDataList.remove(data);
                        vcDataList.add(((BaseConferenceVideoData) data));
                    }
                    bNeedAdd = false;
                    break;
                }
            }
            if (bNeedAdd) {
                synchronized (vcDataList) {
                    vcDataList.add(videoData);
                }
            }
        }
        return videoData;
    }

    /**
     * Removes the first entry equal to the given object; no layout refresh follows.
     */
    public void removeConferenceData(BaseConferenceVideoData temp) {
        synchronized (vcDataList) {
            vcDataList.remove(temp);
        }
    }

    /**
     * Removes every entry with this uid, since the loop over the snapshot does not stop at the
     * first match. An empty uid does nothing.
     */
    public synchronized void removeConferenceData(String uid) {
        if (StringUtils.isEmpty(uid)) {
            return;
        }

        Object[] curVideoData = getVCDataListArray();
        for (Object ob : curVideoData) {
            if (!(ob instanceof BaseConferenceVideoData)) {
                DebugUtils.loges(TAG, "findInviteMember error type");
                continue;
            }

            BaseConferenceVideoData videoData = ((BaseConferenceVideoData) ob);
            if (uid.equals(videoData.getNDUid())) {
                removeConferenceData(videoData);
            }
        }
    }

}

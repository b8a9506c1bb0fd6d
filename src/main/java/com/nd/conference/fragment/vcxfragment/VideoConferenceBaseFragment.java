/*
 * Fills four FrameLayout slots with video cells built from the presenter's data, and turns
 * participant, invite and progress changes into in-place cell updates or a full reLayout. The mode
 * lives in the fragment arguments, so it survives re-creation and picks both the layout and the
 * title. mCells exists only between onCreateView and onDestroyView, so cell operations check it
 * for null. The presenter is created on the first onViewCreated, registered there and unregistered
 * in onDestroyView. On a mode change it is handed to the next fragment rather than destroyed.
 */
package com.nd.conference.fragment.vcxfragment;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.bean.vc.ConferenceVideoDisplayData;
import com.nd.conference.bean.vc.ConferenceVideoInviteData;
import com.nd.conference.fragment.vcxfragment.inf.VideoConferenceActCallback;
import com.nd.conference.presenter.impl.VideoConferenceShowPresenter;
import com.nd.conference.views.videocell.BaseVideo4DisplayLayout;
import com.nd.conference.views.videocell.BaseVideoCellLayout;
import com.nd.conference.views.videocell.VideoCell4AddMemberLayout;
import com.nd.conference.views.videocell.VideoCell4EmptyLayout;
import com.nd.video.VideoCompHelp;

import java.util.ArrayList;

/**
 * 会议视频界面：四个视频格子，主讲模式（41，第一格放大）或四分屏（42）。
 * 格子的数据由VideoConferenceShowPresenter给出；换模式时换一个新的Fragment并把presenter交给它，
 * 这样交换过的格子顺序得以保留。
 */
public class VideoConferenceBaseFragment extends Fragment {

    /**
     * Stored under ARG_MODE; any value other than MODE_SPEAKER inflates the four-split layout.
     */
    public static final int MODE_SPEAKER = 41;
    public static final int MODE_FOUR_SPLIT = 42;
    /**
     * 选择邀请成员的请求码，与VideoConferenceShowPresenter.startAddMember一致
     */
    private static final int REQUEST_INVITE = 24577;
    private static final String ARG_MODE = "mode";
    private static final String RESULT_UIDS = "uids";
    /**
     * Slot order: after reLayout, slot i shows entry i of the presenter's data, and the first id
     * marks the slot whose switch icon shrinks in speaker mode.
     */
    private static final int[] CELL_IDS = {R.id.conf_conference_cell_1, R.id.conf_conference_cell_2,
            R.id.conf_conference_cell_3, R.id.conf_conference_cell_4};

    /**
     * Set only through newInstance or setVcActivityCallback; every use checks it for null.
     */
    private VideoConferenceActCallback mCallback;
    /**
     * Becomes null on this fragment once it is handed over in callloadFragment, which makes
     * reLayout and onDestroy leave it alone here.
     */
    private VideoConferenceShowPresenter mPresenter;
    private FrameLayout[] mCells;

    /**
     * The mode goes into the arguments; the callback is set directly on the instance.
     */
    public static VideoConferenceBaseFragment newInstance(int mode, VideoConferenceActCallback callback) {
        VideoConferenceBaseFragment fragment = new VideoConferenceBaseFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        fragment.setArguments(args);
        fragment.setVcActivityCallback(callback);
        return fragment;
    }

    public void setVcActivityCallback(VideoConferenceActCallback callback) {
        mCallback = callback;
    }

    public int getCurrentConferenceMode() {
        // With no arguments or no stored mode the fragment counts as four-split.
        return getArguments() == null ? MODE_FOUR_SPLIT : getArguments().getInt(ARG_MODE, MODE_FOUR_SPLIT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Both layouts must contain all four CELL_IDS, since the slots are used later without a
        // null check.
        View view = inflater.inflate(getCurrentConferenceMode() == MODE_SPEAKER
                ? R.layout.conf_vc_fragment_speaker : R.layout.conf_vc_fragment_four, container, false);
        mCells = new FrameLayout[CELL_IDS.length];
        for (int i = 0; i < CELL_IDS.length; i++) {
            mCells[i] = (FrameLayout) view.findViewById(CELL_IDS[i]);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First view: the presenter is created. On a later view, or after a handover, the existing
        // presenter only reloads its data, keeping the swapped order.
        if (mPresenter == null) {
            mPresenter = new VideoConferenceShowPresenter(this);
        } else {
            mPresenter.reloadData();
        }
        // Balanced by unregister in onDestroyView.
        mPresenter.register(this);
        reLayout();
        if (mCallback != null) {
            mCallback.onTitleChange(getCurrentConferenceMode() == MODE_SPEAKER
                    ? R.string.conf_vc_mode_speaker : R.string.conf_vc_mode_four_split, getCurrentConferenceMode());
        }
        // Runs after reLayout so the operator bar matches the cells just built.
        restoryOperaterBar();
    }

    @Override
    public void onDestroyView() {
        // After the presenter is unregistered, mCells is cleared so that cell methods called later
        // return early.
        if (mPresenter != null) {
            mPresenter.unregister();
        }
        mCells = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The conference's data is dropped only when the conference screen goes; a fragment that is
        // only taken off (document mode) keeps it for when it comes back, and drops it when the
        // screen goes, as it then gets no further onDestroy.
        if (mPresenter != null && getActivity() != null && getActivity().isFinishing()) {
            mPresenter.destory();
        } else if (mPresenter != null && getActivity() != null && isRemoving()) {
            // A final local copy is captured because the observer runs after this call, when
            // mPresenter may no longer be read.
            final VideoConferenceShowPresenter presenter = mPresenter;
            getActivity().getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onScreenDestroy() {
                    presenter.destory();
                }
            });
        }
        super.onDestroy();
    }

    /**
     * 重新读取参会人并重排格子（从小窗回来、界面重建时）
     */
    public void onLayout() {
        // Reloading comes first so reLayout works on the current participant list.
        if (mPresenter != null) {
            mPresenter.reloadData();
        }
        reLayout();
    }

    /**
     * 按presenter的数据顺序重排格子：参会人/邀请，其后一个添加成员格，其余空白
     */
    public void reLayout() {
        if (mCells == null || mPresenter == null || getActivity() == null) {
            return;
        }
        // Example: size 2 gives data cells in slots 0 and 1, the add-member cell in slot 2 and an
        // empty cell in slot 3. With size 4, i never equals size, so no add-member cell appears.
        int size = mPresenter.getConferceRoleDataSize();
        for (int i = 0; i < mCells.length; i++) {
            BaseConferenceVideoData data = mPresenter.getConferenceDataByIndex(i);
            BaseVideoCellLayout cell;
            if (data != null) {
                // Each data entry builds its own cell view type.
                cell = data.getView(getActivity(), mPresenter);
            } else if (i == size) {
                cell = new VideoCell4AddMemberLayout(getActivity(), null, mPresenter);
            } else {
                cell = new VideoCell4EmptyLayout(getActivity(), null, mPresenter);
            }
            addVideoCellIntoLayout(mCells[i], cell);
        }
    }

    public void addVideoCellIntoLayout(ViewGroup viewGroup, BaseVideoCellLayout cellLayout) {
        // Clearing first keeps exactly one child per slot, which getChildAt(0) elsewhere relies
        // on.
        viewGroup.removeAllViews();
        viewGroup.addView(cellLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (cellLayout instanceof BaseVideo4DisplayLayout) {
            // In the speaker mode the first cell's button goes back to four cells, the others enlarge.
            ((BaseVideo4DisplayLayout) cellLayout).setSwitchIcon(getCurrentConferenceMode() == MODE_SPEAKER
                    && viewGroup.getId() == R.id.conf_conference_cell_1
                    ? R.drawable.conf_vc_mode_shrink : R.drawable.conf_vc_mode_enlarge);
        }
    }

    /**
     * 把格子cellLayout（在viewGroup中）与第index格的内容对调
     */
    public void swapLayoutView(int index, ViewGroup viewGroup, BaseVideoCellLayout cellLayout) {
        // Swapping a slot with itself, or with no view, does nothing; index must be 0 to 3.
        if (mCells == null || mCells[index] == viewGroup) {
            return;
        }
        // Both slots are emptied before re-adding because an Android View can have only one parent
        // at a time.
        View other = mCells[index].getChildAt(0);
        mCells[index].removeAllViews();
        viewGroup.removeAllViews();
        // If the target slot held no cell view, viewGroup is left empty.
        if (other instanceof BaseVideoCellLayout) {
            addVideoCellIntoLayout(viewGroup, (BaseVideoCellLayout) other);
        }
        // Adding through addVideoCellIntoLayout resets the switch icon for the cell's new slot.
        addVideoCellIntoLayout(mCells[index], cellLayout);
    }

    /**
     * 参会人状态变化：格子类型相同只更新数据，否则重建该格
     */
    public void updateTargetLayout(ConferenceVideoDisplayData videoData) {
        if (mCells == null) {
            return;
        }
        for (int i = 0; i < mCells.length; i++) {
            // Matching is by NDUid; only the first slot holding that user is handled.
            BaseConferenceVideoData data = mPresenter.getConferenceDataByIndex(i);
            if (data == null || !data.getNDUid().equals(videoData.getNDUid())) {
                continue;
            }
            View cell = mCells[i].getChildAt(0);
            // An in-place update needs the same layout type and the very same data object bound to
            // the cell; anything else rebuilds all slots.
            if (cell instanceof BaseVideoCellLayout && videoData.isSameLayout((ViewGroup) cell)
                    && ((BaseVideoCellLayout) cell).getData() == videoData) {
                ((BaseVideoCellLayout) cell).updateViewData(videoData);
            } else {
                reLayout();
            }
            return;
        }
        // A participant beyond the four cells, or one that moved: the order has changed.
        reLayout();
    }

    /**
     * 邀请状态变化：仍在等待答复的显示出来，已有结果的（接听者会以参会人出现）移去
     */
    public void updateInviteData(ConferenceVideoInviteData inviteData) {
        // Only code -1 redraws the cells; any other code removes the invite from the presenter's
        // data.
        if (inviteData.getCode() == -1) {
            reLayout();
        } else {
            mPresenter.deleteConferenceData(inviteData);
        }
    }

    /**
     * 所有格子的遮罩与操作栏一同显示/隐藏
     */
    public void showAllItemMash(int visibility) {
        setMaskVisibility(visibility);
        if (mCallback != null) {
            // The callback learns the same visibility so the option bar follows the masks.
            mCallback.onOptionBarVisibility(visibility);
        }
    }

    public void restoreMaskLayout() {
        // Hides the masks without telling the callback, so the option bar is left as it is.
        setMaskVisibility(View.INVISIBLE);
    }

    private void setMaskVisibility(int visibility) {
        if (mCells == null) {
            return;
        }
        for (FrameLayout c : mCells) {
            View cell = c.getChildAt(0);
            if (cell instanceof BaseVideoCellLayout) {
                ((BaseVideoCellLayout) cell).setExtraVisibility(visibility);
            }
        }
    }

    /**
     * 文档同步下载进度，显示在该用户的格子上
     */
    public void updateProgress(String uid, int progress) {
        if (mCells == null || uid == null) {
            return;
        }
        for (FrameLayout c : mCells) {
            View cell = c.getChildAt(0);
            // Only display cells carry progress; every matching cell is updated.
            if (cell instanceof BaseVideo4DisplayLayout
                    && uid.equals(((BaseVideo4DisplayLayout) cell).getData().getNDUid())) {
                ((BaseVideo4DisplayLayout) cell).updateProgress(progress);
            }
        }
    }

    /**
     * 操作栏按手机与本人摄像头的状态重画
     */
    public void restoryOperaterBar() {
        if (mPresenter != null) {
            mPresenter.restoreConferState(mCallback);
        }
    }

    public boolean getCurrentCameraAvaliable() {
        // With no presenter the camera counts as available.
        return mPresenter == null || mPresenter.getCurrentCameraAvaliable();
    }

    /**
     * @param open true 打开摄像头，false 关闭
     */
    public boolean closeCamera(boolean open) {
        // open is passed straight to startVideo, and its result is returned.
        return VideoCompHelp.getMultimediaManager().getmConfManager().startVideo(open);
    }

    /**
     * @param front 切换后是否前置摄像头
     */
    public void switchCamera(boolean front) {
        // The operator bar is redrawn only when cameraSwitch reports success.
        if (VideoCompHelp.getMultimediaManager().getmConfManager().cameraSwitch()) {
            restoryOperaterBar();
        }
    }

    /**
     * 换到给定模式：新Fragment接手presenter（含交换过的顺序）并放进会议容器
     */
    public void callloadFragment(int mode, FragmentManager fm) {
        // Same mode: the fragment is only put back or re-laid out, and the presenter stays here.
        if (mode == getCurrentConferenceMode()) {
            callloadFragment(fm);
            return;
        }
        VideoConferenceBaseFragment fragment = newInstance(mode, mCallback);
        if (mPresenter != null) {
            // The presenter is unregistered from this fragment before it is passed on. The new
            // fragment's onViewCreated then reloads it instead of creating one. With mPresenter
            // null here, this fragment's onDestroy does not destroy it.
            mPresenter.unregister();
            fragment.mPresenter = mPresenter;
            mPresenter = null;
        }
        // commitAllowingStateLoss lets the switch run even after the state is saved, at the cost
        // of the transaction being lost on restore.
        fm.beginTransaction().replace(MainConferenceActivity.CONFERENCE_LAYOUT_ID, fragment)
                .commitAllowingStateLoss();
        if (mCallback != null) {
            mCallback.setVideoFragment(fragment);
        }
    }

    public void callloadFragment(int mode) {
        // A fragment with no fragment manager, one not attached, does nothing.
        if (getFragmentManager() != null) {
            callloadFragment(mode, getFragmentManager());
        }
    }

    /**
     * 放回会议容器（文档模式之后）
     */
    public void callloadFragment(FragmentManager fm) {
        // When detached, the replace re-creates the view and onViewCreated reloads the presenter;
        // when attached, only onLayout runs.
        if (!isAdded()) {
            fm.beginTransaction().replace(MainConferenceActivity.CONFERENCE_LAYOUT_ID, this)
                    .commitAllowingStateLoss();
        } else {
            onLayout();
        }
    }

    /**
     * 从会议容器取下（文档模式：视频改在小窗中显示）
     */
    public void removeFragment(FragmentManager fm) {
        // After removal, onDestroyView unregisters the presenter, and onDestroy keeps it until the
        // activity goes.
        fm.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /**
     * 选择邀请成员的结果：未在会中的人被邀请
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_INVITE || resultCode != Activity.RESULT_OK || data == null
                || mPresenter == null) {
            return;
        }
        ArrayList<String> selected = data.getStringArrayListExtra(RESULT_UIDS);
        if (selected == null) {
            return;
        }
        ArrayList<String> uids = new ArrayList<>();
        // Users already present in the conference data are dropped; doInvite receives the list
        // even when it ends up empty.
        for (String uid : selected) {
            if (mPresenter.getConferenceDataByUserID(uid) == null) {
                uids.add(uid);
            }
        }
        mPresenter.doInvite(uids);
    }
}

/*
 * Persists the state of an unsent microblog as a draft in MicroblogAutoSaveDao and restores it
 * later. buildAutoSaveInfo serializes a state to JSON, and saveAutoSaveInfo stores it under a key
 * built by buildCacheKey. loadDraftAsync reads the draft on an io thread, parses it back and
 * prunes attachments whose local files are gone, then delivers it on the main thread.
 * deleteDraftAsync removes a draft the same way in the background, and one eagerly created
 * instance owns the DAO.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weiboui.MicroblogAutoSaveDao;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogAutoSaveInfo;
import com.nd.android.weiboui.bean.MicroblogState;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.ucsdkadapter.UCManager;
import com.nd.weibo.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MicroblogDraftManager {
    /**
     * The instance is created at class load, so the synchronized getInstance only reads a field
     * that is already set.
     */
    private static MicroblogDraftManager instance = new MicroblogDraftManager();
    private MicroblogAutoSaveDao draftStorage = new MicroblogAutoSaveDao();

    private MicroblogDraftManager() {}
    public static synchronized MicroblogDraftManager getInstance() {
        return instance;
    }

    /**
     * If serialization fails, the error is logged and the info is still returned with only its id
     * set.
     */
    public MicroblogAutoSaveInfo buildAutoSaveInfo(String id, MicroblogState microblogState) {
        MicroblogAutoSaveInfo saveInfo = new MicroblogAutoSaveInfo();
        saveInfo.setId(id);
        try {
            saveInfo.setContent(ClientResourceUtils.turnObjectToJsonParams(microblogState));
        } catch (ResourceException e) {
            Logger.e(MicroblogDraftManager.class, e.getMessage());
        }

        return saveInfo;
    }

    public String buildCacheKey(MicroblogScope microblogScope, String tagName) {
        // The key is user id and scopeType, then "+" scopeId "+" groupId or 0 "+" scope code "+"
        // tag, with no separator between user id and scopeType. For example user 1001, type 1, id
        // 22, scopeExtend "groupId:7", scope code abc and tag t give "10011+22+7+abc+t"; a missing
        // tag leaves a trailing "+".
        StringBuffer sb = new StringBuffer();

        sb.append(UCManager.getInstance().getCurrentUserId());  // 当前用户
        sb.append(microblogScope.scopeType);
        sb.append("+");
        sb.append(microblogScope.scopeId);//发送范围：type+id
        sb.append("+");

        if(!TextUtils.isEmpty(microblogScope.scopeExtend) && microblogScope.scopeExtend.startsWith("groupId:")){
            // replace removes every "groupId:" occurrence, so "groupId:7" yields "7".
            String groupId = microblogScope.scopeExtend.replace("groupId:", "");//发送范围：type+id+groupId
            sb.append(groupId);
        } else {
            sb.append("0"); //如果没有groupId，写为“0”
        }
        sb.append("+");

        sb.append(UserSession.getScopeCode());
        sb.append("+");

        if(!TextUtils.isEmpty(tagName)){
            sb.append(tagName);
        }

        return sb.toString();
    }

    public void saveAutoSaveInfo(MicroblogAutoSaveInfo autoSaveInfo) {
        draftStorage.save(autoSaveInfo);
    }

    public Subscription loadDraftAsync(final String id, final SingleSubscriber<MicroblogState> singleSubscriber) {
        return Single.create(new Single.OnSubscribe<MicroblogState>() {

            @Override
            public void call(SingleSubscriber<? super MicroblogState> singleSubscriber) {

                loadDraft(singleSubscriber);
            }

            public void loadDraft(SingleSubscriber<? super MicroblogState> singleSubscriber) {

                // Runs on the io scheduler. A missing record or empty content succeeds with null,
                // while a parse failure reaches onError on the main thread.
                MicroblogAutoSaveInfo autoSaveInfo = draftStorage.query(id);
                if (autoSaveInfo != null && !TextUtils.isEmpty(autoSaveInfo.getContent())) {
                    //讲草稿转换为详细的状态内容
                    try {
                        MicroblogState microblogState = restoreDraftState(autoSaveInfo);
                        singleSubscriber.onSuccess(microblogState);
                    } catch (ResourceException e) {
                        Logger.e(MicroblogDraftManager.class, e.getMessage());
                        singleSubscriber.onError(e);
                    }
                } else {
                    singleSubscriber.onSuccess(null);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(singleSubscriber);
    }

    private MicroblogState restoreDraftState(MicroblogAutoSaveInfo info) throws ResourceException {
        // Parsing comes first; the checks below then drop anything that refers to a local file
        // that no longer exists, so the restored draft never points at deleted media.
        MicroblogState state = ClientResourceUtils.stringToObj(info.getContent(), MicroblogState.class);

        //首先检查图片
        if (state.mPicList != null && !state.mPicList.isEmpty()) {
            ArrayList<AttachInfo> mPicTempList = new ArrayList<AttachInfo>();
            // Iterates over a copy because entries are removed from mPicList inside the loop,
            // which would otherwise break the iteration.
            mPicTempList.addAll(state.mPicList);
            for (AttachInfo attachInfo : mPicTempList) {
                // Entries with type -1 are not checked against the file system and are always
                // kept.
                if (attachInfo.type != -1) {
                    String path = attachInfo.getUri();
                    File file = new File(path);
                    if (!file.exists()) {
                        state.mPicList.remove(attachInfo);
                        state.mChoosePaths.remove(attachInfo.getUri());
                    }
                }
            }
        }
        //检查视频
        String path;
        File file;
        // A missing video or audio file is also removed from mAVList, so the combined list and the
        // single field stay in step.
        if (state.mVideoAttach != null) {
            path = state.mVideoAttach.getUri();
            file = new File(path);
            if (!file.exists()) {
                if(state.mAVList != null) {
                    state.mAVList.remove(state.mVideoAttach);
                }
                state.mVideoAttach = null;
            }
        }
        //检查音频
        if (state.mAudioAttach != null) {
            path = state.mAudioAttach.getUri();
            file = new File(path);
            if (!file.exists()) {
                if(state.mAVList != null) {
                    state.mAVList.remove(state.mAudioAttach);
                }
                state.mAudioAttach = null;
            }
        }

        //检查投票
        if (state.mVoteInfo != null) {
            // Only vote type 1 is checked. Each item's dentry id is treated as a local path, and
            // one missing file discards the whole vote.
            if (state.mVoteInfo.getItemType() == 1) {
                boolean hasExists = true;
                List<VoteItem> voteItems = state.mVoteInfo.getItems();
                if (voteItems != null && !voteItems.isEmpty()) {
                    for (VoteItem voteItem : voteItems) {
                        String localPath = voteItem.getDentryId();
                        File f = new File(localPath);

                        if (!f.exists()) {
                            hasExists = false;
                            break;
                        }
                    }
                    if (!hasExists) {
                        state.mVoteInfo = null;
                    }
                }
            }
        }

        if (state.mMultiPicLayoutBean != null) {
            // After pruning, a layout whose image count no longer matches the chosen paths is
            // replaced. Above 9 paths, the first configured layout for that count is used, or a
            // default if none exists, so 10 paths with a 12-image layout switch to one looked up
            // for 10. With 9 or fewer the layout becomes null.
            if (state.mMultiPicLayoutBean.getImageCount() != state.mChoosePaths.size()) {
                if (state.mChoosePaths.size() > 9) {
                    List<LayoutBean> layoutes = PrivilegePictureManger.INSTANCE.getLayoutBeanConfigByCount(state.mChoosePaths.size());
                    if (layoutes == null || layoutes.isEmpty()) {
                        state.mMultiPicLayoutBean = PrivilegePictureManger.INSTANCE.getDefaulttLayoutBean(state.mChoosePaths.size());
                    } else {
                        state.mMultiPicLayoutBean = layoutes.get(0);
                    }
                } else {
                    state.mMultiPicLayoutBean = null;
                }
            }
        }

        return state;
    }

    public void deleteDraftAsync(final String id) {
        // Deletes on io and observes on the main thread; the DAO result is ignored and failures
        // are only logged.
        Single.create(new Single.OnSubscribe<Boolean>() {
            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                deleteDraft(singleSubscriber);
            }

            public void deleteDraft(SingleSubscriber<? super Boolean> singleSubscriber) {
                singleSubscriber.onSuccess(draftStorage.delete(id));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                onDeleted(value);
            }

            public void onDeleted(Boolean value) {
            }

            @Override
            public void onError(Throwable error) {
                Logger.e(MicroblogDraftManager.class, error.getMessage());
            }
        });
    }
}

/*
 * Keeps a local list of conference vote records and drives vote requests through the sync-doc
 * conference vote tool. The constructor captures the current user id and conference once. Every
 * request is skipped, with only a log entry, while that conference is null; except in doInit, its
 * id is parsed as an int for each request. doGetVoteList fills or extends the cached list, and
 * doVote and doEndVote patch the matching cached record after a successful response, each handing
 * callers a fresh copy via getVoteRecordData. doNewVote, doQueryVoteDetial and doInit pass the
 * caller's listener straight through without touching the cache.
 */
package com.nd.android.conf.vote.impl;

import android.app.Activity;
import android.content.Context;

import com.nd.android.conf.vote.IVotePresenter;
import com.nd.android.conf.vote.bean.ConfVoteRecord;
import com.nd.android.conf.vote.bean.IMNewVote;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.Conference;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class VoteListPresenter implements IVotePresenter {
    /**
     * Current user's id, read once at construction; isVoted compares result uids against it as
     * strings.
     */
    private String uid;
    private static final String TAG = "VoteListPresenter";

    /**
     * Cache shared by the response callbacks: replaced or appended by doGetVoteList, and patched
     * in place by doVote and doEndVote.
     */
    private ArrayList<VoteRecord> voteRecords = new ArrayList<>();   //投票列表

    private IMNewVote imNewVote;

    private Activity activity;

    /**
     * Captured at construction and never refreshed here, so the presenter keeps targeting the
     * conference that was current when it was built; null disables every request.
     */
    private Conference mConference;

    public VoteListPresenter(Activity activity) {
        this.activity = activity;
        this.uid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
        this.mConference = _SyncDocManager.instance.getConferenceManager().getCurConference();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public IMNewVote getLastVote(){
        return imNewVote;
    }

    /**
     * Returns a new ArrayList holding the same VoteRecord objects, so callers can add or remove
     * items without affecting the cache, but changes made to a record are shared.
     */
    public ArrayList<VoteRecord> getVoteRecordData() {
        ArrayList<VoteRecord> records = new ArrayList<>(voteRecords);
        return records;
    }

    /**
     * True when any result in the vote's record has a uid whose string form equals the current
     * user's id; a null vote gives false. Example: with uid "42", a result whose uid converts to
     * "42" matches.
     */
    public boolean isVoted(IMNewVote imNewVote){
        if (imNewVote != null) {
            int flag = imNewVote.vote_record.results.size();
            for (int i = 0; i < flag; i++) {
                if (uid.equals( String.valueOf(imNewVote.vote_record.results.get(i).uid) )) {
                    return true;
                }
            }
            return false;
        }else {
            return false;
        }
    }

    /**
     * 创建一个投票
     *
     * @param question 投票的主题
     */
    @Override
    public void doNewVote(String question, ConfHttpListener httpListener) {
        // With no conference the request is not sent and httpListener is not called.
        if(this.mConference == null){
            DebugUtils.loges(TAG, "doNewVote conference is null");
        }else {
            // Integer.parseInt throws NumberFormatException if the conference id is not a decimal
            // int.
            _SyncDocManager.instance.getConferenceLink().getVoteTool().doNetNewVote(Integer.parseInt(this.mConference.getConference_id()), question, httpListener);
        }
    }

    /**
     * 赞同或反对一个投票
     *
     * @param ctx     上下文
     * @param cmd 1表示投赞成票，2表示投反对票
     */
    @Override
    public void doVote(final Context ctx, final int record_id, final int cmd, final IVoteCallback callback) {
        // Returns without sending anything when either is null, because the response handler needs
        // ctx for the failure strings and callback for every outcome.
        if(callback == null || ctx == null){
            return;
        }
        if(this.mConference == null){
            DebugUtils.loges(TAG, "doVote conference is null");
        }else {
            _SyncDocManager.instance.getConferenceLink().getVoteTool().doNetVote(Integer.parseInt(this.mConference.getConference_id()), record_id, cmd, new ConfHttpListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onResponse(ConfHttpResponse response) {
                    // On success only the first cached record with this record_id is updated; if
                    // none is cached, onVoteSuccess still fires with an unchanged copy.
                    if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                        int length = voteRecords.size();
                        // cmd 1 applies doVote(1); any other value, not only 2, applies doVote(2)
                        // and selects the second failure string below.
                        if (cmd == 1) {
                            for (int i = 0; i < length; i++) {
                                if (voteRecords.get(i).record_id == record_id) {
                                    voteRecords.get(i).doVote(1);
                                    break;
                                }
                            }
                        } else {
                            for (int i = 0; i < length; i++) {
                                if (voteRecords.get(i).record_id == record_id) {
                                    voteRecords.get(i).doVote(2);
                                    break;
                                }
                            }
                        }
                        callback.onVoteSuccess(getVoteRecordData());
                    } else {
                        if (cmd == 1) {
                            callback.onVoteFail(ctx.getResources().getString(R.string.conf_vote_click_praise_fail));
                        } else {
                            callback.onVoteFail(ctx.getResources().getString(R.string.conf_vote_click_tread_fail));
                        }
                    }
                }
            });
        }
    }

    /**
     * Result of doVote: a copy of the updated cache on success, or a localized message chosen by
     * cmd on failure.
     */
    public interface IVoteCallback {
        void onVoteSuccess(ArrayList<VoteRecord> data);

        void onVoteFail(String error);
    }

    /**
     * 获取投票列表
     */
    @Override
    public void doGetVoteList(final int index, final IGetDataCallback callBack) {
        if(this.mConference == null){
            DebugUtils.loges(TAG, "doGetVoteList conference is null");
        }else {
            _SyncDocManager.instance.getConferenceLink().getVoteTool().doNetGetVoteList(Integer.parseInt(this.mConference.getConference_id()), index, new ConfHttpListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onResponse(ConfHttpResponse response) {
                    // A non-OK code forwards the server's error message; an OK response is read as
                    // a ConfVoteRecord.
                    if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                        ConfVoteRecord mRecords = (ConfVoteRecord) response.getResp();
                        // With no activity an OK response is dropped without any callback, since
                        // the error strings are loaded from it.
                        if (activity != null) {
                            // Null or empty items report the conf_vote_net_more string and skip
                            // getCount, so the cache keeps its earlier contents.
                            if (mRecords.items == null) {
                                callBack.reportError(activity.getString(R.string.conf_vote_net_more));
                                return;
                            }

                            if (mRecords.items.size() == 0) {
                                callBack.reportError(activity.getString(R.string.conf_vote_net_more));
                            } else {
                                // The total count is reported before the list, so a callback
                                // already has it when update arrives.
                                callBack.getCount(mRecords.count);
                                // Index 0 replaces the cache with the response's own list; any
                                // other index appends to what earlier calls loaded. Example: a
                                // first load of 10 records followed by a page of 5 makes update
                                // receive 15.
                                if (index == 0) {
                                    voteRecords = mRecords.items;
                                    callBack.update(getVoteRecordData());
                                } else {
                                    if (mRecords.items.size() > 0) {
                                        voteRecords.addAll(mRecords.items);
                                        callBack.update(getVoteRecordData());
                                    } else {
                                        callBack.reportError(activity.getString(R.string.conf_vote_net_more));
                                    }
                                }
                            }
                        }
                    } else {
                        callBack.reportError(response.getErrMsg());
                    }
                }
            });
        }
    }

    /**
     * Receives doGetVoteList results; getCount comes before update on each non-empty response.
     */
    public interface IGetDataCallback {
        void update(ArrayList<VoteRecord> records);

        void getCount(int count);

        void reportError(String error);
    }

    /**
     * 结束一个投票
     *
     * @param ctx         上下文
     * @param record_id   投票id
     * @param listener    投票后的回调
     */
    @Override
    public void doEndVote(final Context ctx, final int record_id, final IEndVoteCallback listener) {
        if(this.mConference == null){
            DebugUtils.loges(TAG, "doEndVote conference is null");
        }else {
            _SyncDocManager.instance.getConferenceLink().getVoteTool().doNetEndVote(Integer.parseInt(this.mConference.getConference_id()), record_id, new ConfHttpListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onResponse(ConfHttpResponse response) {
                    // On success the first cached record with this record_id gets valid set to 0
                    // and the listener receives a fresh copy; a record that is not cached leaves
                    // the list as it was.
                    if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                        if (voteRecords != null) {
                            for (int i = 0; i < voteRecords.size(); i++) {
                                if (voteRecords.get(i).record_id == record_id) {
                                    voteRecords.get(i).valid = 0;
                                    break;
                                }
                            }
                            listener.update(getVoteRecordData());
                        }
                    } else {
                        listener.reportError(response.getErrMsg());
                    }
                }
            });
        }
    }

    /**
     * Receives doEndVote results: the updated cache copy or the server's error message.
     */
    public interface IEndVoteCallback {
        void update(ArrayList<VoteRecord> data);

        void reportError(String error);
    }

    @Override
    public void doQueryVoteDetial(int record_id, ConfHttpListener httpListener) {
        if(this.mConference == null){
            DebugUtils.loges(TAG, "doQueryVoteDetial conference is null");
        }else {
            // The detail response goes only to httpListener; the cache is not updated from it.
            _SyncDocManager.instance.getConferenceLink().getVoteTool().doNetQueryVoteDetial(Integer.parseInt(this.mConference.getConference_id()), record_id, httpListener);
        }
    }

    /**
     * 初始化投票
     */
    public void doInit(int cid, ConfHttpListener httpListener){
        // Loads index 0 for the given cid rather than the captured conference's id, yet still
        // requires that conference to be set; the response goes only to httpListener, so the cache
        // is unchanged.
        if(this.mConference == null){
            DebugUtils.loges(TAG, "doInit conference is null");
        }else {
            _SyncDocManager.instance.getConferenceLink().getVoteTool().doNetGetVoteList(cid, 0, httpListener);
        }
    }
}

/*
 * Wraps the conference vote REST endpoints and fans incoming vote push messages out to observers.
 * Each doNet method builds a request against the vote base URL, runs it through
 * ConfHttpUtils.excuteAction and hands a ConfHttpResponse to the caller's listener. A DaoException
 * becomes an ERROR response carrying its message and no data. onReceiveMsg filters pushed messages
 * by command and current conference, then lets a lazily created VoteParameter update its state and
 * notify the shared Observable. clear drops all observers and that state, so later messages start
 * from a fresh VoteParameter.
 */
package com.nd.android.conf.vote;

import com.google.gson.Gson;
import com.nd.android.conf.vote.bean.ConfVoteRecord;
import com.nd.android.conf.vote.bean.IMBaseMsg;
import com.nd.android.conf.vote.bean.IMNewVote;
import com.nd.android.conf.vote.bean.NewVote;
import com.nd.android.conf.vote.bean.VoteOperator;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.conf.vote.bean.VoteRecordRsp;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.utils.ConfHttpUtils;
import com.nd.common.base.BaseDao;
import com.nd.common.utils.DebugUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.video.ConferenceEnvironment;

import java.util.Observable;
import java.util.Observer;

public class VoteNetTool extends BaseDao<Object> {
    private static final String TAG = "VoteNetTool";

    /**
     * Sent as creator_device in the body of every new vote.
     */
    private static final int DEVICE_ID = 1;

    public static final String CNF_VOTE_CREATE_NTF = "CNF_VOTE_CREATE_NTF";// 通知有人发起投票
    public static final String CNF_VOTE_RESULT_NTF = "CNF_VOTE_RESULT_NTF";// 通知有人更改自己投票
    public static final String CNF_VOTE_FINISH_NTF = "CNF_VOTE_FINISH_NTF";// 结束投票

    public static final int RESULT_SUCCESSFUL = 200;// 请求结果为成功
    public static final int RESULT_END = 403;// 投票已结束
    public static final int RESULT_NOPERMISSION = 409;// 没有该操作权限


    /**
     * Vote state; null until setImNewVote4Init or a matching vote message creates it, and null
     * again after clear.
     */
    private VoteParameter mParamter;

    /**
     * java.util.Observable only notifies when its changed flag is set, so this override sets it
     * before every notify; without it, observers added through addVoteObservable would never be
     * called.
     */
    private Observable mConfVoteObservable = new Observable() {

        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
        }
    };

    /**
     * Base for all vote requests; paths are appended directly, so cid 7 and record 3 give
     * .../api/votes/7/3.
     */
    public static String getsURL() {
        return ConferenceEnvironment.getConfServer() + "/api/votes/";
    }

    /**
     * Creates a vote in conference cid with a POST to the base URL plus cid. The body carries the
     * text and DEVICE_ID as the creator device, and the parsed VoteRecordRsp becomes the response
     * data.
     */
    public void doNetNewVote(final int cid, final String text, final ConfHttpListener mConfListener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<VoteRecordRsp>() {
            @Override
            public ConfHttpResponse<VoteRecordRsp> doAction() {
                ConfHttpResponse<VoteRecordRsp> response;

                NewVote vote = new NewVote();
                vote.creator_device = DEVICE_ID;
                vote.text = text;
                try {
                    // post here is the inherited HTTP call, not an Observable notification; a
                    // failure surfaces as DaoException and is caught below.
                    VoteRecordRsp rspString = post(getsURL() + cid, vote, null, VoteRecordRsp.class);
                    response = new ConfHttpResponse<VoteRecordRsp>(ConfHttpResponse.RESULT.OK, null, rspString);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, e);
                    response = new ConfHttpResponse<VoteRecordRsp>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, mConfListener);

    }

    /**
     * Sends result as the caller's vote on record_id with a PUT to cid/record_id; the raw response
     * body is returned as a String.
     */
    public void doNetVote(final int cid, final int record_id, final int result, final ConfHttpListener mConfListener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                ConfHttpResponse<String> response;

                VoteOperator vote = new VoteOperator();
                vote.vote_result = result;
                try {
                    String rspString = put(getsURL() + cid + "/" + record_id + "", vote, null, String.class);
                    response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, rspString);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, e);
                    response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, mConfListener);
    }

    /**
     * Ends a vote with a DELETE on the same cid/record_id path; the raw body is returned as a
     * String.
     */
    public void doNetEndVote(final int cid, final int record_id, final ConfHttpListener mConfListener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                ConfHttpResponse<String> response;

                try {
                    String rspString = delete(getsURL() + cid + "/" + record_id + "", null, String.class);
                    response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, rspString);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, e);
                    response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, mConfListener);
    }

    /**
     * Fetches one vote record with a GET on cid/record_id, parsed into VoteRecord.
     */
    public void doNetQueryVoteDetial(final int cid, final int record_id, final ConfHttpListener mConfListener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<VoteRecord>() {
            @Override
            public ConfHttpResponse<VoteRecord> doAction() {
                ConfHttpResponse<VoteRecord> response;

                try {
                    VoteRecord rspString = get(getsURL() + cid + "/" + record_id + "", null, VoteRecord.class);
                    response = new ConfHttpResponse<VoteRecord>(ConfHttpResponse.RESULT.OK, null, rspString);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, e);
                    response = new ConfHttpResponse<VoteRecord>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, mConfListener);
    }

    /**
     * Pages through the conference's vote list ten at a time: offset 0 gives the first ten records
     * and offset 10 the next ten.
     */
    public void doNetGetVoteList(final int cid, final int offset, final ConfHttpListener mConfListener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConfVoteRecord>() {
            @Override
            public ConfHttpResponse<ConfVoteRecord> doAction() {
                ConfHttpResponse<ConfVoteRecord> response;

                try {
                    ConfVoteRecord rspString = get(getsURL() + "conferences/" + cid + "?$offset=" + offset + "&$limit=10", null, ConfVoteRecord.class);
                    response = new ConfHttpResponse<ConfVoteRecord>(ConfHttpResponse.RESULT.OK, null, rspString);
                } catch (DaoException e) {
                    DebugUtils.loges(TAG, e);
                    response = new ConfHttpResponse<ConfVoteRecord>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, mConfListener);
    }

    /**
     * May return null before any init or vote message, and after clear.
     */
    public VoteParameter getVoteParamter() {
        return mParamter;
    }

    public void addVoteObservable(Observer observer) {
        mConfVoteObservable.addObserver(observer);
    }

    public void removeVoteObservable(Observer observer) {
        mConfVoteObservable.deleteObserver(observer);
    }

    public void removeAllVoteObservable() {
        mConfVoteObservable.deleteObservers();
    }

    /**
     * Creates the vote state on first use and seeds it from an existing vote, passing the
     * observable so the state can notify observers.
     */
    public void setImNewVote4Init(IMNewVote vote) {
        if (mParamter == null) {
            mParamter = new VoteParameter();
        }
        mParamter.setImNewVote4Init(vote, mConfVoteObservable);
    }

    /**
     * Returns false only when cmd is not one of the three vote commands. A vote message for
     * another conference, or one that arrives with no current conference, is logged and dropped
     * but still returns true. The body is parsed with Gson into IMBaseMsg, and its cid is compared
     * as a string with the current conference id. Dispatch uses the cmd inside the body, not the
     * cmd argument, and an unknown inner cmd falls to default and does nothing.
     */
    public boolean onReceiveMsg(String cmd, String msg) {
        boolean bRtn = true;
        if (cmd.equals(CNF_VOTE_CREATE_NTF) || cmd.equals(CNF_VOTE_RESULT_NTF) || cmd.equals(CNF_VOTE_FINISH_NTF)) {
            IMBaseMsg baseMsg = new Gson().fromJson(msg, IMBaseMsg.class);
            if (_SyncDocManager.instance.getConferenceManager().getCurConference() != null &&
                    _SyncDocManager.instance.getConferenceManager().getCurConference().getConference_id().equals(String.valueOf(baseMsg.cid))) {
                if (mParamter == null) {
                    mParamter = new VoteParameter();
                }
                String basecmd = baseMsg.cmd;
                switch (basecmd) {
                    case VoteNetTool.CNF_VOTE_CREATE_NTF:// CNF_VOTE_CREATE_NTF
                        mParamter.rcv_ConfVoteCreate(msg, mConfVoteObservable);
                        break;

                    case VoteNetTool.CNF_VOTE_FINISH_NTF:// CNF_VOTE_FINISH_NTF
                        mParamter.rvc_ConfVoteEnd(msg, mConfVoteObservable);
                        break;

                    case VoteNetTool.CNF_VOTE_RESULT_NTF:// CNF_VOTE_RESULT_NTF
                        mParamter.rcv_ConfVoteResult(msg, mConfVoteObservable);
                        break;

                    default:
                        break;
                }
            } else {
                DebugUtils.logw(TAG, "is not this conference vote message");
            }

        } else {
            bRtn = false;
            DebugUtils.logw(TAG, "is not vote message");
        }
        return bRtn;
    }

    /**
     * Removes every observer and drops the vote state; the next matching message or init creates a
     * fresh VoteParameter.
     */
    public void clear() {
        removeAllVoteObservable();
        mParamter = null;
    }
}

/*
 * Drives a reminder dialog that lists people who have not answered, either for a conference
 * (action 2) or for a one-to-one call (any other action). The constructor wires the dialog's
 * recall callback and loads either the current conference or the current call's peer. A uid first
 * goes into mTempMap when its phone numbers and IM status are queried. addNOResponse then copies
 * it into mNumberMap, which is the list the dialog shows. Query answers arrive through the
 * observer attached by register(). unregister() detaches that observer and empties both maps, so
 * register() must come before any query whose answer should reach the dialog.
 */
package com.nd.conference.presenter.impl;

import android.content.Context;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.PhoneNumber;
import com.nd.conference.dialog.StrongRemindDialog;
import com.nd.filesystem.GroupMembersActivity;
import com.nd.p2pcomm.activity.P2PNetCheckActivity;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.support.premission.FloatWinPermissionUtils;
import com.nd.video.ConferenceEnvironment;
import com.nd.video.receiveevent.impl.ReceiveEvent_PhoneNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import rx.functions.Action1;

public class StrongRemindPresenter {
    private static final String TAG = "StrongRemindPresenter";

    /**
     * Starts true and is set false by initP2P only when the local side is the caller;
     * showDialog4P2P displays the dialog only in that false case.
     */
    private Boolean isPeerModel = true;
    private int action; // 2 为会议，其余为 p2p
    private int callType;

    private String mPeerUid;
    /**
     * mTempMap holds every uid this presenter has queried, with its latest answer; mNumberMap
     * holds the subset handed to the dialog.
     */
    private HashMap<String, PhoneNumber> mTempMap,mNumberMap;
    private StrongRemindDialog mStrongDialog;
    private Conference mConference;
    private Context context;


    public StrongRemindPresenter(Context context, int action) {
        this.action = action;
        this.context = context;
        mStrongDialog = new StrongRemindDialog(context, action);
        mTempMap = new HashMap<>();
        mNumberMap = new HashMap<>();
        // The field initializer for onRecall runs before this constructor body, so the default
        // callback is non-null here; setRecall can replace it later.
        mStrongDialog.setRecall(onRecall);
        if (action == 2){
            initConference();
        } else {
            initP2P();
        }
    }


    //默认回拨逻辑
    private StrongRemindDialog.OnRecall onRecall = new StrongRemindDialog.OnRecall() {
        @Override
        public void doRecall(final ArrayList<PhoneNumber> datas) {
            if (mStrongDialog!=null){
                _SyncDocManager.instance.getTelecomLink().getCurrentUid();
                if (action == 2){
                    ArrayList<String> array = new ArrayList<String>();
                    for (int i = 0; i < datas.size(); i++) {
                        array.add(datas.get(i).uid);
                    }
                    // Relies on initConference having set mConference; the conference id is parsed
                    // as an integer, so a non-numeric id throws NumberFormatException.
                    _SyncDocManager.instance.getConferenceLink().doInviteMember(GroupMembersActivity.doConvertData(array),Integer.parseInt(mConference.getConference_id()),mConference.getName());
                }else{
                    if (!_SyncDocManager.instance.getTelecomLink().isCalling()){
                        for (int i = 0; i < datas.size(); i++) {
                            if (mStrongDialog.getCallType() == 1){
                                makeStrongCall(context,datas.get(i).uid, false, true);
                            } else if (mStrongDialog.getCallType() == 2){
                                makeStrongCall(context,datas.get(i).uid, true, true);
                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * p2p强提醒
     *
     * @param isVideo 是否视频
     * @param isCaller 是否主叫
     */
    private void makeStrongCall(final Context ctx,final String uid, final boolean isVideo, final boolean isCaller) {
        // Resolves a display name first; on error the uid itself is passed as the name, so the
        // activity starts either way.
        NameCache.instance.getUserNameObservable(uid).subscribe(new Action1<String>() {
            @Override
            public void call(final String useName) {
                P2PNetCheckActivity.startThisActivity(ctx, uid, useName, isVideo, isCaller);
            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                P2PNetCheckActivity.startThisActivity(ctx, uid, uid, isVideo, isCaller);
            }
        });
    }

    /**
     * map 转 arraylist
     */
    public static ArrayList<PhoneNumber> map2ArrayList(HashMap<String, PhoneNumber> map){
        // The list follows HashMap iteration order, not insertion order; a null map gives an empty
        // list.
        ArrayList<PhoneNumber> array = new ArrayList<>();
        if (map!=null){
            Iterator<Map.Entry<String, PhoneNumber>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, PhoneNumber> entry = iterator.next();
                array.add(entry.getValue());
            }
        }
        return array;
    }


    /**
     * Without link parameters nothing is set, leaving mPeerUid null and isPeerModel true.
     */
    public void initP2P(){
        if (_SyncDocManager.instance.getTelecomLink().getLinkParameter()!=null){
            mPeerUid = _SyncDocManager.instance.getTelecomLink().getLinkParameter().getPeerUser().getUid();
            callType = _SyncDocManager.instance.getTelecomLink().getLinkParameter().getCallType();


            PhoneNumber model = new PhoneNumber();
            model.uid = mPeerUid;
            // Registers the peer in mTempMap and starts its query early, so a later addNOResponse
            // reuses that entry and any answer already received.
            addFilterModel(mPeerUid);

            if (_SyncDocManager.instance.getTelecomLink().getLinkParameter().isCaller()){
                isPeerModel  = false;
            } else {
                isPeerModel = true;
            }
        }
    }

    /**
     * 获取会议信息
     */
    private void initConference(){
        mConference = _SyncDocManager.instance.getConferenceManager().getCurConference();
    }


    /**
     * 关闭对话框
     */
    public void dismiss() {
        if (mStrongDialog != null) {
            mStrongDialog.dismiss();
        }
    }

    /**
     * 有悬浮窗权限时显示强提醒对话框
     *
     */
    public void showDialog() {
        // Closes any open dialog first so repeated calls do not stack; when the overlay permission
        // check is not OK, nothing is shown.
        dismiss();
        FloatWinPermissionUtils.Result result = FloatWinPermissionUtils.check(context);
        if (result == FloatWinPermissionUtils.Result.OK){
            if (action == 2){
                showDialog4Conf(ConferenceEnvironment.isForceReminds());
            } else {
                showDialog4P2P(ConferenceEnvironment.isForceReminds());
            }
        }
    }

    /**
     * 会议强提醒
     *
     * @param isStrongRemind 是否强提醒
     */
    private void showDialog4Conf(boolean isStrongRemind) {
        mStrongDialog.display(isStrongRemind);
    }

    /**
     * p2p 强提醒
     */
    private void showDialog4P2P(boolean isStrongRemind) {
        if (isPeerModel){
            DebugUtils.logd("StrongRemindPresenter","is peer model");
            // The called side never gets the dialog; a login-failure message appears only when
            // initP2P found no peer uid.
            if (mPeerUid == null){
                RemindUtils.instance.showMessage(context,R.string.conf_common_sdk_login_fail);
            }
        } else {
            PhoneNumber model = new PhoneNumber();
            model.uid = mPeerUid;
            // Puts the peer into the displayed map before the call type is set, so a recall from
            // this dialog uses the current call's audio or video type.
            addNOResponse(model);
            mStrongDialog.setCallType(callType);
            mStrongDialog.display(isStrongRemind);
        }
    }


    public void setRecall(StrongRemindDialog.OnRecall recall){
        mStrongDialog.setRecall(recall);
    }


    /**
     * 记录uid，查询uid对应的手机号码列表和im登录状态
     */
    public void addFilterModel(final String uid){
        // Null or empty uids are ignored.
        if (StringUtils.isEmpty(uid)){
            return;
        }
        PhoneNumber newNumber = new PhoneNumber();
        newNumber.uid = uid;
        // An existing entry is kept so an earlier query answer is not overwritten by a blank
        // model; the query is re-sent in either case.
        if (!mTempMap.containsKey(uid)){
            mTempMap.put(uid, newNumber);
        }
        // 查询该uid对应的手机号码列表和im登录状态
        ReceiveEvent_PhoneNumber.doQueryIMStatus(context,uid);
    }

    /**
     * 设置对话框数据
     */
    private void setDialogData() {
        ArrayList<PhoneNumber> datas = map2ArrayList(mNumberMap);
        mStrongDialog.doAddNumberList(datas);
    }

    //主动添加接口
    public void addNOResponse(PhoneNumber data){
        if (data==null){
            return;
        }
        // Prefers the mTempMap entry, which may already hold query results, over the passed model.
        if (mTempMap.containsKey(data.uid)){
            mNumberMap.put(data.uid,mTempMap.get(data.uid));
        } else {
            mTempMap.put(data.uid,data);
            mNumberMap.put(data.uid,data);
        }
        // Re-queries the uid and then pushes the whole displayed list to the dialog.
        ReceiveEvent_PhoneNumber.doQueryIMStatus(context,data.uid);
        setDialogData();
    }

    //主动移除PhoneNumber
    public void removeNumber(PhoneNumber model){
        // Removes the entry from the displayed map only; mTempMap keeps it and the dialog is not
        // refreshed here.
        if (mNumberMap.containsKey(model.uid)){
            mNumberMap.remove(model.uid);
        }
    }
    //主动移除uid
    public void removeNumber(String uid){
        if (mNumberMap.containsKey(uid)){
            mNumberMap.remove(uid);
        }
    }


    public void register(){
        ReceiveEvent_PhoneNumber.getInstance().addObserver(mPhoneNumberObserver);
    }

    public void unregister(){
        ReceiveEvent_PhoneNumber.getInstance().removeObserver(mPhoneNumberObserver);
        // Clearing both maps means uids added before a later register() must be added again.
        mTempMap.clear();
        mNumberMap.clear();
    }

    /**
     * 接收查询到的手机号对象数据
     */
    private Observer mPhoneNumberObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            // Notifications that are not PhoneNumber objects are ignored.
            if (!(data instanceof PhoneNumber))
                return;

            PhoneNumber model = ((PhoneNumber) data);
            DebugUtils.logd(TAG, model.uid+"   "+model.mobile);

            // Only uids this presenter queried are stored. A displayed entry is replaced only
            // while its mobile is empty. For example, a shown entry with no mobile takes the first
            // answer and refreshes the dialog; once it has a mobile, later answers update mTempMap
            // only.
            if (mTempMap.containsKey(model.uid)){
                DebugUtils.logd(TAG,"put a model");
                mTempMap.put(model.uid,model);
                if (mNumberMap.containsKey(model.uid) && StringUtils.isEmpty(mNumberMap.get(model.uid).mobile)){

                    mNumberMap.put(model.uid,model);
                    setDialogData();
                }
            }
        }
    };
}

/*
 * Shows the current conference's member list in an expandable list and lets the user invite or
 * re-invite people. The list merges three sources: the server member list, locally kept invite
 * states, and live join or leave events. initDataUponLoadXML resolves the conference id.
 * initComponent builds the adapter, registers the invite-result listener, remind presenter and
 * member observer, then requests the member list; onDestroy undoes those registrations. Invite
 * results are turned into mHandler messages that update the adapter, and a result code of 99 also
 * feeds the remind dialog. Picker results come back through onActivityResult and, like dialog
 * recalls, go through doInvalite.
 */
package com.nd.filesystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mars.smartbaseutils.utils.StringUtils;
import com.nd.android.conf.sdk.comm.ICnfInviteResultListener;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.observer.ConfMemberData;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.PhoneNumber;
import com.nd.conference.dialog.StrongRemindDialog;
import com.nd.conference.presenter.impl.StrongRemindPresenter;
import com.nd.filesystem.bean.ConfViewUserList;
import com.nd.filesystem.bean.ViewMember;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 群成员组件
 * 
 */
public class GroupMembersActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ExpandableListView mExpandableListView;
    private final static String TAG = "GroupMembersActivity";
    /**
     * Conference id, taken from the "cid" intent extra or else from the current conference; it is
     * passed to Integer.parseInt when inviting, so it must be decimal text.
     */
    private String cid;
    private ViewMemberAdapter chatAdapter;
    private StrongRemindPresenter mRemindPresenter;
    private TextView tv_title;
    private static final int MESSAGE_SHOW_DIALOG = 8;
    private static final int MESSAGE_UPDATE_UI = 9;
    /**
     * Reacts to member join or leave events; the adapter changes are posted through tv_title so
     * they run on the UI thread whatever thread calls update.
     */
    private Observer confMemberObserver = new Observer() {
        @Override
        public void update(Observable o, final Object data) {
            if (data instanceof ConfMemberData) {
                final ConfMemberData confMemberData = (ConfMemberData) data;
                tv_title.post(new Runnable() {
                    @Override
                    public void run() {
                        if (chatAdapter != null) {
                            ViewMember model = new ViewMember();
                            model.setUserId(confMemberData.getUid());
                            // Type 1 removes the member from the online users; every other type
                            // counts as joining.
                            if (confMemberData.getType() == 1) {
                                chatAdapter.removeOnlineUser(confMemberData.getUid()); // type=1 离开会议
                                chatAdapter.notifyDataSetChanged();
                            }
                            else {
                                // Joining clears the member's invite history first, and state -9
                                // then makes updateState show empty text for that row.
                                _SyncDocManager.instance.getConferenceLink().removeInviteHistory(
                                        model.getUserId());
                                model.setState(-9); // 加入会议
                                chatAdapter.addUser(model);
                                chatAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
            else {
                DebugUtils.loges(TAG, "confMemberObserver data 类型错误");
            }
        }
    };

    /**
     * Copies the list into an array in the same order; an empty list gives a zero-length array.
     */
    public static String[] doConvertData(ArrayList<String> uids) {
        String[] array = new String[uids.size()];
        for (int i = 0; i < uids.size(); i++) {
            array[i] = uids.get(i);
        }
        return array;
    }

    /**
     * Created during activity construction, so it runs on that thread's Looper; the invite
     * listener routes results here so the adapter is only touched on this thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_SHOW_DIALOG:
                // Wraps the uid as a PhoneNumber so the remind presenter can list it among members
                // who did not respond, then shows the dialog.
                ViewMember model = (ViewMember) msg.obj;
                PhoneNumber pmodel = new PhoneNumber();
                pmodel.uid = model.getUserId();
                mRemindPresenter.addNOResponse(pmodel);
                mRemindPresenter.showDialog();
                break;
            case MESSAGE_UPDATE_UI: {
                if (chatAdapter != null) {
                    // A result is applied only if the member is not already online, so a late
                    // invite result cannot overwrite a member who has joined.
                    if (!chatAdapter.isOnline(((ViewMember) msg.obj).getUserId())) {
                        chatAdapter.addUser((ViewMember) msg.obj);
                        chatAdapter.notifyDataSetChanged();
                    }
                    msg.obj = null;
                }
                break;
            }
            default:
                break;
            }
        }
    };

    /**
     * Only onResult does work; onSendInvite and onRcvInvite are empty.
     */
    private ICnfInviteResultListener mCnfInviteResultListener = new ICnfInviteResultListener() {
        @Override
        public void onSendInvite(String uid) {
        }

        @Override
        public void onResult(String uid, int code, String errMsg) {
            DebugUtils.logd(TAG, uid + "   errMsg:" + errMsg);
            ViewMember model = new ViewMember();
            model.setUserId(uid);
            model.setState(code);
            // The update message is queued before the dialog message, so for code 99 the row shows
            // its failed state before the dialog opens.
            Message msg = mHandler.obtainMessage();
            msg.what = MESSAGE_UPDATE_UI;
            msg.obj = model;
            mHandler.sendMessage(msg);
            if (99 == code) {
                msg = mHandler.obtainMessage();
                msg.what = MESSAGE_SHOW_DIALOG;
                msg.obj = model;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onRcvInvite(String uid) {
        }
    };

    /**
     * Maps a member state to row text and colour: -9 gives empty text, -1 calling, 0 accepted, 1
     * rejected, and 2, 3, 4 or 99 call failed in color13. -8 and any other value show the hang-up
     * text and leave the view's current colour unchanged.
     */
    public static void updateState(int state, TextView textView) {
        switch (state) {
        case -9:
            textView.setText("");
            textView.setTextColor(textView.getResources().getColor(R.color.color4));
            break;
        case -1:
            textView.setText(textView.getResources().getString(R.string.groupmember_state_calling));
            textView.setTextColor(textView.getResources().getColor(R.color.color4));
            break;
        case -8:
            textView.setText(textView.getResources()
                    .getString(R.string.groupmember_state_handup));
            break;
        case 0:
            textView.setText(textView.getResources().getString(R.string.groupmember_state_accept));
            textView.setTextColor(textView.getResources().getColor(R.color.color4));
            break;
        case 1:
            textView.setText(textView.getResources().getString(R.string.groupmember_state_reject));
            textView.setTextColor(textView.getResources().getColor(R.color.color4));
            break;
        case 2:
        case 3:
        case 4:
        case 99:
            textView.setText(textView.getResources().getString(
                    R.string.groupmember_state_call_false));
            textView.setTextColor(textView.getResources().getColor(R.color.color13));
            break;
        default:
            textView
                    .setText(textView.getResources().getString(R.string.groupmember_state_handup));
            break;
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.conf_activity_group_members;
    }

    @Override
    public String getThisActivityName() {
        return null;
    }

    @Override
    public boolean hasInnerPart() {
        return false;
    }

    @Override
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
        if (conference == null) {
            Log.e(TAG, "initData conference == null");
            return false;
        }
        else {
            cid = getIntent().getStringExtra("cid");
            if (TextUtils.isEmpty(cid)) {
                cid = conference.getConference_id();
            }
        }
        return super.initDataUponLoadXML(savedInstanceState);
    }

    @Override
    public void initComponent() {
        this.findViewById(R.id.btn_left).setOnClickListener(this);

        tv_title = (TextView)  this.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.groupmember_member_list));

        this.findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);

        this.findViewById(R.id.invite_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the non-empty ids already in the adapter; only a count of exactly four
                // shows the limit toast and stops. A null array skips the check and is passed on
                // as is.
                String uids[] = chatAdapter.getUids();
                if (uids != null) {
                    int count = 0;
                    for (int i = 0; i < uids.length; i++) {
                        if (!StringUtils.isEmpty(uids[i])) {
                            count++;
                        }
                    }
                    if (count == 4) {
                        Toast.makeText(
                                GroupMembersActivity.this.getApplication(),
                                getResources().getString(
                                        R.string.groupmember_max_members),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                _SyncDocManager.instance.getConferenceManager().selectInviteMember(uids,
                        new ICallBackListener() {
                            @Override
                            public int getRequestCode() {
                                // The same request code is matched in onActivityResult to receive
                                // the picked uids.
                                return 10248;
                            }

                            @Override
                            public Activity getActivityContext() {
                                return GroupMembersActivity.this;
                            }
                        });
            }
        });
        this.findViewById(R.id.linearView).setVisibility(View.GONE);
        mRemindPresenter = new StrongRemindPresenter(GroupMembersActivity.this, 2);
        // On recall, re-invites only the listed members who are not online, through doInvalite.
        mRemindPresenter.setRecall(new StrongRemindDialog.OnRecall() {
            @Override
            public void doRecall(ArrayList<PhoneNumber> datas) {
                ArrayList<String> array = new ArrayList<String>();
                for (int i = 0; i < datas.size(); i++) {
                    if (!chatAdapter.isOnline(datas.get(i).uid)) {
                        array.add(datas.get(i).uid);
                    }
                }
                doInvalite(array);
            }
        });
        chatAdapter = new ViewMemberAdapter(this);
        mExpandableListView = (ExpandableListView)this.findViewById(R.id.lv_chat);
        mExpandableListView.setAdapter(chatAdapter);
        mExpandableListView.setGroupIndicator(null);

        // Re-expanding on collapse keeps every group open; the calls below open groups 0 to 2, so
        // the adapter must provide at least three groups.
        mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                mExpandableListView.expandGroup(groupPosition);
            }
        });

        mExpandableListView.expandGroup(0);
        mExpandableListView.expandGroup(1);
        mExpandableListView.expandGroup(2);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                    int childPosition, long id) {
                // Only rows in groups 0 and 2 react. A member whose local state exceeds 2000 is
                // re-invited on its own.
                if (groupPosition == 2 || groupPosition == 0) {
                    Object obj = chatAdapter.getChild(groupPosition, childPosition);
                    if (obj != null) {
                        ViewMember member = (ViewMember) obj;
                        if (member.getLocal_state() > 2000) {
                            String uid[] = new String[1];
                            uid[0] = member.getUserId();
                            // The member is marked as calling (-1) and is taken off the remind
                            // list and filtered, so the remind dialog does not list them again
                            // while the new invite is pending.
                            member.setState(-1);
                            chatAdapter.addUser(member);
                            chatAdapter.notifyDataSetChanged();
                            if (mRemindPresenter != null) {
                                mRemindPresenter.removeNumber(member.getUserId());
                                mRemindPresenter.addFilterModel(member.getUserId());
                            }
                            _SyncDocManager.instance.getConferenceLink().doInviteMember(uid,
                                    Integer.parseInt(cid),
                                    _SyncDocManager.instance.getConferenceManager()
                                            .getCurConference().getName());
                        }
                    }
                }
                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });
        _SyncDocManager.instance.getConferenceLink().addCnfInviteResultListener(
                mCnfInviteResultListener);
        // 代码获取群列表
        _SyncDocManager.instance.getConferenceManager().getMembers(cid, new ConfHttpListener() {
            @Override
            public void onResponse(ConfHttpResponse response) {
                // On success, each server member has its invite history cleared before being
                // added. doConverConferenceMember then adds invited people missing from the server
                // list, and a single notify follows. A null body or a failed response shows the
                // no-member toast.
                if (response.getCode() == ConfHttpResponse.RESULT.OK) {
                    ConfViewUserList res = (ConfViewUserList) response.getResp();
                    if (res == null) {
                        Toast.makeText(
                                GroupMembersActivity.this,
                                getResources().getString(R.string.groupmember_no_member_msg),
                                Toast.LENGTH_LONG).show();
                    }
                    else {
                        List<ViewMember> userList = res.getUserList();
                        for (ViewMember viewMember : userList) {
                            // 这里过滤掉 正在参会的人
                            _SyncDocManager.instance.getConferenceLink().removeInviteHistory(
                                    viewMember.getUserId());
                            chatAdapter.addUser(viewMember);
                        }
                        doConverConferenceMember(userList);
                        chatAdapter.notifyDataSetChanged();
                    }
                }
                else {
                    Toast.makeText(GroupMembersActivity.this,
                            getResources().getString(R.string.groupmember_no_member_msg),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        // The presenter and the member observer are registered only after the member request has
        // been sent.
        mRemindPresenter.register();
        _SyncDocManager.instance.getSyncDocLink().addConfMemberObserver(confMemberObserver);
    }

    /**
     * For each entry in the invite info map, searches dataList linearly by user id and adds only
     * unmatched ids, using the stored state. For example, dataList [a, b] with invite info {b: -1,
     * c: 99} adds just c, with state 99. The caller must call notifyDataSetChanged.
     */
    public void doConverConferenceMember(List<ViewMember> dataList) {
        Map<String, Integer> result = _SyncDocManager.instance.getConferenceLink().getInviteInfo();
        Iterator<Map.Entry<String, Integer>> iterator = result.entrySet().iterator();
        while (iterator.hasNext()) {
            boolean isExist = false;
            Map.Entry<String, Integer> entry = iterator.next();
            for (int j = 0; j < dataList.size(); j++) {
                if (dataList.get(j).getUserId().equals(entry.getKey())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                ViewMember viewMember = new ViewMember();
                viewMember.setUserId(entry.getKey());
                viewMember.setState(entry.getValue());
                chatAdapter.addUser(viewMember);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the presenter, observer and invite listener registered in initComponent, so none
        // of them call back into this activity after it is gone.
        mRemindPresenter.unregister();
        _SyncDocManager.instance.getSyncDocLink().removeConfMemberObserver(confMemberObserver);
        _SyncDocManager.instance.getConferenceLink().deleteCnfInviteResultListener(
                mCnfInviteResultListener);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any result for 10248 that carries data is passed to
        // doInvalite with its "uids" list.
        if (requestCode == 10248 && data != null) {
            // 添加新用户
            ArrayList<String> uids = data.getStringArrayListExtra("uids");
            doInvalite(uids);
        }
    }

    /**
     * Null or empty lists do nothing. Otherwise it logs an analytics event and sends one invite
     * for all ids. Each id is then shown as calling (-1) and taken off and filtered from the
     * remind list, with a single adapter refresh at the end.
     */
    public void doInvalite(ArrayList<String> uids) {
        if (uids != null && uids.size() != 0) {
            AppFactoryDataAnalysis.triggerEvent(this, "vcc_conf_invite", null);
            _SyncDocManager.instance.getConferenceLink().doInviteMember(doConvertData(uids),
                    Integer.parseInt(cid),
                    _SyncDocManager.instance.getConferenceManager().getCurConference().getName());
            for (String e : uids) {
                ViewMember model = new ViewMember();
                model.setUserId(e);
                model.setState(-1);
                if (mRemindPresenter != null) {
                    mRemindPresenter.removeNumber(e);
                    mRemindPresenter.addFilterModel(e);
                }
                chatAdapter.addUser(model);
            }
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the left title button is handled, and it closes the activity.
        switch (view.getId()) {
        case R.id.btn_left:
            finish();
            break;
        default:
            break;
        }
    }
}

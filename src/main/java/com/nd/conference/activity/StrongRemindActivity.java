/*
 * Lets the user choose how to remind people, by phone call or text message, and in conference mode
 * which people, then sends one reminder request per person through the conference manager.
 * startIntent4StrongRemindActivity packs the phone numbers, a mode and a call-type value into
 * intent extras. initDataUponLoadXML reads them back before initComponent builds the method list
 * and, outside mode 1, a member grid over the same PhoneNumber list. Send first resolves the
 * current user's name asynchronously. Mode 1 then reminds every number directly; other modes fetch
 * the conference's members and remind only checked people missing from that list.
 */
package com.nd.conference.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.android.conf.sdk.comm.ICnfInviteResultListener;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.PhoneNumber;
import com.nd.conference.bean.StrongNetBean;
import com.nd.filesystem.bean.ConfViewUserList;
import com.nd.filesystem.bean.ViewMember;
import com.nd.strongremind.StrongRemindAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class StrongRemindActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String MEMBERS_FLAG = "member";
    public static final String TYPE4P2P = "value";
    public static final int VALUE_NO = -1;
    public static final String TAG = "StrongRemindActivity";
    /**
     * Method labels shown in the list, filled in initComponent with the phone label at index 0 and
     * the message label at index 1; doNetAction compares the selected label with the phone label
     * to pick the request.
     */
    private ArrayList<String> mDitchArray;
    /**
     * Numbers received from the intent; the same list is handed to StrongRemindAdapter, and its
     * entries' isCheck flags are read back when sending.
     */
    private ArrayList<PhoneNumber> mPhoneNumbers;
    private ListView mListView;
    private MAdapter mAdapter;
    private TextView mTextViewSend;
    private GridView mMemberGridView;
    /**
     * Index of the selected row in mDitchArray; starting at 0 means the phone method is
     * preselected.
     */
    private int mChoose = 0;
    private StrongRemindAdapter mMemberAdapter;
    /**
     * Mode read from the "StrongRemindDialog" extra: 1 hides the member grid and reminds every
     * number, 2 also requires at least one checked member before sending.
     */
    private int type; //P2P or  会议群呼
    /**
     * Only read in mode 1: a value of 1 selects strong_remind_type_1 as the reminder type text,
     * any other value selects strong_remind_type_2.
     */
    private int callType; //呼叫类型

    /**
     * type is stored under "StrongRemindDialog" and valueName under TYPE4P2P, which becomes
     * callType; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because Android refuses
     * startActivity from such a context without it.
     */
    public static void startIntent4StrongRemindActivity(Context context, ArrayList<PhoneNumber> datas, int type, int valueName) {
        Intent intent = new Intent(context, StrongRemindActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(MEMBERS_FLAG, datas);
        bundle.putInt("StrongRemindDialog", type);
        bundle.putInt(TYPE4P2P, valueName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.conf_activity_strong_remind;
    }

    @Override
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        boolean isDataAvailable = false;
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            mPhoneNumbers = bundle.getParcelableArrayList(MEMBERS_FLAG);
            if (mPhoneNumbers == null) {
                Toast.makeText(StrongRemindActivity.this, getResources().getString(R.string.conf_strong_activity_getnumber_false), Toast.LENGTH_SHORT).show();
            } else {
                type = bundle.getInt("StrongRemindDialog", 0);
                if (type != 0) {
                    callType = bundle.getInt(TYPE4P2P, 0);
                    isDataAvailable = true;
                }
            }
        }
        return isDataAvailable;
    }

    @Override
    public void initComponent() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.conf_strong_activity_remind));
        findViewById(R.id.btn_left).setOnClickListener(this);
        mTextViewSend = (TextView) findViewById(R.id.btn_right);
        mTextViewSend.setOnClickListener(this);
        mTextViewSend.setText(getResources().getString(R.string.conf_strong_activity_send));


        mListView = (ListView) findViewById(R.id.list_method);
        mAdapter = new MAdapter();

        mDitchArray = new ArrayList<String>();
        mDitchArray.add(getString(R.string.strong_remind_method_phone));
        mDitchArray.add(getString(R.string.strong_remind_method_message));

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                                    long id) {
                // The list is redrawn only when the selection actually changes; getView then moves
                // the check icon to the mChoose row.
                if (mChoose != index) {
                    mChoose = index;
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
        mMemberGridView = (GridView) findViewById(R.id.member_girdview);
        // In mode 1 the grid and its label are hidden and no adapter is created; in other modes
        // the invite listener is registered here and removed again in onPause.
        if (type == 1) {
            mMemberGridView.setVisibility(View.GONE);
            findViewById(R.id.textView).setVisibility(View.GONE);
        } else {
            mMemberAdapter = new StrongRemindAdapter(this, mPhoneNumbers);
            mMemberGridView.setAdapter(mMemberAdapter);
            _SyncDocManager.instance.getConferenceLink().addCnfInviteResultListener(mCnfInviteResultListener);
        }

    }

    /**
     * Every callback is empty, so registering it has no effect on what this screen shows or sends.
     */
    private ICnfInviteResultListener mCnfInviteResultListener = new ICnfInviteResultListener() {

        @Override
        public void onSendInvite(String InviteId) {
        }

        @Override
        public void onResult(String ParticipantId, int code, String msg) {
        }

        @Override
        public void onRcvInvite(String ticket) {
        }
    };

    @Override
    public String getThisActivityName() {
        return null;
    }

    @Override
    public boolean hasInnerPart() {
        return false;
    }

    @Override
    protected void onPause() {
        _SyncDocManager.instance.getConferenceLink().deleteCnfInviteResultListener(mCnfInviteResultListener);
        super.onPause();
    }

    /**
     * Returns false for a null list or null argument; calling equals on the argument means entries
     * whose uid is null are simply skipped.
     */
    public boolean isExist(String uids) {
        if (mPhoneNumbers == null || uids == null) {
            return false;
        }
        for (int i = 0; i < mPhoneNumbers.size(); i++) {
            if (uids.equals(mPhoneNumbers.get(i).uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isExist, equals is called on each stored uid, so every entry checked before a match
     * must have a non-null uid.
     */
    public boolean hasUid(String uid) {
        if (mPhoneNumbers != null) {
            for (int i = 0; i < mPhoneNumbers.size(); i++) {
                if (mPhoneNumbers.get(i).uid.equals(uid)) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Only the first entry whose uid matches gets the new mobile; returns false when the list is
     * null or nothing matches.
     */
    public boolean findAndModify(String uid, String mobile) {
        if (mPhoneNumbers != null) {
            for (int i = 0; i < mPhoneNumbers.size(); i++) {
                if (mPhoneNumbers.get(i).uid.equals(uid)) {
                    mPhoneNumbers.get(i).mobile = mobile;
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Reads mPhoneNumbers without a null check; it is only called in mode 2, and
     * initDataUponLoadXML sets a non-zero mode only after the list was found non-null.
     */
    private Boolean hasCheck() {
        for (int i = 0; i < mPhoneNumbers.size(); i++) {
            if (mPhoneNumbers.get(i).isCheck) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                break;
            case R.id.btn_right:
                // Disabled first to block repeated sends; each validation failure below re-enables
                // it before returning, so the user can correct the choice and retry.
                mTextViewSend.setEnabled(false);  //防止多次点击发送
                if (mChoose == -1) {
                    Toast.makeText(StrongRemindActivity.this, getResources().getString(R.string.conf_strong_activity_message_method), Toast.LENGTH_LONG).show();
                    mTextViewSend.setEnabled(true);
                    return;
                }
                // Only mode 2 insists on a checked member; other non-1 modes go straight to
                // doConferenceRemind, which still skips unchecked entries.
                if (type == 2 && !hasCheck()) {
                    Toast.makeText(StrongRemindActivity.this, getString(R.string.conf_strong_activity_message_people), Toast.LENGTH_LONG).show();
                    mTextViewSend.setEnabled(true);
                    return;
                }
                if (mPhoneNumbers != null && mPhoneNumbers.size() > 0) {
                    // The reminders are sent inside this callback once the current user's display
                    // name arrives; the error callback ignores failures, so nothing is sent if the
                    // lookup fails.
                    NameCache.instance.getUserNameObservable(_SyncDocManager.instance.getSyncDocLink().getCurrentUid()).subscribe(new Action1<String>() {
                        @Override
                        public void call(String curName) {
                            // Mode 1 direct reminders are sent with conference id "0"; only the
                            // conference branch replaces it with a real id.
                            String cid = "0";
                            if (type == 1) {
                                String btype;
                                if (callType == 1) {
                                    btype = StrongRemindActivity.this.getString(R.string.strong_remind_type_1);
                                } else {
                                    btype = StrongRemindActivity.this.getString(R.string.strong_remind_type_2);
                                }
                                // One request per number, each carrying the sender's name, that
                                // number's mobile and the mode 1 type text.
                                for (int i = 0; i < mPhoneNumbers.size(); i++) {
                                    StrongNetBean mStrongNetBean = new StrongNetBean();
                                    mStrongNetBean.name = curName;
                                    mStrongNetBean.tel = mPhoneNumbers.get(i).mobile;
                                    mStrongNetBean.type = btype;
                                    doNetAction(cid, mStrongNetBean);
                                }
                            } else {
                                //与会人员提醒，群呼接口
                                if (_SyncDocManager.instance.getConferenceManager().getCurConference() == null) {
                                    return;
                                }
                                cid = _SyncDocManager.instance.getConferenceManager().getCurConference().getConference_id();
                                doConferenceRemind(cid, mPhoneNumbers);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
                } else {
                    DebugUtils.logd(TAG, "mPhoneNumbers has problem");
                }
            default:
                break;
        }
        finish();
    }

    /**
     * 与会人员提醒
     *
     * @param cid   会议id
     * @param datas 和会人员
     */
    public void doConferenceRemind(final String cid, final ArrayList<PhoneNumber> datas) {

        // Looks up the current user's name again, then fetches the conference's member list so
        // people already on it can be left out.
        NameCache.instance.getUserNameObservable(_SyncDocManager.instance.getSyncDocLink().getCurrentUid()).subscribe(new Action1<String>() {
            @Override
            public void call(final String curName) {
                _SyncDocManager.instance.getConferenceManager().getMembers(cid, new ConfHttpListener() {
                    @Override
                    public void onResponse(ConfHttpResponse response) {
                        ConfViewUserList mList = (ConfViewUserList) response.getResp();
                        // A null member list shows a toast and sends nothing.
                        if (mList == null) {
                            Toast.makeText(StrongRemindActivity.this, getString(R.string.strong_remind_no_people_info), Toast.LENGTH_LONG).show();
                            return;
                        }
                        List<ViewMember> lists = mList.getUserList();
                        // appName stays empty if the package lookup throws, and the reminders are
                        // still sent with the empty value.
                        String appName = "";
                        try {
                            PackageManager packageManager = getPackageManager();
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
                            appName = (String) packageManager.getApplicationLabel(applicationInfo);
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        DebugUtils.logd(TAG, appName);
                        for (int i = 0; i < mPhoneNumbers.size(); i++) {
                            // Example: with A and B checked, C unchecked, and A on the member
                            // list, only B gets a reminder; C is skipped for being unchecked and A
                            // for already being listed.
                            if (mPhoneNumbers.get(i).isCheck && !isExit(lists, mPhoneNumbers.get(i).uid)) {
                                StrongNetBean mStrongNetBean = new StrongNetBean();
                                mStrongNetBean.name = curName;
                                mStrongNetBean.app_name = appName;
                                mStrongNetBean.tel = mPhoneNumbers.get(i).mobile;
                                mStrongNetBean.type = getString(R.string.strong_remind_type_3);
                                doNetAction(cid, mStrongNetBean);
                            }
                        }
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

    }

    /**
     * Returns true when any member's userId equals Uid; a null list returns false, so every
     * checked number is reminded.
     */
    public boolean isExit(List<ViewMember> lists, String Uid) {
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getUserId().equals(Uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void doNetAction(String cid, StrongNetBean mStrongNetBean) {
        // Example: with mChoose 0 the selected label equals the phone label, so callVoiceMessage
        // is used; with mChoose 1 the labels differ and callGSMMessage is used.
        if (mDitchArray.get(mChoose).equals(getString(R.string.strong_remind_method_phone))) {
            _SyncDocManager.instance.getConferenceManager().callVoiceMessage(cid, mStrongNetBean);
        } else {
            _SyncDocManager.instance.getConferenceManager().callGSMMessage(cid, mStrongNetBean);
        }
    }

    /**
     * Draws one row per entry in mDitchArray, marking the mChoose row with a check icon.
     */
    private class MAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDitchArray.size();
        }

        @Override
        public Object getItem(int position) {
            return mDitchArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled view is reused as is; only the text, icon and divider visibility are
                // reset below.
                convertView = LayoutInflater.from(StrongRemindActivity.this).inflate(R.layout.conf_activity_strong_remind_item, null);
            }
            TextView mTextView = (TextView) convertView.findViewById(R.id.textView);
            ImageView mImageView = (ImageView) convertView.findViewById(R.id.image);
            ImageView mImageViewSplit = (ImageView) convertView.findViewById(R.id.image_split);
            // Example: with two labels, row 1 is last and hides its divider while row 0 shows it;
            // setting both states explicitly keeps recycled rows correct.
            if (position == mDitchArray.size() - 1) {
                mImageViewSplit.setVisibility(View.INVISIBLE);
            } else {
                mImageViewSplit.setVisibility(View.VISIBLE);
            }
            mTextView.setText(mDitchArray.get(position));
            if (position == mChoose) {
                mImageView.setImageResource(R.drawable.conf_strong_icon_g);
            } else {
                // Clearing the drawable matters because a recycled row may still show the check
                // icon from an earlier position.
                mImageView.setImageDrawable(null);
            }
            return convertView;
        }
    }

}

/*
 * Shows the locally stored messages grouped by kind in an expandable list, and lets the user mark
 * one message or all of them as read, or tap a message to open its detail screen. onCreate fills
 * seventeen group titles. initData then reads all messages from DbDataStore and sorts them into
 * seventeen per-kind lists. It keeps only the non-empty ones as two index-aligned lists, mFather
 * for group headers and mChild for their messages, before initView binds them to
 * ExpandableAdapter. Each successful read through MessagePresenter removes the message from both
 * lists, decrements msgSize and posts the new count as "event_msg_number", while an
 * "event_msg_refresh" event rebuilds everything through initData.
 */
package com.nd.sdp.transaction.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.constant.Permission;
import com.nd.sdp.transaction.sdk.bean.MessageModel;
import com.nd.sdp.transaction.sdk.bean.MsgFatherModel;
import com.nd.sdp.transaction.sdk.db.business.DbDataStore;
import com.nd.sdp.transaction.ui.presenter.MessagePresenter;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class NewMsgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Time of the title tap that opened the current two-second window; a second tap inside that
     * window scrolls the list back to the top.
     */
    private long mExitTime;
    private View mRlTitle;
    private ExpandableListView mExpandableListView;
    private MessagePresenter mPresenter;
    private ExpandableAdapter mAdapter;
    private TextView mTvEmpty;
    /**
     * The read-all control; it is made unclickable and greyed whenever there is nothing left to
     * read.
     */
    private TextView mTvReadAll;

    /**
     * One bucket per message kind, filled by the switch in initData in case order; msg0 receives
     * TASK_CHANGE messages and msg16 receives TASK_WORK_SHIFT messages.
     */
    private List<MessageModel> msg0;
    private List<MessageModel> msg1;
    private List<MessageModel> msg2;
    private List<MessageModel> msg3;
    private List<MessageModel> msg4;
    private List<MessageModel> msg5;
    private List<MessageModel> msg6;
    private List<MessageModel> msg7;
    private List<MessageModel> msg8;
    private List<MessageModel> msg9;
    private List<MessageModel> msg10;
    private List<MessageModel> msg11;
    private List<MessageModel> msg12;
    private List<MessageModel> msg13;
    private List<MessageModel> msg14;
    private List<MessageModel> msg15;
    private List<MessageModel> msg16;

    /**
     * Group titles in bucket order; initData looks them up by bucket index, so the seventeen
     * entries must stay in the same order as msg0 to msg16.
     */
    private List<String> titleString = new ArrayList<>();
    /**
     * Total number of messages from the last load, including any whose type matches no bucket;
     * decremented once per message read and posted as the unread count.
     */
    private int msgSize;
    /**
     * Shared by every read button, so only one single-message read request runs at a time; set
     * back to true when the request succeeds or fails.
     */
    private boolean mClickable=true;

    /**
     * Messages of each shown group; index i here always describes the same group as index i in
     * mFather, and both lists lose an entry together when a group empties.
     */
    private List<List<MessageModel>> mChild;
    /**
     * Header data per shown group: title, message count and whether it is the work-shift group.
     */
    private List<MsgFatherModel> mFather;
    // messages grouped by type; the list index equals the message type
    private List<List<MessageModel>> mAllData;
    /**
     * The titles are added before initData because initData reads titleString by bucket index when
     * it builds the group headers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_new_msg);
        mPresenter = new MessagePresenter();
        // The receiver field is initialized when the instance is constructed, so it already exists
        // here; it is unregistered in onDestroy.
        EventBus.registerReceiver(receiver);

        titleString.add(getResources().getString(R.string.transaction_msg_1));
        titleString.add(getResources().getString(R.string.transaction_msg_2));
        titleString.add(getResources().getString(R.string.transaction_msg_3));
        titleString.add(getResources().getString(R.string.transaction_msg_4));
        titleString.add(getResources().getString(R.string.transaction_msg_5));
        titleString.add(getResources().getString(R.string.transaction_msg_6));
        titleString.add(getResources().getString(R.string.transaction_msg_7));
        titleString.add(getResources().getString(R.string.transaction_msg_8));
        titleString.add(getResources().getString(R.string.transaction_msg_9));
        titleString.add(getResources().getString(R.string.transaction_msg_10));
        titleString.add(getResources().getString(R.string.transaction_msg_11));
        titleString.add(getResources().getString(R.string.transaction_msg_12));
        titleString.add(getResources().getString(R.string.transaction_msg_13));
        titleString.add(getResources().getString(R.string.transaction_msg_14));
        titleString.add(getResources().getString(R.string.transaction_msg_15));
        titleString.add(getResources().getString(R.string.transaction_msg_16));
        titleString.add(getResources().getString(R.string.transaction_msg_17));
        initData();
    }

    /**
     * Creates every list anew on each call, so a refresh does not append to earlier data; the
     * views are set up only once the message query delivers its list.
     */
    private void initData() {
        mAllData = new ArrayList<>();
        mFather = new ArrayList<>();
        mChild = new ArrayList<>();

        msg0 = new ArrayList<>();
        msg1 = new ArrayList<>();
        msg2 = new ArrayList<>();
        msg3 = new ArrayList<>();
        msg4 = new ArrayList<>();
        msg5 = new ArrayList<>();
        msg6 = new ArrayList<>();
        msg7 = new ArrayList<>();
        msg8 = new ArrayList<>();
        msg9 = new ArrayList<>();
        msg10 = new ArrayList<>();
        msg11 = new ArrayList<>();
        msg12 = new ArrayList<>();
        msg13 = new ArrayList<>();
        msg14 = new ArrayList<>();
        msg15 = new ArrayList<>();
        msg16 = new ArrayList<>();

        // Only onNext acts; onCompleted and onError take no action, so initView runs only after a
        // list of messages arrives.
        DbDataStore.getInstance().getMessages()
                .subscribe(new Subscriber<List<MessageModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<MessageModel> messageModels) {
                        // Counts every message, including ones whose type falls into the default
                        // branch and so appear in no group.
                        msgSize = messageModels.size();
                        for (int i = 0; i < messageModels.size(); i++) {
                            MessageModel msgModel = messageModels.get(i);
                            // Each known type goes to its own bucket; a type with no case is left
                            // out of the display.
                            switch (messageModels.get(i).getType()) {
                                case MessageModel.TASK_CHANGE:
                                    msg0.add(msgModel);
                                    break;
                                case MessageModel.TASK_REMIND:
                                    msg1.add(msgModel);
                                    break;
                                case MessageModel.PRESS_TO_DO:
                                    msg2.add(msgModel);
                                    break;
                                case MessageModel.NEW_TASK:
                                    msg3.add(msgModel);
                                    break;
                                case MessageModel.TASK_CHECKED:
                                    msg4.add(msgModel);
                                    break;
                                case MessageModel.OVERDUE_CHECKED:
                                    msg5.add(msgModel);
                                    break;
                                case MessageModel.ABNORMAL_CHECKED:
                                    msg6.add(msgModel);
                                    break;
                                case MessageModel.ABNORMAL_WAIT_DEAL:
                                    msg7.add(msgModel);
                                    break;
                                case MessageModel.TASK_WAIT_CHECK:
                                    msg8.add(msgModel);
                                    break;
                                case MessageModel.OVERDUE_FEEDBACK:
                                    msg9.add(msgModel);
                                    break;
                                case MessageModel.TASK_TERMINATION:
                                    msg10.add(msgModel);
                                    break;
                                case MessageModel.WORKLOAD_AUDIT_ERROR:
                                    msg11.add(msgModel);
                                    break;
                                case MessageModel.WORKLOAD_AUDIT_PASS:
                                    msg12.add(msgModel);
                                    break;
                                case MessageModel.TASK_OVERDUE:
                                    msg13.add(msgModel);
                                    break;
                                case MessageModel.ABNORMAL_REMIND:
                                    msg14.add(msgModel);
                                    break;
                                case MessageModel.COPY_MSG:
                                    msg15.add(msgModel);
                                    break;
                                case MessageModel.TASK_WORK_SHIFT:
                                    msg16.add(msgModel);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Added in bucket order so that index i in mAllData matches title i in
                        // titleString.
                        mAllData.add(msg0);
                        mAllData.add(msg1);
                        mAllData.add(msg2);
                        mAllData.add(msg3);
                        mAllData.add(msg4);
                        mAllData.add(msg5);
                        mAllData.add(msg6);
                        mAllData.add(msg7);
                        mAllData.add(msg8);
                        mAllData.add(msg9);
                        mAllData.add(msg10);
                        mAllData.add(msg11);
                        mAllData.add(msg12);
                        mAllData.add(msg13);
                        mAllData.add(msg14);
                        mAllData.add(msg15);
                        mAllData.add(msg16);

                        // Skips empty buckets, so group positions are not bucket indices; if only
                        // msg3 and msg16 hold messages, group 0 gets the fourth title and group 1
                        // the seventeenth.
                        for (int i = 0; i < mAllData.size(); i++) {
                            if (mAllData.get(i).size() > 0) {
                                boolean isWorkShif = false;
                                // Checking the first message is enough because a bucket only holds
                                // one type; this is true only for the msg16 bucket.
                                if(mAllData.get(i).get(0).getType()==MessageModel.TASK_WORK_SHIFT){
                                    isWorkShif = true;
                                }
                                mFather.add(new MsgFatherModel(titleString.get(i), mAllData.get(i).size(),isWorkShif));
                                mChild.add(mAllData.get(i));
                            }
                        }
                        // Called from onNext so the adapter is built over already filled lists.
                        initView();
                    }
                });

    }

    /**
     * Wires up the toolbar, click targets and adapter, then uses msgSize to choose between the
     * empty text and the list.
     */
    private void initView() {
        initToolbar();
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mTvReadAll = (TextView) findViewById(R.id.tv_termination);
        mTvReadAll.setOnClickListener(this);
        mRlTitle = findViewById(R.id.rl_title);
        mRlTitle.setOnClickListener(this);
        mAdapter = new ExpandableAdapter();
        mExpandableListView = (ExpandableListView) findViewById(R.id.ll_msg);
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setAdapter(mAdapter);
        // Collapsing and expanding a group record the same analytics event.
        mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                EventAspect.triggerEvent("TFC_home_news","打开/关闭分类");
            }
        });

        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                EventAspect.triggerEvent("TFC_home_news","打开/关闭分类");
            }
        });
        // With no messages the read-all control is unclickable and greyed, and the list is hidden
        // behind the empty text.
        if (msgSize == 0) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mExpandableListView.setVisibility(View.INVISIBLE);
            mTvReadAll.setClickable(false);
            mTvReadAll.setTextColor(getResources().getColor(R.color.navigation_title_rt_color));
        } else {
            mTvEmpty.setVisibility(View.GONE);
            mExpandableListView.setVisibility(View.VISIBLE);
            mTvReadAll.setClickable(true);
            mTvReadAll.setTextColor(getResources().getColor(R.color.transaction_color_38adff));
        }
    }

    /**
     * Finds a message by list membership rather than by saved positions, because earlier removals
     * can shift group indexes after a row view was built; returns -1 when no group contains it,
     * which callers treat as nothing to update.
     */
    private int findGroupOf(MessageModel messageModel) {
        for (int i = 0; i < mChild.size(); i++) {
            if (mChild.get(i).contains(messageModel)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        // Tapping at 10000 ms stores the time. A tap at 11500 ms is within 2000 ms, so it scrolls
        // to the top without resetting the time. A tap at 12500 ms is over 2000 ms after the
        // stored time, so it opens a new window.
        if (view == mRlTitle) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                mExitTime = System.currentTimeMillis();
            } else {
                mExpandableListView.smoothScrollToPosition(0);
            }
        } else if (view == mTvReadAll) {
            // Disabled before the request so repeated taps cannot start another read-all while one
            // is pending.
            mTvReadAll.setClickable(false);
            mPresenter.readAllMessage(new MessagePresenter.OnDeleteAllMessageListener() {
                @Override
                public void onDeleteAllSuccess() {
                    mTvReadAll.setClickable(false);
                    mTvReadAll.setTextColor(getResources().getColor(R.color.navigation_title_rt_color));
                    // Both group lists are cleared together so the adapter sees zero groups, and
                    // the unread count posted afterwards is 0.
                    mChild.clear();
                    mFather.clear();
                    mAdapter.notifyDataSetChanged();
                    mTvEmpty.setVisibility(View.VISIBLE);
                    mExpandableListView.setVisibility(View.INVISIBLE);
                    EventBus.postEvent("event_msg_number", 0);
                }

                @Override
                public void onDeleteAllFail() {
                    // On failure the control is made clickable again with its active colour so the
                    // user can retry.
                    mTvReadAll.setClickable(true);
                    mTvReadAll.setTextColor(getResources().getColor(R.color.transaction_color_38adff));
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts like back, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreate, then lets the presenter release its own
        // resources.
        EventBus.unregisterReceiver(receiver);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * Serves mFather as groups and mChild as children, reading both with the same group index.
     */
    class ExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mFather.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Group counts come from mFather and child counts from mChild, so every group position
            // passed in must also be valid for mChild; the two lists are kept the same size.
            return mChild.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mFather.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mChild.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are positions, which shift after a removal, which is why hasStableIds reports
            // false.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Inflates a new view on every call, ignoring convertView, and fills it from mFather at
         * the given position.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_msg_group_item, parent, false);
            // The first group has its divider hidden so no separator appears above the top of the
            // list.
            if (groupPosition == 0) {
                RelativeLayout rlDivider = (RelativeLayout) v.findViewById(R.id.rl_divider);
                rlDivider.setVisibility(View.GONE);
            }
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            TextView tvWorkShif = (TextView) v.findViewById(R.id.tv_work_shift_number);
            // The work-shift group shows its count in its own text view through a formatted
            // string. Other groups append the formatted count to the title instead.
            if(mFather.get(groupPosition).isWorkShif()){
                tvWorkShif.setVisibility(View.VISIBLE);
                String workShifNumber = getResources().getString(R.string.transaction_task_work_shift_number,mFather.get(groupPosition).getNumber());
                tvWorkShif.setText(workShifNumber);
                tvTitle.setText(mFather.get(groupPosition).getTitle());
            }else{
                tvWorkShif.setVisibility(View.GONE);
                String tempNumber = mFather.get(groupPosition).getTitle()+getResources().getString(R.string.transaction_msg_num, mFather.get(groupPosition).getNumber());
                tvTitle.setText(tempNumber);
            }

            ImageView imageView = (ImageView) v.findViewById(R.id.iv_arrow);
            // Expanded groups show the down arrow and collapsed groups the up arrow.
            if (isExpanded) {
                imageView.setBackgroundResource(R.drawable.transaction_arrow_down);
            } else {
                imageView.setBackgroundResource(R.drawable.transaction_arrow_up);
            }
            return v;
        }

        /**
         * Builds each message row with a truncated task name and a hint, and attaches two click
         * paths: the read button, and the row itself, which also opens a detail screen.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_msg_child_item, parent, false);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_task_name);
            String title = mChild.get(groupPosition).get(childPosition).getTaskName();
            // Names longer than ten characters are cut to their first ten plus three dots, so a
            // twelve-character name shows ten characters followed by "...".
            if (title.length() > 10) {
                title = title.substring(0, 10) + "...";
            }
            tvTitle.setText(title);
            TextView tvHint = (TextView) v.findViewById(R.id.tv_duration);
            // The default hint is the formatted start-to-end time; the branches below replace it
            // for checked and overdue-checked messages.
            tvHint.setText(TimeUtil.getFormatTime(mChild.get(groupPosition).get(childPosition).getStartTime(), mChild.get(groupPosition).get(childPosition).getEndTime()));
            // For TASK_CHECKED, a check result of 0 shows the redo text in red. CHECK_NOT_OK shows
            // its text in red and CHECK_OK in the ok colour. Any other value keeps the time hint.
            if ((mChild.get(groupPosition).get(childPosition).getType() == MessageModel.TASK_CHECKED)) {
                int result = mChild.get(groupPosition).get(childPosition).getCheckResult();
                if (result == 0) {
                    tvHint.setText(getString(R.string.transaction_redo));
                    tvHint.setTextColor(getResources().getColor(R.color.transaction_color_f43531));
                }else if(result == MessageModel.CHECK_NOT_OK) {
                    tvHint.setText(getString(R.string.transaction_check_not_ok));
                    tvHint.setTextColor(getResources().getColor(R.color.transaction_color_f43531));
                }else if(result == MessageModel.CHECK_OK) {
                    tvHint.setText(getString(R.string.transaction_check_ok));
                    tvHint.setTextColor(getResources().getColor(R.color.transaction_checked_ok));
                }
            } else if ((mChild.get(groupPosition).get(childPosition).getType() == MessageModel.OVERDUE_CHECKED)) {
                // The overdue feedback result is stored as text and parsed to a number; only
                // FEEDBACK_OK and FEEDBACK_NOT_OK change the hint.
                int result = Integer.parseInt(mChild.get(groupPosition).get(childPosition).getOverdueFeedbackResult());
                if (result == MessageModel.FEEDBACK_OK) {
                    tvHint.setText(getString(R.string.transaction_feedback_ok));
                    tvHint.setTextColor(getResources().getColor(R.color.transaction_checked_ok));
                } else if (result == MessageModel.FEEDBACK_NOT_OK) {
                    tvHint.setText(getString(R.string.transaction_feedback_not_ok));
                    tvHint.setTextColor(getResources().getColor(R.color.transaction_color_f43531));
                }
            }
            Button btnRead = (Button) v.findViewById(R.id.btn_read);
            btnRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is cleared before the request and set again in both callbacks, so
                    // taps on any read button while a request is pending are ignored.
                    if(mClickable) {
                        mClickable=false;
                        EventAspect.triggerEvent("TFC_home_news","已阅");
                        // Checks the captured positions against a list that may have shrunk since
                        // this row was built; when out of range, a data-error toast is shown
                        // instead.
                        if (mChild.get(groupPosition) != null && childPosition <= mChild.get(groupPosition).size() - 1) {
                            final MessageModel messageModel = mChild.get(groupPosition).get(childPosition);
                            mPresenter.deleteMessage(messageModel, true, NewMsgActivity.this, new MessagePresenter.OnDeleteMessageListener() {
                                @Override
                                public void onSuccess(MessageModel messageModel) {
                                    mClickable=true;
                                    // Works from the message passed back rather than
                                    // groupPosition, since the group may have moved since the row
                                    // was built.
                                    int group = findGroupOf(messageModel);
                                    if (group < 0) {
                                        return;
                                    }
                                    // The count posted is the new total; after reading one of 5
                                    // messages, 4 is posted and the list stays visible.
                                    msgSize--;
                                    if (msgSize == 0) {
                                        mTvEmpty.setVisibility(View.VISIBLE);
                                        mExpandableListView.setVisibility(View.INVISIBLE);
                                    }
                                    EventBus.postEvent("event_msg_number", msgSize);
                                    mChild.get(group).remove(messageModel);
                                    // The header count and the child list are both reduced so the
                                    // header text matches the remaining rows. When the group
                                    // empties, both entries are removed at the same index so the
                                    // lists stay aligned.
                                    int number = mFather.get(group).getNumber();
                                    mFather.get(group).setNumber(number - 1);
                                    if (mChild.get(group).size() == 0) {
                                        mChild.remove(group);
                                        mFather.remove(group);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFail(MessageModel messageModel) {
                                    mClickable=true;
                                }
                            });
                        } else {
                            ToastUtils.display(NewMsgActivity.this, getString(R.string.transaction_data_error));
                        }
                    }
                }
            });
            // Tapping the row also marks the message read and opens its detail screen only after
            // that succeeds; this path has no in-flight flag and does nothing on failure.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventAspect.triggerEvent("TFC_home_news","点击任务");
                    if (mChild.get(groupPosition) != null && childPosition <= mChild.get(groupPosition).size() - 1) {
                        final MessageModel messageModel = mChild.get(groupPosition).get(childPosition);
                        mPresenter.deleteMessage(messageModel, true, NewMsgActivity.this, new MessagePresenter.OnDeleteMessageListener() {
                            @Override
                            public void onSuccess(MessageModel messageModel) {
                                // Updates the lists in the same order as the read button before
                                // navigating, so the list is already current behind the detail
                                // screen.
                                int group = findGroupOf(messageModel);
                                if (group < 0) {
                                    return;
                                }
                                msgSize--;
                                if (msgSize == 0) {
                                    mTvEmpty.setVisibility(View.VISIBLE);
                                    mExpandableListView.setVisibility(View.INVISIBLE);
                                }
                                EventBus.postEvent("event_msg_number", msgSize);
                                mChild.get(group).remove(messageModel);
                                int number = mFather.get(group).getNumber();
                                mFather.get(group).setNumber(number - 1);
                                if (mChild.get(group).size() == 0) {
                                    mChild.remove(group);
                                    mFather.remove(group);
                                }
                                mAdapter.notifyDataSetChanged();
                                // open the matching detail page, checking permissions where required
                                if (messageModel.getType() == MessageModel.COPY_MSG) {
                                    // A copy message with mailto type 4 opens the admin detail in
                                    // mode 1. Types other than 9 and 7 open it in mode 0. Types 9
                                    // and 7 need either task-tracking permission to open in mode
                                    // 1.
                                    if (messageModel.getMailtoType() == 4) {
                                        TransactionAdminDetailActivity.start(NewMsgActivity.this, messageModel, 1);
                                    } else if (messageModel.getMailtoType() != 9 && messageModel.getMailtoType() != 7) {
                                        TransactionAdminDetailActivity.start(NewMsgActivity.this, messageModel, 0);
                                    } else if (!Permission.askPermission("task_manage:task_tracking")
                                            && !Permission.askPermission("task_manage:task_tracking:edit")) {
                                        // Shown for copy messages of mailto type 9 or 7 when
                                        // neither task-tracking permission is granted.
                                        ToastUtils.display(NewMsgActivity.this, getString(R.string.transaction_no_permission));
                                    } else {
                                        TransactionAdminDetailActivity.start(NewMsgActivity.this, messageModel, 1);
                                    }
                                } else if (messageModel.getType() == MessageModel.TASK_CHECKED) {
                                    // Checked-task messages open the detail screen directly on its
                                    // log page.
                                    TransactionDetailActivity.startToLogFragment(NewMsgActivity.this, messageModel);
                                } else if (messageModel.getType() != MessageModel.OVERDUE_FEEDBACK && messageModel.getType() != MessageModel.ABNORMAL_WAIT_DEAL) {
                                    // Every remaining type except OVERDUE_FEEDBACK and
                                    // ABNORMAL_WAIT_DEAL opens the normal detail screen.
                                    TransactionDetailActivity.start(NewMsgActivity.this, messageModel);
                                } else if (!Permission.askPermission("task_manage:task_tracking")
                                        && !Permission.askPermission("task_manage:task_tracking:edit")
                                        && !Permission.askPermission("exception_manage:my_exception")
                                        && !Permission.askPermission("exception_manage:my_exception:edit")) {
                                    // Reached for OVERDUE_FEEDBACK and ABNORMAL_WAIT_DEAL only
                                    // when none of the four permissions is granted; any one of
                                    // them opens the admin detail instead.
                                    ToastUtils.display(NewMsgActivity.this, getString(R.string.transaction_no_permission));
                                } else {
                                    TransactionAdminDetailActivity.start(NewMsgActivity.this, messageModel);
                                }
                            }

                            @Override
                            public void onFail(MessageModel messageModel) {

                            }
                        });
                    } else {
                        ToastUtils.display(NewMsgActivity.this, getString(R.string.transaction_data_error));
                    }
                }
            });

            return v;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Reacts only to "event_msg_refresh"; the list this query returns is not used, and initData
     * runs its own query to rebuild the screen.
     */
    private EventReceiver receiver = new EventReceiver() {
        @Override
        public void onEvent(String event, Object o) {
            switch (event) {
                case "event_msg_refresh":
                    DbDataStore.getInstance().getMessages()
                            .subscribe(new Subscriber<List<MessageModel>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(List<MessageModel> messageModels) {
                                    // Rebuilds all lists and then calls initView again, which
                                    // creates a new adapter over the fresh data.
                                    initData();
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    };

}

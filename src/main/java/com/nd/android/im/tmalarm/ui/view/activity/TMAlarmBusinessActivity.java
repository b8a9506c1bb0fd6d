/*
 * Shows the user's received alarms in a sectioned list: a BlackWhiteUserSection, a section of
 * running alarms and a section of finished ones. TMAlarmBusiness supplies the shared
 * received-alarm list. TMAlarmBusinessPresenter loads that list and answers through
 * loadRecvListDataSuccess or loadRecvListDataFailed. TMAlarmActionPresenter performs complete and
 * delete and reports back through actionSuccess or actionFailed. A reload through getLatestData
 * happens on setup, after a successful action, after an OK result from a detail screen and on any
 * alarm-change event from AlarmDispatchFactory, and it refreshes both alarm sections at once; the
 * options menu opens the created-alarm screen.
 */
package com.nd.android.im.tmalarm.ui.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.remind.appFactory.event.AlarmDispatchFactory;
import com.nd.android.im.remind.appFactory.event.DispatchAlarmChanged;
import com.nd.android.im.remind.appFactory.event.IAlarmChangeListener;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarmList.IReceivedAlarmList;
import com.nd.android.im.tmalarm.ui.domainModel.TMAlarmBusiness;
import com.nd.android.im.tmalarm.ui.view.activity.detail.TMAlarmRecvFinishedDetailActivity;
import com.nd.android.im.tmalarm.ui.view.activity.detail.TMAlarmRecvProcessingDetailActivity;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.BlackWhiteUserSection;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.OnHeaderListener;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.OnItemListener;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.alarm.RecvFinishedSection;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.alarm.RecvProcessingSection;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmActionPresenter;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmBusinessPresenter;
import com.nd.android.im.tmalarm.ui.view.presenter.impl.TMAlarmActionPresenter;
import com.nd.android.im.tmalarm.ui.view.presenter.impl.TMAlarmBusinessPresenter;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;

public class TMAlarmBusinessActivity extends TMAlarmBaseSectionActivity
        implements ITMAlarmBusinessPresenter.IView,
        ITMAlarmActionPresenter.IView,
        IAlarmChangeListener {
    /**
     * Request codes tell onActivityResult which detail screen returned. Both lead to the same
     * reload, and they only need to differ from each other within this activity.
     */
    private static final int REQUEST_CODE_RECV_PROCESSING_DETAIL = 0x1001;
    private static final int REQUEST_CODE_RECV_FINISHED_DETAIL = 0x1002;

    /**
     * Loads the received lists. It is created in initAllSectionData and stays null until then,
     * which is why onDestroy checks it before calling destroy.
     */
    private ITMAlarmBusinessPresenter mDataPresenter;
    private ITMAlarmActionPresenter mActionPresenter;

    /**
     * Shared list taken from the TMAlarmBusiness singleton; it is handed to the presenter on every
     * reload rather than read here.
     */
    private IReceivedAlarmList mReceivedAlarmList;
    private BlackWhiteUserSection mBlackWhiteUserSection;
    private RecvProcessingSection mRecvProcessingSection;
    private RecvFinishedSection mRecvFinishedSection;

    public TMAlarmBusinessActivity() {
        super();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TMAlarmBusinessActivity.class);
        context.startActivity(intent);
    }

    // ***************************************************************

    @Override
    protected void initAllSection() {
        // Must be fetched first, because initAllSectionData reloads at once and passes this field
        // to the presenter. The views are built before data and listeners, since both dereference
        // the section fields.
        mReceivedAlarmList = TMAlarmBusiness.getInstance().getReceivedAlarmList();

        initAllSectionView();
        initAllSectionData();
        initAllSectionListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for alarm-change events after super.onCreate. onDestroy removes it, so the
        // singleton factory does not keep calling back into a destroyed activity.
        AlarmDispatchFactory.getInstance().addListener(this);
    }

    private void initAllSectionView() {
        mBlackWhiteUserSection = new BlackWhiteUserSection(this);
        mRecvProcessingSection = new RecvProcessingSection(this);
        mRecvFinishedSection = new RecvFinishedSection(this);

        // BlackWhiteUserSection is added straight to the adapter rather than through
        // addSectionByTag, and it gets no header or item listener below; the two alarm sections
        // are added after it.
        mSectionedAdapter.addSection(mBlackWhiteUserSection);
        addSectionByTag(mRecvProcessingSection);
        addSectionByTag(mRecvFinishedSection);
    }

    private void initAllSectionData() {
        mDataPresenter = new TMAlarmBusinessPresenter(this);
        mActionPresenter = new TMAlarmActionPresenter(this);

        // 更新数据
        getLatestData();
    }

    private void initAllSectionListener() {
        // A header tap reports the section's new expanded state, which notifySectionExpand applies
        // to that section.
        mRecvProcessingSection.setOnHeaderListener(new OnHeaderListener() {
            @Override
            public void onHeaderClick(View v, boolean expanded) {
                notifySectionExpand(mRecvProcessingSection, expanded);
            }
        });
        mRecvProcessingSection.setOnItemListener(new OnItemListener() {
            @Override
            public void onItemClick(View v, final int pos) {
                // The processing section gets its data from
                // recvRunningAlarmList in loadRecvListDataSuccess().
                IRecvRunningAlarm alarm = mRecvProcessingSection.getDataByPosition(pos);
                // Started for a result; an OK result makes onActivityResult reload both sections.
                TMAlarmRecvProcessingDetailActivity.startForResult(TMAlarmBusinessActivity.this, alarm, REQUEST_CODE_RECV_PROCESSING_DETAIL);
            }

            @Override
            public void onItemLongClick(View v, final int pos) {
                //显示对话框
                List<String> stringList = new ArrayList<>();
                // The labels are kept so that onSelection can compare the chosen text against
                // them; choosing cancel falls through to dismiss with no action.
                String complete = getString(R.string.alarm_complete);
                String cancel = getString(R.string.alarm_cancel);
                stringList.add(complete);
                stringList.add(cancel);
                // The alarm is looked up when the dialog opens, so a reload while the dialog is
                // showing does not change which alarm the chosen option applies to.
                final IRecvRunningAlarm alarm = mRecvProcessingSection.getDataByPosition(pos);

                new MaterialDialog.Builder(TMAlarmBusinessActivity.this)
                        .items(stringList)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // The alarm was looked up when the dialog opened.
                                // Matches on the label text, not the position, so reordering the
                                // list items keeps the action correct.
                                if (complete.equals(text)) {
                                    // On success the presenter calls actionSuccess, which reloads;
                                    // on failure the list stays as it is.
                                    mActionPresenter.complete(alarm);
                                }
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        mRecvFinishedSection.setOnHeaderListener(new OnHeaderListener() {
            @Override
            public void onHeaderClick(View v, boolean expanded) {
                notifySectionExpand(mRecvFinishedSection, expanded);
            }
        });
        mRecvFinishedSection.setOnItemListener(new OnItemListener() {
            @Override
            public void onItemClick(View v, final int pos) {
                // Same flow as the processing section, but with the finished-alarm detail screen
                // and its own request code.
                IRecvFinishedAlarm alarm = mRecvFinishedSection.getDataByPosition(pos);
                TMAlarmRecvFinishedDetailActivity.startForResult(TMAlarmBusinessActivity.this, alarm, REQUEST_CODE_RECV_FINISHED_DETAIL);
            }

            @Override
            public void onItemLongClick(View v, final int pos) {
                //显示对话框
                List<String> stringList = new ArrayList<>();
                String delete = getString(R.string.alarm_delete);
                String cancel = getString(R.string.alarm_cancel);
                stringList.add(delete);
                stringList.add(cancel);
                final IRecvFinishedAlarm alarm = mRecvFinishedSection.getDataByPosition(pos);

                new MaterialDialog.Builder(TMAlarmBusinessActivity.this)
                        .items(stringList)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // As in the processing section, pos was resolved when the dialog
                                // opened, against the data current at that moment.
                                if (delete.equals(text)) {
                                    // Delete goes through the same action presenter, so a success
                                    // reloads both sections.
                                    mActionPresenter.delete(alarm);
                                }
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    private void getLatestData() {
        // Reloads both alarm sections together; the result arrives in loadRecvListDataSuccess or
        // loadRecvListDataFailed.
        mDataPresenter.getRecvListData(mReceivedAlarmList);
    }

    // ***************************************************************

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        // The inflated menu holds the entry that opens the created-alarm list; returning true
        // makes it show.
        menuInflater.inflate(R.menu.alarm_my_create, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        int id = item.getItemId();
        // Only the created-alarm item is handled here; every other item is passed to super.
        if (id == R.id.alarm_menu_my_create) {
            onMyCreate();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    private void onMyCreate() {
        TMAlarmMyCreateActivity.start(this);
    }

    // ***************************************************************

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads, so a detail screen closed without setting OK leaves the lists
        // unchanged. Both request codes reload the same way.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RECV_PROCESSING_DETAIL:
                    //更新列表
                    getLatestData();
                    break;
                case REQUEST_CODE_RECV_FINISHED_DETAIL:
                    //更新列表
                    getLatestData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set again on each resume, after super.onResume has run.
        mToolbar.setTitle(R.string.tm_alarm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenters can still be null if the activity is destroyed before initAllSection ran.
        // The listener removal below pairs with addListener in onCreate.
        if (mDataPresenter != null) {
            mDataPresenter.destroy();
        }
        if (mActionPresenter != null) {
            mActionPresenter.destroy();
        }

        AlarmDispatchFactory.getInstance().removeListener(this);
    }

    @Override
    public void actionSuccess() {
        getLatestData();
    }

    @Override
    public void actionFailed() {
        //don't do any thing
    }

    // ***************************************************************
    @Override
    public void loadRecvListDataSuccess(List<IRecvRunningAlarm> recvRunningAlarmList, List<IRecvFinishedAlarm> recvFinishedAlarmList) {
        // Both lists are replaced together, and one notifyDataSetChanged redraws all sections.
        // From now on, the positions the item listeners receive index into these lists.
        mRecvProcessingSection.setDataList(recvRunningAlarmList);
        mRecvFinishedSection.setDataList(recvFinishedAlarmList);
        mSectionedAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadRecvListDataFailed() {
        // The data is left as it was; the notify only redraws, so the sections keep showing the
        // previous load.
        mSectionedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAlarmChanged(String pAlarmID, DispatchAlarmChanged pChanged) {
        // The alarm ID and the change kind are ignored, so any change causes a full reload of both
        // lists.
        getLatestData();
    }
}

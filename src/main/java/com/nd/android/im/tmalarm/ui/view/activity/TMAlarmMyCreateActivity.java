/*
 * Shows the alarms the user created, split into a running section and a finished section, in the
 * same pattern as the received-alarm screen. The created-alarm list comes from the TMAlarmBusiness
 * singleton and is loaded by TMAlarmMyCreatePresenter, which answers through
 * loadCreateListDataSuccess or loadCreateListDataFailed. TMAlarmActionPresenter performs recall
 * and delete and reports through actionSuccess or actionFailed. Reloads happen on setup, after a
 * successful action and after an OK result from a detail screen; no alarm-change listener is
 * registered here. When the activity is destroyed, the shared created list is cleared.
 */
package com.nd.android.im.tmalarm.ui.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarmList.ICreatedAlarmList;
import com.nd.android.im.tmalarm.ui.domainModel.TMAlarmBusiness;
import com.nd.android.im.tmalarm.ui.view.activity.detail.TMAlarmCreateFinishedDetailActivity;
import com.nd.android.im.tmalarm.ui.view.activity.detail.TMAlarmCreateProcessingDetailActivity;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.OnHeaderListener;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.OnItemListener;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.alarm.CreateFinishedSection;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.alarm.CreateProcessingSection;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmActionPresenter;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmMyCreatePresenter;
import com.nd.android.im.tmalarm.ui.view.presenter.impl.TMAlarmActionPresenter;
import com.nd.android.im.tmalarm.ui.view.presenter.impl.TMAlarmMyCreatePresenter;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;

public class TMAlarmMyCreateActivity extends TMAlarmBaseSectionActivity
        implements ITMAlarmMyCreatePresenter.IView,
        ITMAlarmActionPresenter.IView {
    /**
     * These have the same values as the received-alarm screen's codes. That causes no clash,
     * because each activity only receives results from the screens it started itself.
     */
    private static final int REQUEST_CODE_CREATE_PROCESSING_DETAIL = 0x1001;
    private static final int REQUEST_CODE_CREATE_FINISHED_DETAIL = 0x1002;

    /**
     * Created in initAllSectionData and null before then, hence the null checks in onDestroy.
     */
    private ITMAlarmMyCreatePresenter mDataPresenter;
    private ITMAlarmActionPresenter mActionPresenter;

    /**
     * Taken from the TMAlarmBusiness singleton and handed to the presenter on every reload;
     * onDestroy clears the singleton's list.
     */
    private ICreatedAlarmList mCreatedAlarmList;
    private CreateProcessingSection mCreateProcessingSection;
    private CreateFinishedSection mCreateFinishedSection;

    public TMAlarmMyCreateActivity() {
        super();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TMAlarmMyCreateActivity.class);
        context.startActivity(intent);
    }

    // ***************************************************************

    @Override
    protected void initAllSection() {
        // Fetched before initAllSectionData, because the immediate reload passes this field to the
        // presenter. Sections are built before data and listeners, since both use them.
        mCreatedAlarmList = TMAlarmBusiness.getInstance().getCreatedAlarmList();

        initAllSectionView();
        initAllSectionData();
        initAllSectionListener();
    }

    private void initAllSectionView() {
        mCreateProcessingSection = new CreateProcessingSection(this);
        mCreateFinishedSection = new CreateFinishedSection(this);

        // Only the two alarm sections are added, both through addSectionByTag, with the running
        // section first.
        addSectionByTag(mCreateProcessingSection);
        addSectionByTag(mCreateFinishedSection);
    }

    private void initAllSectionData() {
        mDataPresenter = new TMAlarmMyCreatePresenter(this);
        mActionPresenter = new TMAlarmActionPresenter(this);

        // 更新数据
        getLatestData();
    }

    private void initAllSectionListener() {
        mCreateProcessingSection.setOnHeaderListener(new OnHeaderListener() {
            @Override
            public void onHeaderClick(View v, boolean expanded) {
                notifySectionExpand(mCreateProcessingSection, expanded);
            }
        });
        mCreateProcessingSection.setOnItemListener(new OnItemListener() {
            @Override
            public void onItemClick(View v, final int pos) {
                ICreateRunningAlarm alarm = mCreateProcessingSection.getDataByPosition(pos);
                // The result is read in onActivityResult, and an OK result reloads both sections.
                TMAlarmCreateProcessingDetailActivity.startForResult(TMAlarmMyCreateActivity.this, alarm, REQUEST_CODE_CREATE_PROCESSING_DETAIL);
            }

            @Override
            public void onItemLongClick(View v, final int pos) {
                //显示对话框
                List<String> stringList = new ArrayList<>();
                // The labels are compared with the chosen text in onSelection; choosing cancel
                // performs no action.
                String recall = getString(R.string.alarm_recall);
                String cancel = getString(R.string.alarm_cancel);
                stringList.add(recall);
                stringList.add(cancel);
                // Looked up when the menu opens, so a reload while it is open does not change which
                // alarm it applies to. It is final so the confirm callback below can capture it.
                final ICreateRunningAlarm alarm = mCreateProcessingSection.getDataByPosition(pos);

                new MaterialDialog.Builder(TMAlarmMyCreateActivity.this)
                        .items(stringList)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // Recall is not sent at once. A second dialog asks for
                                // confirmation, and only its positive button calls the presenter;
                                // its negative button just closes it.
                                if (recall.equals(text)) {
                                    new MaterialDialog.Builder(TMAlarmMyCreateActivity.this)
                                            .title(R.string.alarm_tips_recall_confirm)
                                            .content(R.string.alarm_tips_recall_description)
                                            .positiveText(R.string.alarm_confirm)
                                            .negativeText(R.string.alarm_cancel)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    // Success comes back through actionSuccess, which
                                                    // reloads; a failure changes nothing on screen.
                                                    mActionPresenter.recall(alarm);
                                                }
                                            })
                                            .show();
                                }
                                // The menu is dismissed right after the confirm dialog is shown,
                                // so only the confirm dialog stays open.
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        mCreateFinishedSection.setOnHeaderListener(new OnHeaderListener() {
            @Override
            public void onHeaderClick(View v, boolean expanded) {
                notifySectionExpand(mCreateFinishedSection, expanded);
            }
        });
        mCreateFinishedSection.setOnItemListener(new OnItemListener() {
            @Override
            public void onItemClick(View v, final int pos) {
                // Same flow as the running section, but with the finished-alarm detail screen and
                // its request code.
                ICreateFinishedAlarm alarm = mCreateFinishedSection.getDataByPosition(pos);
                TMAlarmCreateFinishedDetailActivity.startForResult(TMAlarmMyCreateActivity.this, alarm, REQUEST_CODE_CREATE_FINISHED_DETAIL);
            }

            @Override
            public void onItemLongClick(View v, final int pos) {
                //显示对话框
                List<String> stringList = new ArrayList<>();
                String delete = getString(R.string.alarm_delete);
                String cancel = getString(R.string.alarm_cancel);
                stringList.add(delete);
                stringList.add(cancel);
                final ICreateFinishedAlarm alarm = mCreateFinishedSection.getDataByPosition(pos);

                new MaterialDialog.Builder(TMAlarmMyCreateActivity.this)
                        .items(stringList)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // Same early lookup as above. Only the delete label triggers an
                                // action, and cancel just closes the menu.
                                if (delete.equals(text)) {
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
        // Reloads both sections; the results come back to loadCreateListDataSuccess or
        // loadCreateListDataFailed.
        mDataPresenter.getCreateListData(mCreatedAlarmList);
    }

    // ***************************************************************

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes the lists. Both request codes refresh the same way, and any
        // other result leaves the lists alone.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CREATE_PROCESSING_DETAIL:
                    //更新列表
                    getLatestData();
                    break;
                case REQUEST_CODE_CREATE_FINISHED_DETAIL:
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
        // Set again on each resume, after super.onResume has run.
        mToolbar.setTitle(getString(R.string.alarm_my_create));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenters may still be null if the activity is destroyed before initAllSection ran.
        if (mDataPresenter != null) {
            mDataPresenter.destroy();
        }
        if (mActionPresenter != null) {
            mActionPresenter.destroy();
        }

        // The list is fetched from the singleton again here rather than through mCreatedAlarmList.
        // After this call the singleton's created list is empty until the next load fills it.
        TMAlarmBusiness.getInstance().getCreatedAlarmList().clear();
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
    public void loadCreateListDataSuccess(List<ICreateRunningAlarm> createRunningAlarmList, List<ICreateFinishedAlarm> createFinishedAlarmList) {
        // Both lists are set together, and a single notifyDataSetChanged redraws every section.
        // The positions the item listeners receive then index into these lists.
        mCreateProcessingSection.setDataList(createRunningAlarmList);
        mCreateFinishedSection.setDataList(createFinishedAlarmList);
        mSectionedAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadCreateListDataFailed() {
        // Redraws without touching the data, so the previous load stays visible.
        mSectionedAdapter.notifyDataSetChanged();
    }
}

/*
 * Test screen that drives the reminder library by hand. Each button wired in initEvent looks up a
 * business by its code through RemindManager and runs one list or item operation on it. The
 * outcome is reported by a toast, a log line, or by opening ShowRemindActivity with a text dump.
 * Every request is an RxJava 1 Observable subscribed on the io scheduler and observed on the main
 * thread, so toasts and startActivity calls always run on the UI thread. Some buttons need state
 * left by others: the created-remind fetch fills mRemindId for delete, the created-running-event
 * fetch fills mEventId for get-by-id, and createRemind stores mLastRemindID for the
 * strategy-change button. The activity also implements ICheckShowViewProvider, answering whether
 * alarms should be shown from the clock switch and naming the pager views and detail handlers.
 */
package com.nd.android.im.tmalarm.ui.view.activity.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindBean;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy;
import com.nd.android.im.remind.sdk.basicService.data.strategy.RemindStrategyTime;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remind.sdk.domainModel.AlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.ICheckShowViewProvider;
import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarmList.ICreatedAlarmList;
import com.nd.android.im.remind.sdk.domainModel.alarmList.IReceivedAlarmList;
import com.nd.android.im.remind.sdk.domainModel.base.IRemind;
import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;
import com.nd.android.im.remind.sdk.domainModel.remind.ICreatedRemind;
import com.nd.android.im.remind.sdk.domainModel.remind.IRecvRemind;
import com.nd.android.im.remind.sdk.domainModel.remind.RemindStatus;
import com.nd.android.im.remind.sdk.domainModel.remindList.CreateRemindParam;
import com.nd.android.im.remind.sdk.domainModel.remindList.ICreatedRemindList;
import com.nd.android.im.remind.sdk.domainModel.remindList.IRemindList;
import com.nd.android.im.remind.sdk.enumConst.RemindType;
import com.nd.android.im.remind.ui.view.AlarmBusinessItemView;
import com.nd.android.im.remind.ui.view.widget.alarmDialog.AlarmPagerItemView_Base;
import com.nd.android.im.tmalarm.ui.view.activity.BaseActivity;
import com.nd.android.im.tmalarm.ui.view.activity.test.local.PblLocalBusiness;
import com.nd.android.im.tmalarm.ui.view.item.TMAlarmBusinessItemView;
import com.nd.android.im.tmalarm.ui.view.widget.alarmDialog.test.AlarmPagerItemView_BottomTest;
import com.nd.android.im.tmalarm.ui.view.widget.alarmDialog.test.AlarmPagerItemView_CenterTest;
import com.nd.android.im.tmalarm.ui.view.widget.alarmDialog.test.AlarmPagerItemView_TopTest;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.frame.exception.DaoException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One instance serves both the Android lifecycle and the ICheckShowViewProvider callbacks, so the
 * isClock flag set from the UI switch is the same value the alarm-display check reads back.
 */
public class AlarmTestActivity extends BaseActivity implements ICheckShowViewProvider {

    /**
     * All diagnostic output in this class goes through Log.e with this tag, including ordinary
     * results, so filtering the log by it shows every step of a test run.
     */
    private static final String TAG = "AlarmTestActivity";

    /**
     * Starts the screen with a plain explicit intent and no extras. No FLAG_ACTIVITY_NEW_TASK is
     * added, so callers should pass an Activity context; the platform can reject startActivity
     * from an application or service context without that flag.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AlarmTestActivity.class);
        context.startActivity(intent);
    }

    /**
     * Business code shared by every server-backed button, and written as the bizCode of each
     * remind built in createRemind. RemindManager must have an AlarmBusiness registered under it,
     * otherwise each handler stops at a toast and sends nothing.
     */
    private final static String DAY_SIGN_BIZCODE = "PBL_DAILY_COMPLETION_TASK";
    /**
     * Remind IDs from the last successful created-remind fetch, in response order. They are
     * cleared and refilled on each fetch and removed from the front by the delete button, which
     * reads only index 0.
     */
    private ArrayList<String> mRemindId = new ArrayList<>();
    /**
     * Alarm IDs from the last created-running event fetch, in response order. Only index 0 is
     * read, by the get-by-id button, which refuses to run while this list is empty.
     */
    private ArrayList<String> mEventId = new ArrayList<>();
    private ArrayList<String> mRecEventId = new ArrayList<>();
    /**
     * Assigned in onCreate before any listener or onResume can touch it. onResume dereferences it
     * directly.
     */
    private Switch mSwitch = null;
    /**
     * Answer returned by isNeedShowSync for every alarm. It starts as true, then follows the
     * switch through the change listener and is re-read from the switch in onResume.
     */
    private boolean isClock = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below; every view lookup in this
        // class depends on ids from alarm_activity_test.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_activity_test);
        // The switch has to be found before the listener is attached and before onResume reads it.
        // A layout without switch_clock makes this null and the next line throws.
        mSwitch = (Switch)findViewById(R.id.switch_clock);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each state change shows its own short toast, so the tester sees which way the
                // switch went before the flag is stored.
                if( isChecked ) {
                    Toast.makeText(getApplicationContext(),"开启闹铃",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(),"关闭闹铃",Toast.LENGTH_SHORT).show();
                }
                // Storing the new state here lets isNeedShowSync pick up the toggle on the next
                // alarm check, without leaving or resuming the screen.
                isClock = isChecked;
            }
        });
        // initView sets the toolbar before initEvent attaches the button handlers. setTitle runs
        // last, after setSupportActionBar, so the title goes to the toolbar-backed action bar.
        initView();
        initEvent();
        setTitle("日事日清闹铃测试");
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Makes the layout's Toolbar act as the support action bar. The null check on the next
        // line guards against getSupportActionBar returning null.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // The up arrow is enabled only when this activity is not embedded in a parent
            // activity; getParent returns non-null only for an embedded child.
            getSupportActionBar().setDisplayHomeAsUpEnabled(getParent() == null);
        }
    }

    private void initEvent() {
        // Logs time conversions for manual comparison. It logs the current millis, its string
        // form, and that string parsed back, then the same instant shifted to server time and back
        // again. Reading the pairs side by side shows whether each round trip returns the starting
        // value.
        findViewById(R.id.btn_create_ramdom_alarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long localValue = System.currentTimeMillis();
                Log.e(TAG, "local value:" + localValue);
                String localTimeString = TimeUtils.getTimeString(localValue);
                Log.e(TAG, "local:" + localTimeString);
                // Parsing the formatted string back gives a millis value to set against localValue
                // in the log. Any difference shows what the string form drops or how it shifts the
                // value.
                long date = TimeUtils.getTimeByString(localTimeString);
                Log.e(TAG, "local reverse:" + date);
                long serverValue = TimeUtils.adjustLocalTimeToServerTime(localValue);
                // serverValue is passed back through the inverse adjustment. serverTimeString1
                // should print the same as localTimeString whenever the two TimeUtils adjustments
                // undo each other.
                long serverReserverValue = TimeUtils.adjustServerTimeToLocalTime(serverValue);
                String serverTimeString1 = TimeUtils.getTimeString(serverReserverValue);
                String serverTimeString = TimeUtils.getTimeString(serverValue);
                Log.e(TAG, "server:" + serverTimeString + " value:" + serverValue + " reverse:" + serverTimeString1);
            }
        });

        // These calls only attach click listeners; nothing runs until a button is pressed. Each
        // setup method touches only its own button, so their order here has no effect on
        // behaviour.
        setPBLNotRepeatRemind();
        setPBLRepeatRemind();
        setPBLAllLocalRemind();

        setupCreateRemind();
        setupGetCreatedRemindListFromServer();
        setupGetRecvRemindListFromServer();
        setupActionRollbackRemind();
        setupActionFinishedRemind();
        setupGetCredtedRemindDetail();
        setupDeleteRemindDetail();
        setupPauseFirstCreatedRemind();
        setupRestartFirstCreatedRemind();
        setupFinishFirstCreatedRemind();
        setupModifyFirstCreatedRemind();

        // Event handlers work on alarms (events) in the created and received alarm lists. The
        // remind handlers above work on the remind lists of the same business.
        setupGetCreatedEventList();
        setupGetCreatedFinishedEventList();
        setupGetCreatedEventListByAlarmId();
        setupGetReceivedEventList();
        setupGetReceivedFinishedEventList();
        setupGetActionRollbackEventList();
        setupGetActionFinishedEventList();
        setupDeleteEventListByAlarmId();
    }

    /**
     * Lists every local remind held by the business registered under PBL_LOCAL_REMIND and logs
     * each one's next fire time. Nothing is shown on screen except the toast when the business is
     * missing.
     */
    private void setPBLAllLocalRemind() {
        findViewById(R.id.btn_get_local_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes that whatever is registered under this code is a
                // PblLocalBusiness. A null result casts fine and reaches the null check, but a
                // business of another type throws ClassCastException here.
                PblLocalBusiness business = (PblLocalBusiness) RemindManager.getInstance().getAlarmBusiness("PBL_LOCAL_REMIND");
                if (business == null) {
                    Toast.makeText(getApplicationContext(), "no business", Toast.LENGTH_SHORT).show();
                } else {
                    // The list query runs on the io scheduler and the list is delivered on the
                    // main thread. Errors only print a stack trace.
                    business.getRemindList().getAllRemindsAsync().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ILocalRemind>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(List<ILocalRemind> pReminds) {
                            // A null list is skipped without output, and an empty list logs
                            // nothing, so no log line may mean either case.
                            if( pReminds != null ) {
                                for(ILocalRemind remind : pReminds) {
                                    Log.e(TAG, "get All remind:" + TimeUtils.getTimeString(remind.getNextFireTime()));
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Creates a cyclic local remind from a cron expression, starting at the current local time,
     * and logs the remind with its next fire time as computed by the library.
     */
    private void setPBLRepeatRemind() {
        findViewById(R.id.btn_create_repeat_local_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PblLocalBusiness business = (PblLocalBusiness) RemindManager.getInstance().getAlarmBusiness("PBL_LOCAL_REMIND");
                if( business == null ) {
                    Toast.makeText(getApplicationContext(),"no business",Toast.LENGTH_SHORT).show();
                } else {
                    // The activity is passed as the context, with the cron string and a start time
                    // in millis. Unlike the one-shot button, this start time is the raw local
                    // clock and is not shifted to server time.
                    business.getRemindList().addCyclicRemind(AlarmTestActivity.this, "0 0 0 * * ?", System.currentTimeMillis()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ILocalRemind>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ILocalRemind pRemind) {
                            // pRemind is dereferenced directly, so a successful call must emit a
                            // non-null remind. Its next fire time is formatted with
                            // TimeUtils.getTimeString, like the other local-remind logs.
                            Log.e(TAG, "create repeat local remind success:"+pRemind+" next fire time:"+TimeUtils.getTimeString(pRemind.getNextFireTime()));
                        }
                    });
                }
            }
        });
    }

    /**
     * Creates a single non-repeating local remind and logs its ID on success; failures produce no
     * toast or log.
     */
    private void setPBLNotRepeatRemind() {
        findViewById(R.id.btn_create_not_repeat_local_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PblLocalBusiness business = (PblLocalBusiness) RemindManager.getInstance().getAlarmBusiness("PBL_LOCAL_REMIND");
                if( business == null ) {
                    Toast.makeText(getApplicationContext(),"no business",Toast.LENGTH_SHORT).show();
                } else {
                    long localTime = System.currentTimeMillis();
                    // The current local time is shifted into server time before the offset is
                    // added, so the fire time is on the server clock. The offset 1000*60*10 is
                    // 600,000 ms, computed in int without overflow and widened to long when added
                    // to serverTime.
                    long serverTime = TimeUtils.adjustLocalTimeToServerTime(localTime);
                    // fires ten minutes from now (server time)
                    business.getRemindList().addNotCyclicRemindAsync(AlarmTestActivity.this,serverTime+1000*60*10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ILocalRemind>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ILocalRemind pRemind) {
                            // Only the remind ID is logged here; the fire time passed in is not
                            // read back from the result.
                            Log.e(TAG, "addNotCyclicRemindAsync success:" + pRemind.getRemindID());
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a CreateRemindParam for the day business and submits it with the caller's strategies.
     * The param carries a fresh random id, one plain-text content, the current user as both sender
     * and receiver, and the clock modality. On success the new remind's ID is kept in
     * mLastRemindID.
     */
    private void createRemind(List<BaseRemindStrategy> strategies) {
        AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
        if (day == null) {
            Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
        } else {
            CreateRemindParam bean = new CreateRemindParam();
            // One UUID feeds the title, the content text and the order number, so all three can be
            // traced back to the same create call.
            String id = UUID.randomUUID().toString();
            bean.setTitle("日事日清:" + id);
            List<BaseAlarmContent> objects = new ArrayList<>();
            AlarmContentText text = new AlarmContentText();
            text.setContent("Content:" + id);
            text.setMime("text/plain");
            objects.add(text);
            bean.setContents(objects);
            bean.setBizCode(DAY_SIGN_BIZCODE);
            // UUID.toString is 36 characters in 8-4-4-4-12 form with hyphens. Taking the first 32
            // keeps the hyphens and cuts the last group, so 123e4567-e89b-12d3-a456-426614174000
            // becomes 123e4567-e89b-12d3-a456-42661417.
            bean.setBizOrderNo(id.substring(0, 32));
            // Sender and receiver are both the user ID from BusinessConfig, so the remind goes
            // from the current user to the same user.
            bean.setSender(BusinessConfig.getInstance().getUserID());
            bean.setRecver(BusinessConfig.getInstance().getUserID());
            List<String> al = new ArrayList<>();
            // Modalities are a list of string values, and only the clock type's value is
            // requested.
            al.add(RemindType.CLOCK.getValue());
            bean.setModalities(al);
            // The strategy list is handed through unchanged, so the caller decides cyclic or
            // one-shot timing.
            bean.setStrategies(strategies);
            ICreatedRemindList createdRemindList = day.getCreatedRemindList();
            createdRemindList.createRemind(bean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ICreatedRemind>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The toast appends the exception's toString, so the error class and
                            // message are visible without reading the log.
                            Toast.makeText(getApplicationContext(), "创建日事日清提醒错误" + e.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(ICreatedRemind pICreatedRemind) {
                            // Storing the ID here is what later lets the strategy-change button
                            // load this remind with getFromDb. The field stays at its initial
                            // empty string until a create succeeds in this activity instance.
                            mLastRemindID = pICreatedRemind.getData().getRemindID();
                            Toast.makeText(getApplicationContext(), pICreatedRemind.getData().getRemindID() + "创建日事日清提醒完成", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Loads the remind whose ID is in mLastRemindID from the local database and replaces its
     * strategies with one cyclic cron strategy through modifySync. The outcome is not reported on
     * screen.
     */
    private void setupActionRollbackRemind() {
        findViewById(R.id.btn_action_remind_rollback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                } else {
                    IRemindList<ICreatedRemind> createdRemindList = day.getCreatedRemindList();
                    // getFromDb receives mLastRemindID, which is only set after createRemind
                    // succeeds in this instance. Before that it is the empty string.
                    createdRemindList.getFromDb(mLastRemindID).map(new Func1<ICreatedRemind, ICreatedRemind>() {
                        @Override
                        public ICreatedRemind call(ICreatedRemind pICreatedRemind) {
                            List<BaseRemindStrategy> strategies = new ArrayList<>();
                            RemindStrategyTime strategyTime = new RemindStrategyTime();
                            strategyTime.setCronExpression("0 30 18 ? * MON 0");
                            strategyTime.setStartTime(System.currentTimeMillis());
                            // A value of 1 marks this strategy as cyclic, matching its non-empty
                            // cron string. The modify button pairs 0 with an empty cron for a
                            // one-shot strategy.
                            strategyTime.setIsCyclic(1);
                            strategies.add(strategyTime);
                            // A DaoException from modifySync is printed and not rethrown, and the
                            // same remind object is still returned. The downstream observer
                            // receives it whether or not the modification was saved.
                            try {
                                pICreatedRemind.modifySync(null, null, strategies);
                            } catch (DaoException pE) {
                                pE.printStackTrace();
                            }
                            return pICreatedRemind;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ICreatedRemind>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ICreatedRemind pICreatedRemind) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Checks that the day business is registered and calls getReceivedRemindList on it. The
     * returned list is not used, and no toast or log follows on success.
     */
    private void setupActionFinishedRemind() {
        findViewById(R.id.btn_action_remind_finished).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                } else {
                    day.getReceivedRemindList();
                }
            }
        });
    }

    /**
     * Fetches alarms received by the current user that are still running, and shows them as text
     * in ShowRemindActivity.
     */
    private void setupGetReceivedEventList() {
        findViewById(R.id.btn_get_received_running_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                } else {
                    IReceivedAlarmList list = day.getReceivedAlarmList();
                    list.getRunning().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<IRecvRunningAlarm>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The failure toast has a fixed text and does not include the
                                    // exception.
                                    Toast.makeText(getApplicationContext(), "获取我收到未完成的Event列表获取失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(List<IRecvRunningAlarm> iRecvRunningAlarms) {
                                    // ShowRemindActivity receives two string extras. data holds
                                    // the concatenated getEventInfo blocks; count holds a label
                                    // ending in the list size. An empty list still opens the
                                    // screen with empty data and a count of 0.
                                    Intent intent = new Intent(getApplicationContext(), ShowRemindActivity.class);
                                    StringBuilder stringBuilder = new StringBuilder();
                                    // Each block starts with CRLF and ends with CRLF, so
                                    // consecutive alarms are separated by a blank line in the
                                    // shown text.
                                    for (IAlarm iar : iRecvRunningAlarms) {
                                        stringBuilder.append(getEventInfo(iar));
                                    }
                                    intent.putExtra("data", stringBuilder.toString());
                                    intent.putExtra("count", "我收到未完成的Event总数:" + iRecvRunningAlarms.size());
                                    startActivity(intent);
                                    // The list itself is logged after the activity is started,
                                    // using each element's toString.
                                    Log.e(TAG, "onNext:" + iRecvRunningAlarms);
                                }
                            });
                }
            }
        });
    }

    /**
     * Same flow as the received-running fetch but on the received list's finished alarms. It shows
     * them without storing any IDs.
     */
    private void setupGetReceivedFinishedEventList() {
        findViewById(R.id.btn_get_received_finished_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                } else {
                    IReceivedAlarmList list = day.getReceivedAlarmList();
                    list.getFinished().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<IRecvFinishedAlarm>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(getApplicationContext(), "获取我收到已完成的Event列表获取失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(List<IRecvFinishedAlarm> iRecvFinishedAlarms) {
                                    // The list is typed as finished alarms but iterated as IAlarm,
                                    // since getEventInfo only needs the shared alarm accessors.
                                    Intent intent = new Intent(getApplicationContext(), ShowRemindActivity.class);
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (IAlarm iar : iRecvFinishedAlarms) {
                                        stringBuilder.append(getEventInfo(iar));
                                    }
                                    intent.putExtra("data", stringBuilder.toString());
                                    intent.putExtra("count", "我收到已完成的Event总数:" + iRecvFinishedAlarms.size());
                                    startActivity(intent);
                                    Log.e(TAG, "onNext:" + iRecvFinishedAlarms);
                                }
                            });
                }
            }
        });
    }

    /**
     * Finishes the first running alarm the user has received. It fetches the received running
     * list, then calls finish on element 0 if there is one and reports the result by toast.
     */
    private void setupGetActionFinishedEventList() {
        findViewById(R.id.btn_action_finished_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                } else {
                    IReceivedAlarmList iReceivedEventList = day.getReceivedAlarmList();
                    iReceivedEventList.getRunning().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<IRecvRunningAlarm>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(getApplicationContext(), "反馈Event（接收者完成）失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(List<IRecvRunningAlarm> iRecvRunningAlarms) {
                                    // An empty list ends the flow with a toast, and no finish
                                    // request is made.
                                    if (iRecvRunningAlarms.size() == 0) {
                                        Toast.makeText(getApplicationContext(), "没有可完成事件", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The ID is copied into a final local before the nested
                                        // subscription, so both nested callbacks can name the
                                        // alarm.
                                        final String eventId = iRecvRunningAlarms.get(0).getAlarmID();
                                        // The inner Observable has its own subscribeOn and
                                        // observeOn, so the finish request runs on io while its
                                        // result comes back on the main thread.
                                        iRecvRunningAlarms.get(0).finish().subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<Boolean>() {
                                                    @Override
                                                    public void onCompleted() {

                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        Toast.makeText(getApplicationContext(), eventId + "完成失败", Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void onNext(Boolean aBoolean) {
                                                        // aBoolean is the success flag emitted by finish;
                                                        // the toast shows it whether it is true or false.
                                                        Toast.makeText(getApplicationContext(), eventId + "完成" + aBoolean, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Deletes the first finished alarm the user created. It fetches the created-finished list,
     * then calls delete on element 0 if there is one.
     */
    private void setupDeleteEventListByAlarmId() {
        findViewById(R.id.btn_delete_event_by_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                } else {
                    ICreatedAlarmList iSendRemindList = day.getCreatedAlarmList();
                    iSendRemindList.getFinished().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<ICreateFinishedAlarm>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(getApplicationContext(), "删除已完成Event失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(final List<ICreateFinishedAlarm> iCreateFinishedAlarms) {
                                    if (iCreateFinishedAlarms.size() == 0) {
                                        Toast.makeText(getApplicationContext(), "没有已完成事件可供删除", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Only index 0 is deleted per click. A later click
                                        // refetches the list, so repeated presses work through the
                                        // finished alarms one by one.
                                        iCreateFinishedAlarms.get(0).delete().subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<Boolean>() {
                                                    @Override
                                                    public void onCompleted() {

                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        Toast.makeText(getApplicationContext(), iCreateFinishedAlarms.get(0).getAlarmID() + "删除失败", Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void onNext(Boolean aBoolean) {
                                                        Toast.makeText(getApplicationContext(), iCreateFinishedAlarms.get(0).getAlarmID() + "删除" + aBoolean, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    }
                                    // This log runs in both branches, right after the delete is
                                    // subscribed and before its result arrives, so it shows the
                                    // list as fetched.
                                    Log.e(TAG, "onNext:" + iCreateFinishedAlarms);
                                }
                            });
                }
            }
        });
    }

    /**
     * Rolls back the first running alarm the user created. It follows the same pattern as the
     * finish button but uses the created list and rollback instead of finish.
     */
    private void setupGetActionRollbackEventList() {
        findViewById(R.id.btn_action_rollback_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                } else {
                    ICreatedAlarmList iSendRemindList = day.getCreatedAlarmList();
                    iSendRemindList.getRunning().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<ICreateRunningAlarm>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(getApplicationContext(), "反馈Event（创建者撤回）失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(List<ICreateRunningAlarm> iCreateRunningAlarms) {
                                    // With no running created alarms, the handler only toasts and
                                    // makes no rollback request.
                                    if (iCreateRunningAlarms.size() == 0) {
                                        Toast.makeText(getApplicationContext(), "没有可撤回事件", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Captured as final before the nested call, so the
                                        // rollback callbacks can label their toasts with this ID.
                                        final String eventId = iCreateRunningAlarms.get(0).getAlarmID();
                                        iCreateRunningAlarms.get(0).rollback()
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<Boolean>() {
                                                    @Override
                                                    public void onCompleted() {

                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        Toast.makeText(getApplicationContext(), eventId + "撤回失败", Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void onNext(Boolean aBoolean) {
                                                        Toast.makeText(getApplicationContext(), eventId + "撤回" + aBoolean, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Fetches one created alarm by the first ID in mEventId. That list is only filled by the
     * created-running fetch, so that button must be pressed first.
     */
    private void setupGetCreatedEventListByAlarmId() {
        findViewById(R.id.btn_get_event_by_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                } else {
                    // An empty mEventId means no created-running fetch has returned yet, so there
                    // is no ID to ask for.
                    if (mEventId.size() == 0) {
                        Toast.makeText(getApplicationContext(), "no created eventid, please get running event first", Toast.LENGTH_SHORT).show();
                    } else {
                        ICreatedAlarmList iSendRemindList = day.getCreatedAlarmList();
                        // Only index 0 is used, and the ID is not refreshed here; it is whatever
                        // the last created-running fetch returned first.
                        iSendRemindList.get(mEventId.get(0))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<ICreateAlarm>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toast.makeText(getApplicationContext(), "获取Event详情失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onNext(ICreateAlarm iCreateAlarm) {
                                        Intent intent = new Intent(getApplicationContext(), ShowRemindActivity.class);
                                        // getEventInfo is prefixed with an empty string so data is
                                        // always a String extra. count is empty because a single
                                        // alarm has no total.
                                        intent.putExtra("data", "" + getEventInfo(iCreateAlarm));
                                        intent.putExtra("count", "");
                                        startActivity(intent);
                                        Log.e(TAG, "onNext:" + iCreateAlarm);
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Fetches the created alarms that are finished and shows them in ShowRemindActivity. It
     * records no IDs.
     */
    private void setupGetCreatedFinishedEventList() {
        findViewById(R.id.btn_get_created_finished_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    // A missing business returns here without a toast, unlike the other handlers,
                    // so a click can do nothing visible.
                    return;
                } else {
                    ICreatedAlarmList iSendRemindList = day.getCreatedAlarmList();
                    iSendRemindList.getFinished().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((new Observer<List<ICreateFinishedAlarm>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(getApplicationContext(), "获取我创建已完成的Event列表失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(List<ICreateFinishedAlarm> iCreateFinishedAlarms) {
                                    Intent intent = new Intent(getApplicationContext(), ShowRemindActivity.class);
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (IAlarm iar : iCreateFinishedAlarms) {
                                        stringBuilder.append(getEventInfo(iar));
                                    }
                                    intent.putExtra("data", stringBuilder.toString());
                                    intent.putExtra("count", "我创建已完成的Event总数:" + iCreateFinishedAlarms.size());
                                    startActivity(intent);
                                    Log.e(TAG, "onNext:" + iCreateFinishedAlarms);
                                }
                            }));
                }
            }
        });
    }

    /**
     * Fetches running alarms the user created, shows them, and records their IDs in mEventId for
     * the get-by-id button.
     */
    private void setupGetCreatedEventList() {
        findViewById(R.id.btn_get_created_running_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                } else {
                    ICreatedAlarmList iSendRemindList = day.getCreatedAlarmList();
                    iSendRemindList.getRunning().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<ICreateRunningAlarm>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(getApplicationContext(), "获取我创建未完成的Event列表失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(List<ICreateRunningAlarm> iCreateRunningAlarms) {
                                    // Clearing first makes mEventId match exactly this response.
                                    // IDs are appended in response order, and duplicates are kept
                                    // if the response contains them.
                                    mEventId.clear();
                                    Intent intent = new Intent(getApplicationContext(), ShowRemindActivity.class);
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (IAlarm iar : iCreateRunningAlarms) {
                                        stringBuilder.append(getEventInfo(iar));
                                        // getAlarmID comes from the IAlarm view of each element;
                                        // the get-by-id button later passes the first one to the
                                        // created list's get.
                                        mEventId.add(iar.getAlarmID());
                                    }
                                    intent.putExtra("data", stringBuilder.toString());
                                    intent.putExtra("count", "我创建未完成的Event总数:" + iCreateRunningAlarms.size());
                                    startActivity(intent);
                                    Log.e(TAG, "onNext:" + iCreateRunningAlarms);
                                }
                            });
                }
            }
        });
    }

    /**
     * Picks a created remind from the server result and replaces its content and strategies with a
     * fixed one-shot strategy. It then sends the change with modify and reports the result by log
     * and toast.
     */
    private void setupModifyFirstCreatedRemind() {
        findViewById(R.id.btn_modify_first_create_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                } else {
                    ICreatedRemindList remindRepo = day.getCreatedRemindList();
                    // A one-element array lets the anonymous map function record the chosen ID for
                    // the observer callbacks, since captured locals must be effectively final. It
                    // stays empty when nothing matches, so the toasts then start with an empty ID.
                    final String[] remindId = {""};
                    // picks the first remind that is not finished
                    Observable<Boolean> observable = remindRepo.getFromServer(0, 20).map(new Func1<List<ICreatedRemind>, ICreatedRemind>() {
                        @Override
                        public ICreatedRemind call(List<ICreatedRemind> pICreatedReminds) {
                            ICreatedRemind result = null;
                            if (pICreatedReminds == null || pICreatedReminds.size() <= 0) {
                                result = null;
                            } else {
                                for (ICreatedRemind iCreatedRemind : pICreatedReminds) {
                                    // Status is compared case-insensitively against the enum's
                                    // string value. Each scanned remind must have non-null data
                                    // and status, or this line throws.
                                    if (!iCreatedRemind.getData().getStatus().equalsIgnoreCase(RemindStatus.FINISHED.getValue())) {
                                        result = iCreatedRemind;
                                        remindId[0] = result.getData().getRemindID();
                                        break;
                                    }
                                }
                            }
                            return result;
                        }
                    }).flatMap(new Func1<ICreatedRemind, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(ICreatedRemind pCreated) {
                            Observable<Boolean> result;
                            if (pCreated == null) {
                                // false here means no candidate was found. The observer sees the
                                // same value a modify call reporting failure would produce.
                                result = Observable.just(false);
                            } else {
                                List<BaseAlarmContent> contents = new ArrayList<>();
                                AlarmContentText contentText = new AlarmContentText();
                                contentText.setContent("Content: remind was modifyed");
                                contentText.setMime("image/jpeg");
                                contents.add(contentText);
                                // The new content is written into the remind's own data object,
                                // and modify is then given that same data. The local object
                                // already holds the new values before the request completes.
                                pCreated.getData().setContents(contents);

                                List<BaseRemindStrategy> strategies = new ArrayList<>();
                                // The strategy is one-shot: empty cron, isCyclic 0, start 60*1000
                                // = 60,000 ms (one minute) ahead, end 60*60*24*1000 = 86,400,000
                                // ms (24 hours) ahead. Both products fit in int. Each bound reads
                                // the clock separately, so the window is about 86,340,000 ms, a
                                // little under 24 hours.
                                BaseRemindStrategy remindStrategy = new RemindStrategyTime();
                                ((RemindStrategyTime) remindStrategy).setCronExpression("");
                                ((RemindStrategyTime) remindStrategy).setIsCyclic(0);
                                ((RemindStrategyTime) remindStrategy).setStartTime(System.currentTimeMillis() + 60 * 1000);
                                ((RemindStrategyTime) remindStrategy).setEndTime(System.currentTimeMillis() + 60 * 60 * 24 * 1000);
                                strategies.add(remindStrategy);
                                pCreated.getData().setStrategies(strategies);
                                // modify is given a fixed title string plus the content and
                                // strategy lists just stored on the data, and it emits a Boolean
                                // result.
                                result = pCreated.modify("remind was modifyed", pCreated.getData().getContents(), pCreated.getData().getStrategies());
                            }
                            return result;
                        }
                    });
                    // subscribeOn(io) covers the server fetch, the map and the flatMap function.
                    // Results and errors come back on the main thread for the toasts.
                    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                            Log.e(TAG, "patch remind completed");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "patch remind error:" + e.getMessage());
                            // On error the toast names the picked ID, if any; the message text is
                            // only in the log line above.
                            Toast.makeText(getApplicationContext(), remindId[0] + " patch remind error:", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Boolean pBoolean) {
                            Log.e(TAG, "patch remind result:" + pBoolean);
                            Toast.makeText(getApplicationContext(), remindId[0] + " patch remind result:" + pBoolean, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Picks the same way as the modify button, the first remind whose status is not FINISHED, then
     * calls finish on it and reports the result by log and toast.
     */
    private void setupFinishFirstCreatedRemind() {
        findViewById(R.id.btn_finish_first_create_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                } else {
                    ICreatedRemindList remindRepo = day.getCreatedRemindList();
                    final String[] remindId = {""};
                    remindRepo.getFromServer(0, 20).map(new Func1<List<ICreatedRemind>, ICreatedRemind>() {
                        @Override
                        public ICreatedRemind call(List<ICreatedRemind> pICreatedReminds) {
                            ICreatedRemind result = null;
                            if (pICreatedReminds == null || pICreatedReminds.size() <= 0) {
                                result = null;
                            } else {
                                for (ICreatedRemind iCreatedRemind : pICreatedReminds) {
                                    if (!iCreatedRemind.getData().getStatus().equalsIgnoreCase(RemindStatus.FINISHED.getValue())) {
                                        result = iCreatedRemind;
                                        remindId[0] = result.getData().getRemindID();
                                        break;
                                    }
                                }
                            }
                            return result;
                        }
                    }).flatMap(new Func1<ICreatedRemind, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(ICreatedRemind pICreatedRemind) {
                            // A null pick short-circuits to false without any request; otherwise
                            // the Observable returned by finish is flattened into the stream.
                            return pICreatedRemind == null ? Observable.just(false) : pICreatedRemind.finish();
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                            Log.e(TAG, "finish remind completed");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "finish remind error:" + e.getMessage());
                            Toast.makeText(getApplicationContext(), remindId[0] + " finish remind error:", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Boolean pBoolean) {
                            // remindId[0] was set inside the map before this callback runs, so it
                            // names the remind that was finished, or is empty when none was
                            // picked.
                            Log.e(TAG, remindId[0] + " finish remind result:" + pBoolean);
                            Toast.makeText(getApplicationContext(), remindId[0] + " finish remind result:" + pBoolean, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Picks the first remind whose status is PAUSED and restarts it; reminds in any other status
     * are skipped.
     */
    private void setupRestartFirstCreatedRemind() {
        findViewById(R.id.btn_restart_first_create_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                } else {
                    ICreatedRemindList remindRepo = day.getCreatedRemindList();
                    final String[] remindId = {""};
                    remindRepo.getFromServer(0, 20).map(new Func1<List<ICreatedRemind>, ICreatedRemind>() {
                        @Override
                        public ICreatedRemind call(List<ICreatedRemind> pICreatedReminds) {
                            ICreatedRemind result = null;
                            if (pICreatedReminds == null || pICreatedReminds.size() <= 0) {
                                result = null;
                            } else {
                                for (ICreatedRemind iCreatedRemind : pICreatedReminds) {
                                    // Unlike modify and finish, this test is positive: only an
                                    // exact case-insensitive PAUSED match is picked.
                                    if (iCreatedRemind.getData().getStatus().equalsIgnoreCase(RemindStatus.PAUSED.getValue())) {
                                        result = iCreatedRemind;
                                        remindId[0] = result.getData().getRemindID();
                                        break;
                                    }
                                }
                            }
                            return result;
                        }
                    }).flatMap(new Func1<ICreatedRemind, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(ICreatedRemind pICreatedRemind) {
                            // Without a paused remind, the stream emits false and makes no restart
                            // call.
                            return pICreatedRemind == null ? Observable.just(false) : pICreatedRemind.restart();
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                            Log.e(TAG, "restart remind completed");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "restart remind error:" + e.getMessage());
                            Toast.makeText(getApplicationContext(), remindId[0] + " restart remind error", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Boolean pBoolean) {
                            Log.e(TAG, "restart remind result:" + pBoolean);
                            Toast.makeText(getApplicationContext(), remindId[0] + " restart remind result:" + pBoolean, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Picks the first remind whose status is CREATED and pauses it. The restart button separately
     * looks for PAUSED reminds, so only reminds in those two statuses can be moved by these
     * buttons.
     */
    private void setupPauseFirstCreatedRemind() {
        findViewById(R.id.btn_pause_first_create_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                } else {
                    ICreatedRemindList remindRepo = day.getCreatedRemindList();
                    final String[] remindId = {""};
                    remindRepo.getFromServer(0, 20).map(new Func1<List<ICreatedRemind>, ICreatedRemind>() {
                        @Override
                        public ICreatedRemind call(List<ICreatedRemind> pICreatedReminds) {
                            ICreatedRemind result = null;
                            if (pICreatedReminds == null || pICreatedReminds.size() <= 0) {
                                result = null;
                            } else {
                                for (ICreatedRemind iCreateRemind : pICreatedReminds) {
                                    // Only CREATED reminds are candidates, so reminds already
                                    // paused or finished are left alone.
                                    if (iCreateRemind.getData().getStatus().equalsIgnoreCase(RemindStatus.CREATED.getValue())) {
                                        result = iCreateRemind;
                                        remindId[0] = result.getData().getRemindID();
                                        break;
                                    }
                                }
                            }
                            return result;
                        }
                    }).flatMap(new Func1<ICreatedRemind, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(ICreatedRemind pIRemind) {
                            // null leads to false with no request; otherwise pause's Observable
                            // supplies the Boolean result.
                            return pIRemind == null ? Observable.just(false) : pIRemind.pause();
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                            Log.e(TAG, "pause remind completed");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "pause remind error:" + e.getMessage());
                            Toast.makeText(getApplicationContext(), remindId[0] + " pause remind error", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Boolean pBoolean) {
                            Log.e(TAG, "pause remind result:" + pBoolean);
                            Toast.makeText(getApplicationContext(), remindId[0] + " pause remind result:" + pBoolean, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }

    /**
     * Checks that the day business is registered and shows a toast when it is missing. When it is
     * present, a click does nothing further.
     */
    private void setupGetCredtedRemindDetail() {
        findViewById(R.id.btn_get_remind_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * ID of the last remind created through createRemind, read by the strategy-change button
     * through getFromDb. It is the empty string until a create succeeds in this instance.
     */
    private String mLastRemindID = "";

    /**
     * Fetches the user's created reminds from the server, shows them through getRemindInfo, and
     * refills mRemindId for the delete button.
     */
    private void setupGetCreatedRemindListFromServer() {
        findViewById(R.id.btn_get_created_remind_from_server).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                } else {
                    ICreatedRemindList remindRepo = day.getCreatedRemindList();
                    Observable<List<ICreatedRemind>> observable = remindRepo.getFromServer(0, 20);
                    // onCompleted logs after onNext has already started ShowRemindActivity, so the
                    // log order is onNext then onCompleted.
                    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ICreatedRemind>>() {
                        @Override
                        public void onCompleted() {
                            Log.e(TAG, "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError:" + e.getMessage());
                            Toast.makeText(getApplicationContext(), "从网络取我创建的Remind列表失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(List<ICreatedRemind> pIRecvReminds) {
                            // Cleared before refilling, so mRemindId always mirrors the latest
                            // successful fetch and a failed fetch leaves the previous IDs in
                            // place.
                            mRemindId.clear();
                            Intent intent = new Intent(getApplicationContext(), ShowRemindActivity.class);
                            StringBuilder stringBuilder = new StringBuilder();
                            for (IRemind iar : pIRecvReminds) {
                                stringBuilder.append(getRemindInfo(iar));
                                // Each remind's data is read again here for its ID, so every
                                // remind in the response must have non-null data at this point.
                                mRemindId.add(iar.getData().getRemindID());
                            }
                            intent.putExtra("data", stringBuilder.toString());
                            intent.putExtra("count", "我创建的提醒总数:" + pIRecvReminds.size());
                            startActivity(intent);
                            Log.e(TAG, "onNext:" + pIRecvReminds);
                        }
                    });
                }
            }
        });
    }

    /**
     * Deletes the remind whose ID is first in mRemindId; that list is only filled by the
     * created-remind fetch.
     */
    private void setupDeleteRemindDetail() {
        findViewById(R.id.btn_delete_remind_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                } else {
                    // With no fetched IDs the handler stops at a toast and sends no delete
                    // request.
                    if (mRemindId.size() == 0) {
                        Toast.makeText(getApplicationContext(), "no remind,Please get created remindId first", Toast.LENGTH_SHORT).show();
                    } else {
                        ICreatedRemindList iSendRemindList = day.getCreatedRemindList();
                        iSendRemindList.delete(mRemindId.get(0))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // These labels read mRemindId.get(0) when the callback
                                        // runs, not when the button was pressed.
                                        Toast.makeText(getApplicationContext(), mRemindId.get(0) + "删除失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        Toast.makeText(getApplicationContext(), mRemindId.get(0) + "删除" + aBoolean, Toast.LENGTH_SHORT).show();
                                        // Only a true result removes the entry. remove(Object)
                                        // drops the first equal element, which is the index-0 ID
                                        // just deleted, so repeated clicks walk down the fetched
                                        // list.
                                        if (aBoolean) {
                                            mRemindId.remove(mRemindId.get(0));
                                        }
                                    }
                                });
                    }
                }
            }
        });
    }

    private void setupCreateRemind() {
    }


    /**
     * Fetches reminds the user received from the server and shows them. Unlike the created-remind
     * fetch, it records no IDs.
     */
    private void setupGetRecvRemindListFromServer() {
        findViewById(R.id.btn_get_recv_remind_from_server).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                AlarmBusiness day = (AlarmBusiness) RemindManager.getInstance().getAlarmBusiness(DAY_SIGN_BIZCODE);
                if (day == null) {
                    Toast.makeText(getApplicationContext(), "no day_sign_bizcode", Toast.LENGTH_SHORT).show();
                } else {
                    // The received list is fetched with the same two arguments as the created
                    // list, 0 and 20.
                    Observable<List<IRecvRemind>> observable = day.getReceivedRemindList().getFromServer(0, 20);
                    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<IRecvRemind>>() {
                        @Override
                        public void onCompleted() {
                            Log.e(TAG, "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError:" + e.getMessage());
                            Toast.makeText(getApplicationContext(), "从网络取我收到的Remind列表获取失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(List<IRecvRemind> pIRecvReminds) {
                            Intent intent = new Intent(getApplicationContext(), ShowRemindActivity.class);
                            StringBuilder stringBuilder = new StringBuilder();
                            for (IRemind iar : pIRecvReminds) {
                                // getRemindInfo returns null for a remind with no data, and
                                // StringBuilder.append writes that as the four characters null.
                                stringBuilder.append(getRemindInfo(iar));
                            }
                            intent.putExtra("data", stringBuilder.toString());
                            intent.putExtra("count", "我收到的提醒总数:" + pIRecvReminds.size());
                            startActivity(intent);
                            Log.e(TAG, "onNext:" + pIRecvReminds);
                        }
                    });
                }
            }
        });
    }

    /**
     * Formats epoch millis as yyyy-MM-dd HH:mm:ss in the device's default time zone. Zero or
     * negative returns an empty string, so unset times print as blank. For example, 1000 in a
     * UTC+8 zone gives 1970-01-01 08:00:01, and 0 gives an empty string.
     */
    private String getDateTransf(long pMills) {
        String result;
        if (pMills <= 0) {
            result = "";
        } else {
            // A new SimpleDateFormat is created for each call, so no formatter instance is shared
            // across threads. format(Object) accepts the boxed long as epoch millis.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result = format.format(pMills);
        }
        return result;
    }

    /**
     * Builds a CRLF-separated text block of a remind's fields for ShowRemindActivity. It returns
     * null when the remind has no data.
     */
    private String getRemindInfo(IRemind pRemindBean) {
        String result;
        RemindBean remindBean = pRemindBean.getData();
        if (remindBean == null) {
            result = null;
        } else {
            // Only the first element of the strategies, remind type and contents lists is read,
            // and the first strategy must be a RemindStrategyTime. An empty list or another
            // strategy subclass throws here or while building the string.
            RemindStrategyTime strategyTime = (RemindStrategyTime) remindBean.getStrategies().get(0);
            // Every timestamp in this block goes through getDateTransf, so non-positive values
            // show as blank. Cron, cyclic flag and status are appended as returned.
            result = "\r\n业务编码：" + remindBean.getBizCode() + "\r\n提醒编号： " + remindBean.getRemindID() + "\r\n发送者： " + remindBean.getSender() + "\r\n接受者：" + remindBean.getReceiver()
                    + "\r\n提醒时间："
                    + getDateTransf(remindBean.getRemindTime())
                    + "\r\n标题：" + remindBean.getTitle() + "\r\n提醒模式：" + remindBean.getRemindType().get(0)
                    + "\r\n内容类型："
                    + remindBean.getContents().get(0).getMime()
                    + "\r\n时间策略：" + strategyTime.getCronExpression()
                    + "\r\n策略类型：" + strategyTime.getIsCyclic()
                    + "\r\n闹铃开始时间：" + getDateTransf(strategyTime.getStartTime())
                    + "\r\n闹铃结束时间：" + getDateTransf(strategyTime.getEndTime())
                    + "\r\n状态：" + remindBean.getStatus() + "\r\n创建时间：" + getDateTransf(remindBean.getCreateTime())
                    + "\r\n更新时间：" + getDateTransf(remindBean.getUpdateTime()) + "\r\n下次提醒时间：" + getDateTransf(remindBean.getNextFireTime()) + "\r\n";
        }

        return result;
    }

    /**
     * Builds the same kind of text block for an alarm, adding its alarm ID and expiry flag. The
     * alarm must be non-null and have at least one strategy, a RemindStrategyTime, and at least
     * one content entry.
     */
    private String getEventInfo(IAlarm pAlramat) {
        String result = null;
        RemindStrategyTime strategyTime = (RemindStrategyTime) pAlramat.getStrategies().get(0);
        // Remind, create and update times are appended as returned by the alarm, while only the
        // strategy start and end times go through getDateTransf. getRemindType is appended whole
        // rather than by first element.
        result = "\r\n业务编码：" + pAlramat.getBizCode() + "\r\nEvent编号： " + pAlramat.getAlarmID() + "\r\n提醒编号： " + pAlramat.getRemindID() + "\r\n发送者： " + pAlramat.getSender() + "\r\n接受者："
                + pAlramat.getReceiver()
                + "\r\n提醒时间："
                + pAlramat.getRemindTime()
                + "\r\n标题：" + pAlramat.getTitle() + "\r\n提醒模式：" + pAlramat.getRemindType()
                + "\r\n内容类型："
                + pAlramat.getContentText().get(0).getMime()
                + "\r\n时间策略：" + strategyTime.getCronExpression()
                + "\r\n策略类型：" + strategyTime.getIsCyclic()
                + "\r\n闹铃开始时间：" + getDateTransf(strategyTime.getStartTime())
                + "\r\n闹铃结束时间：" + getDateTransf(strategyTime.getEndTime())
                + "\r\n状态：" + pAlramat.getStatus() + "\r\n创建时间：" + pAlramat.getCreateTime()
                + "\r\n更新时间：" + pAlramat.getUpdateTime() + "\r\n是否过期：" + pAlramat.isExpired() + "\r\n";

        return result;
    }

    @Override
    protected void onResume() {
        // Re-reads the switch each time the screen comes to the foreground, so isNeedShowSync
        // follows the visible toggle even if its state changed without the listener updating
        // isClock.
        isClock = mSwitch.isChecked();
        super.onResume();
    }

    /**
     * Gives every alarm the same answer, the current isClock value; pAlarm itself is not
     * inspected.
     */
    @Override
    public boolean isNeedShowSync(IAlarm pAlarm) {
        return isClock;
    }

    /**
     * Returns the center test pager view class for the running case; the two methods below return
     * the top test view for background and the bottom test view for screen-locked.
     */
    @Override
    public Class<? extends AlarmPagerItemView_Base> getPagerItemView_Running() {
        return AlarmPagerItemView_CenterTest.class;
    }

    @Override
    public Class<? extends AlarmPagerItemView_Base> getPagerItemView_Background() {
        return AlarmPagerItemView_TopTest.class;
    }

    @Override
    public Class<? extends AlarmPagerItemView_Base> getPagerItemView_ScreenLocked() {
        return AlarmPagerItemView_BottomTest.class;
    }

    /**
     * A new TMAlarmBusinessItemView is built on every call, using the context passed in.
     */
    @Override
    public AlarmBusinessItemView getAlarmBusinessItemView(@NonNull Context context) {
        return new TMAlarmBusinessItemView(context);
    }

    /**
     * Detail callbacks only toast the IDs they receive. They use the application context rather
     * than pContext, so the toast does not depend on the caller's context.
     */
    @Override
    public void showRemindRequestDetail(Context pContext, String pRemindID) {
        Toast.makeText(getApplicationContext(),"显示提醒ID："+pRemindID,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAlarmDetail(Context pContext, IAlarm pAlarm) {
        // Shows both the remind ID and the alarm ID of the given alarm in one toast, so pAlarm
        // must be non-null.
        Toast.makeText(getApplicationContext(),"显示提醒ID："+pAlarm.getRemindID()+"--显示事件ID："+pAlarm.getAlarmID(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAlarmServerDetail(Context pContext, String pAlarmID) {
        // Only the alarm ID string is available here, and it is shown as given.
        Toast.makeText(getApplicationContext(),"显示事件ID："+pAlarmID,Toast.LENGTH_SHORT).show();
    }
}

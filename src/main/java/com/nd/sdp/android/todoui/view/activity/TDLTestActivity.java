/*
 * Provides a manual test screen whose buttons each drive one call of the to-do SDK and log what
 * comes back. Most clicks build an RxJava observable from TDLManager, a task classification, a
 * fresh TDLMyCreateTask or the current TDLUser, subscribe it on the io scheduler, and report
 * through Log or Logger inside a raw Subscriber that casts the emitted Object to the expected
 * type. The task-level buttons share currentTaskSeqId: the create buttons store the new task's
 * sequence id, and the modify, progress, accept, refuse, read, status and member buttons build a
 * TDLMyCreateTask with that id. Tapping create first therefore points those buttons at the new
 * task; otherwise they use the preset id.
 */
package com.nd.sdp.android.todoui.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.nd.app.factory.todoapp.R;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.dao.TDLDaoFactory;
import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskPriority;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStar;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;
import com.nd.sdp.android.todosdk.params.CreateTaskParams;
import com.nd.sdp.android.todosdk.params.ModifyConfigParams;
import com.nd.sdp.android.todosdk.params.ModifyMyTaskParams;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;
import com.nd.sdp.android.todosdk.role.TDLUser;
import com.nd.sdp.android.todosdk.utils.TimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Activity holding only click wiring plus one piece of shared state, the current task sequence id;
 * every SDK call starts from a button tap.
 */
public class TDLTestActivity extends TDLBaseActivity{

    /**
     * Opens this screen with an explicit intent. No new-task flag is added, so the context is
     * expected to be an Activity.
     */
    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, TDLTestActivity.class);
        context.startActivity(intent);
    }

    public TDLTestActivity() {
    }

    /**
     * Inflates the test layout and attaches one listener per button. Nothing reaches the SDK until
     * a button is tapped.
     */
    @Override
    protected  void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which search this layout and would return
        // null before it is set.
        this.setContentView(R.layout.test_activity);
        this.findViewById(R.id.btn_starTodoList).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes to the to-do list component through the app factory's page router,
                    // using its cmp URI.
                    AppFactory.instance().goPage(TDLTestActivity.this, "cmp://com.nd.sdp.component.todolist/todolist");
                }
            }
        );
        dbTaskButton = (Button)this.findViewById(R.id.get_db_task);
        dbTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exercises the local DAO lookup of the user row for the current uid; nothing
                // is done with the result.
                if (TDLDaoFactory.INSTANCE.getDbOperator().getUser(TDLDaoFactory.INSTANCE.getCurrentUid()) != null) {
                }
            }
        });

        // This and the next four buttons differ only in the TDLClassificationType passed to
        // getClassification. Each one requests the task page with arguments (1, 100) and logs how
        // many tasks came back.
        Button  btnGetUnLimitTask = (Button)this.findViewById(R.id.get_unlimit_task);
        btnGetUnLimitTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // subscribeOn(Schedulers.io()) moves the subscription, and so the query, off the
              // main thread. With no observeOn, the callbacks also stay off the main thread, so
              // they may log but must not touch views. onError is empty, so a failure ends the
              // stream with nothing logged.
              TDLManager.getInstance().getClassification(TDLClassificationType.NoEndTime.getValue()).getTaskByPageObservable(1, 100)
                      .subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                  @Override
                  public void onCompleted() {
                  }

                  @Override
                  public void onError(Throwable e) {

                  }

                  @Override
                  public void onNext(Object o) {
                      // The raw Subscriber receives Object. This unchecked cast assumes the
                      // observable emits a List<TDLTask>, and any other type would throw
                      // ClassCastException here.
                      showTaskCount((List<TDLTask>)o);
                  }

                  public void showTaskCount(List<TDLTask> taskList) {
                      // Logs only the list size, so an empty page logs 0.
                      Log.e("TDLTestActivity", "" + taskList.size());
                  }
              });
            }
        });
        // Same request as the previous button, for the Expired classification.
        Button  btnOverTimeTask = (Button)this.findViewById(R.id.get_overtime_task);
        btnOverTimeTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLManager.getInstance().getClassification(TDLClassificationType.Expired.getValue()).getTaskByPageObservable(1, 100)
                        .subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        showTaskCount((List<TDLTask>)o);
                    }

                    public void showTaskCount(List<TDLTask> taskList) {
                        Log.e("TDLTestActivity", "" + taskList.size());
                    }
                });
            }
        });

        // Same request, for the Received classification.
        Button  btnRecvTask = (Button)this.findViewById(R.id.get_recved_task);
        btnRecvTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLManager.getInstance().getClassification(TDLClassificationType.Received.getValue()).getTaskByPageObservable(1, 100)
                        .subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        showTaskCount((List<TDLTask>)o);
                    }

                    public void showTaskCount(List<TDLTask> taskList) {
                        Log.e("TDLTestActivity", "" + taskList.size());
                    }
                });
            }
        });

        // Same request, for the Created classification. It is the only list button whose
        // onCompleted logs, which shows when the stream has ended.
        Button  btnMyCreateTask = (Button)this.findViewById(R.id.get_mycreated_task);
        btnMyCreateTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLManager.getInstance().getClassification(TDLClassificationType.Created.getValue()).getTaskByPageObservable(1, 100)
                        .subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        Log.d("TDLTestActivity", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        showTaskCount((List<TDLTask>)o);
                    }

                    public void showTaskCount(List<TDLTask> taskList) {
                        Log.e("TDLTestActivity", "" + taskList.size());
                    }
                });
            }
        });

        // Same request, for the Finished classification.
        Button  btnFinishedTask = (Button)this.findViewById(R.id.get_finished_task);
        btnFinishedTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLManager.getInstance().getClassification(TDLClassificationType.Finished.getValue()).getTaskByPageObservable(1, 100)
                        .subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        showTaskCount((List<TDLTask>)o);
                    }

                    public void showTaskCount(List<TDLTask> taskList) {
                        Log.e("TDLTestActivity", "" + taskList.size());
                    }
                });
            }
        });

        // Creates one task for a single fixed receiver id and records the returned sequence id, so
        // the task-level buttons below work on the new task.
        addTaskButton = (Button)this.findViewById(R.id.add_task);
        addTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Long> receiver = new ArrayList<Long>();
                receiver.add(2107153584L);

                CreateTaskParams params = new CreateTaskParams();
                params.setTitle("asdfsadfasdf");
                params.setReceivers(receiver);
                // The offset is int arithmetic: 86400 * 1000 * 7 = 604,800,000 ms, which is seven
                // days and fits below Integer.MAX_VALUE (2,147,483,647) before it is widened for
                // the long addition. Any day count of 25 or more would overflow the int. The sum
                // is then passed through TimeUtils.adjustLocalTimeToServerTime.
                params.setEndTime(TimeUtils.adjustLocalTimeToServerTime(System.currentTimeMillis() + 86400 * 1000 * 7));
                // The create time goes through the same adjustment as the end time, so both values
                // share one time basis.
                params.setCreateTime(TimeUtils.adjustLocalTimeToServerTime(System.currentTimeMillis()));
                params.setDescript("sdfasdfasdfasdf");
                TDLManager.getInstance().getCreateTaskObservable(params).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Cast assumes the create observable emits a TDLTask.
                        handleCreatedTask((TDLTask)o);
                    }

                    public void handleCreatedTask(TDLTask task) {
                        Logger.e("CreateTask", "seqID:"+task.getSeqID());
                        // Writes the shared field from the subscriber's thread, not the main
                        // thread. Buttons tapped before this callback has run still use the
                        // previous id.
                        currentTaskSeqId = task.getSeqID();
                    }
                });

            }
        });

        // Runs a task sync and logs the Integer it emits.
        syncTaskButton = (Button)this.findViewById(R.id.sync_task);
        syncTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              TDLManager.getInstance().getSyncTaskObservable().subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                  @Override
                  public void onCompleted() {

                  }

                  @Override
                  public void onError(Throwable e) {
                      Logger.e("todoComponent", e.getMessage());
                  }

                  @Override
                  public void onNext(Object o) {
                      // Cast assumes the sync observable emits an Integer.
                      handleSyncResult((Integer) o);
                  }

                  public void handleSyncResult(Integer result) {
                      Logger.e("todoComponent", ""+result);
                  }
              });
            }
        });

        // Sends a modification of title, remind list, description, priority and star flag for the
        // task with the current sequence id.
        modiTaskButton = (Button)this.findViewById(R.id.modi_task);
        modiTaskButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               // Remind entries 5 and 15 are passed as given to setRemindTime.
               List<Integer> remindList = new ArrayList<Integer>();
               remindList.add(5);
               remindList.add(15);

               ModifyMyTaskParams params = new ModifyMyTaskParams();

               params.setTitle("112233");
               params.setRemindTime(remindList);
               params.setDescript("this is a modify");
               // Priority and star use the enum's getValue() codes rather than the enum constants
               // themselves.
               params.setPriority(TDLTaskPriority.Important.getValue());
               params.setIsStar(TDLTaskStar.enStar.getValue());
               // A fresh TDLMyCreateTask with only the sequence id set is the receiver of the SDK
               // call. It is final so the subscriber below can read it.
               final TDLMyCreateTask myTask = new TDLMyCreateTask();
               myTask.setSeqID(currentTaskSeqId);

               myTask.getModifyInfoObservable(params).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                   @Override
                   public void onCompleted() {

                   }

                   @Override
                   public void onError(Throwable e) {

                   }

                   @Override
                   public void onNext(Object o) {
                       handleModifiedTask((TDLTask) o);
                   }

                   public void handleModifiedTask(TDLTask task) {
                       // Logs the description held by the local myTask, not by the emitted task
                       // argument.
                       Logger.e("ModifyTask", "task:"+myTask.getDescript());
                   }
               });
           }
        });

        // Sets the current user's progress on the task with the current sequence id to the fixed
        // value 0.85.
        modiProgressButton = (Button)this.findViewById(R.id.modi_my_progress);
        modiProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TDLMyCreateTask myTask = new TDLMyCreateTask();
                myTask.setSeqID(currentTaskSeqId);
                // getModifyTaskProgressObservable receives the double 0.85 as given; the emitted
                // object is cast to TDLTask.
                myTask.getModifyTaskProgressObservable(0.85).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleProgressModified((TDLTask)o);
                    }

                    public void handleProgressModified(TDLTask task) {
                        // Logs getMyProgress() of the local myTask object rather than of the
                        // emitted task.
                        Logger.e("ModifyProgress", "task:"+myTask.getMyProgress());
                    }
                });
            }
        });

        // Accepts the task with the current sequence id. The result handler is empty, so only the
        // request itself is exercised.
        acceptTaskButton = (Button)this.findViewById(R.id.accept_task);
        acceptTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLMyCreateTask myTask = new TDLMyCreateTask();
                myTask.setSeqID(currentTaskSeqId);
                // Both errors and results are ignored, so this button has no log output.
                myTask.getAcceptObservable().subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleAcceptedTask((TDLTask) o);
                    }

                    public void handleAcceptedTask(TDLTask task) {
                    }
                });
            }
        });

        // Refuses the task with the current sequence id and logs that id on success.
        refuseTaskButton = (Button)this.findViewById(R.id.refuse_task);
        refuseTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TDLMyCreateTask myTask = new TDLMyCreateTask();
                myTask.setSeqID(currentTaskSeqId);
                myTask.getRefuseObservable().subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleRefusedTask((TDLTask)o);
                    }

                    public void handleRefusedTask(TDLTask task) {
                        // Logs under the ModifyProgress tag, using the local myTask's sequence id.
                        Logger.e("ModifyProgress", "task:"+myTask.getSeqID());
                    }
                });
            }
        });

        // Marks the task with the current sequence id as read and logs the emitted task's id and
        // status.
        makeReadButton = (Button)this.findViewById(R.id.make_task_read);
        makeReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLMyCreateTask myTask = new TDLMyCreateTask();
                myTask.setSeqID(currentTaskSeqId);
                myTask.getMakeReadObservable().subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        }

                    @Override
                    public void onNext(Object o) {
                        handleReadTask((TDLTask)o);
                    }

                    public void handleReadTask(TDLTask task) {
                        // Reads id and status from the emitted task, so the log shows the status
                        // the SDK returned.
                        Logger.e("ModifyProgress", "task :"+task.getSeqID() + " status:" + task.getStatus());
                    }
                });
            }
        });
        // Looks up the same make_task_read view again. A View keeps a single OnClickListener, so
        // this registration replaces the one set just above, and this copy is the one a tap runs.
        makeReadButton = (Button)this.findViewById(R.id.make_task_read);
        makeReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLMyCreateTask myTask = new TDLMyCreateTask();
                myTask.setSeqID(currentTaskSeqId);
                myTask.getMakeReadObservable().subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleReadTask((TDLTask)o);
                    }

                    public void handleReadTask(TDLTask task) {
                        Logger.e("ModifyProgress", "task :"+task.getSeqID() + " status:" + task.getStatus());
                    }
                });
            }
        });
        // Sets the status of the task with the current sequence id to TDLTaskStatus.Finished,
        // passed as its getValue() code.
        modiTaskStatusButton = (Button)this.findViewById(R.id.modi_task_status);
        modiTaskStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLMyCreateTask myTask = new TDLMyCreateTask();
                myTask.setSeqID(currentTaskSeqId);
                myTask.getUpdateStatusObservable(TDLTaskStatus.Finished.getValue()).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleStatusUpdated((TDLTask)o);
                    }

                    public void handleStatusUpdated(TDLTask task) {
                        Logger.e("btnModiTaskStatus", "task :"+task.getSeqID() + " status:" + task.getStatus());
                    }
                });
            }
        });
        // Updates the receivers of the task with the current sequence id, passing one fixed id in
        // the first list and another in the second.
        modiReceiverButton = (Button)this.findViewById(R.id.modi_receiver);
        modiReceiverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLMyCreateTask myTask = new TDLMyCreateTask();
                myTask.setSeqID(currentTaskSeqId);

                List<Long> delReceiver = new ArrayList<Long>();
                List<Long> addReceiver = new ArrayList<Long>();
                delReceiver.add(940204L);
                addReceiver.add(123109L);

                // The lists go in order (delReceiver, addReceiver), which matches the first and
                // second parameters of getUpdateMemberObservable.
                myTask.getUpdateMemberObservable(delReceiver, addReceiver).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleMembersUpdated((TDLTask)o);
                    }

                    public void handleMembersUpdated(TDLTask task) {
                        // The receivers are read from the emitted task, not the local myTask.
                        Logger.e("btnModiTaskStatus", "task :"+task.getSeqID() + " memebers:"
                                + task.getReceivers().toArray().toString());
                    }
                });
            }
        });

        // Fetches the current user's configuration. getCurrentUser can return null, and the guard
        // then skips the call without any log.
        userConfigButton = (Button)this.findViewById(R.id.get_user_config);
        userConfigButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLUser user = TDLManager.getInstance().getCurrentUser();

                if (user != null) {
                    user.getConfigObservable().subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            // Cast assumes the config observable emits a TDLUser.
                            handleUserConfig((TDLUser)o);
                        }

                        public void handleUserConfig(TDLUser tdlUser) {
                            Logger.e("getUserConfig", "User :" + tdlUser.getPriority());
                        }
                    });
                }
            }
        });

        // Second registration on the same get_user_config view. It replaces the listener above, so
        // a tap runs this version, which adds a local DAO lookup after logging the priority.
        userConfigButton = (Button)this.findViewById(R.id.get_user_config);
        userConfigButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLUser user = TDLManager.getInstance().getCurrentUser();

                if (user != null) {
                    user.getConfigObservable().subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            handleUserConfig((TDLUser)o);
                        }

                        public void handleUserConfig(TDLUser tdlUser) {
                            Logger.e("getUserConfig", "User :" + tdlUser.getPriority());

                            // Only exercises the DAO lookup of the current uid's user row inside
                            // the callback thread; the result is not used.
                            if (TDLDaoFactory.INSTANCE.getDbOperator().getUser(TDLDaoFactory.INSTANCE.getCurrentUid()) != null) {
                            }
                        }
                    });
                }
            }
        });

        // Updates the current user's configuration with star and priority codes. It is skipped
        // when there is no current user.
        modiUserConfigButton = (Button)this.findViewById(R.id.modi_user_config);
        modiUserConfigButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLUser user = TDLManager.getInstance().getCurrentUser();

                if (user != null) {
                    ModifyConfigParams params = new ModifyConfigParams();
                    params.setIsStar(TDLTaskStar.enStar.getValue());
                    params.setPriority(TDLTaskPriority.Important.getValue());
                    // The SDK call takes params.getArguments(), not the ModifyConfigParams object,
                    // so only what getArguments builds from the two setters is sent.
                    user.getUpdateUserConfigObservable(params.getArguments()).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            // Cast assumes the update observable emits the TDLUser with the new
                            // configuration, and its priority is logged.
                            handleUserConfig((TDLUser) o);
                        }

                        public void handleUserConfig(TDLUser tdlUser) {
                            Logger.e("getUserConfig", "User :" + tdlUser.getPriority());
                        }
                    });
                }
            }
        });

        // Loads the current user's agents and logs them. It is skipped when there is no current
        // user.
        myAgentButton = (Button)this.findViewById(R.id.get_my_agent);
        myAgentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLUser user = TDLManager.getInstance().getCurrentUser();

                if (user != null) {
                    user.getMyAgentsObservable().subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are logged by message under the get_my_agent tag.
                            Logger.e("get_my_agent", e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            handleMyAgents((TDLUser) o);
                        }

                        public void handleMyAgents(TDLUser tdlUser) {
                            Logger.e("get_my_agent", "User :" + tdlUser.getMyAgents().toArray().toString());
                        }
                    });
                }
            }
        });

        // Updates the current user's agents with two fixed ids in the first list and null for the
        // second list argument.
        Button modiMyAgentButton = (Button)this.findViewById(R.id.modi_my_agent);
        modiMyAgentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLUser user = TDLManager.getInstance().getCurrentUser();

                if (user != null) {
                    List<Long> addList = new ArrayList<Long>();
                    addList.add(981101L);
                    addList.add(123109L);
                    // Errors are ignored here. A failed update produces no onNext and no log.
                    user.getUpdateMyAgentsObservable(addList, null).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            handleMyAgentsUpdated((TDLUser)o);
                        }

                        public void handleMyAgentsUpdated(TDLUser tdlUser) {
                            Logger.e("getUserConfig", "User :" + tdlUser.getMyAgents().toArray().toString());
                        }
                    });
                }
            }
        });

        // Loads the current user's clients and logs them. It is skipped when there is no current
        // user.
        Button myClientButton = (Button)this.findViewById(R.id.get_my_client);
        myClientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDLUser user = TDLManager.getInstance().getCurrentUser();

                if (user != null) {
                    user.getMyClientsObservable().subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            handleMyClients((TDLUser) o);
                        }

                        public void handleMyClients(TDLUser tdlUser) {
                            Logger.e("getUserConfig", "User :" + tdlUser.getMyClients().toArray().toString());
                        }
                    });
                }
            }
        });

        // Chains three steps: fetch the Created task page, pick the task titled renw1, then upload
        // one image file as a new attachment to it. Each step runs only after the previous one
        // emits.
        this.findViewById(R.id.upload_files).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TDLManager.getInstance().getClassification(TDLClassificationType.Created.getValue()).getTaskByPageObservable(1, 100)
                        .map(new Func1<Object, TDLMyCreateTask>() {
                    @Override
                    public TDLMyCreateTask call(Object o) {
                        // map turns the emitted task list into a single task, or null when no
                        // title matches.
                        return findRenwTask((List<TDLTask>)o);
                    }

                    // Scans in list order and returns the first task whose title equals renw1
                    // ignoring case, so with duplicate titles the earliest one wins. The cast
                    // assumes tasks in the Created classification are TDLMyCreateTask instances.
                    public TDLMyCreateTask findRenwTask(List<TDLTask> taskList) {
                        for (TDLTask task : taskList) {
                            if ("renw1".equalsIgnoreCase(task.getTitle())) {
                                return (TDLMyCreateTask) task;
                            }
                        }

                        return null;
                    }
                })
                        .flatMap(new Func1<Object, Observable<TDLMyCreateTask>>() {
                    @Override
                    public Observable<TDLMyCreateTask> call(Object o) {
                        // flatMap replaces the found task with the upload observable, so the
                        // subscriber receives what the upload emits instead of the list.
                        return uploadAttachment((TDLMyCreateTask) o);
                    }

                    public Observable<TDLMyCreateTask> uploadAttachment(TDLMyCreateTask myCreateTask) {
                        // The path is built under the external storage root's Download folder, so
                        // the file must already exist there on the device.
                        String file = Environment.getExternalStorageDirectory() + "/Download/8474-2015-07-10121018-1436458218489.jpg";
                        // TDLFile is created from the full path with TDLFileType.Image, and the
                        // display name is then set to the bare file name.
                        TDLFile tdlFile = new TDLFile(file, TDLFileType.Image);
                        tdlFile.setFileName("8474-2015-07-10121018-1436458218489.jpg");

                        List<TDLFile> newAttachments = new ArrayList<TDLFile>();
                        newAttachments.add(tdlFile);
                        // The new file goes in the first list and null in the second argument of
                        // getUpdateAttachmentObservable.
                        return myCreateTask.getUpdateAttachmentObservable(newAttachments, null);
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        Log.d("TDLTestActivity", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passes the throwable itself to Log.e, so the full stack trace is logged
                        // rather than only the message.
                        Log.e("TDLTestActivity", "upload_files", e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleUploadedTask((TDLMyCreateTask) o);
                    }

                    public void handleUploadedTask(TDLMyCreateTask myCreateTask) {
                        Log.d("TDLTestActivity", "onNext " + myCreateTask);
                    }
                });
            }
        });

        // Fetches the Created task page, finds the task titled renw1 the same way as the upload
        // button, and downloads its first attachment while logging each progress value.
        this.findViewById(R.id.download_files).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TDLManager.getInstance().getClassification(TDLClassificationType.Created.getValue()).getTaskByPageObservable(1, 100)
                        .map(new Func1<Object, TDLMyCreateTask>() {
                            @Override
                            public TDLMyCreateTask call(Object o) {
                                return findRenwTask((List<TDLTask>)o);
                            }

                            // Same first-match, case-insensitive title scan as in the upload
                            // chain; it returns null when no task matches.
                            public TDLMyCreateTask findRenwTask(List<TDLTask> taskList) {
                                for (TDLTask task : taskList) {
                                    if ("renw1".equalsIgnoreCase(task.getTitle())) {
                                        return (TDLMyCreateTask) task;
                                    }
                                }

                                return null;
                            }
                        })
                        .flatMap(new Func1<Object, Observable<TDLFileProgress>>() {
                            @Override
                            public Observable<TDLFileProgress> call(Object o) {
                                // flatMap switches the stream from the found task to the download
                                // observable of TDLFileProgress values.
                                return downloadFile((TDLMyCreateTask) o);
                            }

                            public Observable<TDLFileProgress> downloadFile(TDLMyCreateTask myCreateTask) {
                                // Uses the attachment at index 0, so the task must already hold at
                                // least one attachment, for example one added by the upload
                                // button.
                                return myCreateTask.getDownloadFileObservable(myCreateTask.getAttachments().get(0));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                                Log.d("TDLTestActivity", "download_files onCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("TDLTestActivity", "download_files error.", e);
                            }

                            @Override
                            public void onNext(Object o) {
                                // Every TDLFileProgress the download observable emits reaches
                                // onNext and is logged with its progress value.
                                handleFileProgress((TDLFileProgress) o);
                            }

                            public void handleFileProgress(TDLFileProgress fileProgress) {
                                Log.d("TDLTestActivity", "download_files onNext " + fileProgress.getProgress());
                            }
                        });
            }
        });

        // Issues 5000 create-task requests in a tight loop. Each one is subscribed on the io
        // scheduler, so the click returns quickly and the requests run in parallel on io threads.
        findViewById(R.id.btn_batch_insert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each iteration builds its own receiver list and params, so no request shares
                // mutable arguments with another.
                for (int i = 0; i < 5000; i++) {
                    List<Long> receiver = new ArrayList<Long>();
                    receiver.add(2079443665L);

                    CreateTaskParams params = new CreateTaskParams();
                    params.setTitle("asdfsadfasdf");
                    params.setReceivers(receiver);
                    // Same seven-day offset as the single create button: 604,800,000 ms computed
                    // in int without overflow.
                    params.setEndTime(TimeUtils.adjustLocalTimeToServerTime(System.currentTimeMillis() + 86400 * 1000 * 7));
                    params.setCreateTime(TimeUtils.adjustLocalTimeToServerTime(System.currentTimeMillis()));
                    params.setDescript("sdfasdfasdfasdf");
                    TDLManager.getInstance().getCreateTaskObservable(params).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            handleCreatedTask((TDLTask)o);
                        }

                        public void handleCreatedTask(TDLTask task) {
                            Logger.e("CreateTask", "seqID:"+task.getSeqID());
                            // With parallel callbacks, currentTaskSeqId ends as whichever create
                            // finishes last, not necessarily the 5000th request.
                            currentTaskSeqId = task.getSeqID();
                        }
                    });
                }
            }
        });

        // Times one Created-classification page query from before subscription to delivery of the
        // list.
        findViewById(R.id.btn_test_performance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Observable<List<TDLTask>> obs = TDLManager.getInstance().getClassification(TDLClassificationType.Created.getValue()).getTaskByPageObservable(1, 100);
                // Captured before subscribe and made final so the anonymous subscriber can read
                // it. The elapsed time includes thread scheduling as well as the query.
                final long startTime = System.currentTimeMillis();
                obs.subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        Log.d("TDLTestActivity", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        showTaskCount((List<TDLTask>)o);
                    }

                    public void showTaskCount(List<TDLTask> taskList) {
                        Log.e("TDLTestActivity", "" + taskList.size());
                        // Elapsed time is taken inside onNext, when the list arrives, not in
                        // onCompleted.
                        Log.d("TDLTestActivity", "get tasks eclapsed time " + (System.currentTimeMillis() - startTime));
                    }
                });
            }
        });
    }

    /**
     * Button references assigned in onCreate; each is null until onCreate has run, and some are
     * reassigned there when the same view is looked up twice.
     */
    private Button dbTaskButton = null;
    private Button addTaskButton = null;
    private Button syncTaskButton = null;
    private Button modiTaskButton = null;
    private Button modiProgressButton = null;
    private Button modiTaskStatusButton = null;
    private Button makeReadButton = null;
    private Button acceptTaskButton = null;
    private Button refuseTaskButton = null;
    private Button modiReceiverButton = null;
    private Button userConfigButton = null;
    private Button modiUserConfigButton = null;
    private Button myAgentButton = null;

    // Sequence id of the task the task-level test buttons operate on; updated when a task is created
    private long currentTaskSeqId = 147074647743646617L;
}

/*
 * Debug screen that calls TaskManager directly from buttons and reports the results only to the
 * log. Two buttons have empty handlers. The other three create a text task due 10 seconds from
 * now, create an image task due one minute from now, and fetch the task list for a fixed
 * conversation id. Each call subscribes with a raw Subscriber that logs the task id, the list size
 * or the error through LogUtils2. Create results are moved to the main thread; getTasks results
 * are not.
 */
package com.nd.im.module_tm.ui.view.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.TaskManager;
import com.nd.im.module_tm.sdk.common.RepeatType2;
import com.nd.im.module_tm.sdk.factory.LogUtils2;
import com.nd.im.module_tm.sdk.task.Task;
import com.nd.im.module_tm.sdk.task.TaskImpl;
import com.nd.im.module_tm.sdk.attachment.PictureTimerMessage;
import com.nd.im.module_tm.sdk.attachment.TextTimerMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class TmTestActivity extends TmBaseActivity {
    /**
     * The simple class name is used as the log tag for every message on this screen.
     */
    private static final String TAG = TmTestActivity.class.getSimpleName();

    public TmTestActivity() {
        // Never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_test_activity);
        bindButtons();
    }

    private void bindButtons() {
        findViewById(R.id.btn_open_message_list).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // This handler and the next one are left empty, so those two buttons do nothing.
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.btn_open_create_message).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.btn_create_text_msg).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                createTextTask();
            }
        });

        findViewById(R.id.btn_create_img_msg).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                createImageTask();
            }
        });

        findViewById(R.id.btn_get_tasks).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                loadTasks();
            }
        });
    }

    private void loadTasks() {
        // There is no observeOn here, so these callbacks run on whatever thread getTasks emits on;
        // they only log, so no view is touched.
        TaskManager.INSTANCE.getTasks("123456").subscribe(new Subscriber() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils2.error(TAG, "Get tasks error.", e);
            }

            @Override
            public void onNext(Object o) {
                // The raw Subscriber receives Object, so the value is cast to List<Task>; an
                // emission of any other type throws ClassCastException.
                handleTasks((List<Task>) o);
            }

            public void handleTasks(List<Task> tasks) {
                LogUtils2.debug(TAG, "Tasks size " + tasks.size());
            }
        });
    }

    private void createImageTask() {

        // A raw list holding one picture message built from a file path under external storage. It
        // goes in TaskImpl's fourth argument with null in the fifth, the reverse of
        // createTextTask.
        List imageList = new ArrayList<>();
        imageList.add(new PictureTimerMessage.Builder()
                .setPath(Environment.getExternalStorageDirectory() + "/DCIM/Camera/IMG_20160911_164738.jpg")
                .build());

        // The due time is the current time plus 60000 ms, one minute ahead, with RepeatType2.NONE
        // so the task is not repeated.
        TaskImpl task = new TaskImpl("123456", System.currentTimeMillis() + 60000,
                RepeatType2.NONE, imageList, null);

        // observeOn moves onNext and onError to the Android main thread before the logging runs.
        TaskManager.INSTANCE.createTask(task).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils2.error(TAG, "Create task error.", e);
            }

            @Override
            public void onNext(Object o) {
                handleCreated((Task) o);
            }

            public void handleCreated(Task task) {
                LogUtils2.debug(TAG, "Created task " + task.getTaskId());
            }
        });
    }

    private void createTextTask() {
        // Due 10000 ms, ten seconds, from now. The fourth argument is null and the text message
        // goes in the fifth.
        TaskImpl task = new TaskImpl("123456", System.currentTimeMillis() + 10000,
                RepeatType2.NONE, null, new TextTimerMessage.Builder().setText("Hello").build());

        TaskManager.INSTANCE.createTask(task).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils2.error(TAG, "Create task error.", e);
            }

            @Override
            public void onNext(Object o) {
                handleCreated((Task) o);
            }

            public void handleCreated(Task task) {
                LogUtils2.debug(TAG, "Created task " + task.getTaskId());
            }
        });
    }
}

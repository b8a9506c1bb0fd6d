/*
 * Shows the header of one to-do task: its sender, creation time, priority icon, star, title,
 * attachments, receivers, deadline, remaining time and reminder summary. onFinishInflate looks up
 * the child views, so it must run before setData or bindTask. setData stores the task and redraws
 * every part, while bindTask redraws only the title, receivers and reminders. Every update method
 * reads the shared task field. Two RxJava subscriptions run alongside: one for the sender-name
 * lookup and one for a one-minute ticker that refreshes the remaining time. Both are cancelled
 * when the view is detached.
 */
package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskPriority;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;
import com.nd.sdp.android.todosdk.utils.TimeUtils;
import com.nd.sdp.android.todoui.option.RemindItem;
import com.nd.sdp.android.todoui.util.TodoUtils;
import com.nd.sdp.android.todoui.view.widget.taskFile.TDLTaskInfoFilesLayout;
import com.nd.sdp.android.todoui.view.widget.taskReceiver.TDLTaskInfoReceiverLayout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 任务信息栏
 * <p>
 * 显示发送者, 优先级/星标, 附件, 接收者.
 * </p>
 */
public class TDLTaskInfoLayout extends LinearLayout {

    private TextView senderNameView;        // 任务发送者名字
    private TextView createTimeView;        // 创建时间
    private ImageView priorityView;         // 优先级
    private ImageView starView;             // 星标
    private TextView titleView;             // 标题
    private TDLTaskInfoFilesLayout filesLayout;           // 附件
    private TDLTaskInfoReceiverLayout receiverLayout;     // 接收者

    private TextView deadlineView;          // 截止时间
    private TextView restTimeView;          // 剩余时间

    private TextView remindTimeView;         // 提醒时间
    private RelativeLayout remindLayout;        // 提醒时间栏

    /**
     * Every update method dereferences this, so setData or bindTask must be called before any of
     * the public update methods.
     */
    private TDLTask task;

    /**
     * Holds the pending display-name lookup. It is cancelled before each new lookup and on detach,
     * and cleared when the lookup completes or fails.
     */
    private Subscription senderNameSubscription;

    /**
     * Ticker that refreshes the remaining-time text every minute. Each setData call replaces it.
     */
    private Subscription restTimeSubscription;

    public TDLTaskInfoLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TDLTaskInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TDLTaskInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The setters below dereference these fields, so setData, bindTask and
        // setButtonClickListener work only after inflation has finished.
        senderNameView = (TextView) findViewById(R.id.tv_send_name);
        createTimeView = (TextView) findViewById(R.id.tv_create_time);
        priorityView = (ImageView) findViewById(R.id.iv_priority);
        starView = (ImageView) findViewById(R.id.iv_star);
        titleView = (TextView) findViewById(R.id.tv_title);
        filesLayout = (TDLTaskInfoFilesLayout) findViewById(R.id.file_layout);
        receiverLayout = (TDLTaskInfoReceiverLayout) findViewById(R.id.reciever_layout);
        deadlineView = (TextView) findViewById(R.id.tv_deadline);
        restTimeView = (TextView) findViewById(R.id.tv_rest_time);
        remindTimeView = (TextView) findViewById(R.id.tv_remind_time);
        remindLayout = (RelativeLayout) findViewById(R.id.rl_remind_time);
    }

    /**
     * A lighter refresh than setData. Sender, create time, priority, star, files, deadline and
     * remaining time keep their earlier values, and the ticker is left running as it was.
     */
    public void bindTask(TDLTask task) {
        this.task = task;
        updateTitle();
        updateReceivers();
        updateRemindTime();
    }

    public void setData(TDLTask task) {
        this.task = task;
        loadSenderName();
        createTimeView.setText(TimeUtils.getCreateTimeString(this.task.getCreateTime()));
        updatePriority();
        updateStar();
        updateTitle();
        updateFiles();
        updateReceivers();

        deadlineView.setText(TodoUtils.formatTaskTime(getContext(), this.task.getEndTime(), true));
        // This must run before the ticker check below, because it decides whether restTimeView is
        // visible and that check reads the visibility.
        updateRestTime();

        updateRemindTime();

        // Cancels the previous ticker so that repeated setData calls do not stack several timers
        // on one view.
        if (restTimeSubscription != null) {
            restTimeSubscription.unsubscribe();
        }
        // A ticker starts only while the remaining time is shown, that is under 24 hours left.
        // Once started, it keeps ticking even after updateRestTime hides the view, until the next
        // setData or detach.
        if (restTimeView.getVisibility() == VISIBLE) {
            // The first tick comes one minute after subscribing. observeOn delivers ticks on the
            // main thread, so updateRestTime touches views on the UI thread.
            restTimeSubscription = Observable.interval(1, TimeUnit.MINUTES).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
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
                        }

                        @Override
                        public void onNext(Object aLong) {
                            // The tick count itself is ignored. Each tick only recomputes the
                            // remaining time from the clock.
                            onTick((Long) aLong);
                        }

                        public void onTick(Long aLong) {
                            updateRestTime();
                        }
                    });
        }
    }

    public void loadSenderName() {
        // Cancels the earlier lookup so that a late name for a previously bound task cannot
        // overwrite the current one.
        if (senderNameSubscription != null) {
            senderNameSubscription.unsubscribe();
        }
        // The numeric sender uid is turned into a string key for the user cache. Each emitted
        // value replaces the sender text.
        senderNameSubscription = ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, task.getSenderUID() + "")
                .subscribe(new Subscriber() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        senderNameSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the sender view keeps whatever text it had before.
                        senderNameSubscription = null;
                    }

                    @Override
                    public void onNext(Object data) {
                        setSenderName((CharSequence) data);
                    }

                    public void setSenderName(CharSequence name) {
                        senderNameView.setText(name);
                    }
                });
    }

    /**
     * 更新标题
     */
    public void updateTitle() {
        // The title is struck through when the task as a whole is Finished or FinishedAndRead, or
        // when the current user's own status is Finished.
        if (TDLTaskStatus.getType(task.getStatus()) == TDLTaskStatus.Finished ||
                TDLTaskStatus.getType(task.getStatus()) == TDLTaskStatus.FinishedAndRead ||
                TDLMyTaskStatus.getType(task.getMyStatus()) == TDLMyTaskStatus.Finished) {
            // setFlags replaces all paint flags, including anti-aliasing, which is why
            // anti-aliasing is switched back on afterwards.
            titleView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            titleView.getPaint().setFlags(0);
        }
        titleView.getPaint().setAntiAlias(true);

        String titleStr = task.getTitle();
        // An empty or null title leaves the previous text in place.
        if (!TextUtils.isEmpty(titleStr)) {
            // The text size in pixels, truncated to an int, is used as both width and height of
            // decoded emoticons so they match the line height.
            int size = (int) titleView.getTextSize();
            CharSequence title = EmotionManager.getInstance().decode(titleStr, size, size);
            // Falls back to the raw title when decoding yields null.
            titleView.setText(title == null ? task.getTitle() : title);
        }
    }

    /**
     * 更新优先级
     */
    private void updatePriority() {
        // Reset to visible first, since the default branch hides the icon and the view may have
        // been hidden by an earlier task.
        priorityView.setVisibility(VISIBLE);
        int priorityId = task.getPriority();
        switch (TDLTaskPriority.getType(priorityId)) {
            case Normal: {
                priorityView.setImageResource(R.drawable.tdl_todo_priority_one);
            }
            break;
            case Important: {
                priorityView.setImageResource(R.drawable.tdl_todo_priority_two);
            }
            break;
            case VeryImportant: {
                priorityView.setImageResource(R.drawable.tdl_todo_priority_three);
            }
            break;
            // Any other priority, such as UnImportant, shows no icon.
            default: {
                priorityView.setVisibility(GONE);
            }
        }
    }


    /**
     * 更新星标
     */
    private void updateStar() {
        // Only the exact value 1 counts as starred.
        if (task.getIsStar() == 1) {
            starView.setVisibility(VISIBLE);
        } else {
            starView.setVisibility(GONE);
        }
    }

    /**
     * 更新文件相关
     */
    private void updateFiles() {
        // Assumes getAttachments never returns null.
        if (task.getAttachments().isEmpty()) {
            filesLayout.setVisibility(GONE);
        } else {
            filesLayout.setVisibility(VISIBLE);
        }
        // The list is passed even when it is empty and hidden, so the child layout always holds
        // the current task's files.
        filesLayout.setTaskFiles(task, task.getAttachments());
    }

    public void updateReceivers() {
        // When the list is empty the layout is only hidden, so it keeps the previous receivers
        // until a non-empty list arrives.
        if (TodoUtils.isListEmpty(task.getReceivers())) {
            receiverLayout.setVisibility(GONE);
        } else {
            receiverLayout.setVisibility(View.VISIBLE);
            receiverLayout.setData(task.getReceivers());
        }
    }

    public void updateRestTime() {
        // Converts the device clock to server time, so it compares on the same base as the task's
        // end time.
        long timeNow = TimeUtils.adjustLocalTimeToServerTime(System.currentTimeMillis());
        long timeDiff = task.getEndTime() - timeNow;
        // Integer division truncates both values. For example, 5,400,000 ms left gives hours 1 and
        // minutes 90, while 30 seconds left gives minutes 0.
        long hours = timeDiff / (60 * 60 * 1000);
        long minutes = timeDiff / (60 * 1000);

        // The label shows only when the deadline is in the future, less than 24 hours away and at
        // least one whole minute away; otherwise it is hidden.
        if (timeDiff > 0 && hours < 24 && minutes > 0) {
            restTimeView.setVisibility(VISIBLE);
            // Drops the alpha byte of the color resource and formats the rest as six hex digits
            // for the HTML font tag. For example, 0xFF3399FF becomes #3399FF.
            String color = String.format("#%06X", 0x00FFFFFF & getContext().getResources().getColor(R.color.tdl_task_info_font_color13));
            // 60 minutes or more shows whole hours, so 119 minutes shows 1 hour. Below 60 it shows
            // minutes.
            if (minutes >= 60) {
                restTimeView.setText(Html.fromHtml(String.format("%s<font color='%s'>%s</font>%s",
                        getContext().getString(R.string.tdl_task_info_rest), color, String.valueOf(hours), getContext().getString(R.string.tdl_task_info_hour))));
            } else {
                restTimeView.setText(Html.fromHtml(String.format("%s<font color='%s'>%s</font>%s",
                        getContext().getString(R.string.tdl_task_info_rest), color, String.valueOf(minutes), getContext().getString(R.string.tdl_task_info_minute))));
            }
        } else {
            restTimeView.setVisibility(GONE);
        }
    }

    private void updateRemindTime() {
        // The reminder row is hidden for finished tasks and when the current user has refused the
        // task. A user whose own status is Finished still sees it.
        if (TDLTaskStatus.getType(this.task.getStatus()) == TDLTaskStatus.Finished ||
                TDLTaskStatus.getType(this.task.getStatus()) == TDLTaskStatus.FinishedAndRead ||
                TDLMyTaskStatus.getType(this.task.getMyStatus()) == TDLMyTaskStatus.Refused) {
            remindLayout.setVisibility(GONE);
        } else {
            StringBuilder sb = new StringBuilder();
            // Each stored value is mapped through RemindItem.fromValue to a label string. The
            // labels are joined with "/" and no trailing separator, so two reminders give "A/B".
            if (this.task.getReminds() != null) {
                int count = this.task.getReminds().size();
                for (int i = 0; i < count; i++) {
                    RemindItem remindItem = RemindItem.fromValue(task.getReminds().get(i));
                    sb.append(getContext().getString(remindItem.getTextRes()));
                    if (i != count - 1) {
                        sb.append("/");
                    }
                }
            }

            remindLayout.setVisibility(VISIBLE);
            // A null or empty reminder list shows the "no reminder" placeholder instead of blank
            // text.
            if (TextUtils.isEmpty(sb.toString())) {
                remindTimeView.setText(R.string.tdl_task_info_none_remind_time);
            } else {
                remindTimeView.setText(sb.toString());
            }
        }
    }

    /**
     * The text and its row share one listener, so a tap anywhere on the row triggers it.
     */
    public void setButtonClickListener(OnClickListener listener) {
        remindTimeView.setOnClickListener(listener);
        remindLayout.setOnClickListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops late callbacks from updating a view that is no longer attached.
        if (restTimeSubscription != null) {
            restTimeSubscription.unsubscribe();
        }
        if (senderNameSubscription != null) {
            senderNameSubscription.unsubscribe();
        }
    }
}

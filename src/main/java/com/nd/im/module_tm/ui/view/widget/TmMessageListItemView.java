/*
 * Renders one scheduled message task in a list: send time, repeat rule, text with emoticons, up to
 * three attachment rows and a divider, and it handles taps on the item. A click opens
 * TmCreateMessageActivity for the task. A long click shows a two-entry menu whose send-now and
 * delete actions go to a MessageDeletePresenter, and as that presenter's View2 this view shows the
 * resulting progress, toasts and errors. Only the three-argument constructor sets up views,
 * context and presenter, so bind and setListener depend on it. release detaches the presenter and
 * drops the context.
 */
package com.nd.im.module_tm.ui.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.dao.time.IsoDateUtils;
import com.nd.im.module_tm.sdk.task.Task;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.ui.util.DateFormatUtils;
import com.nd.im.module_tm.ui.util.DialogUtils2;
import com.nd.im.module_tm.ui.util.ErrorMessages;
import com.nd.im.module_tm.ui.util.TmUtils;
import com.nd.im.module_tm.ui.util.ToastUtils2;
import com.nd.im.module_tm.ui.contract.MessageDeleteContract;
import com.nd.im.module_tm.ui.presenter.MessageDeletePresenter;
import com.nd.im.module_tm.ui.view.activity.TmCreateMessageActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;
import java.util.List;

public class TmMessageListItemView extends LinearLayout implements  MessageDeleteContract.View2{

    private TextView sendTimeText;
    private TextView totalFilesText;
    private TextView textDisplay;
    private TextView repeatInfoText;
    private LinearLayout fileContainer;
    private View dividerDark;
    private View dividerLight;
    /**
     * Set only by the three-argument constructor and cleared by release; the click handlers and
     * the presenter callbacks all read it.
     */
    private Context context;
    private MessageDeletePresenter presenter;
    /**
     * Passed to TmCreateMessageActivity together with the task's own conversation id.
     */
    private String conversationId;
    private boolean instantSend = false;

    /**
     * Holds the most recent progress dialog so that hideLoading can dismiss it.
     */
    private MaterialDialog progressDialog;

    /**
     * These inflation constructors set up no views, context or presenter.
     */
    public TmMessageListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TmMessageListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TmMessageListItemView(Context context,String conversationId, boolean instantSend) {
        super(context);
        this.context = context;
        this.conversationId = conversationId;
        this.instantSend = instantSend;
        // Views are found before the presenter is created; the presenter receives this view as its
        // callback target.
        initViews();
        presenter = new MessageDeletePresenter(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.tm_message_list_item_view, this, true);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.bg_white_ripple);

        sendTimeText = (TextView) findViewById(R.id.tv_send_time);
        repeatInfoText = (TextView) findViewById(R.id.tv_repeat_info);
        totalFilesText = (TextView) findViewById(R.id.tv_total_files);
        textDisplay = (TextView) findViewById(R.id.tv_text_display);
        fileContainer = (LinearLayout) findViewById(R.id.layout_file_display);
        dividerDark = findViewById(R.id.item_divider_dark);
        dividerLight = findViewById(R.id.item_divider_light);
    }

    /**
     * Refills every field from the task, so a reused item shows nothing left over from a previous
     * task; isLast chooses which divider is visible.
     */
    public void bind(final Task task, boolean isLast) {
        sendTimeText.setText(
                DateFormatUtils.formatTimestamp(getContext(), task.getNextFireTime()));
        // task.getCallback() carries the repeat rule: daily uses a fixed string, weekly names the
        // weekday of the next fire time, and anything else clears the text.
        switch (task.getCallback()) {
            case NONE:
                repeatInfoText.setText(null);
                break;
            case EVERY_DAY:
                repeatInfoText.setText(R.string.tm_message_repeat_info_everyday);
                break;
            case EVERY_WEEK:
                repeatInfoText.setText(getRepeatInfoText(task.getNextFireTime()));
                break;
            default:
                repeatInfoText.setText(null);
                break;
        }


        // Text is shown only when a strategy exists and its text is non-empty; emoticon codes are
        // decoded into images sized to the current text size in pixels.
        if(task.getStrategy()!=null && !TextUtils.isEmpty(task.getStrategy().getText())) {
            String text = task.getStrategy().getText();
            final int size = (int) textDisplay.getTextSize();
            CharSequence cs = EmotionManager.getInstance().decode(text, size, size);
            textDisplay.setText(cs==null ? "" : cs);
            textDisplay.setVisibility(VISIBLE);
        } else {
            textDisplay.setVisibility(GONE);
        }

        List<FileTask> files = task.getMessages();
        // Cleared first because bind may run on a reused item that already holds file rows.
        fileContainer.removeAllViews();
        if(files==null || files.size()==0) {
            totalFilesText.setText(null);
            fileContainer.setVisibility(GONE);
        } else {
            // The total appears only when some files are left out. With 5 files, three rows are
            // shown and the text reports 5; with 3 or fewer, no total is shown.
            if(files.size() > 3) {
                String totalFiles = String.format(getContext().getString(R.string.tm_message_list_total_files),
                        task.getMessages().size());
                totalFilesText.setText(totalFiles);
            } else {
                totalFilesText.setText(null);
            }


            // Adds a row for each of the first three files and then stops.
            for(int i=0; i<files.size(); i++) {
                if(i < 3) {
                    TmMessageListItemFileView fileView = new TmMessageListItemFileView(getContext());
                    fileView.setData(files.get(i));
                    fileContainer.addView(fileView);
                } else {
                    break;
                }
            }
            fileContainer.setVisibility(VISIBLE);
        }

        // The last item swaps the dark divider for the light one.
        if(isLast) {
            dividerDark.setVisibility(GONE);
            dividerLight.setVisibility(VISIBLE);
        } else {
            dividerDark.setVisibility(VISIBLE);
            dividerLight.setVisibility(GONE);
        }
    }

    /**
     * Binds the tap handlers for this task; both check network availability first and only show a
     * toast when the network is unavailable.
     */
    public void setListener(final Task task) {
        setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (task != null) {
                    if(!TmUtils.isNetworkAvailable(context)) {
                        ToastUtils2.showToast(context,R.string.tm_network_not_available);
                    } else {
                        // Opens the edit screen with both the list's conversation id and the
                        // task's own id.
                        TmCreateMessageActivity.startWithMessages(context,
                                conversationId, task.getConvId(), task, instantSend);
                    }
                }
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onLongClick(View view) {

                if(!TmUtils.isNetworkAvailable(context)) {
                    ToastUtils2.showToast(context,R.string.tm_network_not_available);
                } else {
                    // Menu entries are handled by position (0 sends now, 1 deletes), so the order
                    // of the string array must match.
                    new MaterialDialog.Builder(context)
                            .items(R.array.tm_message_list_item_long_click_menu_array)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    if (task != null) {
                                        switch (which) {
                                            case 0: // send now
                                                // Cyclic tasks are sent or deleted directly. A
                                                // one-off task whose next fire time is already
                                                // behind the current server time is reported as
                                                // expired and recalled instead, for either action.
                                                if (task.isCyclic()) {
                                                    presenter.sendInstant(task);
                                                } else {
                                                    // Compares server time with the fire time; for
                                                    // example, a fire time one minute in the past takes
                                                    // the recall path, and the delete branch below makes
                                                    // the same check.
                                                    if (IsoDateUtils.toServerTime(System.currentTimeMillis()) > task.getNextFireTime()) {
                                                        ToastUtils2.showToast(context, R.string.tm_message_list_item_expired);
                                                        presenter.recall(task);
                                                    } else {
                                                        presenter.forward(task);
                                                    }
                                                }

                                                break;
                                            case 1: // delete
                                                if (task.isCyclic()) {
                                                    presenter.deleteMessage(task.getConvId(), task.getTaskId());
                                                } else {
                                                    if (IsoDateUtils.toServerTime(System.currentTimeMillis()) > task.getNextFireTime()) {
                                                        ToastUtils2.showToast(context, R.string.tm_message_list_item_expired);
                                                        presenter.recall(task);
                                                    } else {
                                                        presenter.deleteMessage(task.getConvId(), task.getTaskId());
                                                    }
                                                }

                                                break;
                                        }

                                    }
                                }
                            })
                            .show();
                }


                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Maps the weekday of the given time, read in the device's default time zone, to a string
     * resource; Sunday has no case and comes from the initial value.
     */
    private int getRepeatInfoText(long nextFiretime) {
        int repeatInfoResId = R.string.tm_message_repeat_info_every_sunday;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nextFiretime);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                repeatInfoResId = R.string.tm_message_repeat_info_every_monday;
                break;
            case Calendar.TUESDAY:
                repeatInfoResId = R.string.tm_message_repeat_info_every_tuesday;
                break;
            case Calendar.WEDNESDAY:
                repeatInfoResId = R.string.tm_message_repeat_info_every_wednesday;
                break;
            case Calendar.THURSDAY:
                repeatInfoResId = R.string.tm_message_repeat_info_every_thursday;
                break;
            case Calendar.FRIDAY:
                repeatInfoResId = R.string.tm_message_repeat_info_every_friday;
                break;
            case Calendar.SATURDAY:
                repeatInfoResId = R.string.tm_message_repeat_info_every_saturday;
                break;
        }
        return repeatInfoResId;
    }

    @Override
    public void showMessage(int messageId) {
        // Each call creates a new dialog and overwrites the field, so hideLoading closes only the
        // latest one.
        progressDialog = DialogUtils2.createProgressDialog(context, null, context.getString(messageId));
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDeleted() {
        ToastUtils2.showToast(context, R.string.tm_message_list_delete_success);
    }

    @Override
    public void showError(Throwable throwable) {
        // Delete failures are reported with the delete-failed message resource; send failures
        // below use the send-failed one.
        ErrorMessages.showError(context, throwable, R.string.tm_message_list_delete_failed);
    }

    @Override
    public void onSent() {
        ToastUtils2.showToast(context, R.string.tm_message_list_instant_send_success);
    }

    @Override
    public void onSendError(Throwable throwable) {
        ErrorMessages.showError(context, throwable, R.string.tm_message_list_instant_send_failed);
    }

    /**
     * Releases the presenter once and clears the context; a second call skips the presenter
     * because the field is already null.
     */
    public void release() {
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        context = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching does not call release; release runs only when it is called explicitly.
        super.onDetachedFromWindow();

    }


}

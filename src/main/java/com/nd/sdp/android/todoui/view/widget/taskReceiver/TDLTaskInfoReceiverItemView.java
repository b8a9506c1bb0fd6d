/*
 * Shows one receiver on the task detail screen: a name plus either a status label or a round
 * progress bar. setData stores the receiver and refreshes both parts. The name is a fixed local
 * string when the uid belongs to the signed-in client, and otherwise it is fetched asynchronously
 * from the contact cache. The pending name subscription is kept so that a later setData or
 * detaching from the window cancels it. updateState is public and reads the stored receiver, so it
 * can be called again after that object's status or progress changes, but only once setData has
 * supplied a receiver.
 */
package com.nd.sdp.android.todoui.view.widget.taskReceiver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLReceiverInfo;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todoui.view.widget.TDLRoundProgressBar;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;

/**
 * 任务详情界面接收者项
 */
public class TDLTaskInfoReceiverItemView extends RelativeLayout {
    private TextView nameView;
    private TextView stateView;
    private TDLRoundProgressBar progressBar;
    private TDLReceiverInfo receiverInfo;
    /**
     * Name lookup in flight; cleared when it completes or fails.
     */
    private Subscription subscription;

    public TDLTaskInfoReceiverItemView(Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_task_info_receiver_item_view, this, true);
        progressBar = (TDLRoundProgressBar) findViewById(R.id.rpb_progress);
        stateView = (TextView) findViewById(R.id.tv_state);
        nameView = (TextView) findViewById(R.id.tv_name);
    }

    public void setData(TDLReceiverInfo receiverInfo) {
        // A null receiver is ignored and the previous one stays displayed.
        if (receiverInfo != null) {
            this.receiverInfo = receiverInfo;
            refresh();
        }
    }

    private void refresh() {
        setName(receiverInfo.getUid());
        updateState();
    }

    private void setName(long uid) {
        // Any earlier lookup is cancelled first, so a late result for a previous uid cannot
        // replace the name set below.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        long currentUid = TDLManager.getInstance().getCurrentClient().getUid();
        // The current client's uid gets a local string and no contact-cache request.
        if (uid == currentUid) {
            nameView.setText(getContext().getString(R.string.tdl_task_info_me));
        } else {
            nameView.setText("");
            subscription = ContactCacheManager.getInstance()
                    .getDisplayName(ContactCacheType.USER, String.valueOf(uid))
                    .subscribe(new Subscriber<CharSequence>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            subscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            subscription = null;
                        }

                        @Override
                        public void onNext(CharSequence charSequence) {
                            nameView.setText(charSequence);
                        }
                    });
        }
    }

    public void updateState() {
        // To-be-confirmed and refused receivers show an empty bar without its text and a coloured
        // status label; every other status shows the progress value and hides the label.
        if (TDLMyTaskStatus.TobeConfirmed == receiverInfo.getStatus()) {
            progressBar.setProgress(0);
            progressBar.setTextIsDisplayable(false);
            stateView.setVisibility(View.VISIBLE);
            stateView.setTextColor(getContext().getResources().getColor(R.color.tdl_task_info_font_color2));
            stateView.setText(getContext().getString(R.string.tdl_task_info_task_state_to_confirm));
        } else if (TDLMyTaskStatus.Refused == receiverInfo.getStatus()) {
            progressBar.setProgress(0);
            progressBar.setTextIsDisplayable(false);
            stateView.setVisibility(View.VISIBLE);
            stateView.setTextColor(getContext().getResources().getColor(R.color.tdl_task_info_circle_progress_color));
            stateView.setText(getContext().getString(R.string.tdl_task_info_task_state_refuse));
        } else {
            // The progress is scaled by 100 and truncated by the int cast, so 0.456 becomes 45.
            progressBar.setProgress((int)(receiverInfo.getProgress() * 100));
            progressBar.setTextIsDisplayable(true);
            stateView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the name lookup so it cannot update the view after it leaves the window.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

}

package com.nd.conference.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.conference.activity.StrongRemindActivity;
import com.nd.conference.bean.PhoneNumber;

import java.util.ArrayList;

/**
 * Floating dialog (over other apps, so it needs the floating-window permission) that lists the
 * members who did not answer a call or conference invite: "call again" hands them to the
 * OnRecall, "remind" (shown for a strong remind) opens StrongRemindActivity with them. action 2
 * is a conference, any other a p2p call of the set call type.
 */
public class StrongRemindDialog extends Dialog implements View.OnClickListener {
    /**
     * A local broadcast action, so notifyClose reaches a showing dialog in this process without
     * holding a reference to it.
     */
    private static final String ACTION_CLOSE = "com.nd.conference.STRONG_REMIND_CLOSE";

    public interface OnRecall {
        void doRecall(ArrayList<PhoneNumber> datas);
    }

    private final int action;
    private int callType;
    private OnRecall recall;
    private ArrayList<PhoneNumber> datas = new ArrayList<>();
    private final TextView membersView;
    private final View remindButton;
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismiss();
        }
    };

    public StrongRemindDialog(Context context, int action) {
        super(context);
        this.action = action;
        setContentView(R.layout.conf_dialog_strong_remind);
        if (getWindow() != null) {
            // An overlay window type lets the dialog show over other apps. From O on, apps may not
            // use TYPE_PHONE, so TYPE_APPLICATION_OVERLAY is used there. Either type needs the
            // floating-window permission.
            getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE);
        }
        membersView = (TextView) findViewById(R.id.tv_strong_members);
        remindButton = findViewById(R.id.btn_strong_remind);
        remindButton.setOnClickListener(this);
        findViewById(R.id.btn_strong_recall).setOnClickListener(this);
        findViewById(R.id.btn_strong_close).setOnClickListener(this);
    }

    /**
     * Closes the strong-remind dialog that is showing, if any (e.g. when a call starts).
     */
    public static void notifyClose(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CLOSE));
    }

    public void setRecall(OnRecall recall) {
        this.recall = recall;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * Sets the members listed: each uid with the mobile number found for it.
     */
    public void doAddNumberList(ArrayList<PhoneNumber> datas) {
        // Keeps the caller's list itself, not a copy. That same list goes to both the recall and
        // the remind actions.
        this.datas = datas;
        StringBuilder text = new StringBuilder();
        for (PhoneNumber number : datas) {
            // One member per line: the uid, then two spaces and the mobile once it is known. An
            // empty list gives empty text.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(number.uid);
            if (number.mobile != null) {
                text.append("  ").append(number.mobile);
            }
        }
        membersView.setText(text);
    }

    /**
     * Shows the dialog; the remind button only for a strong remind.
     */
    public void display(boolean isStrongRemind) {
        remindButton.setVisibility(isStrongRemind ? View.VISIBLE : View.GONE);
        // Registering only when not already showing gives one registration per show. Calling
        // display again only updates the remind button.
        if (!isShowing()) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(closeReceiver, new IntentFilter(ACTION_CLOSE));
            show();
        }
    }

    @Override
    public void dismiss() {
        // Unregisters before dismissing, so a close broadcast after this point is not handled. The
        // next display registers again.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(closeReceiver);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_strong_recall) {
            if (recall != null) {
                recall.doRecall(datas);
            }
        } else if (id == R.id.btn_strong_remind) {
            // Any action other than 2 is passed as 1, a p2p call. callType goes along for that
            // case.
            StrongRemindActivity.startIntent4StrongRemindActivity(getContext(), datas, action == 2 ? 2 : 1, callType);
        }
        // Every button closes the dialog, after its action has run.
        dismiss();
    }
}

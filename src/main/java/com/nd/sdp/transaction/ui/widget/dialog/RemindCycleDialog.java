/*
 * Bottom-style dialog that lets the user pick one of two reminder cycles, no repeat or follow
 * cycle, from a radio group under a description supplied by the caller. The constructor takes the
 * starting choice as position (0 for no repeat, anything else for follow cycle). setupView checks
 * the matching button and keeps result and position in step with the group. Confirm hands the
 * chosen label text and position to RemindCycleListener and dismisses; cancel or a touch outside
 * just dismisses with no callback.
 */
package com.nd.sdp.transaction.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.utils.ScreenUtil;

public class RemindCycleDialog extends Dialog implements View.OnClickListener {
    private TextView mTvCancel;
    private TextView mTvConfirm;

    private TextView mTvCycleDesc;

    private RadioGroup mRgCycle;
    private RadioButton mRbNoRepeat;
    private RadioButton mRbFollowCycle;

    /**
     * Label text of the checked button, passed to the listener on confirm; setupView fills it, so
     * confirm works even if the user never touches the group.
     */
    private String result;
    /**
     * 0 means no repeat and 1 means follow cycle; the constructor may pass any int, but the group
     * listener only ever writes 0 or 1.
     */
    private int position;
    private String cycleDesc;

    private Context mContext;
    private RemindCycleListener mRemindCycleListener;

    public RemindCycleDialog(Context context,
                             int themeResId,
                             RemindCycleListener remindCycleListener,
                             int position,
                             String cycleDesc) {
        super(context, themeResId);
        this.mContext = context;
        this.mRemindCycleListener = remindCycleListener;
        this.position = position;
        this.cycleDesc = cycleDesc;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.transaction_dialog_remind_cycle);
        setupView();
        initListener();
    }

    private void setupView() {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);

        // The attributes are read, changed and written back with setAttributes; changing lp alone
        // does not update the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(mContext);
        lp.y = ScreenUtil.getScreenHeight(mContext);

        this.getWindow().setAttributes(lp);
        this.setCanceledOnTouchOutside(true);

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvCycleDesc = (TextView) findViewById(R.id.tv_cycle_desc);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvCycleDesc.setText(cycleDesc);

        mRgCycle = (RadioGroup) findViewById(R.id.rg_cycle);
        mRbNoRepeat = (RadioButton) findViewById(R.id.rb_no_repeat);
        mRbFollowCycle = (RadioButton) findViewById(R.id.rb_follow_cycle);

        // Registered before the initial check below, so both that check and later user taps keep
        // result and position in step.
        mRgCycle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mRbNoRepeat.getId()) {
                    result = mRbNoRepeat.getText().toString();
                    position = 0;
                } else if (checkedId == mRbFollowCycle.getId()) {
                    result = mRbFollowCycle.getText().toString();
                    position = 1;
                }
            }
        });

        // Any position other than 0 takes the follow-cycle branch, e.g. 2 checks the second
        // button; result is assigned directly here so it is filled even if no change event fires.
        if (position == 0) {
            mRbNoRepeat.setChecked(true);
            mRbFollowCycle.setChecked(false);
            result = mRbNoRepeat.getText().toString();
        } else {
            mRbNoRepeat.setChecked(false);
            mRbFollowCycle.setChecked(true);
            result = mRbFollowCycle.getText().toString();
        }
    }

    private void initListener() {

    }

    @Override
    public void onClick(android.view.View view) {
        if (view == mTvCancel) {
            this.dismiss();
        } else if (view == mTvConfirm) {
            // The listener is called before dismiss and is used without a null check, so it must
            // be supplied.
            mRemindCycleListener.confirm(result, position);
            this.dismiss();
        }
    }

    /**
     * Receives the checked label text and the position as held when confirm is tapped.
     */
    public interface RemindCycleListener {
        void confirm(String cycle, int position);
    }
}

package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;

/**
 * The text-message code field and its send button; after a code is sent the button waits a minute
 * before it can send again.
 */
public class InputMsgCodeView extends LinearLayout {

    public interface IDoResendCodeListener {
        void doResend();
    }

    /**
     * This is the wait between sends, 60 seconds.
     */
    private static final long WAIT_MS = 60000;

    private final EditText mEdtCode;
    private final Button mBtnSend;
    private CountDownTimer mTimer;

    public InputMsgCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mEdtCode = new EditText(context);
        mEdtCode.setHint(R.string.uc_component_input_msg_code);
        mEdtCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(mEdtCode, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBtnSend = new Button(context);
        mBtnSend.setText(R.string.uc_component_get_msg_code);
        addView(mBtnSend);
    }

    public void setTextWatcher(TextWatcher watcher) {
        // The watcher is added, so each call adds one more.
        mEdtCode.addTextChangedListener(watcher);
    }

    public void setResendListener(final IDoResendCodeListener listener) {
        mBtnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap while the button is enabled asks to send. The wait only starts when the
                // caller calls resetTimer.
                listener.doResend();
            }
        });
    }

    public String getMsgCode() {
        return mEdtCode.getText().toString().trim();
    }

    /** A code was sent: the button counts the wait down. */
    public void resetTimer() {
        // The running countdown is cancelled first, so two timers never write the button's text.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mBtnSend.setEnabled(false);
        // The timer ticks once a second. The seconds are rounded down: 59 400 ms left shows 59.
        mTimer = new CountDownTimer(WAIT_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnSend.setText(getContext().getString(R.string.uc_component_resend_wait, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Once the wait is over, the button sends again and gets its first label back.
                mBtnSend.setEnabled(true);
                mBtnSend.setText(R.string.uc_component_get_msg_code);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The countdown stops once the view leaves the window, so it no longer changes the button.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDetachedFromWindow();
    }
}

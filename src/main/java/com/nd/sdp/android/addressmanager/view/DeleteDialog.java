/*
 * Shows a centred confirmation dialog with a title, a message and two buttons, which the user
 * cannot cancel. Each constructor inflates the layout and wires the buttons once in initViews.
 * Callers then chain setTitle, setMsg and the button-text setters, each of which ignores null or
 * empty text, before showing the dialog. Either button first dismisses the dialog and then calls
 * the matching OnDialogListener method, if a listener was given.
 */
package com.nd.sdp.android.addressmanager.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 确认删除dialog
 */
public class DeleteDialog extends Dialog {
    private TextView mTitleView;
    private TextView mContentView;
    private Button mLeftBtn;
    private Button mRightBtn;

    private OnDialogListener mListener;

    public DeleteDialog(Context context) {
        // Passes a null listener, so either button only dismisses the dialog.
        this(context, R.style.Auction_GeneralDialogStyle, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DeleteDialog(Context context, OnDialogListener listener) {
        this(context, R.style.Auction_GeneralDialogStyle, listener);
    }

    /**
     * Every constructor ends here, so the views and click handlers exist before any setter runs;
     * the setters rely on the view fields being set.
     */
    public DeleteDialog(Context context, int themeResId, OnDialogListener listener) {
        super(context, themeResId);
        initViews(context, listener);
    }

    private void initViews(Context context, OnDialogListener listener) {
        setContentView(R.layout.addressmanage_delete_dialog);
        mTitleView = (TextView) findViewById(R.id.dialog_title);
        mContentView = (TextView) findViewById(R.id.dialog_content);
        mLeftBtn = (Button) findViewById(R.id.dialog_leftBtn);
        mRightBtn = (Button) findViewById(R.id.dialog_rightBtn);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Size comes from screen width only: on a 1080-pixel-wide screen the window is 1080*4/5 =
        // 864 wide and 1080/2 = 540 high, with integer division dropping fractions.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        int screenWidth = getScreenWidth(context);
        lp.width = screenWidth * 4 / 5;
        lp.height = screenWidth / 2;
        dialogWindow.setAttributes(lp);
        // Neither an outside touch nor the back key closes the dialog, so the user must pick one
        // of the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mListener = listener;
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs with the dialog already closed;
                // with no listener the click only closes it.
                dismiss();
                if (mListener != null) {
                    mListener.OnLeftClick();
                }
            }
        });

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.OnRightClick();
                }
            }
        });

    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Reads the default display's full width from the window service; the value is in pixels,
        // not dp.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public DeleteDialog setTitle(String title) {
        // A null or empty title leaves the view's current visibility and text unchanged; returning
        // this allows chaining.
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(title);
        }
        return this;
    }

    public DeleteDialog setMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mContentView.setVisibility(View.VISIBLE);
            mContentView.setText(msg);
        }
        return this;
    }

    /**
     * Empty text keeps the label set by the layout.
     */
    public DeleteDialog setLeftBtnText(String leftBtnText) {
        if (!TextUtils.isEmpty(leftBtnText)) {
            mLeftBtn.setText(leftBtnText);
        }
        return this;
    }

    public DeleteDialog setRightBtnText(String rightBtnText) {
        if (!TextUtils.isEmpty(rightBtnText)) {
            mRightBtn.setText(rightBtnText);
        }
        return this;
    }


    /**
     * Button callbacks, each called after the dialog has been dismissed.
     */
    public interface OnDialogListener {
        void OnLeftClick();

        void OnRightClick();
    }
}

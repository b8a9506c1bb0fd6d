/*
 * A modal two-button confirmation dialog. The constructors inflate the layout, center the window,
 * size it from the screen width and wire both buttons to close the dialog and then notify an
 * optional listener. The text setters return the dialog so they can be chained before show(), and
 * each ignores null or empty strings, keeping whatever the layout defines. When the window exists,
 * back-key and outside-touch cancelling are turned off, so the user has to press one of the two
 * buttons.
 */
package com.nd.sdp.relation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

public class DeleteDialog extends Dialog {
    private TextView mTitleView;
    private TextView mContentView;
    private Button mLeftBtn, mRightBtn;

    private OnDialogListener mListener;

    public DeleteDialog(Context context) {
        // With no listener given, either button only dismisses the dialog.
        this(context, R.style.GeneralDialogStyle, null);
    }

    public DeleteDialog(Context context, OnDialogListener listener) {
        this(context, R.style.GeneralDialogStyle, listener);
    }

    public DeleteDialog(Context context, int theme, OnDialogListener listener) {
        super(context, theme);

        // This runs after super(context, theme) so that the themed window exists when it is sized.
        initViews(context, listener);
    }

    private void initViews(Context context, OnDialogListener listener) {
        // The layout must be set before the findViewById calls, or they would return null.
        setContentView(R.layout.relationship_delete_dialog);
        mTitleView = (TextView) findViewById(R.id.dialog_title);
        mContentView = (TextView) findViewById(R.id.dialog_content);
        mLeftBtn = (Button) findViewById(R.id.dialog_leftBtn);
        mRightBtn = (Button) findViewById(R.id.dialog_rightBtn);

        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int width = getScreenWidth(context);
            // The window is sized from screen width only, so it overrides the MATCH_PARENT width
            // set above. Example: a 1080 px wide screen gives 1080*4/5 = 864 px wide and 1080/2 =
            // 540 px tall.
            lp.width = width * 4 / 5; // 宽度
            lp.height = width / 2; // 高度
            dialogWindow.setAttributes(lp);
            // With both flags false, touching outside the dialog or pressing back does nothing.
            setCanceledOnTouchOutside(false);
            setCancelable(false);

            mListener = listener;

            mLeftBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so the listener never sees
                    // it still showing.
                    dismiss();
                    if (mListener != null) {
                        mListener.OnLeftClick();
                    }
                }
            });

            mRightBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.OnRightClick();
                    }
                }
            });

        }
    }

    /**
     * Returns the default display's width in pixels as filled into DisplayMetrics by getMetrics.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * A String argument selects this overload over Dialog's setTitle(CharSequence), so the text
     * goes into the layout's title view, which is made visible only for non-empty text.
     */
    public DeleteDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(title);
        }

        return this;
    }

    /**
     * Null or empty text leaves the content view's visibility and text as the layout set them.
     */
    public DeleteDialog setMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mContentView.setVisibility(View.VISIBLE);
            mContentView.setText(msg);
        }
        return this;
    }

    public DeleteDialog setLeftBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mLeftBtn.setText(text);
        }
        return this;
    }

    public DeleteDialog setRightBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mRightBtn.setText(text);
        }
        return this;
    }

    /**
     * Both callbacks run on the click, after the dialog has been dismissed.
     */
    public interface OnDialogListener {
        public void OnLeftClick();

        public void OnRightClick();
    }

}

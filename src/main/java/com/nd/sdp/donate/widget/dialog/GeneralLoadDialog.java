/*
 * A loading dialog that shows a progress indicator with an optional message, configured through
 * the nested Builder. The Builder setters only record values. build(context) creates the dialog
 * with the chosen style and sets the loading layout. It then applies message, background, progress
 * drawable and text colour by looking up views in that layout, so the dialog's view helpers rely
 * on setContentView having run first. After that it sets cancel behaviour and sizes the window.
 * hide is routed to dismiss.
 */
package com.nd.sdp.donate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class GeneralLoadDialog extends Dialog {

    public GeneralLoadDialog(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GeneralLoadDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void hide() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void show(String msg) {

        // Null or empty text keeps whatever message the dialog already has, then shows it.
        if (!TextUtils.isEmpty(msg)) {
            setMessage(msg);
        }

        show();
    }

    public void show(int msg) {

        // Only positive ids replace the message; setMessage(int) itself rejects only zero.
        if (msg > 0) {
            setMessage(msg);
        }

        show();
    }

    /**
     * 修改加载框中的文字
     */
    public void setMessage(int message) {
        // Zero means no message and leaves the text view as the layout set it. The lookup needs
        // the loading layout that build sets.
        if (message != 0) {
            TextView txt = (TextView) findViewById(R.id.progressDialog_text);
            // The text view is made visible whenever a message is applied.
            txt.setVisibility(View.VISIBLE);
            txt.setText(message);
            txt.invalidate();
        }
    }

    public void setMessage(String message) {
        // Null or empty strings leave the current text and visibility untouched.
        if (!TextUtils.isEmpty(message)) {
            TextView txt = (TextView) findViewById(R.id.progressDialog_text);
            txt.setVisibility(View.VISIBLE);
            txt.setText(message);
            txt.invalidate();
        }
    }

    /**
     * 修改加载框背景
     */
    private void setDialogBg(int dialogBg) {
        View dialogBgView = findViewById(R.id.progressDialog_bg);
        // Zero keeps the background defined in the layout.
        if (dialogBg != 0) {
            dialogBgView.setBackgroundResource(dialogBg);
        }
    }

    /**
     * 修改加载动画图片
     */
    private void setProgressBar(Drawable drawable) {
        // Null keeps the layout's own indicator; otherwise the bar is made visible and its
        // indeterminate drawable is swapped.
        if (drawable != null) {
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressDialog_bar);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminateDrawable(drawable);
        }
    }

    /**
     * Defaults give a centred, non-cancelable dialog with full width, wrapped height, no custom
     * background, no drawable and no message.
     */
    public static class Builder {

        private Context mContext;
        private boolean cancelable = false;
        private DialogInterface.OnCancelListener cancelListener = null;

        private int style = R.style.Donate_GeneralDialogNoBgStyle;

        private int gravity = Gravity.CENTER;
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int dialogBgId = 0;           // 加载框背景的资源
        private int drawableId = 0;        // 加载动画图片的资源
        private int msgId = 0;
        /**
         * Zero means keep the layout's colour, so the colour value 0 itself can never be applied.
         */
        private int textColor;
        private String msgString = null;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public GeneralLoadDialog build(Context context) {
            mContext = context;

            // The stored style is passed as the dialog theme.
            GeneralLoadDialog dialog = new GeneralLoadDialog(mContext, style);
            dialog.setContentView(R.layout.donate_general_loading_dialog);
            dialog.setTitle("");
            // The id message is applied first and the string second, so when both are set the
            // string wins.
            dialog.setMessage(msgId);
            dialog.setMessage(msgString);
            dialog.setDialogBg(dialogBgId);
            // The drawable is loaded only for a positive id; zero keeps the layout's indicator.
            if (drawableId > 0) {
                dialog.setProgressBar(mContext.getResources().getDrawable(
                        drawableId));
            }

            if (textColor != 0) {
                TextView txt = (TextView) dialog.findViewById(R.id.progressDialog_text);
                txt.setTextColor(textColor);
            }

            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            // Touching outside never cancels, even when cancelable is true; only the back key can
            // cancel then.
            dialog.setCanceledOnTouchOutside(false);
            // 设置Dialog的尺寸和位置
            Window dialogWindow = dialog.getWindow();
            WindowManager m = dialogWindow.getWindowManager();
            dialogWindow.setGravity(gravity);
            // The height set here stays, but the width is replaced below.
            dialogWindow.setLayout(width, height);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Display d = m.getDefaultDisplay(); // 获取屏幕解析度
            // The final width is always 45% of the display width, whatever setDialogDimen gave.
            // For example, a 1080 px wide display gives 486 px.
            lp.width = (int) (d.getWidth() * 0.45);

            dialogWindow.setAttributes(lp);

            return dialog;
        }

        /**
         * 设置对话框样式
         */
        public Builder setDialogStyle(int value) {
            // Zero is ignored, so the default no-background style stays.
            if (value != 0) {
                style = value;
            }
            return this;
        }

        /**
         * 设置对话框的长宽
         */
        public Builder setDialogDimen(int w, int h) {
            // Zero keeps the current value; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are non-zero
            // and are accepted.
            if (w != 0) {
                width = w;
            }
            if (h != 0) {
                height = h;
            }
            return this;
        }

        /**
         * 设置对话框屏幕垂直位置，默认垂直居中
         */
        public Builder setCenterVertical(boolean isCenterVertical) {
            // false moves the dialog to top-centre, while true changes nothing. Once set to top, a
            // later call with true does not restore vertical centring.
            if (!isCenterVertical) {
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
            return this;
        }

        /**
         * 设置是否可取消，默认不可取消
         */
        public Builder setCancelable(boolean isCancelable) {
            // When true, the back key can cancel the dialog and the listener from
            // setOnCancelListener is called.
            this.cancelable = isCancelable;
            return this;
        }

        /**
         * 设置对话框取消的处理事件
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * 设置提示信息 String
         */
        public Builder setMessage(String msg) {
            msgString = msg;
            return this;
        }

        /**
         * 设置提示信息 strings
         */
        public Builder setMessage(int stringId) {
            msgId = stringId;
            return this;
        }

        /**
         * 设置加载框中文字的颜色值
         */
        public Builder setTextColor(int value) {
            this.textColor = value;
            return this;
        }

        /**
         * 设置加载框背景图片资源
         */
        public Builder setDialogBg(int resId) {
            dialogBgId = resId;
            return this;
        }

        /**
         * 设置加载动画图片资源
         */
        public Builder setProgressBar(int resId) {
            this.drawableId = resId;
            return this;
        }
    }
}

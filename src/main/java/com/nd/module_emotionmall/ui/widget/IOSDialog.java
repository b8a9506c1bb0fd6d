/*
 * Builds a centered confirm dialog from a layout with a title, an optional hint and up to two text
 * buttons, and dims the window behind it. Callers set text and listeners on the Builder, then call
 * create(), which inflates the layout, hides any button whose text is empty and wires each
 * listener so it receives the dialog and a button constant. The dialog keeps one view reference,
 * set through setDownLoadClickable, and makes that view clickable again in onStop. A caller can
 * therefore disable a view while the dialog is up and have it re-enabled when the dialog stops.
 * The setTitle overrides change the title text only after the content view exists.
 */
package com.nd.module_emotionmall.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class IOSDialog extends Dialog {

    /**
     * View made clickable again in onStop; it stays null until setDownLoadClickable is called, and
     * then onStop does nothing extra.
     */
    private View mDownLoad;

    public IOSDialog(Context context) {
        super(context);
    }

    public IOSDialog(Context context, int theme) {
        super(context, theme);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onStop() {
        // Because this runs in onStop, every way the dialog stops (dismiss or cancel) re-enables
        // the view, not only a button press.
        if (null != mDownLoad) {
            mDownLoad.setClickable(true);
        }
        super.onStop();
    }

    /**
     * Only stores the view; its clickable state is not changed here, so the caller must disable it
     * if that is wanted.
     */
    public void setDownLoadClickable(TextView textView) {
        mDownLoad = textView;
    }

    /**
     * Collects text and listeners; nothing is built until create(), and each create() call
     * inflates a new layout and returns a new dialog.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String hint;
        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener positiveButtonClickListener,
                negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setHint(int hint) {
            // Context.getText returns a CharSequence, so the cast needs the resource to be plain
            // text with no styling, otherwise a ClassCastException is thrown.
            this.hint = (String) context.getText(hint);
            return this;
        }

        public IOSDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 设置默认主题
            final IOSDialog dialog = new IOSDialog(context, R.style.ios_MyDialog);
            // Inflated with no parent, so the root's own layout params are dropped and replaced by
            // the full-size params passed to addContentView.
            View layout = inflater.inflate(R.layout.emotionmall_dialog_ios, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            // 显示标题
            ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            // The hint view is shown only for non-empty text; otherwise it keeps the visibility
            // the layout gives it.
            if (!TextUtils.isEmpty(hint)) {
                layout.findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.tv_hint)).setText(hint);
            }

            // 设置按钮显示
            if (TextUtils.isEmpty(positiveButtonText)) {
                // With no positive text, the confirm button and the middle divider are hidden and
                // cancel takes the full-width selector background; if the negative text is empty
                // too, both buttons end up hidden.
                layout.findViewById(R.id.tv_confirm).setVisibility(View.GONE);
                layout.findViewById(R.id.line_mid).setVisibility(View.GONE);
                layout.findViewById(R.id.tv_cancel).setBackgroundResource(
                        R.drawable.emotionmall_selector_ios_dialog);
            } else {
                ((TextView) layout.findViewById(R.id.tv_confirm))
                        .setText(positiveButtonText);
                // Without a listener the button still shows but does nothing when pressed.
                // Listeners must dismiss the dialog themselves, since nothing here does it.
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.tv_confirm).setOnClickListener(
                            new View.OnClickListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                public void onClick(View v) {
                                    // Passes the dialog built in this create() call, so the
                                    // listener can dismiss it directly.
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            }
            // Mirror of the positive case: cancel and the divider hide, and confirm takes the
            // full-width background.
            if (TextUtils.isEmpty(negativeButtonText)) {
                layout.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
                layout.findViewById(R.id.line_mid).setVisibility(View.GONE);
                layout.findViewById(R.id.tv_confirm).setBackgroundResource(
                        R.drawable.emotionmall_selector_ios_dialog);
            } else {
                ((TextView) layout.findViewById(R.id.tv_cancel))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.tv_cancel).setOnClickListener(
                            new View.OnClickListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            }

            // A dim amount of 0.2 gives a light shade, and it applies only with FLAG_DIM_BEHIND,
            // which is added just below.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.2f;
            dialog.getWindow().setAttributes(lp);
            //背景变暗
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // Sets the same layout view as the content again, replacing what addContentView added,
            // so it ends up attached once as the only content.
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText
         * @return
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            // Same cast rule as setHint(int): the string resource must be unstyled text.
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         *
         * @param negativeButtonText
         * @return
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

    }

    /**
     * Works only on a dialog that is already created; a resource id of 0 is ignored and the
     * current title stays.
     */
    @Override
    public void setTitle(int title) {
        if (title != 0) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
    }

    /**
     * A null or empty string leaves the current title, whereas Builder.setTitle stores any value,
     * null included.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }

    }

}

/*
 * Defines a themed message dialog and the Builder that assembles it. Callers set a title, a
 * message, up to two buttons with listeners and optional rating-bar settings, then call create().
 * create() inflates slp_dialog_layout, sizes the window to the screen and shows or hides each part
 * depending on what was set. A button click calls the given listener, if any, then dismisses the
 * dialog. The Builder keeps the created RatingBar and message view, so setMessage and
 * getRatingValue act on the dialog from the latest create() call.
 */
package com.nd.sdp.slp.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/******************************************************
 * 通用的消息对话框
 ******************************************************/

public class SlpAlertDialog extends Dialog {
    /**
     * Uses the default dialog theme; Builder.create instead uses the theme constructor with
     * R.style.SlpDialog.
     */
    public SlpAlertDialog(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SlpAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * Used for string resources, the inflater service and display metrics, so every resource
         * setter and create() depend on it being non-null.
         */
        private Context context;
        private String message;
        private String title;
        private boolean mCancelable;

        // dialog 是否已经创建
        private boolean mIsDialogCreated;

        // 评分最大值，默认 5
        public static final int DEFAULT_MAX_RATING_VALUE = 5;
        private int mMaxRatingValue = DEFAULT_MAX_RATING_VALUE;
        /**
         * Rating applied to the bar in create(); setRatingValue stores negative input as 0.
         */
        private int mRatingValue;

        // 评分显示，默认隐藏
        private boolean mShowRatingBar;

        // RatingBar
        private RatingBar mSlpRb;

        // 消息
        private TextView mTvMsg;

        //评分是否可以改变值
        private boolean mIsIndicator;

        /**
         * Create a builder for the given context
         *
         * @param context
         */
        public Builder(Context context) {
            this.context = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Set the alert message from String
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            // Stored for the next create(); if a dialog was already created, its message view is
            // updated at once too.
            this.message = message;
            if (mTvMsg != null) {
                mTvMsg.setText(message);
            }
            return this;
        }

        /**
         * Set the alert message to display using the message resource id.
         *
         * @param message
         * @return
         */
        public Builder setMessage(@StringRes int message) {
            this.message = (String) context.getText(message);
            if (mTvMsg != null) {
                // setText(int) resolves the resource id itself, so the view shows the same text
                // that was stored above.
                mTvMsg.setText(message);
            }
            return this;
        }

        /**
         * Set the alert title from resource
         *
         * @param title
         * @return
         */
        public Builder setTitle(@StringRes int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the alert title from String
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        private View contentView;

        /**
         * Store a custom content view for the Dialog.
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }


        /**
         * 显示评分控件默认显示{@link #DEFAULT_MAX_RATING_VALUE}颗星星
         *
         * @return
         */
        public Builder showRatingBar() {
            return showRatingBar(true);
        }

        /**
         * 隐藏评分控件
         *
         * @return
         */
        public Builder hideRatingBar() {
            return showRatingBar(false);
        }


        /**
         * 是否显示评分控件
         *
         * @param showOrHide
         * @return
         */
        public Builder showRatingBar(boolean showOrHide) {
            // Only records the flag; the bar's visibility is applied when create() runs.
            mShowRatingBar = showOrHide;
            return this;
        }

        /**
         * 返回是否显示评分控件
         *
         * @return
         */
        public boolean isRatingBarShown() {
            return mShowRatingBar;
        }

        /**
         * 设置最大评分值
         *
         * @param max
         * @return
         */
        public Builder setMaxRatingValue(int max) {
            // Non-positive input falls back to 5, so setMaxRatingValue(0) or setMaxRatingValue(-3)
            // gives five stars; create() uses the value as both max and star count.
            mMaxRatingValue = max <= 0 ? DEFAULT_MAX_RATING_VALUE : max;
            return this;
        }

        /**
         * 设置评分样式
         * 当值为true时评分只可读，显示评分
         * 当值为false时评分可控，可以改变评分值
         *
         * @param isIndicator
         * @return
         */
        public Builder asIndicator(boolean isIndicator) {
            mIsIndicator = isIndicator;
            return this;
        }

        /**
         * Set the rate

         * @return
         */
        public Builder setRatingValue(int rate) {
            // Clamps only at the bottom: -2 becomes 0, while values above the maximum are stored
            // unchanged.
            mRatingValue = rate < 0 ? 0 : rate;
            return this;
        }

        public int getRatingValue() {
            // Reads the live bar and truncates its float rating, so 3.5 gives 3. Before create(),
            // or while the bar is hidden, it returns 0 rather than the value given to
            // setRatingValue.
            return mSlpRb != null && mShowRatingBar ? (int) mSlpRb.getRating() : 0;
        }

        /**
         * 设置为False使用户无法通过触摸窗口外的区域取消对话框
         *
         * @param cancelable
         * @return
         */
        public Builder setCanceledOnTouchOutside(boolean cancelable) {
            // Stored only; create() hands it to Dialog.setCanceledOnTouchOutside.
            mCancelable = cancelable;
            return this;
        }

        /**
         * 返回dialog 是否被创建
         *
         * @return false: dialog 未被创建
         */
        public boolean isDialogCreated() {
            // Set at the end of create() and never cleared, so it stays true after the dialog is
            // dismissed.
            return mIsDialogCreated;
        }

        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener positiveButtonClickListener,
                negativeButtonClickListener;

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText
         * @param listener
         * @return
         */
        public Builder setPositiveButton(@StringRes int positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         *
         * @param positiveButtonText
         * @param listener
         * @return
         */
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
         * @param listener
         * @return
         */
        public Builder setNegativeButton(@StringRes int negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         *
         * @param negativeButtonText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         * <p/>
         * 点击按钮会调用对应接口方法，然后关闭 dialog
         */
        public SlpAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Each create() builds a new dialog and replaces the Builder's references to the
            // rating bar and message view.
            final SlpAlertDialog dialog = new SlpAlertDialog(context, R.style.SlpDialog);
            View layout = inflater.inflate(R.layout.slp_dialog_layout, null);
            // Android requires window features to be requested before content is added, so this
            // call must stay ahead of addContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            float rate;
            // Portrait screens get 75% of the width, and landscape or square ones 50%. For
            // example, 1080x1920 gives 810 px and 1920x1080 gives 960 px; only the width is
            // changed.
            if (dm.widthPixels < dm.heightPixels) {
                rate = 0.75f;
            } else {
                rate = 0.5f;
            }
            lp.width = (int) (dm.widthPixels * rate);
            dialogWindow.setAttributes(lp);

            // set the dialog title
            View llContentContainer = layout.findViewById(R.id.ll_content);
            TextView tvTitle = (TextView) layout.findViewById(R.id.title);
            // A null or empty title hides the title view and switches the content container to the
            // no-title background, so both changes go together.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
                llContentContainer.setBackgroundResource(R.drawable.slp_bg_dialog_content_notitle);
            } else {
                tvTitle.setText(title);
                llContentContainer.setBackgroundResource(R.drawable.slp_bg_dialog_content);
            }

            // RatingBar
            mSlpRb = (RatingBar) layout.findViewById(R.id.slp_rb_dialog);
            // Settings apply only if the layout has this id. Max and star count both take
            // mMaxRatingValue, and the rating is the int from setRatingValue.
            if (mSlpRb != null) {
                mSlpRb.setVisibility(mShowRatingBar ? View.VISIBLE : View.GONE);
                mSlpRb.setMax(mMaxRatingValue);
                mSlpRb.setNumStars(mMaxRatingValue);
                mSlpRb.setRating(mRatingValue);
                mSlpRb.setIsIndicator(mIsIndicator);
            }

            // Message
            mTvMsg = (TextView) layout.findViewById(R.id.message);
            if (!TextUtils.isEmpty(message)) {
                mTvMsg.setText(message);
            } else {
                mTvMsg.setVisibility(View.GONE);
            }

            View centerSpacer = layout.findViewById(R.id.centerSpacer);
            // set the confirm button
            TextView positiveBtn = (TextView) layout.findViewById(R.id.positiveButton);
            // A button is shown only when its text is non-empty; with a null listener it still
            // gets a handler that just dismisses.
            if (!TextUtils.isEmpty(positiveButtonText)) {
                positiveBtn.setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    positiveBtn.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            // The listener runs before dismiss, so it can still read state such as
                            // the Builder's getRatingValue().
                            positiveButtonClickListener.onClick(dialog, DialogInterface
                                    .BUTTON_POSITIVE);
                            dialog.dismiss();
                        }
                    });
                } else {
                    positiveBtn.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                // The spacer is hidden whenever either button has no text.
                centerSpacer.setVisibility(View.GONE);
                positiveBtn.setVisibility(View.GONE);
            }
            // set the cancel button
            TextView negativeBtn = (TextView) layout.findViewById(R.id.negativeButton);
            if (!TextUtils.isEmpty(negativeButtonText)) {
                negativeBtn.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    negativeBtn.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface
                                    .BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });
                } else {
                    negativeBtn.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                centerSpacer.setVisibility(View.GONE);
                negativeBtn.setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(mCancelable);
            // create() does not show the dialog, so callers still call show() on the result.
            mIsDialogCreated = true;
            return dialog;
        }
    }
}

package com.nd.sdf.activityui.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.sdf.activityui.utils.DialogUtil;

// The activity module's ActBaseViewContainer: a frame that
// holds a content layout plus a loading indicator, a no-data tip and an error text.
public abstract class ActBaseViewContainer extends FrameLayout {
    public Context mCtx;
    private View mContent;
    private ProgressBar mLoading;
    private TextView mTips;
    /**
     * True unless changed, so a load hides the content while the indicator shows.
     */
    private boolean mHideContentWhenInitLoading = true;
    private String mLoadingText;

    public ActBaseViewContainer(Context context) {
        super(context);
        mCtx = context;
    }

    public ActBaseViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
    }

    /**
     * Replaces anything added before. The content is inflated with this frame as parent only for
     * its layout params. The indicator and tip are added after it so they draw on top, centred.
     */
    public void setContentView(int layoutId) {
        removeAllViews();
        mContent = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(mContent);
        mLoading = new ProgressBar(getContext());
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTips = new TextView(getContext());
        mTips.setVisibility(GONE);
        addView(mTips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Returns this so calls can be chained; showDoingDialog shows the text.
     */
    public ActBaseViewContainer setLoadingText(String text, String subText) {
        mLoadingText = text;
        return this;
    }

    public void setHideContentWhenInitLoading(boolean hide) {
        mHideContentWhenInitLoading = hide;
    }

    /**
     * Does nothing before setContentView has made the views. INVISIBLE keeps the content's space,
     * so the layout doesn't move when it comes back.
     */
    public void showLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(VISIBLE);
        }
        if (mContent != null && mHideContentWhenInitLoading) {
            mContent.setVisibility(INVISIBLE);
        }
    }

    public void dismissLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(GONE);
        }
        if (mContent != null) {
            mContent.setVisibility(VISIBLE);
        }
    }

    public void setNoDataTipsDisplay(int visibility) {
        if (mTips != null) {
            mTips.setVisibility(visibility);
        }
    }

    /**
     * The error and the no-data tip share one TextView, so the message replaces any tip text.
     */
    public void showErrorView(String message) {
        dismissLoading();
        if (mTips != null) {
            mTips.setText(message);
            mTips.setVisibility(VISIBLE);
        }
    }

    /** Shows the failure's message in the tip area. */
    public void showError(Throwable throwable) {
        // A null message shows as the text "null", since String.valueOf turns it into that; a null
        // throwable leaves the tip empty.
        showErrorView(throwable == null ? "" : String.valueOf(throwable.getMessage()));
    }

    public void hideErrorView() {
        setNoDataTipsDisplay(GONE);
    }

    private ActOnReloadClickedListener mReloadListener;

    /** A click on the error tip asks the listener to load again. */
    public void setOnReloadClickListener(ActOnReloadClickedListener listener) {
        mReloadListener = listener;
        // Call after setContentView: the tip is created there, and only an existing tip gets the
        // click handler.
        if (mTips != null) {
            mTips.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mReloadListener != null) {
                        mReloadListener.onReloadClicked();
                    }
                }
            });
        }
    }

    public void hideConfirmDialog(String tag) {
        // The dialogs are fragments, so they appear only when the context is a FragmentActivity;
        // otherwise these calls do nothing.
        if (mCtx instanceof FragmentActivity) {
            DialogUtil.hideConfirmDialog((FragmentActivity) mCtx, tag);
        }
    }

    public void showDoingDialog(String tag) {
        if (mCtx instanceof FragmentActivity) {
            DialogUtil.showLoadingDialog((FragmentActivity) mCtx, tag, mLoadingText, true);
        }
    }

    public void hideDoingDialog(String tag) {
        if (mCtx instanceof FragmentActivity) {
            DialogUtil.dismissLoadingDialog((FragmentActivity) mCtx, tag);
        }
    }

    public void showConfirmDialog(String title, String message, String tag, String negativeText, String positiveText,
                                  GeneralDialogFragment.OnNegativeButtonClickListener negative,
                                  GeneralDialogFragment.OnPositiveButtonClickListener positive) {
        if (mCtx instanceof FragmentActivity) {
            DialogUtil.showConfirmDialog((FragmentActivity) mCtx, tag, title, message, negativeText, positiveText, negative, positive);
        }
    }
}

/*
 * Switches a placeholder row between loading, empty, error and normal states, and each call shows
 * or hides an optionally bound content view the opposite way. The text for each state comes from
 * XML attributes, and falls back to string resources when an attribute is missing or empty. The
 * constructor builds a progress spinner followed by a message label, and the state methods only
 * toggle their visibility and text. Clicks act only in the Error state, either through the reload
 * listener or, after bindClick, through a method looked up by name with reflection.
 */
package com.nd.photomeet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntUiUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.R$styleable;

/**
 * 空视图布局，主要处理数据列表为空时的显示
 */
public class EmptyView extends LinearLayout {

    private static final String TAG = "EmptyView";

    public enum State {
        Normal, Empty, Loading, Error
    }

    public interface OnReloadDataListener {
        void onReloadData();
    }

    private ProgressBar mPbLoading;

    private TextView mTvMessage;

    /**
     * Current state, read by both click handlers so that a retry happens only while it is Error.
     */
    private State mState = State.Normal;

    private String mEmptyText;

    private String mLoadingText;

    private String mErrorText;

    /**
     * Content view that is visible only in the Normal state and hidden by every other state
     * method; while it is null, only this view's own visibility changes.
     */
    private View mBindView;

    private OnReloadDataListener mReloadDataListener;

    /**
     * The only constructor takes an AttributeSet, as layout inflation supplies.
     */
    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // styleable indices: 0 loading text, 1 error text, 2 empty text
        TypedArray ta = context.obtainStyledAttributes(attrs, R$styleable.photomeet_EmptyView, 0, 0);
        String pEmptyText = ta.getString(2);
        String pErrorText = ta.getString(1);
        String pLoadingText = ta.getString(0);
        // The three strings are read out before recycle, because the TypedArray must not be used
        // afterwards; null or empty values are replaced with defaults in init.
        ta.recycle();
        init(pEmptyText, pLoadingText, pErrorText);
    }

    public void setReloadDataListener(OnReloadDataListener pReloadDataListener) {
        this.mReloadDataListener = pReloadDataListener;
    }

    private void init(String pEmptyText, String pLoadingText, String pErrorText) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 10dp of vertical padding above and below the centred row.
        setPadding(0, EntUiUtil.dip2px(getContext(),10), 0, EntUiUtil.dip2px(getContext(),10));

        if (TextUtils.isEmpty(pEmptyText)) {
            mEmptyText = getContext().getString(R.string.photomeet_no_result);
        } else {
            mEmptyText = pEmptyText;
        }

        if (TextUtils.isEmpty(pLoadingText)) {
            mLoadingText = getContext().getString(R.string.photomeet_loading);
        } else {
            mLoadingText = pLoadingText;
        }

        if (TextUtils.isEmpty(pErrorText)) {
            mErrorText = getContext().getString(R.string.photomeet_click_retry);
        } else {
            mErrorText = pErrorText;
        }

        mPbLoading = new ProgressBar(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mPbLoading, lp);
        mTvMessage = new TextView(getContext());
        lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // setMarginStart exists only from API 17, so older devices fall back to leftMargin; either
        // way there is a 5dp gap between spinner and label.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.setMarginStart(EntUiUtil.dip2px(getContext(), 5));
        }else{
            lp.leftMargin = EntUiUtil.dip2px(getContext(),5);
        }

        addView(mTvMessage, lp);
        // Default click handling; bindClick replaces this listener, and after that the reload
        // listener is no longer called.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (State.Error.equals(mState) && mReloadDataListener != null) {
                    mReloadDataListener.onReloadData();
                }
            }
        });
    }

    /**
     * Takes effect on the next state call; calling it does not change any visibility by itself.
     */
    public void bindView(View pView) {
        this.mBindView = pView;
    }

    /**
     * 加载中
     */
    public void loading() {
        // Only this state shows the spinner; the other states hide it again.
        mState = State.Loading;

        if(null != mBindView) {
            mBindView.setVisibility(View.GONE);
        }

        setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.VISIBLE);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(mLoadingText);
    }

    /**
     * 成功
     */
    public void success() {
        // Spinner and label are left as they were, since the next state call sets both again.
        mState = State.Normal;
        setVisibility(View.GONE);
        if(null != mBindView) {
            mBindView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 无内容
     */
    public void empty() {
        mState = State.Empty;

        if(null != mBindView) {
            mBindView.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.GONE);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(mEmptyText);
    }

    /**
     * 无内容
     * @param pEmptyText the empty view message
     */
    public void empty(String pEmptyText) {
        // The given text is shown once but not stored, so a later empty() shows the default empty
        // text again.
        mState = State.Empty;

        if(null != mBindView) {
            mBindView.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.GONE);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(pEmptyText);
    }

    /**
     * 错误
     */
    public void error() {
        // Entering Error is what makes a click on this view trigger a reload.
        mState = State.Error;

        if(null != mBindView) {
            mBindView.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.GONE);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(mErrorText);
    }

    /**
     * 错误
     * @param pErrorMessage the error view message
     */
    public void error(String pErrorMessage) {
        mState = State.Error;

        if(null != mBindView) {
            mBindView.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.GONE);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(pErrorMessage);
    }

    /**
     * Calls pMethod on pObject with pParams when the view is clicked in the Error state, using
     * reflection instead of the reload listener.
     */
    public void bindClick(final Object pObject, final String pMethod, final Object... pParams) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (State.Error.equals(mState)) {
                    int length = pParams.length;
                    Class<?>[] paramsTypes = new Class<?>[length];
                    for (int i = 0; i < length; i++) {
                        // Parameter types are taken from the runtime class of each argument, with
                        // Object for null; passing 3, for example, looks for a parameter of type
                        // Integer, not int.
                        paramsTypes[i] = pParams[i] == null ? Object.class : pParams[i].getClass();
                    }
                    try {
                        // getDeclaredMethod searches only the methods declared on pObject's own
                        // class, and setAccessible lets private methods be called too.
                        Method method = pObject.getClass().getDeclaredMethod(pMethod, paramsTypes);
                        method.setAccessible(true);
                        method.invoke(pObject, pParams);
                    } catch (NoSuchMethodException e) {
                        // Lookup and invocation failures are only logged, so a click that finds no
                        // matching method does nothing visible.
                        Log.e(TAG, e.getMessage(), e);
                    } catch (IllegalAccessException e) {
                        Log.e(TAG, e.getMessage(), e);
                    } catch (InvocationTargetException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            }
        });
    }
}

/*
 * Base dialog fragment that shows its subclass's layout in a frameless dialog with no window
 * animation, using the same exam player component id for its lazy page delegate as the activity
 * bases. Besides the toast and view lookup helpers, disableBackDismiss lets a subclass stop the
 * back key and outside touches from closing the dialog once the dialog exists.
 */
package com.nd.ele.android.exp.core.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.widget.CommonToast;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * BaseDialogFragment基础组合类
 */
public abstract class BaseCoreDialogFragment extends BaseEleDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which is why it sits in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.EleExpComDialog);
    }

    /**
     * 获取Fragment的layoutId
     *
     * @return Fragment的layoutId
     */
    protected abstract int getLayoutId();

    @Override
    protected int getAnimStyle() {
        return R.style.EleExpComNoAnim;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent and stored in the inherited mRootView before being returned.
        mRootView = layoutInflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @Override
    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }


    /**
     * Toast 对外提供
     *
     * @param message 消息文本内容
     */
    public void showMessage(String message) {
        CommonToast.show(getContext(), message);
    }

    public void showMessage(int res) {
        showMessage(getString(res));
    }

    /**
     * 获取View
     *
     * @param id  view的resId
     * @param <T> view
     * @return 获取view
     */
    protected <T> T findView(int id) {
        // Returns null while the fragment has no view, either before it is created or after it is
        // destroyed.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    /**
     * 禁用返回键及点击外部关闭对话框
     *
     * @param disable 是否禁用后退按钮
     */
    public void disableBackDismiss(final boolean disable) {
        // getDialog() must be non-null here, so call this only after the dialog has been created.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key so the dialog stays open; other keys
                    // return false and are handled normally.
                    return disable;
                } else {
                    return false;
                }
            }
        });
        getDialog().setCanceledOnTouchOutside(!disable);
    }
}

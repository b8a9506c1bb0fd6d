/*
 * Holds a button fragment that finds its button once the layout is inflated and then tells one
 * optional listener, so a host can wire up the button only after it exists.
 */
package com.nd.ele.android.exp.core.common.fragment;

import android.os.Bundle;
import android.widget.Button;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;

public class ExpCtfBtnFragment extends BaseCoreFragment {

    private OnAfterCreateListener mListener;

    private Button mBtnCtf;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_ctf_btn;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mBtnCtf = findView(R.id.btn_ctf);

        // The listener must be set before afterCreate runs; a listener set later is never called
        // by this class.
        if (mListener != null) {
            mListener.onAfterCreate();
        }

    }

    /**
     * Returns null until afterCreate has found the view, so callers should use it from
     * onAfterCreate or later.
     */
    public Button getBtnCtf() {
        return mBtnCtf;
    }

    public void setOnAfterCreateListener(OnAfterCreateListener mListener) {
        this.mListener = mListener;
    }

    public interface OnAfterCreateListener {
        void onAfterCreate();
    }
}

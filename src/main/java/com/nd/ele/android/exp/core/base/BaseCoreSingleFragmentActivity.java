/*
 * Base single-fragment activity with the same setup as BaseCoreCompatActivity: a RotationHelper
 * observer started in onBaseCreate and stopped in onDestroy, the FontPref font style applied to
 * the theme, and a lazy page delegate for the exam player component. Unlike that class, it calls
 * super.onBaseCreate first and sets no content view itself.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;
import com.nd.sdp.android.common.res.FontPref;

public abstract class BaseCoreSingleFragmentActivity<F extends Fragment> extends
        BaseEleSingleFragmentActivity<F> implements ISkinDelegate{

    private RotationHelper mRotationHelper;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        mRotationHelper = new RotationHelper(true, false, this, new Handler());
        mRotationHelper.startObserver();

        getTheme().applyStyle(FontPref.getFontStyle(), true);
    }

    @Override
    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null only if onBaseCreate never ran, so the observer is stopped only when
        // one was started.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }
}

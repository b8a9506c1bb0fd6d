/*
 * Gives activities a shared base that fulfils the presenter's view contract: one reusable,
 * non-cancelable progress dialog for pending work, short toasts from a resource id or text, and
 * error toasts that fall back to a default message, while the toolbar home button acts as back.
 */
package com.nd.android.im.tmalarm.ui.view.activity;

import android.view.MenuItem;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.tmalarm.ui.view.presenter.IBasePresenter;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.im.common.utils.exception.ExceptionUtils;

public abstract class BaseActivity extends CommonBaseCompatActivity implements IBasePresenter.IBaseView {

    /**
     * Built on the first showPending call and reused afterwards, so later calls keep the message
     * text given the first time.
     */
    private MaterialDialog mProgressDialog;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        // The up arrow is handled as a back press and reported as consumed; every other item goes
        // to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    public void showPending(int strResId) {
        if (mProgressDialog == null) {
            mProgressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .progressIndeterminateStyle(false)
                    .content(strResId)
                    .build();
        }
        mProgressDialog.show();
    }

    @Override
    public void dismissPending() {
        // The null check lets dismissPending run before any showPending without failing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void toast(int strResId) {
        Toast.makeText(BaseActivity.this, strResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(String message) {
        Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(Throwable e, int defaultStrResId) {
        String errorMsg = ExceptionUtils.getDisplayMessage(BaseActivity.this, e);
        // When no display text can be derived from the throwable, the caller's default resource is
        // shown instead.
        if (errorMsg != null) {
            toast(errorMsg);
        } else {
            toast(defaultStrResId);
        }
    }
}

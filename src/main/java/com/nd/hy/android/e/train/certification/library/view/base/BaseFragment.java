package com.nd.hy.android.e.train.certification.library.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.e.train.certification.library.TrainCertificationAppHelper;
import com.nd.hy.e.train.certification.data.service.DataLayer;

/**
 * Base of the training fragments: inflates getLayoutId(), runs afterCreate once the view exists,
 * registers the fragment's @ReceiveEvents methods while its view lives and calls onReadyResume
 * on each resume.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the container adds the returned view itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with onDestroyView, so a view rebuilt from the back stack registers and
        // unregisters again in step.
        EventBus.registerAnnotatedReceiver(this);
        afterCreate(savedInstanceState);
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        onReadyResume();
    }

    protected void onReadyResume() {
    }

    @Override
    public void onDestroyView() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Null before onCreateView and whenever no view has this id.
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    protected DataLayer getDataLayer() {
        return TrainCertificationAppHelper.getInstance().getDataLayer();
    }

    protected void showMessage(CharSequence message) {
        if (getActivity() != null && message != null && message.length() > 0) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showMessage(int resId) {
        // Guarded because getString needs an attached fragment.
        if (getActivity() != null) {
            showMessage(getString(resId));
        }
    }
}

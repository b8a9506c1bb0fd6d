package com.nd.hy.android.e.train.certification.library.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the training intro's tab fragments and bottom button: a BaseFragment that can open
 * another page of the part (nav().to(page).with(extras).go()).
 */
public abstract class BaseEleEtcTrainFragment extends BaseFragment {

    protected Navigator nav() {
        // A new Navigator per call, so a target or extras never carry over to the next navigation.
        return new Navigator(this);
    }

    /** Opens an activity from a fragment with the extras given. */
    public static class Navigator {
        private final Fragment mFragment;
        private Class<?> mTarget;
        private Bundle mExtras;

        Navigator(Fragment fragment) {
            mFragment = fragment;
        }

        public Navigator to(Class<?> target) {
            mTarget = target;
            return this;
        }

        public Navigator with(Bundle extras) {
            mExtras = extras;
            return this;
        }

        public void go() {
            // A detached fragment or a missing target does nothing, silently.
            if (mFragment.getActivity() == null || mTarget == null) {
                return;
            }
            Intent intent = new Intent(mFragment.getActivity(), mTarget);
            // Without extras the intent carries none.
            if (mExtras != null) {
                intent.putExtras(mExtras);
            }
            mFragment.startActivity(intent);
        }
    }
}

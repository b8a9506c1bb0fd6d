package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IActivitySignslView;
import com.nd.sdp.entiprise.activity.sdk.sign.dao.ActSignDao;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for signing in to and out of an activity. The request's sign_type picks the view's
 * callbacks: 2 is a sign-out, anything else a sign-in.
 */
public class ActivitySignsPresenter extends BasePresenter<IActivitySignslView> {

    private static final int SIGN_TYPE_OUT = 2;

    private final IError mError;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public ActivitySignsPresenter(IError error) {
        mError = error;
    }

    public void postSigns(final ActParamActivitySings params) {
        // params must not be null. The type is read once before the request, so the callbacks
        // follow the type at call time even if params change later.
        final boolean signOut = params.sign_type == SIGN_TYPE_OUT;
        mSubscriptions.add(run(new Callable<ActResultSigns>() {
            @Override
            public ActResultSigns call() throws Exception {
                // The same params object is sent as given.
                return ActSignDao.getInstance().signs(params);
            }
        }, new Answer<ActResultSigns>() {
            @Override
            protected void onResult(IActivitySignslView view, ActResultSigns result) {
                if (signOut) {
                    view.handleSignOut(result);
                } else {
                    view.handleSignIn(result);
                }
            }

            @Override
            protected void onError(IActivitySignslView view, Throwable e) {
                if (signOut) {
                    view.handleSignOutError(mError.getErrorMsg(e));
                } else {
                    view.handleSignInError(mError.getErrorMsg(e));
                }
            }
        }));
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // clear() drops pending requests but keeps the composite usable for later calls.
        mSubscriptions.clear();
    }
}

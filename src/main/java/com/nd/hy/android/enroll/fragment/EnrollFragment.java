/*
 * Routes the user from an enroll entry point to the right screen and then closes the host
 * activity. It reads the unit id, a view-only flag and a type from the intent, then fetches the
 * user's latest enrollment. Based on that enrollment's status and the flag, it opens the forms
 * screen, opens the result screen, or fetches the unit's enroll settings. For settings with form
 * type 0 it submits the enrollment directly through ActionEnrollStore. For form type 1 it opens
 * the form. Each callback path ends by finishing the activity, and every request is held in one
 * CompositeSubscription that onDestroy cancels.
 */
package com.nd.hy.android.enroll.fragment;

import android.os.Bundle;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.Enroll;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.store.ActionEnrollStore;
import com.nd.hy.android.enroll.store.EnrollLatestEnrollmentsStore;
import com.nd.hy.android.enroll.store.EnrollsStore;
import com.nd.hy.android.enroll.utils.StartActivityUtil;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.enroll.utils.TriggerEventUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EnrollFragment extends BaseEnrollFragment {

    private String mLearningUnitId;

    private boolean isJustShow;

    private int type;
    /**
     * Collects all three possible request chains, so that onDestroy cancels any that are still
     * pending.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        final EnrollLatestEnrollmentsStore enrollLatestEnrollmentsStore = EnrollLatestEnrollmentsStore.get(mLearningUnitId);
        mSubscriptions.add(enrollLatestEnrollmentsStore.network().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserEnroll>() {
            @Override
            public void call(UserEnroll userEnroll) {
                resolveUserEnroll(userEnroll);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any failure shows the error message and closes the activity, so the user never
                // stays on this screen.
                ToastUtil.showSignToast(throwable.getMessage());
                finishActivity();
            }
        }));
    }

    private void initData() {
        Bundle bundle = getActivity().getIntent().getExtras();
        mLearningUnitId = (String) bundle.get("unit_id");
        isJustShow = (boolean) bundle.get("is_just_show");
        // All three extras are required. The flag and the type are unboxed from the bundle.
        type = (int) bundle.get("type");
    }

    private void resolveUserEnroll(UserEnroll userEnroll) {
        if (userEnroll != null) {
            if (isJustShow) {//只查看不报名
                // The true argument opens the existing enrollment's forms in read-only mode.
                StartActivityUtil.gotoEnrollForms(getActivity(), mLearningUnitId, userEnroll, true, type);
                finishActivity();
            } else {
                // Statuses 1, 3 and 4 go through the enroll flow again. Status 5 opens the forms
                // in editable mode. Every other status shows the result screen.
                switch (userEnroll.getStatus()) {
                    case 1:
                    case 3:
                    case 4:
                        observeEnrolls();
                        break;
                    case 5:
                        StartActivityUtil.gotoEnrollForms(getActivity(), mLearningUnitId, userEnroll, false, type);
                        finishActivity();
                        break;
                    default:
                        StartActivityUtil.gotoEnrollResult(getActivity(), userEnroll, type);
                        finishActivity();
                        break;
                }
            }
        } else {
            // With no enrollment, the normal flow starts enrolling. View-only mode has nothing to
            // show, so it shows a tip and closes.
            if (!isJustShow) {
                observeEnrolls();
            } else {
                ToastUtil.showSignToast(R.string.e_enroll_un_enroll_sucess_tip);
                finishActivity();
            }
        }
    }

    private void observeEnrolls() {
        final EnrollsStore enrollsStore = EnrollsStore.get(mLearningUnitId);
        mSubscriptions.add(enrollsStore.network().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Enroll>() {
            @Override
            public void call(Enroll enroll) {
                resolveEnroll(enroll);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showSignToast(throwable.getMessage());
                finishActivity();
            }
        }));
    }

    private void resolveEnroll(Enroll enroll) {
        if (enroll != null) {
            // Form type 0 enrolls immediately with no form. Type 1 opens the form screen. Any
            // other type, or a null enroll, just closes the activity.
            int enrollFormType = enroll.getEnrollFormType();
            String unitId = enroll.getUnitId();
            switch (enrollFormType) {
                case 0:
                    final ActionEnrollStore actionEnrollStore = ActionEnrollStore.get(unitId);
                    mSubscriptions.add(actionEnrollStore.network().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserEnroll>() {
                        @Override
                        public void call(UserEnroll userEnroll) {
                            // The state-change trigger fires on both success and failure, so
                            // listeners refresh in either case.
                            TriggerEventUtil.triggerEnrollStateChange(getActivity());
                            StartActivityUtil.gotoEnrollResult(getActivity(), userEnroll, type);
                            finishActivity();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            TriggerEventUtil.triggerEnrollStateChange(getActivity());
                            ToastUtil.showSignToast(throwable.getMessage());
                            finishActivity();
                        }
                    }));
                    break;
                case 1:
                    // Uses the unit id returned in the enroll response rather than
                    // mLearningUnitId.
                    StartActivityUtil.gotoEnrollForms(getActivity(), unitId, type);
                    finishActivity();
                    break;
                default:
                    finishActivity();
                    break;
            }
        } else {
            finishActivity();
        }
    }

    /**
     * Every path that ends in a callback closes the host activity through this method.
     */
    private void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests before the base teardown, so no callback starts another
        // activity after destruction.
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

}

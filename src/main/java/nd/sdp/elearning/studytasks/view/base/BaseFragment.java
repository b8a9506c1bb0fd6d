/*
 * Base class for this module's fragments. It inflates the layout from getLayoutId into mRootView.
 * On create it passes RestoreUtil.loadState either the saved bundle or, on first creation, the
 * intent extras merged with the fragment arguments. It also offers helpers for toasts, snackbars,
 * the support action bar, Rx thread switching and tab colors. Page handling goes to a
 * LazyFragmentPageDelegate tagged ElTaskcomponent. View lookup and snackbars use mRootView, so
 * they need createView to have run.
 */
package nd.sdp.elearning.studytasks.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import javax.inject.Inject;

import nd.sdp.elearning.studytasks.request.ClientApi;
import nd.sdp.elearning.studytasks.request.ElTaskComponentServiceManager;
import nd.sdp.elearning.studytasks.request.common.SchedulerFactory;
import nd.sdp.elearning.studytasks.utils.ToastUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseFragment extends BaseEleFragment {

    @Inject
    protected ClientApi mClientApi;
    protected View mRootView;

    @Override
    public void onResume() {
        super.onResume();
        Log.d("resume", "resume:" + getClass().getSimpleName());
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "ElTaskcomponent");
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Ln.d("Fragment create:[%s]", getClass().getSimpleName());
        RestoreUtil.loadState(getBundle(savedInstanceState), this);
    }

    /**
     * A non-null saved state is used as it is. Otherwise a new bundle receives the intent extras
     * first and then the arguments, so an argument overwrites an extra with the same key. It calls
     * getActivity, so it needs an attached fragment, as in onCreate.
     */
    private Bundle getBundle(Bundle savedInstanceState) {
        Bundle result = savedInstanceState;

        if (result == null) {
            result = new Bundle();

            Bundle intentExtras = getActivity().getIntent().getExtras();
            if (intentExtras != null) {
                result.putAll(intentExtras);
            }

            if (getArguments() != null) {
                result.putAll(getArguments());
            }
        }
        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("resume", "onAttach by:" + activity.getClass().getSimpleName());
    }

    /**
     * Builds a new client on each call instead of returning the injected mClientApi field, which
     * only setmClienApi writes.
     */
    public ClientApi getmClienApi() {
        return new ElTaskComponentServiceManager().getClientApi();
    }

    public void setmClienApi(ClientApi mClienApi) {
        this.mClientApi = mClienApi;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the root element's layout_ attributes have no container to
        // resolve against.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * 不能使用ButterKnife
     */
    protected <T> T findViewCall(int id) {
        // Returns null before mRootView exists. The unchecked cast means a wrong T fails at the
        // caller's assignment.
        return mRootView != null ? (T) mRootView.findViewById(id) : null;
    }

    /**
     * 获取布局
     */
    protected abstract int getLayoutId();

    protected void showMessage(@StringRes int strId) {
        ToastUtil.showShort(strId);
    }

    protected void showMessage(CharSequence msg) {
        // Null or empty text shows no toast.
        if (!TextUtils.isEmpty(msg))
            ToastUtil.showShort(msg);
    }

    public void showSnackBar(CharSequence messageId) {
        // Passes mRootView to Snackbar.make, so call it only once the view has been created.
        Snackbar.make(mRootView, messageId, Snackbar.LENGTH_SHORT).show();
    }
    public Snackbar makeSnarkBar(CharSequence messageId, int duration) {
        return Snackbar.make(mRootView, messageId, duration);
    }

    protected ActionBar getActionBar() {
        Activity activity = getActivity();
        // Returns null when detached or when the host is not an AppCompatActivity.
        if (activity != null && activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            return appCompatActivity.getSupportActionBar();
        }
        return null;
    }

    protected <T> Observable<T> bindDBLifecycle(Observable<T> observable) {
        // Subscribes on the I/O scheduler from SchedulerFactory and delivers results on the main
        // thread.
        return observable.subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    protected <T> Observable.Transformer<T, T> applySchedulers() {
        return applyIoSchedulers();
    }

    public int getSubPageTitle() {
        return R.string.app_name;
    }


    protected void doSkinLoader(TabLayout mTabLayout){
        if (mTabLayout != null){
            try {
                // Any exception is only logged, which can leave the indicator recolored while the
                // tab text colors are unchanged.
                mTabLayout.setSelectedTabIndicatorColor(CommonSkinUtils.getColor(getActivity(),R.color.navigation_title_second_line_color));
                mTabLayout.setTabTextColors(CommonSkinUtils.getColor(getActivity(),R.color.navigation_title_second_color), CommonSkinUtils.getColor(getActivity(),R.color.navigation_title_second_pressed_color));
            } catch (Exception e) {
                Ln.d(e.getMessage());
            }
        }
    }
}

// Replaces react-native 0.20.1's com.facebook.react.ReactInstanceManager with the same abstract API
// (every method kept, so 0.20.1's ReactInstanceManagerImpl still extends it), adding what newer
// React Native has and the first commit calls: builder() giving a ReactInstanceManagerBuilder,
// removeReactInstanceEventListener and the onHost* lifecycle calls (mapped onto 0.20.1's
// onResume/onPause/onDestroy), plus the private members that the first commit's ReactHackUtils
// reaches by name (mCurrentActivity, recreateReactContextInBackgroundInner,
// moveToResumedLifecycleState, moveToBeforeResumeLifecycleState).
// Note: 0.20.1's builder() returned ReactInstanceManager.Builder; its unused ReactActivity, which
// calls that, no longer links.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

public abstract class ReactInstanceManager {

    private static final String TAG = "ReactInstanceManager";

    /** The activity the instance was last resumed in (or was given by ReactHackUtils). */
    private Activity mCurrentActivity;
    /** Back handler given to the builder; used when a resume call brings none. */
    private DefaultHardwareBackBtnHandler mDefaultHardwareBackBtnHandler;

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    public abstract DevSupportManager getDevSupportManager();

    public abstract void createReactContextInBackground();

    public abstract boolean hasStartedCreatingInitialContext();

    public abstract void onBackPressed();

    public abstract void onPause();

    public abstract void onResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl);

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void showDevOptionsDialog();

    public abstract String getSourceUrl();

    public abstract void attachMeasuredRootView(ReactRootView rootView);

    public abstract void detachRootView(ReactRootView rootView);

    public abstract List<ViewManager> createAllViewManagers(ReactApplicationContext catalystApplicationContext);

    public abstract void addReactInstanceEventListener(ReactInstanceEventListener listener);

    public abstract ReactContext getCurrentReactContext();

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    void setDefaultHardwareBackBtnHandler(DefaultHardwareBackBtnHandler handler) {
        mDefaultHardwareBackBtnHandler = handler;
    }

    /** Undoes addReactInstanceEventListener; unknown listeners are ignored. */
    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        // 0.20.1 keeps the listeners in a private collection of its implementation class.
        for (Class<?> c = getClass(); c != null && c != ReactInstanceManager.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("mReactInstanceEventListeners");
                field.setAccessible(true);
                Collection<?> listeners = (Collection<?>) field.get(this);
                if (listeners != null) {
                    listeners.remove(listener);
                }
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                Log.w(TAG, "cannot remove listener: " + e);
                return;
            }
        }
        Log.w(TAG, "cannot remove listener: no listener collection in " + getClass().getName());
    }

    /** The host activity was resumed; a null handler means the one given to the builder. */
    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mCurrentActivity = activity;
        onResume(activity, defaultBackButtonImpl != null ? defaultBackButtonImpl : mDefaultHardwareBackBtnHandler);
    }

    /** The host activity was paused; a pause of another activity than the current one is ignored. */
    public void onHostPause(Activity activity) {
        // Newer React Native asserts that the paused activity is the current one and throws
        // otherwise; here the call is only logged and dropped.
        if (isOtherActivity(activity)) {
            Log.w(TAG, "onHostPause of an activity that is not the current one, ignored");
            return;
        }
        onPause();
    }

    /**
     * The host activity is being destroyed. On 0.20.1 this tears the instance down (its React
     * context is destroyed); a destroy of another activity than the current one is ignored.
     */
    public void onHostDestroy(Activity activity) {
        if (isOtherActivity(activity)) {
            Log.w(TAG, "onHostDestroy of an activity that is not the current one, ignored");
            return;
        }
        mCurrentActivity = null;
        onDestroy();
    }

    private boolean isOtherActivity(Activity activity) {
        return activity != null && mCurrentActivity != null && activity != mCurrentActivity;
    }

    /** Starts creating the React context (reached by name through reflection). */
    private void recreateReactContextInBackgroundInner() {
        // Returns once creation has started, so unlike newer React Native this never recreates a
        // running context.
        if (hasStartedCreatingInitialContext()) {
            Log.d(TAG, "React context creation already started");
            return;
        }
        createReactContextInBackground();
    }

    /** Resumes in the current activity (reached by name through reflection). */
    private void moveToResumedLifecycleState(boolean force) {
        // force is ignored and every call resumes, where newer React Native resumes only when
        // forced or not yet resumed.
        if (mCurrentActivity == null) {
            Log.w(TAG, "no current activity to resume in");
            return;
        }
        onResume(mCurrentActivity, mDefaultHardwareBackBtnHandler);
    }

    /** Moves back to the state before resume (reached by name through reflection). */
    private void moveToBeforeResumeLifecycleState() {
        onPause();
    }
}

package com.nd.smartcan.appfactory.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashSet;
import java.util.Set;

/**
 * A component that the core creates when one of its pages or events is first asked for. It has
 * an id, the application context and the properties of its config, answers for its pages and
 * receives the events that it registers.
 */
public class LazyComponentBase {

    private Context mContext;
    private String mId;
    private IConfigBean mPropertySource;
    /**
     * The set is guarded by its own lock, so states can be checked and changed from any thread.
     */
    private final Set<String> mStates = new HashSet<String>();

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public void setPropertySource(IConfigBean propertySource) {
        mPropertySource = propertySource;
    }

    /** The component's properties from the config. */
    public IConfigBean getComponentConfigBean() {
        return mPropertySource;
    }

    public String getProperty(String key) {
        return getProperty(key, null);
    }

    /**
     * With no property source yet, the default is returned. The bool and int forms below do the
     * same.
     */
    public String getProperty(String key, String defaultValue) {
        return mPropertySource == null ? defaultValue : mPropertySource.getProperty(key, defaultValue);
    }

    public boolean getPropertyBool(String key, boolean defaultValue) {
        return mPropertySource == null ? defaultValue : mPropertySource.getPropertyBool(key, defaultValue);
    }

    public int getPropertyInt(String key, int defaultValue) {
        return mPropertySource == null ? defaultValue : mPropertySource.getPropertyInt(key, defaultValue);
    }

    /** The server environment that the build targets. */
    public ProtocolConstant.ENV_TYPE getEnvironment() {
        // Read from the core's config manager at each call.
        return AppFactory.instance().getConfigManager().getEnvironment();
    }

    public long getCurrentUid() {
        // Read from AppFactory at each call, so it follows the current sign-in.
        return AppFactory.instance().getUid();
    }

    /** The page that a page address names, or null when this component has none of that name. */
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // A component with pages overrides this. Left as null, goPage starts nothing.
        return null;
    }

    public Fragment getFragment(Context context, PageUri pageUri) {
        return null;
    }

    /** Starts the activity of the page that getPage answers. */
    public void goPage(Context context, PageUri pageUri) {
        // A null context or no page for the address starts nothing.
        Intent intent = toIntent(context, getPage(context, pageUri));
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            // A context that is not an activity, such as the application, needs a new task, or
            // Android refuses the start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts the page's activity for a result, from the activity that the listener gives. */
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // Without a listener, or without its activity, nothing is started.
        if (callBackListener == null || callBackListener.getActivityContext() == null) {
            return;
        }
        Activity activity = callBackListener.getActivityContext();
        // The same activity builds the intent and starts it, so the result comes back to that
        // activity.
        Intent intent = toIntent(activity, getPage(activity, pageUri));
        if (intent != null) {
            activity.startActivityForResult(intent, callBackListener.getRequestCode());
        }
    }

    private static Intent toIntent(Context context, PageWrapper page) {
        return context == null || page == null ? null : page.getIntent();
    }

    /**
     * Both receiveEvent forms answer null by default. A component overrides the one whose context
     * type it needs.
     */
    protected MapScriptable receiveEvent(SmcContext context, String eventName, MapScriptable param) {
        return null;
    }

    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        return null;
    }

    public void onNetWorkChange(MapScriptable param) {
    }

    public void loginEvent(MapScriptable param) {
        // Forwards to the older name, so an override of either one gets the event. An override of
        // loginEvent that skips super never reaches loginInEvent.
        loginInEvent(param);
    }

    /** The older name of loginEvent, which components may still override. */
    public void loginInEvent(MapScriptable param) {
    }

    public void logOutEvent(MapScriptable param) {
    }

    public void onSwitchAppAsync(Context context, MapScriptable param) {
    }

    public void onTrimMemory(int level, Context context) {
    }

    public void onDestroy() {
    }

    /**
     * A state is just a string in the set: adding a duplicate changes nothing, and removing a
     * missing one is harmless.
     */
    public boolean isStateExist(String state) {
        synchronized (mStates) {
            return mStates.contains(state);
        }
    }

    public void addState(String state) {
        synchronized (mStates) {
            mStates.add(state);
        }
    }

    public void removeState(String state) {
        synchronized (mStates) {
            mStates.remove(state);
        }
    }
}

/*
 * Caches the currency configuration fetched from the donate service and passes each result to
 * registered listeners. One shared instance holds the listener list, a loading flag and the last
 * fetched config. The synchronous loadConfig overloads fetch, or reuse the cache unless a reload
 * is asked for, and store the result in mConfig. loadConfigAsync runs the same fetch inside a
 * RequestCommand, and when the command calls back it notifies each non-null listener with the
 * cached config or the exception. Only listeners registered before that callback runs hear about
 * the result.
 */
package com.nd.sdp.donate.module.payment.config;

import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.android.donatesdk.bean.CurrencyConfig;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.ArrayList;
import java.util.List;

public class CurrencyConfigHelper {
    /**
     * Created on the first registration. Because contains() is checked first, a listener is held
     * once no matter how often it registers.
     */
    private List<ICurrencyConfigListener> mListeners;

    /**
     * Set before the command is posted and cleared only after listeners have been notified, so
     * async loads never overlap.
     */
    private boolean mIsLoading;

    /**
     * Last fetched config. The no-arg loadConfig always overwrites it, and loadConfig(false)
     * returns it unchanged while it is non-null.
     */
    private CurrencyConfig mConfig;

    /**
     * The holder class is initialised on the first call, and the JVM makes that initialisation
     * thread-safe, so exactly one instance is created.
     */
    public static CurrencyConfigHelper instance() {
        return CurrencyConfigHelper.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final CurrencyConfigHelper INSTANCE = new CurrencyConfigHelper();
    }

    private CurrencyConfigHelper() {

    }

    public void registerListener(ICurrencyConfigListener listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(ICurrencyConfigListener listener) {
        if (mListeners == null || mListeners.size() == 0) {
            return;
        }
        mListeners.remove(listener);
    }

    /**
     * Always calls the service. If the fetch throws, the assignment never happens, so the previous
     * mConfig is kept and the exception reaches the caller.
     */
    public CurrencyConfig loadConfig() throws Exception {
        mConfig = DonateSdkManager.getInstance().getDonateService().fetchCurrencyConfig();
        return mConfig;
    }

    /**
     * With isReload false and a config already cached, no request is made. With isReload true, or
     * with nothing cached, it falls through to a fresh fetch.
     */
    public CurrencyConfig loadConfig(boolean isReload) throws Exception {
        if (!isReload && mConfig != null) {
            return mConfig;
        }
        return loadConfig();
    }

    public void loadConfigAsync(final boolean isReload) {
        // A call made while a load is in flight is dropped, including its isReload value.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        RequestCommand<CurrencyConfig> command = new RequestCommand<CurrencyConfig>() {
            @Override
            public CurrencyConfig execute() throws Exception {
                return loadConfig(isReload);
            }
        };
        command.post(new CommandCallback<CurrencyConfig>() {
            @Override
            public void onSuccess(CurrencyConfig currencyConfig) {
                // Listeners run before the flag clears, so a loadConfigAsync call made from inside
                // a listener callback returns at the guard.
                notifySuccess();
                mIsLoading = false;
            }

            @Override
            public void onFail(Exception e) {
                notifyFail(e);
                mIsLoading = false;
            }
        });
    }

    private void notifySuccess() {
        if (mListeners == null || mListeners.size() == 0) {
            return;
        }

        for (ICurrencyConfigListener listener : mListeners) {
            if (listener == null) {
                continue;
            }
            // Passes mConfig rather than the command's result. The two are the same object because
            // loadConfig stores into mConfig before returning it.
            listener.onCurrencyConfigSuccess(mConfig);
        }
    }

    private void notifyFail(Exception e) {
        if (mListeners == null || mListeners.size() == 0) {
            return;
        }

        for (ICurrencyConfigListener listener : mListeners) {
            if (listener == null) {
                continue;
            }
            listener.onCurrencyConfigFail(e);
        }
    }
}

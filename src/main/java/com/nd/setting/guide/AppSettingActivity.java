package com.nd.setting.guide;

import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.setting.base.SettingBaseActivity;
import com.nd.setting.module.cache.CacheCleanScheduler;
import com.nd.setting.utils.ToastHelper;
import com.nd.smartcan.appfactory.AppFactory;

/** The app settings page: the cache size with a button to clear it, and the app's language. */
public class AppSettingActivity extends SettingBaseActivity {

    private TextView mCache;
    private TextView mLanguage;

    @Override
    protected int getContentViewLayout() {
        return R.layout.setting_activity_app_setting;
    }

    /**
     * This page reads no extras.
     */
    @Override
    protected void initIntent() {
    }

    @Override
    protected void initView() {
        setToolBarTitle(R.string.setting_app_setting_title);
        mCache = lookupViewById(R.id.setting_clear_cache);
        mLanguage = lookupViewById(R.id.setting_language);
        mCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context is passed to clean, not this activity.
                CacheCleanScheduler.clean(getApplicationContext());
                ToastHelper.show(getString(R.string.setting_clear_cache_done));
                // The size is read again right after clean returns, so the text follows the clear.
                showCacheSize();
            }
        });
    }

    @Override
    protected void initData() {
        showCacheSize();
        // The language type from AppFactory is put into the string as it comes.
        mLanguage.setText(getString(R.string.setting_language, AppFactory.instance().getAppLanguageType()));
    }

    private void showCacheSize() {
        // Only the cache directory is counted. Bytes become KB by integer division: 1536 bytes
        // show 1, and under 1024 show 0.
        long kb = CacheCleanScheduler.size(getCacheDir()) / 1024;
        mCache.setText(getString(R.string.setting_clear_cache, kb));
    }
}

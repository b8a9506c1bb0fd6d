package com.nd.module_emotionmall.provider;

import android.content.Context;

import com.nd.module_emotionmall.sdk.database.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.sdk.helper.LocalPathManager;
import com.nd.module_emotionmall.util.CurrentUserUtils;

import java.util.Collections;
import java.util.List;

/**
 * Offers the number of emotion packages the current user has installed, under the provider name
 * "<component id>:installed_emotion_count" and the key {@link #KEY_PACKAGE_COUNT}.
 */
public class InstalledEmotionCountProvider extends EmotionKvProvider {

    public static final String NAME_SUFFIX = ":installed_emotion_count";
    public static final String KEY_PACKAGE_COUNT = "package_count";

    private final Context context;
    private final String providerName;

    public InstalledEmotionCountProvider(Context context, String componentId) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.providerName = componentId + NAME_SUFFIX;
    }

    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.singletonList(KEY_PACKAGE_COUNT);
    }

    /** The installed package count as text for {@link #KEY_PACKAGE_COUNT}, null for other keys. */
    @Override
    public String getString(String key) {
        if (!KEY_PACKAGE_COUNT.equals(key)) {
            return null;
        }
        return String.valueOf(count());
    }

    private int count() {
        return InstalledEmotionDao.countInstalled(context, CurrentUserUtils.getCurrentUid(),
                LocalPathManager.getInstance().getEnvironment2());
    }

    @Override
    public void refresh() {
        notifyChange(KEY_PACKAGE_COUNT, String.valueOf(count()));
    }
}

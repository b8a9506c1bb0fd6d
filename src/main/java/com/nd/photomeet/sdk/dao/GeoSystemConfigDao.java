/*
 * Loads one system configuration entry, chosen by a SystemConfigKey and optionally tied to a
 * locale. getResourceUri() adds a locale_type query only when a locale is set. get() fills the
 * ${key} placeholder with the enum constant's name and maps the reply to SystemConfig.
 */
package com.nd.photomeet.sdk.dao;

import android.text.TextUtils;

import com.nd.photomeet.sdk.PhotoMeet;
import com.nd.photomeet.sdk.entity.SystemConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeoSystemConfigDao extends RestDao<SystemConfig>
{
    private final SystemConfigKey mConfigKey;
    private final String mLocale;

    public GeoSystemConfigDao(SystemConfigKey pConfigKey, String pLocale)
    {
        mConfigKey = pConfigKey;
        mLocale = pLocale;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri()
    {
        return PhotoMeet.instance.getServer() + "/sysconfig/${key}" + getFilter();
    }

    private String getFilter()
    {
        // TextUtils.isEmpty covers both null and "", so either one adds no query. The locale "en"
        // gives "/sysconfig/${key}?locale_type=en".
        return !TextUtils.isEmpty(mLocale) ? "?locale_type=" + mLocale : "";
    }

    public SystemConfig get() throws DaoException
    {
        Map<String, Object> param = new ConcurrentHashMap<String, Object>();
        // The enum does not override toString, so this is the constant name, such as
        // "TIP_CONTENT". A null key throws NullPointerException here.
        param.put("key", mConfigKey.toString());

        return super.get(getResourceUri(), param, SystemConfig.class);
    }

    public static enum SystemConfigKey
    {
        /**
         * MEET_SUCCESS_CONTENT 匹配的系统默认内容
         */
        MEET_SUCCESS_CONTENT,
        /**
         * TIP_CONTENT 提示内容
         */
        TIP_CONTENT;

        SystemConfigKey()
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }
    }
}

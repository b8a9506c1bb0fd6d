/*
 * Loads one-to-one dynamic data through Dynamic1to1CacheDao for the uid set by setmUid, and passes
 * itself to that DAO as the source of the extra cache key.
 */
package com.nd.android.reminderui.business.cmd;

import com.nd.android.reminder.dao.dynamic.Dynamic1to1CacheDao;
import com.nd.android.reminderui.GlobalSetting;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

public class GetDynamic1To1DataCmd extends RetrieveDataCommand<IDataRetrieveListener> implements Dynamic1to1CacheDao.CacheExtraKey {
    private long mUid;

    @Override

    public String getCacheExtraKey() {
        // The key is the GlobalSetting uid as a decimal string, not mUid.
        return String.valueOf(GlobalSetting.getUid());
    }

    @Override
    public void retrieveData(IDataRetrieveListener listener, Map<String, Object> param, boolean forceRefresh) {
        Dynamic1to1CacheDao dao = new Dynamic1to1CacheDao(mUid, -1L, -1L);
        dao.setCacheExtraKey(this);
        dao.get(listener, param, forceRefresh);
    }

    public void setmUid(long mUid) {
        this.mUid = mUid;
    }
}

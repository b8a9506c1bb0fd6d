package com.nd.pbl.pblcomponent.alert;

import com.nd.android.im.remind.sdk.domainModel.remind.ICreatedRemind;
import com.nd.android.im.remind.sdk.domainModel.remindList.CreateRemindParam;
import com.nd.pbl.pblcomponent.command.URLParam;

import java.util.Collections;
import java.util.List;

/** The daily reminder's remind: the existing one, or the fields of a new one. */
public class DailyComponent {

    /** The user's daily remind from the local store, or null. */
    public static ICreatedRemind getRemind() {
        // One remind from offset 0 is asked for, the only page the local store fills.
        List<ICreatedRemind> list = DailyBusiness.getInstance().getCreatedRemindList().getFromDbSync(0, 1);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static CreateRemindParam createDefaultRemind() {
        String uid = String.valueOf(URLParam.getUserId());
        CreateRemindParam param = new CreateRemindParam();
        param.setTitle("daily");
        param.setBizCode(DailyBusiness.BIZ_CODE);
        // Each user has one remind, numbered by biz code and uid, e.g. uid 42 gives
        // "pbl_daily_42".
        param.setBizOrderNo(DailyBusiness.BIZ_CODE + "_" + uid);
        param.setSender(uid);
        param.setRecver(uid);
        param.setModalities(Collections.singletonList("CLOCK"));
        return param;
    }
}

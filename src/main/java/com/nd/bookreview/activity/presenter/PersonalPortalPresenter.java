/*
 * Keeps the thread passed to initData and copies its praised flag into isLiked, with the attached
 * view held as an Activity; no request is made here.
 */
package com.nd.bookreview.activity.presenter;

import android.app.Activity;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.service.ICmtIrtInterActionService;
import com.nd.android.cmtirt.service.impl.CmtIrtInterActionService;
import com.nd.bookreview.activity.base.BasePresenter;
import com.nd.bookreview.activity.view.IPersonalPortal;

public class PersonalPortalPresenter extends BasePresenter<IPersonalPortal>{

    private CmtIrtThreadInfo mCmtIrtThreadInfo;
    private boolean isLiked;
    private Activity mActivity;
    private ICmtIrtInterActionService mICmtIrtInterActionService = new CmtIrtInterActionService();

    public PersonalPortalPresenter(){
    }

    @Override
    public void attch(IPersonalPortal o) {
        super.attch(o);
        // The attached view must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) getView();
    }

    public void initData(CmtIrtThreadInfo cmtIrtThreadInfo){
        mCmtIrtThreadInfo = cmtIrtThreadInfo;
        // The thread must be non-null; isLiked is a copy, so later changes to the thread's praised
        // state do not reach it.
        isLiked = mCmtIrtThreadInfo.isPraised();
    }
}

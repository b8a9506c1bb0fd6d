package com.nd.hy.android.e.train.certification.library;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.e.train.certification.library.common.CmpConstants;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The training/certification component (com.nd.elearning.train): sets the part up through
 * TrainLaunchUtil, opens the train's page ("etraincert?trainId=…&trainTitle=…") and hands the
 * events that TrainLaunchUtil registers to it.
 */
public class TrainCertificationComponent extends ComponentBase {

    @Override
    public void onInit() {
        super.onInit();
        // Runs after the base setup so the component is ready when TrainLaunchUtil registers with
        // it.
        TrainLaunchUtil.onInit(getContext(), this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        TrainLaunchUtil.afterInit(getContext(), this, false);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // A null address or any other page name gives null: this component opens no page for it.
        if (pageUri == null || !CmpConstants.PAGE_TRAIN_INFO.equalsIgnoreCase(pageUri.getPageName())) {
            return null;
        }
        PageWrapper page = new PageWrapper(EleTrainCertificationTrainIntroActivity.class.getName());
        // The page reads its train as "train_id" / "train_title"; the address names them
        // trainId / trainTitle.
        String trainId = pageUri.getParamHaveURLDecoder(CmpConstants.TRAIN_ID);
        // An empty or missing id is left unset, so the page sees no id rather than "".
        if (!TextUtils.isEmpty(trainId)) {
            page.setParam("train_id", trainId);
        }
        String trainTitle = pageUri.getParamHaveURLDecoder(CmpConstants.TRAIN_TITLE);
        // The title follows the same rule as the id.
        if (!TextUtils.isEmpty(trainTitle)) {
            page.setParam("train_title", trainTitle);
        }
        return page;
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        // Every event goes to TrainLaunchUtil. No result is returned to the sender.
        TrainLaunchUtil.receiveEvent(context, eventName, param);
        return null;
    }

    @Override
    public void onDestroy() {
        // TrainLaunchUtil is torn down before the base component's own end.
        TrainLaunchUtil.destroy();
        super.onDestroy();
    }
}

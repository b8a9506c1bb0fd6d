package nd.sdp.elearning.autoform;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import nd.sdp.elearning.autoform.base.AppConfig;
import nd.sdp.elearning.autoform.base.BizClient;
import nd.sdp.elearning.autoform.view.MultFormActivity;
import nd.sdp.elearning.autoform.view.TestActivity;

/**
 * The custom-form component: its page "form" shows the forms that form_id names (comma
 * separated), with their titles, tips, data and button styles, and answers the data id; "test" is
 * the manual test screen.
 */
public class TheComponent extends ComponentBase {

    private static final String PAGE_FORM = "form";
    private static final String PAGE_TEST = "test";

    @Override
    public void onInit() {
    }

    @Override
    public void afterInit() {
        AppConfig.init(this);
        BizClient.invalid();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        if (PAGE_TEST.equals(page.getPageName())) {
            return new PageWrapper(TestActivity.class.getName());
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri page) {
        if (PAGE_FORM.equals(page.getPageName())) {
            startForms(context, page, 0);
        } else {
            super.goPage(context, page);
        }
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {
        if (PAGE_FORM.equals(page.getPageName()) && callBackListener != null) {
            startForms(callBackListener.getActivityContext(), page, callBackListener.getRequestCode());
        }
    }

    private static void startForms(Context context, PageUri page, int requestCode) {
        MultFormActivity.start(context, page.getParamHaveURLDecoder("form_id"), page.getParamHaveURLDecoder("data_id"),
                page.getParamHaveURLDecoder("title"), page.getParamHaveURLDecoder("tip"),
                page.getParamHaveURLDecoder("data"), page.getParamHaveURLDecoder("button_style"), requestCode);
    }
}

/*
 * Registers the feedback pages with the app factory and starts them from page URIs. goPage opens
 * FeedbackActivity for the "feedback" page with URL-decoded parameters and hands every other name
 * to the base class. afterInit sets up AppConfig with this component, and both login and logout
 * call BizClient.invalid().
 */
package nd.sdp.elearning.feedback;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import nd.sdp.elearning.feedback.base.AppConfig;
import nd.sdp.elearning.feedback.base.BizClient;
import nd.sdp.elearning.feedback.view.FeedbackActivity;
import nd.sdp.elearning.feedback.view.TestActivity;

/**
 * description: 组件
 */
@Keep
public class TheComponent extends ComponentBase {

    /**
     * Compared exactly with page.getPageName(), so names are case-sensitive.
     */
    private static final String PAGE_FEED_BACK = "feedback";
    private static final String PAGE_TEST = "test";

    /** 反馈模板 Code */
    private static final String PARAM_CODE = "feedbackCode";

    /** 反馈模板 ID */
    private static final String PARAM_ID = "feedbackTemplateId";

    /** 提交数据 */
    private static final String PARAM_DATA = "data";

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        AppConfig.init(this);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        // Only the test page has a PageWrapper (goPage opens it through the base); other names
        // return null, and the feedback page is reached only through goPage.
        if (PAGE_TEST.equals(page.getPageName())) {
            return new PageWrapper(TestActivity.class.getName());
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri page) {
        if (PAGE_FEED_BACK.equals(page.getPageName())) {
            String code = page.getParamHaveURLDecoder(PARAM_CODE);
            String id = page.getParamHaveURLDecoder(PARAM_ID);
            String data = page.getParamHaveURLDecoder(PARAM_DATA);
            // A template code wins over an ID. With feedbackCode=abc and feedbackTemplateId=7, the
            // call is start(context, "abc", data, false). Without a code, the ID goes through with
            // byID true, even when the ID is empty too.
            boolean byID = false;
            if (!TextUtils.isEmpty(code)) {
                id = code;
            } else {
                byID = true;
            }
            FeedbackActivity.start(context, id, data, byID);
        } else {
            // Pages other than "feedback", including "test", go through the base class.
            super.goPage(context, page);
        }
    }

    /**
     * Empty, so the callback listener is never invoked.
     */
    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    @Override
    public void loginEvent(MapScriptable map) {
        // Login and logout run the same call, so BizClient is reset whichever way the account
        // changes.
        BizClient.invalid();
    }

    @Override
    public void logOutEvent(MapScriptable map) {
        BizClient.invalid();
    }
}

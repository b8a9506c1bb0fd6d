// Stand-in for the UC component SDK's UcComponent (outside code), the component of
// com.nd.sdp.uc_component: it opens the sign-in pages of this build, "login" and "register".
package com.nd.sdp.uc;

import android.content.Context;

import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.sdp.uc.ui.activity.UcRegisterActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class UcComponent extends ComponentBase {

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        Class<?> page;
        if ("login".equals(pageUri.getPageName())) {
            page = UcLoginActivity.class;
        } else if ("register".equals(pageUri.getPageName())) {
            page = UcRegisterActivity.class;
        } else {
            return null;
        }
        PageWrapper wrapper = new PageWrapper(page.getName());
        wrapper.setParam(pageUri.getParam());
        return wrapper;
    }
}

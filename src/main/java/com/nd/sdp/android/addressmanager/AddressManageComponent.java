package com.nd.sdp.android.addressmanager;

import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The address manager's component (com.nd.social.component.address-manage), which the
 * app's config names; ToConfig names it as the part's component. The part's files here are its
 * settings and its delete dialog, which no page of this component opens.
 */
public class AddressManageComponent extends ComponentBase {
}

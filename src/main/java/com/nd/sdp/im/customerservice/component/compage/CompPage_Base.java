package com.nd.sdp.im.customerservice.component.compage;

/**
 * A customer-service page: an IM component page (it opens through goPage alone, and a request for
 * a result opens it from the caller's activity).
 */
public abstract class CompPage_Base extends com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Base {
}

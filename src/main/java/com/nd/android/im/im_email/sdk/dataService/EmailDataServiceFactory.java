/*
 * Holds one shared set of email data services, each built lazily the first time its getter is
 * called and then cached. There are four areas, account, contact, content and forward, and each
 * has a database service and an HTTP service. The database services are built with the context and
 * database path that EmailBizCmpConfig holds at that first call. The config must therefore be set
 * before any database getter is used, and later config changes reach those services only after
 * clear() drops the cached instances.
 */
package com.nd.android.im.im_email.sdk.dataService;

import com.nd.android.im.im_email.sdk.dataService.account.db.service.IEmailAccountDbService;
import com.nd.android.im.im_email.sdk.dataService.account.db.service.impl.EmailAccountDbServiceImpl;
import com.nd.android.im.im_email.sdk.dataService.account.http.service.IEmailAccountHttpService;
import com.nd.android.im.im_email.sdk.dataService.account.http.service.impl.EmailAccountHttpServiceImpl;
import com.nd.android.im.im_email.sdk.dataService.basic.config.EmailBizCmpConfig;
import com.nd.android.im.im_email.sdk.dataService.contact.db.service.IEmailContactDbService;
import com.nd.android.im.im_email.sdk.dataService.contact.db.service.impl.EmailContactDbServiceImpl;
import com.nd.android.im.im_email.sdk.dataService.contact.http.service.IEmailContactHttpService;
import com.nd.android.im.im_email.sdk.dataService.contact.http.service.impl.EmailContactHttpServiceImpl;
import com.nd.android.im.im_email.sdk.dataService.content.db.service.IEmailContentDbService;
import com.nd.android.im.im_email.sdk.dataService.content.db.service.impl.EmailContentDbServiceImpl;
import com.nd.android.im.im_email.sdk.dataService.content.http.service.IEmailContentHttpService;
import com.nd.android.im.im_email.sdk.dataService.content.http.service.impl.EmailContentHttpServiceImpl;
import com.nd.android.im.im_email.sdk.dataService.forward.db.service.IEmailForwardDbService;
import com.nd.android.im.im_email.sdk.dataService.forward.db.service.impl.EmailForwardDbServiceImpl;
import com.nd.android.im.im_email.sdk.dataService.forward.http.service.IEmailForwardHttpService;
import com.nd.android.im.im_email.sdk.dataService.forward.http.service.impl.EmailForwardHttpServiceImpl;
import com.nd.sdp.imapp.fix.Hack;

public final class EmailDataServiceFactory {
    /**
     * The field is volatile so that the double-checked locking in getInstance never exposes a
     * half-built instance to another thread.
     */
    private volatile static EmailDataServiceFactory instance = null;

    private IEmailAccountDbService accountDbService;
    private IEmailAccountHttpService accountHttpService;

    private IEmailContactDbService contactDbService;
    private IEmailContactHttpService contactHttpService;

    private IEmailContentDbService contentDbService;
    private IEmailContentHttpService contentHttpService;

    private IEmailForwardDbService forwardDbService;
    private IEmailForwardHttpService forwardHttpService;

    /**
     * The constructor is public, so code can still create separate factories whose caches are
     * independent of the shared one.
     */
    public EmailDataServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads without a lock once the instance exists. Only the first callers enter the synchronized
     * block, and the second null check stops two threads from each creating an instance.
     */
    public static EmailDataServiceFactory getInstance() {
        if (instance == null) {
            synchronized (EmailDataServiceFactory.class) {
                if (instance == null) {
                    instance = new EmailDataServiceFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Built on first use from the current config, then returned unchanged until clear() sets the
     * field back to null.
     */
    public IEmailAccountDbService getEmailAccountDbService() {
        if (accountDbService == null) {
            accountDbService = new EmailAccountDbServiceImpl(
                    EmailBizCmpConfig.getInstance().getContext(),
                    EmailBizCmpConfig.getInstance().getDbPath());
        }
        return accountDbService;
    }

    /**
     * HTTP services take no constructor arguments, so the config is not read here.
     */
    public IEmailAccountHttpService getEmailAccountHttpService() {
        if (accountHttpService == null) {
            accountHttpService = new EmailAccountHttpServiceImpl();
        }
        return accountHttpService;
    }

    /**
     * Uses the same context and database path as the other database services, read when this
     * service is first built.
     */
    public IEmailContactDbService getEmailContactDbService() {
        if (contactDbService == null) {
            contactDbService = new EmailContactDbServiceImpl(
                    EmailBizCmpConfig.getInstance().getContext(),
                    EmailBizCmpConfig.getInstance().getDbPath());
        }
        return contactDbService;
    }

    public IEmailContactHttpService getEmailContactHttpService() {
        if (contactHttpService == null) {
            contactHttpService = new EmailContactHttpServiceImpl();
        }
        return contactHttpService;
    }

    /**
     * Cached like the others, so a database path set after the first call has no effect here until
     * clear().
     */
    public IEmailContentDbService getEmailContentDbService() {
        if (contentDbService == null) {
            contentDbService = new EmailContentDbServiceImpl(
                    EmailBizCmpConfig.getInstance().getContext(),
                    EmailBizCmpConfig.getInstance().getDbPath());
        }
        return contentDbService;
    }

    public IEmailContentHttpService getEmailContentHttpService() {
        if (contentHttpService == null) {
            contentHttpService = new EmailContentHttpServiceImpl();
        }
        return contentHttpService;
    }

    /**
     * Built from the config's context and database path on first call.
     */
    public IEmailForwardDbService getEmailForwardDbService() {
        if (forwardDbService == null) {
            forwardDbService = new EmailForwardDbServiceImpl(EmailBizCmpConfig.getInstance().getContext(),
                    EmailBizCmpConfig.getInstance().getDbPath());
        }
        return forwardDbService;
    }

    /**
     * Created once on first request and reused afterwards.
     */
    public IEmailForwardHttpService getEmailForwardHttpService() {
        if (forwardHttpService == null) {
            forwardHttpService = new EmailForwardHttpServiceImpl();
        }
        return forwardHttpService;
    }

    /**
     * Drops the cached services so that the next getter call rebuilds them from the current
     * config. forwardHttpService is not reset here, so the same instance is kept across calls to
     * clear().
     */
    public void clear() {
        accountDbService = null;
        accountHttpService = null;

        contactDbService = null;
        contactHttpService = null;

        contentDbService = null;
        contentHttpService = null;

        forwardDbService = null;
    }

}

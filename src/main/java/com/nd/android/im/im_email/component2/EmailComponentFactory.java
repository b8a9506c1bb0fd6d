/*
 * Process-wide holder for the email component's services. getInstance creates the single factory
 * with double-checked locking. Each getter builds its service implementation on the first call and
 * returns that same object afterwards. As a result, all callers share one instance of each
 * service, including the account service's change signal.
 */
package com.nd.android.im.im_email.component2;

import com.nd.android.im.im_email.account.service.EmailAccountService;
import com.nd.android.im.im_email.account.service.impl.EmailAccountServiceImpl;
import com.nd.android.im.im_email.contact.service.EmailContactService;
import com.nd.android.im.im_email.contact.business.impl.EmailContactBusiness;
import com.nd.android.im.im_email.content.service.EmailContentService;
import com.nd.android.im.im_email.content.service.impl.EmailContentServiceImpl;
import com.nd.android.im.im_email.forward.ForwardService;
import com.nd.android.im.im_email.forward.impl.ForwardServiceImpl;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 组件工厂类
 *
 */
public final class EmailComponentFactory {

    /**
     * volatile makes the fully constructed factory visible to threads that read it outside the
     * synchronized block in getInstance.
     */
    private volatile static EmailComponentFactory instance = null;

    private EmailContactService contactService;

    private EmailContentService syncService;

    private EmailAccountService accountService;

    private ForwardService searchService;

    public EmailComponentFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EmailComponentFactory getInstance() {
        if (instance == null) {
            synchronized (EmailComponentFactory.class) {
                // Re-checked inside the lock because another thread may have created the instance
                // between the first check and acquiring the lock.
                if (instance == null) {
                    instance = new EmailComponentFactory();
                }
            }
        }

        return instance;
    }

    /**
     * 获取邮件联系人服务
     * @return 邮件联系人服务
     */
    public EmailContactService getContactService() {
        if (contactService == null) {
            contactService = new EmailContactBusiness();
        }

        return contactService;
    }

    /**
     * 获取邮件同步服务
     *
     * @return 邮件同步服务
     */
    public EmailContentService getSyncService() {
        if (syncService == null) {
            syncService = new EmailContentServiceImpl();
        }

        return syncService;
    }

    /**
     * 获取邮件帐号服务
     * @return 邮件帐号服务
     */
    public EmailAccountService getAccountService() {
        if (accountService == null) {
            // Sharing one account service keeps a single PublishSubject, so notifyChanged reaches
            // every observer obtained through this factory.
            accountService = new EmailAccountServiceImpl();
        }

        return accountService;
    }

    public ForwardService getSearchService() {
        if (searchService == null) {
            searchService = new ForwardServiceImpl();
        }

        return searchService;
    }
}

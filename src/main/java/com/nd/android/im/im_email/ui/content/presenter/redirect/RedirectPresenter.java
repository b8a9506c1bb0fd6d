/*
 * Sends a draft built from the view's name, display name and email, then watches the sync
 * service's new-email stream for that same email. When it arrives, it opens the email content
 * screen and finishes the current activity. loadContent subscribes to the stream before sending,
 * and the send callback stores the local email id that the subscriber matches against. release
 * drops both the subscription and the view, so later stream items are ignored.
 */
package com.nd.android.im.im_email.ui.content.presenter.redirect;

import android.app.Activity;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.draft.MessageDraft;
import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.android.im.im_email.content.service.EmailContentService;
import com.nd.android.im.im_email.content.service.EmailIdCallback;
import com.nd.android.im.im_email.ui.contact.helper.ContactItemHelper;
import com.nd.android.im.im_email.ui.content.activity.EmailContentActivity;
import com.nd.android.im.im_email.ui.content.presenter.ContentContract;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RedirectPresenter implements ContentContract {

    private ContentContract.ContentInfo view;
    /**
     * Held so release can unsubscribe, and so subscribeToEmail can tell whether a subscription is
     * already active.
     */
    private Subscription subscription;

    /**
     * Local id of the draft sent by loadContent; it stays null until the send callback fires, and
     * until then no incoming wrapper matches.
     */
    private String emailId;

    public RedirectPresenter(ContentContract.ContentInfo view) {
        this.view = view;
    }

    private void subscribeToEmail() {
        // Subscribes at most once, so repeated loadContent calls do not stack several subscribers
        // that would each start the content screen.
        if (!RxJavaUtils.isSubscribed(subscription)) {
            subscription = getEmailService().observeNewEmails()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<EmailContentWrapper>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(EmailContentWrapper wrapper) {
                            handleEmail(wrapper);
                        }

                        public void handleEmail(EmailContentWrapper emailContentWrapper) {
                            // The view is null after release, so late emissions are dropped; only
                            // the email whose local id equals the stored draft id triggers the
                            // redirect.
                            if (emailContentWrapper != null && view != null
                                    && emailContentWrapper.getLocalEmailId().equals(emailId)) {
                                // If the view's context does not resolve to an activity, nothing
                                // happens and the subscription keeps waiting for another match.
                                Activity activity = StyleUtils.contextWrapperToActivity(view.getContext());
                                if(activity != null){
                                    EmailContentActivity.start(view.getContext(),
                                            emailContentWrapper.getContactMail(),
                                            ContactItemHelper.fromType(0));
                                    // Finishes the redirect screen after starting the content
                                    // screen, so the content screen replaces it.
                                    activity.finish();
                                }
                            }

                        }
                    });
        }
    }


    private EmailContentService getEmailService() {
        return EmailComponentFactory.getInstance().getSyncService();
    }


    @Override
    public void release() {
        // Unsubscribes first so no emission can reach handleEmail after the view is cleared.
        RxJavaUtils.doUnsubscribe(subscription);
        this.view = null;
    }

    @Override
    public void loadContent() {

        // The stream is subscribed before the draft is sent, so it is already being observed when
        // the send completes.
        subscribeToEmail();

        // Requires a non-null view, so this must run before release.
        final MessageDraft messageDraft = new MessageDraft.Builder(view.getName())
                .withContent(view.getDisplayName())
                .withLink(view.getEmail())
                .build();

        EmailContentService sender = getEmailService();
        sender.sendDraftWithCallback(
                messageDraft, new EmailIdCallback() {
                    @Override
                    public void onEmailId(String emailId) {
                        // Stored on the presenter so the stream subscriber, which compares against
                        // this field, can recognise the sent email.
                        RedirectPresenter.this.emailId = emailId;
                    }
                });
    }
}

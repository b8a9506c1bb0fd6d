/*
 * Takes a JSON forward payload, fills the host with its subject and message list, and sends them
 * as a forward email. The constructor parses the payload right away. load() first subscribes to
 * the service's email stream and then sends; the send callback stores the new email's local id in
 * targetId. Each email the stream emits is compared with targetId, and a match opens the email
 * content screen and finishes the host activity. release() cancels the subscription and drops the
 * host, so events that arrive later do nothing.
 */
package com.nd.android.im.im_email.ui.forward.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.android.im.im_email.content.service.EmailIdCallback;
import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.message.parser.MessageParser;
import com.nd.android.im.im_email.forward.ForwardService;
import com.nd.android.im.im_email.ui.contact.helper.ContactItemHelper;
import com.nd.android.im.im_email.ui.content.activity.EmailContentActivity;
import com.nd.android.im.im_email.ui.forward.callback.ForwardContentHost;
import com.nd.android.im.im_email.ui.forward.contract.ForwardPresenter;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

public class EmailForwardPresenter implements ForwardPresenter {
    private ForwardContentHost view;
    /**
     * Live subscription to the email stream; kept so repeated load() calls reuse it and release()
     * can cancel it.
     */
    private Subscription subscription;
    /**
     * Local id of the email this presenter sent, filled in asynchronously by the send callback; it
     * stays null until then.
     */
    private String targetId;

    public EmailForwardPresenter(ForwardContentHost view, String extra) {
        this.view = view;
        // Parsing in the constructor means the host already holds a subject and messages when
        // load() reads them back through getSubject() and getMessages().
        parseMessageInfo(extra);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * extra 为 JSON 对象，取出 theme 和 messages 字段，
     * 将 messages 转化成 BaseMessage 列表
     */
    private void parseMessageInfo(String extra) {
        // A null host skips parsing entirely. For a payload with theme "Hi", the subject becomes
        // "Hi", and the "messages" value is read as text and handed to MessageParser.
        if (view != null) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                String theme = jsonObject.getString("theme");
                 view.setSubject(theme);
                String messages = jsonObject.getString("messages");
                List<BaseMessage> messageList = MessageParser.parseMessages(messages);
                view.setMessages(messageList);
            } catch (JSONException e) {
                Log.e("EmailComponent", "EmailImForwardPresenter, parseMessageInfo error: " + e);
                view.close();
            }
        }
    }

    /**
     * 订阅发送转发邮件的结果
     */
    private void subscribeForwardResult() {
        // A subscription that is still live is kept, so calling load() twice does not add a second
        // listener.
        if (!RxJavaUtils.isSubscribed(subscription)) {
            subscription =
                    getEmailService().observeEmails()
                    .compose(RxJavaUtils.<EmailContentWrapper>applyDefaultSchedulers())
                            .subscribe(new Subscriber() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onCompleted() {

                                }

                                // Errors are dropped; under Rx rules the stream ends there, so no
                                // later email triggers navigation.
                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Object o) {
                                    handleEmail((EmailContentWrapper) o);
                                }

                                public void handleEmail(EmailContentWrapper content) {
                                    // The stream carries any email, so only one with a contact
                                    // mail, a host that has not been released and a local id equal
                                    // to targetId is acted on.
                                    if (content != null
                                            && !TextUtils.isEmpty(content.getContactMail())
                                            && view != null
                                            && content.getLocalEmailId().equals(targetId)) {
                                        // An Activity is needed so it can be finished; if the host
                                        // context does not unwrap to one, the content screen is
                                        // not opened either.
                                        Activity activity = StyleUtils.contextWrapperToActivity(view.getHostContext());
                                        if (activity != null) {
                                            EmailContentActivity.start(view.getHostContext(), content.getContactMail(), ContactItemHelper.getContactType(0));
                                            activity.finish();
                                        }
                                    }
                                }
                            });
        }
    }

    @Override
    public void load() {
        if(view!=null){
            // The listener is in place before the send starts, so the resulting email can be seen
            // by handleEmail.
            subscribeForwardResult();
            getEmailService().sendForwardEmail(view.getReceiver(), view.getSubject(), view.getMessages(), new EmailIdCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onEmailId(String id) {
                    // Records which email handleEmail should react to.
                    targetId = id;
                }
            });
        }
    }

    private ForwardService getEmailService(){
        // The forward service is taken from the factory's getSearchService().
        return  EmailComponentFactory.getInstance().getSearchService();
    }

    @Override
    public void release() {
        // Clearing the host also makes a later load() a no-op, and it makes handleEmail ignore any
        // late emission.
        RxJavaUtils.doUnsubscribe(subscription);
        view = null;
    }
}

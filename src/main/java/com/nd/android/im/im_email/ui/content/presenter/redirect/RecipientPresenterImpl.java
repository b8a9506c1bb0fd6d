/*
 * Turns a recipient selection into a MessageDraft for the account given at construction and passes
 * it to the sync service's sendDraft. A single address goes into the draft content. A list of
 * addresses goes in as attachments, with isSuggestionSend as the flagged value.
 */
package com.nd.android.im.im_email.ui.content.presenter.redirect;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.draft.MessageDraft;
import com.nd.android.im.im_email.ui.content.presenter.RecipientView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 收件人的显示及逻辑
 */
public class RecipientPresenterImpl implements RecipientView {

    private String accountName;

    public RecipientPresenterImpl(String accountName) {
        this.accountName = accountName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 点击关联推荐项，发送邮件
     */
    @Override
    public void onEmailSelected(String email) {
        MessageDraft draft = new MessageDraft.Builder(accountName)
                .withContent(email)
                .build();
        EmailComponentFactory.getInstance().getSyncService().sendDraft(draft);
    }

    /**
     * 点击关联推荐项，发送邮件
     */
    @Override
    public void onEmailsSelected(List<String> email, boolean isSuggestionSend) {
        MessageDraft draft = new MessageDraft.Builder(accountName)
                .withAttachments(email)
                .withFlagged(isSuggestionSend)
                .build();
        EmailComponentFactory.getInstance().getSyncService().sendDraft(draft);

    }

    @Override
    public void release() {
        // The account name is the only state held, so clearing it is all that release does.
        accountName = null;
    }
}

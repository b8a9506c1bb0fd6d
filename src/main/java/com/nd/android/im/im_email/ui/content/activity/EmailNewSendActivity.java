package com.nd.android.im.im_email.ui.content.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.android.im.im_email.ui.basic.activity.EmailBaseActivity;
import com.nd.android.im.im_email.ui.content.presenter.ContentContract;
import com.nd.android.im.im_email.ui.content.presenter.redirect.RedirectPresenter;
import com.nd.android.im.im_email.ui.util.EmailAddressUtils;
import com.nd.app.factory.emailapp.R;

/**
 * Writes a new email: receiver, subject and text. Send hands the draft to RedirectPresenter, which
 * opens the conversation with the receiver once the email is stored.
 */
public class EmailNewSendActivity extends EmailBaseActivity implements ContentContract.ContentInfo {

    private EditText receiverEdit;
    private EditText subjectEdit;
    private EditText contentEdit;
    private Button sendButton;
    private ContentContract presenter;

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EmailNewSendActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        // Views with ids let Android save and restore their text when the screen is recreated.
        receiverEdit = edit(R.id.et_receiver, getString(R.string.email_new_send_receiver_hint));
        receiverEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        subjectEdit = edit(R.id.et_theme, getString(R.string.email_new_send_subject_hint));
        contentEdit = edit(R.id.et_sendmessage, getString(R.string.email_new_send_content_hint));
        sendButton = new Button(this);
        sendButton.setId(R.id.btn_send);
        sendButton.setText(R.string.email_send_mail);
        root.addView(receiverEdit);
        root.addView(subjectEdit);
        root.addView(contentEdit);
        root.addView(sendButton);
        setContentView(root);
        setTitle(R.string.email_send_mail);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private EditText edit(int id, String hint) {
        EditText edit = new EditText(this);
        edit.setId(id);
        edit.setHint(hint);
        return edit;
    }

    /** Sends when the receiver is a valid address and there is some text. */
    void send() {
        // The receiver is checked before the text. The subject may be empty.
        if (!EmailAddressUtils.isValidEmail(getName())) {
            receiverEdit.setError(getString(R.string.email_new_send_receiver_invalid));
            return;
        }
        // The text is not trimmed, so whitespace alone passes this check.
        if (TextUtils.isEmpty(getDisplayName())) {
            contentEdit.setError(getString(R.string.email_new_send_content_hint));
            return;
        }
        // Created on the first valid send and reused after that.
        if (presenter == null) {
            presenter = new RedirectPresenter(this);
        }
        // Disabled so a second tap does not hand the same draft over again.
        sendButton.setEnabled(false);
        presenter.loadContent();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** The draft's title is its receiver's address. */
    @Override
    public String getName() {
        // Trimmed so surrounding spaces do not fail address validation.
        return receiverEdit.getText().toString().trim();
    }

    /** The draft's link is its subject. */
    @Override
    public String getEmail() {
        // Not trimmed and may be empty.
        return subjectEdit.getText().toString();
    }

    /** The draft's text. */
    @Override
    public String getDisplayName() {
        return contentEdit.getText().toString();
    }

    @Override
    protected void onDestroy() {
        // Null when nothing was ever sent.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}

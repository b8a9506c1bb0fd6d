package com.nd.android.im.im_email.ui.content.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.sdk.dataService.contact.db.entity.EmailContactEntity;
import com.nd.android.im.im_email.ui.basic.activity.EmailBaseActivity;
import com.nd.android.im.im_email.ui.contact.helper.ContactItemHelper;
import com.nd.android.im.im_email.ui.content.contract.BasePresenter2;
import com.nd.android.im.im_email.ui.content.contract.EmailListListener;
import com.nd.android.im.im_email.ui.content.fragment.EmailBottomFragment;
import com.nd.android.im.im_email.ui.content.fragment.EmailContentListFragment;
import com.nd.android.im.im_email.ui.content.fragment.EmailContentToolbarFragment;
import com.nd.android.im.im_email.ui.content.presenter.ContactPresenter;
import com.nd.android.im.im_email.ui.content.presenter.redirect.ContactPresenterImpl;
import com.nd.app.factory.emailapp.R;

/**
 * The conversation with one email contact: toolbar, the list of emails and the input bar. The
 * contact is loaded first (an unknown address gets a new contact), then the three parts are shown.
 */
public class EmailContentActivity extends EmailBaseActivity implements BasePresenter2, EmailListListener {

    public static final String EXTRA_EMAIL = "contact_email";
    public static final String EXTRA_TYPE = "contact_type";

    private String email;
    private int contactType;
    private EmailContact model;
    private ContactPresenter contactPresenter;

    /**
     * A null context or empty address starts nothing.
     */
    public static void start(Context context, String contactMail, int contactType) {
        if (context == null || TextUtils.isEmpty(contactMail)) {
            return;
        }
        Intent intent = new Intent(context, EmailContentActivity.class);
        intent.putExtra(EXTRA_EMAIL, contactMail);
        intent.putExtra(EXTRA_TYPE, contactType);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        email = getIntent().getStringExtra(EXTRA_EMAIL);
        // A missing type counts as a plain email contact.
        contactType = getIntent().getIntExtra(EXTRA_TYPE, ContactItemHelper.TYPE_EMAIL);
        // Without an address there is no conversation to show, so the screen closes before any
        // view is built.
        if (TextUtils.isEmpty(email)) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Containers get fixed ids so fragments can be placed in them and found again with
        // findFragmentById.
        root.addView(container(R.id.email_content_toolbar_container),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the list all the space left between the toolbar and the
        // input bar.
        root.addView(container(R.id.email_content_list_container),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(container(R.id.email_content_bottom_container),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Created after setContentView. If the contact is delivered during construction, the
        // containers must already exist.
        contactPresenter = new ContactPresenterImpl(this, email);
    }

    private FrameLayout container(int id) {
        FrameLayout layout = new FrameLayout(this);
        layout.setId(id);
        return layout;
    }

    public String getContactEmail() {
        return email;
    }

    /** The contact arrived (null when the address is not a known contact yet). */
    @Override
    public void onEmailAdded(EmailContact contact) {
        // A null contact or one without an address is replaced by a new contact holding only this
        // address. After this, model is never null.
        if (contact == null || TextUtils.isEmpty(contact.getEmail())) {
            EmailContactEntity entity = new EmailContactEntity();
            entity.setEmail(email);
            contact = new EmailContact(entity);
        }
        model = contact;
        // The model is set before this check, so getModel has a value even when no fragments are
        // added.
        if (isFinishing()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Fragments are added only once. A second call, or a restored instance whose fragments
        // came back, only updates the model.
        if (fm.findFragmentById(R.id.email_content_list_container) == null) {
            // The contact may arrive after the state was saved, where a plain commit() would
            // throw.
            fm.beginTransaction()
                    .replace(R.id.email_content_toolbar_container, EmailContentToolbarFragment.newInstance())
                    .replace(R.id.email_content_list_container,
                            EmailContentListFragment.newInstance(email, ContactItemHelper.getDefaultAvatarResId(contactType)))
                    .replace(R.id.email_content_bottom_container, EmailBottomFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }

    /** A contact changed (its remark name): the title follows it. */
    @Override
    public void onEmailRemoved(EmailContact contact) {
        // Only a change to the contact with the shown address applies, and only its remark name is
        // copied.
        if (model != null && contact != null && TextUtils.equals(model.getEmail(), contact.getEmail())) {
            model.setRemarkName(contact.getRemarkName());
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.email_content_toolbar_container);
            if (f instanceof EmailContentToolbarFragment) {
                ((EmailContentToolbarFragment) f).updateTitle();
            }
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public EmailContact getModel() {
        return model;
    }

    @Override
    public void onEmailsRefreshed() {
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early for a missing address.
        if (contactPresenter != null) {
            contactPresenter.release();
        }
        super.onDestroy();
    }
}

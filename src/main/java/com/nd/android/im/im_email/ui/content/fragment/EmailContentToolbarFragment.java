/*
 * Shows the contact's toolbar. After the view is created it finds the toolbar and sets its title
 * from the contact returned by getComposeData. When the host is an EmailBaseActivity, it also
 * installs the toolbar as the support action bar with an up arrow. The menu's rename item opens
 * EmailContactNameModifyActivity for that same contact.
 */
package com.nd.android.im.im_email.ui.content.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.basic.activity.EmailBaseActivity;
import com.nd.android.im.im_email.ui.contact.activity.EmailContactNameModifyActivity;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class EmailContentToolbarFragment extends BottomFragmentBase {

    private Toolbar toolbar;

    public EmailContentToolbarFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EmailContentToolbarFragment newInstance() {
        EmailContentToolbarFragment fragment = new EmailContentToolbarFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.email_content_toolbar_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findView(R.id.toolbar);
        // The title is set before the toolbar becomes the action bar. updateTitle is public, so it
        // can be run again later, and it does nothing until the toolbar exists.
        updateTitle();

        // Any other host activity keeps the toolbar only as a plain view, without an action bar or
        // up button.
        if (getActivity() instanceof EmailBaseActivity) {
            EmailBaseActivity activity = (EmailBaseActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            ActionBar ab = activity.getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * 更新标题
     */
    public void updateTitle() {
        EmailContact contactData = getComposeData();
        // Nothing changes when there is no contact, no toolbar yet or an empty email. Without a
        // remark name the title is the bare address. Otherwise email_content_title is formatted
        // with the remark name first and the address second.
        if (contactData != null && toolbar != null && !TextUtils.isEmpty(contactData.getEmail())) {
            String title;
            if (TextUtils.isEmpty(contactData.getRemarkName())) {
                title = contactData.getEmail();
            } else {
                String format = getResources().getString(R.string.email_content_title);
                title = String.format(format, contactData.getRemarkName(), contactData.getEmail());
            }

            toolbar.setTitle(title);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.email_content_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the rename item is consumed. Any other id returns false, leaving it to other menu
        // handlers.
        boolean rst = false;
        int id = item.getItemId();
        if (R.id.email_menu_name == id) {
            EmailContact contact = getComposeData();
            EmailContactNameModifyActivity.start(getActivity(), contact);
            rst = true;
        }

        return rst;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}

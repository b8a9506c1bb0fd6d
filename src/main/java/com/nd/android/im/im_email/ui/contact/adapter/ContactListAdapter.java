/*
 * An adapter for the full contact list. Each row is a new EmailContactListItemView built with the
 * adapter's context. It is bound with its contact and a style that ContactItemHelper picks from
 * the row position.
 */
package com.nd.android.im.im_email.ui.contact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.contact.helper.ContactItemHelper;
import com.nd.android.im.im_email.ui.contact.widget.EmailContactListItemView;
import com.nd.sdp.imapp.fix.Hack;

public class ContactListAdapter extends BaseContactAdapter {

    public ContactListAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the adapter's context, not the parent's, so release must not be called while rows
        // are still being created.
        return new ContactViewHolder(new EmailContactListItemView(this.context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // items is the base adapter's list, which setItems and the change callbacks keep current.
        EmailContact contact = items.get(position);
        ((EmailContactListItemView) holder.itemView).bindData(contact, ContactItemHelper.getItemStyle(position));
    }
}

/*
 * An adapter for search results. It stores the query with each new result list and binds every
 * EmailContactSearchItemView with its contact, a style chosen by row position, and that query.
 */
package com.nd.android.im.im_email.ui.contact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.contact.helper.ContactItemHelper;
import com.nd.android.im.im_email.ui.contact.widget.EmailContactSearchItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ContactSearchAdapter extends BaseContactAdapter {

    private String query;

    public ContactSearchAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void updateResults(List<EmailContact> items, String query) {
        // query is stored before setItems dispatches updates, so the rebinds that follow read the
        // new text. With a null list the items stay, but the query still changes.
        this.query = query;
        super.setItems(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the adapter's context, not the parent's; after release that context is null.
        return new ContactViewHolder(new EmailContactSearchItemView(this.context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmailContact contact = items.get(position);
        ((EmailContactSearchItemView) holder.itemView).bindData(contact, ContactItemHelper.getItemStyle(position), this.query);
    }
}

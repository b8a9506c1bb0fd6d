/*
 * A shared base for the contact list and search adapters. It holds the context and the current
 * EmailContact list and implements ContactChangeListener, passing itself to its own
 * ContactEventPresenter. Through that interface it removes a contact, copies a changed remark
 * name, or sets a contact's unread count to 0 in place. Whole-list replacements go through
 * DiffUtil, and release detaches the presenter, drops the context and empties the list.
 */
package com.nd.android.im.im_email.ui.contact.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.basic.presenter.Releasable;
import com.nd.android.im.im_email.ui.contact.presenter.impl.ContactEventPresenter;
import com.nd.android.im.im_email.ui.contact.view.ContactChangeListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

abstract class BaseContactAdapter extends RecyclerView.Adapter implements ContactChangeListener {

    protected Context context;

    /**
     * Replaced wholesale by setItems and changed in place by the listener methods.
     */
    protected List<EmailContact> items = new ArrayList<>();

    private Releasable presenter;

    BaseContactAdapter(Context context) {
        this.context = context;
        this.presenter = new ContactEventPresenter(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setItems(List<EmailContact> items) {
        // A null list is ignored and the current items stay. The diff is worked out against the
        // old list before the swap, and the updates are sent only after items points to the new
        // list, so rebinds read the new data. The caller's list object itself becomes items.
        if (items != null) {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ContactDiffCallback(this.items, items), true);
            this.items = items;
            diffResult.dispatchUpdatesTo(this);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void removeItem(EmailContact contact) {
        // Matching uses EmailContact.equals. A contact that is not present gives -1, so nothing is
        // notified and the remove finds nothing.
        int index = this.items.indexOf(contact);
        if (index >= 0 && index < getItemCount()) {
            notifyItemRemoved(index);
        }
        items.remove(contact);
    }

    @Override
    public void updateItem(EmailContact contact) {
        int index = this.items.indexOf(contact);
        if (index >= 0) {
            // Copies the name into the stored instance, because the incoming contact may be an
            // equal but different object.
            this.items.get(index).setRemarkName(contact.getRemarkName());
            notifyItemChanged(index);
        }
    }

    @Override
    public void resetItemState(EmailContact contact) {
        int index = this.items.indexOf(contact);
        if (index >= 0) {
            this.items.get(index).setUnreadCount(0);
            notifyItemChanged(index);
        }
    }

    /**
     * Meant to be the last call: once context is null, new rows can no longer be built with it.
     */
    public void release() {
        if (presenter != null) {
            presenter.release();
        }
        context = null;
        this.items.clear();
    }

    /**
     * A plain holder; subclasses bind by casting itemView to their own item view.
     */
    static class ContactViewHolder extends RecyclerView.ViewHolder {

        ContactViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }
}

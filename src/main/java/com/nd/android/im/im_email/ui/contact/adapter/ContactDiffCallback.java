/*
 * A DiffUtil callback over snapshot copies of the old and new contact lists; a null or empty input
 * becomes an empty list. areItemsTheSame and areContentsTheSame always return false, so DiffUtil
 * sees every old row as removed and every new row as inserted. For example, 3 old and 4 new
 * contacts give 3 removals and 4 insertions.
 */
package com.nd.android.im.im_email.ui.contact.adapter;

import android.support.v7.util.DiffUtil;

import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ContactDiffCallback extends DiffUtil.Callback {

    private List<EmailContact> newItems = new ArrayList<>();
    private List<EmailContact> oldItems = new ArrayList<>();

    /**
     * addAll copies the elements, so later changes to either list do not affect the diff.
     */
    public ContactDiffCallback(List<EmailContact> oldItems, List<EmailContact> newItems) {
        if (!ParamUtils.isListEmpty(oldItems)) {
            this.oldItems.addAll(oldItems);
        }
        if (!ParamUtils.isListEmpty(newItems)) {
            this.newItems.addAll(newItems);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }
}

/*
 * Holder for the footer row shown while the next page loads; it binds no data, so the adapter
 * never fills it.
 */
package com.nd.module_redenvelope.ui.adapter.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class RedEnvelopeLoadingMoreViewHolder extends RecyclerView.ViewHolder {

    public RedEnvelopeLoadingMoreViewHolder(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

package com.nd.sdp.transaction.ui.activity.adapter;

import android.content.Context;

import com.nd.sdp.transaction.sdk.bean.SpotRule;

import java.util.List;

/**
 * The reason list of one spot check item: the rules in the order given, numbered from 1.
 */
public class ReasonAdapterForItem extends ReasonAdapter {

    public ReasonAdapterForItem(Context context, List<SpotRule> data) {
        super(context, data);
    }

    @Override
    protected String textOf(int position) {
        // The rule's own number is ignored here. Row 0 always reads "1. ".
        return (position + 1) + ". " + getItem(position).getRuleContent();
    }
}

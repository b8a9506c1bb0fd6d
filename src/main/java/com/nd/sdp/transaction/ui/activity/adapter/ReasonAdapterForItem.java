package com.nd.sdp.transaction.ui.activity.adapter;

public class ReasonAdapterForItem extends android.widget.BaseAdapter {
}

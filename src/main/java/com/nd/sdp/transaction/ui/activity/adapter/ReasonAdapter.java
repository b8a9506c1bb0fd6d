package com.nd.sdp.transaction.ui.activity.adapter;

public class ReasonAdapter extends android.widget.BaseAdapter {
}

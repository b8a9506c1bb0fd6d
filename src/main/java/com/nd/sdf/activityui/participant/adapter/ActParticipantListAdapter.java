package com.nd.sdf.activityui.participant.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.sdf.activityui.participant.view.ActBaseActivityUserItemView;
import com.nd.sdf.activityui.view.items.ICreateActivityUserItemView;
import com.nd.sdf.activityui.view.items.NormalActivityUserItemViewImp;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;

import java.util.HashMap;
import java.util.Map;

import io.github.dorvavio.widget.PRecyclerView;

/** Binds an activity's participants to rows. */
public class ActParticipantListAdapter implements PRecyclerView.IAdapter<PRecyclerView.PViewHolder, ActActivityUserModule> {
    private final Context mContext;
    private final ICreateActivityUserItemView mCreator;
    private Map<String, String> mUserInfoExtraParams = new HashMap<>();

    public ActParticipantListAdapter(Context context, ICreateActivityUserItemView creator) {
        mContext = context;
        // A null creator falls back to the normal row view.
        mCreator = creator == null ? new NormalActivityUserItemViewImp() : creator;
    }

    public void setUserInfoExtraParams(Map<String, String> params) {
        mUserInfoExtraParams = params;
    }

    /** One row type, taken from the range that PRecyclerView leaves to its users. */
    @Override
    public int getItemViewType(int pos) {
        // Every row has this one type, so all holders are interchangeable. A second row type needs
        // another value from that range.
        return PRecyclerView.USER_TYPE_START;
    }

    @Override
    public PRecyclerView.PViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ActBaseActivityUserItemView view = mCreator.createItemView(parent.getContext());
        // Rows span the list's width.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PRecyclerView.PViewHolder(view);
    }

    /**
     * The cast holds only because every holder comes from onCreateViewHolder, whose creator
     * returns an ActBaseActivityUserItemView.
     */
    @Override
    public void onBindViewHolder(PRecyclerView.PViewHolder vh, int pos, ActActivityUserModule obj) {
        ((ActBaseActivityUserItemView) vh.itemView).setData(obj);
    }

    @Override
    public long getItemId(int pos, ActActivityUserModule obj) {
        // Ids are positions, not stable per participant.
        return pos;
    }
}

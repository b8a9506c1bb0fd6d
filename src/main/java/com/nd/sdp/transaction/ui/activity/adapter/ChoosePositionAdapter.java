/*
 * Shows one level of a position picker at a time. setData stores the list under level 1, 2 or 3
 * and also makes it the displayed list. Each row shows the position's value, with a check icon and
 * highlight color when it is selected. A tap reports the current level and the tapped row to the
 * listener, which can then call setData again with another level.
 */
package com.nd.sdp.transaction.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.Position;

import java.util.ArrayList;
import java.util.List;

public class ChoosePositionAdapter extends RecyclerView.Adapter<ChoosePositionAdapter.MyViewHolder> {
    private Context mContext;
    private List<Position> mData = new ArrayList<>();
    private List<Position> mFirstData = new ArrayList<>();
    private List<Position> mSecondData = new ArrayList<>();
    private List<Position> mThirdData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Level of the displayed list. It is read at click time, so a tap reports the level shown
     * then.
     */
    private int mMode;
    /**
     * Level numbers that setData compares with its mode argument.
     */
    private int first = 1;
    private int second = 2;
    private int third = 3;

    public ChoosePositionAdapter(Context context) {
        super();
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int mode, int position);
    }

    public void setData(List<Position> list, int mode) {
        mMode = mode;
        // A mode other than 1, 2 or 3 is still displayed and kept in mMode, but it is stored in
        // none of the level lists.
        if (mode == first) {
            mFirstData = list;
        } else if (mode == second) {
            mSecondData = list;
        } else if (mode == third) {
            mThirdData = list;
        }
        mData = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.transaction_view_item_position, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvName.setText(mData.get(position).getValue());

        if (mData.get(position).isSelected()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.transaction_color_38adff));
        } else {
            // INVISIBLE keeps the icon's space, so unselected names stay aligned with selected
            // ones.
            holder.ivCheck.setVisibility(View.INVISIBLE);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.transaction_color_666666));
        }
        // The listener must be set before rows are bound. Rows bound earlier have no click handler
        // until they are rebound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the holder's layout position rather than the captured position, so the
                    // report matches where the row currently sits.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(mMode, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData yields an empty view instead of a crash here.
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivCheck;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_position_name);
            ivCheck = (ImageView) view.findViewById(R.id.iv_position_check);
        }
    }

}

package com.nd.ele.exercise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.exercise.listener.OnExerciseItemListener;
import com.nd.ele.exercise.listener.OnItemClickListener;
import com.nd.ele.exercise.model.CourseCatalog;

import java.util.List;

/**
 * The rows of the exercise catalogue: each chapter indented by its depth, with its question count;
 * the left icon opens (+) or closes (-) a chapter with children, or starts a leaf's exercise (>).
 */
public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.ViewHolder> {

    private final Context mContext;
    private List<CourseCatalog> mData;
    private OnItemClickListener mOnItemClickListener;
    private OnExerciseItemListener mOnExerciseItemListener;

    public CatalogAdapter(Context context, List<CourseCatalog> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Only swaps the list. The caller has to notify the adapter for the rows to change.
     */
    public void setData(List<CourseCatalog> data) {
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnExerciseItemListener(OnExerciseItemListener listener) {
        mOnExerciseItemListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_exercise_item_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CourseCatalog catalog = mData.get(position);
        // With an indent of 16 px: depth 0 gets 16 px of left padding, depth 2 gets 48 px.
        int indent = mContext.getResources().getDimensionPixelSize(R.dimen.ele_exercise_catalog_indent);
        // Only the left padding changes. The other sides keep the layout's values.
        holder.itemView.setPadding(indent * (catalog.getDepth() + 1), holder.itemView.getPaddingTop(),
                holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        // A leaf shows the start icon. A chapter shows collapse when open and expand when closed.
        holder.tvIcon.setText(!catalog.isScalable() ? R.string.ele_exercise_catalog_icon_start
                : catalog.isExpand() ? R.string.ele_exercise_catalog_icon_collapse : R.string.ele_exercise_catalog_icon_expand);
        holder.tvName.setText(catalog.getName());
        holder.tvCount.setText(mContext.getString(R.string.ele_exercise_catalog_question_count, catalog.getQuestionCount()));
        holder.tvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing.
                if (mOnExerciseItemListener != null) {
                    // The position is read at tap time, not bind time, because rows shift when
                    // chapters open and close. It can be RecyclerView.NO_POSITION while the row is
                    // being removed.
                    mOnExerciseItemListener.onLeftIconClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvIcon;
        final TextView tvName;
        final TextView tvCount;

        ViewHolder(View itemView) {
            super(itemView);
            tvIcon = (TextView) itemView.findViewById(R.id.tv_catalog_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_catalog_name);
            tvCount = (TextView) itemView.findViewById(R.id.tv_catalog_count);
        }
    }
}

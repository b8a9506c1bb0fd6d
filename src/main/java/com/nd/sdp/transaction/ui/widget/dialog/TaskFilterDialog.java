/*
 * Bottom-anchored dialog listing TaskFilter entries in a vertical RecyclerView, with a check icon
 * on the selected entry. Callers pass the list and the current filter id through bindData, which
 * marks the matching entry selected, or the first entry if none match. show triggers onCreate on
 * first display and then refreshes the adapter so the marks are drawn. Tapping a row moves the
 * selection to that row, reports the entry to OnFilterItemClickListener if one is set, and
 * dismisses the dialog. The list is kept by reference, so selection flags are written into the
 * caller's TaskFilter objects.
 */
package com.nd.sdp.transaction.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.TaskFilter;

import java.util.List;

public class TaskFilterDialog extends Dialog {

    private static final String TAG = "TaskFilterDialog";
    /**
     * Used for inflation, the window service and the orientation check in onCreate.
     */
    protected Context mContext;
    private RecyclerView mRecyclerView;
    private FilterAdapter adapter;
    /**
     * Shared with the adapter; null until bindData, and while null the list shows no rows.
     */
    private List<TaskFilter> filterList;
    private OnFilterItemClickListener itemClickListener;

    public TaskFilterDialog(Context context) {
        this(context, R.style.filter_dialog_style);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TaskFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // In landscape the display height is taken as the width, e.g. a display reporting 1920
        // wide and 1080 high gives a width of 1080, the same as in portrait.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = wm.getDefaultDisplay().getWidth();
        } else {
            lp.width = wm.getDefaultDisplay().getHeight();
        }
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        // Inflated with a null parent, so the root's layout params from XML are not applied.
        View contentView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        contentView.setMinimumWidth(10000);
        setContentView(contentView);
        initView();
        initEvents();
    }

    private void initEvents() {

        setCanceledOnTouchOutside(true);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rc_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new FilterAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Only stores the list and sets the flags; rows are redrawn when show calls
     * notifyDataSetChanged.
     */
    public void bindData(List<TaskFilter> datas, String filterId) {
        filterList = datas;
        reSetListSelect(filterList, filterId);
    }

    @Override
    public void show() {
        super.show();
        // adapter is created in onCreate, which runs inside the first super.show(), so it exists
        // by this line.
        adapter.notifyDataSetChanged();
    }

    private int getLayoutId() {
        return R.layout.transaction_dialog_filter;
    }


    /**
     * Position-based overload used by row taps: marks only index pos selected, and a pos outside
     * the list clears every mark.
     */
    private void reSetListSelect(List<TaskFilter> list, int pos) {
        if (list != null && list.size() > 0) {
            TaskFilter timerDataInfo;
            for (int i = 0; i < list.size(); i++) {
                timerDataInfo = list.get(i);
                timerDataInfo.setSelect(i == pos ? true : false);
            }
        }
    }

    /**
     * Id-based overload used by bindData; TextUtils.equals treats two nulls as equal, so a null
     * filterId matches an entry whose id is null.
     */
    private void reSetListSelect(List<TaskFilter> list, String filterId) {
        if (list != null && list.size() > 0) {
            TaskFilter timerDataInfo;
            // Records whether any id matched, for the fallback below; duplicate ids would all be
            // marked.
            boolean haveSelect = false;
            for (int i = 0; i < list.size(); i++) {
                timerDataInfo = list.get(i);
                if (TextUtils.equals(timerDataInfo.getId(), filterId)) {
                    timerDataInfo.setSelect(true);
                    haveSelect = true;
                } else {
                    timerDataInfo.setSelect(false);
                }

            }
            //如果没选中 默认选中 0
            if (!haveSelect) {
                list.get(0).setSelect(true);
            }
        }
    }

    public void setItemClickListener(OnFilterItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnFilterItemClickListener {

        void onItemClick(TaskFilter filterDataInfo);
    }

    class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

        FilterAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_dialog_filter_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TaskFilter timerDataInfo = filterList.get(position);
            holder.nameTv.setText(timerDataInfo.getFilterName());
            // The GONE branch is needed because recycled holders keep the icon state of earlier
            // rows.
            if (timerDataInfo.isSelect()) {
                holder.selectIv.setVisibility(View.VISIBLE);
            } else {
                holder.selectIv.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Null-safe so the dialog can be shown before bindData supplies data.
            return filterList == null ? 0 : filterList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView nameTv;
            public ImageView selectIv;

            public ViewHolder(View itemView) {
                super(itemView);
                nameTv = (TextView) itemView.findViewById(R.id.tv_filter_name);
                selectIv = (ImageView) itemView.findViewById(R.id.iv_select);
                itemView.setOnClickListener(this);
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                Log.d(TAG, "getLayoutPosition----" + getLayoutPosition());
                // The layout position indexes filterList directly; flags change in the list, but
                // the dialog closes right after, so the rows are not redrawn here.
                int position = getLayoutPosition();
                reSetListSelect(filterList, position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(filterList.get(position));
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        }
    }


}

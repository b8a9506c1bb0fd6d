/*
 * Adds one shared footer row to an extended RecyclerView adapter, and that row reads either "load
 * more" or "no more data". The footer view is inflated once on demand and reused, and mbFinish
 * picks which text it shows. addDefaultFooterView and setFinishFooterView set the flag, attach the
 * footer and refresh its text. Once the footer holder has been created it is kept, so later flag
 * changes can update it in place.
 */
package com.nd.bookreview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import widgets.RecyclerView.RecyclerViewAdapterExt;

/**
 * 带加载更多的RecyclerView adapter
 */
public abstract class LoadMoreAndNoRecycleViewAdapter<VH extends RecyclerView.ViewHolder> extends
        RecyclerViewAdapterExt<VH> {
    private View mDefaultFooterView;

    private DefaultFooterViewHolder mDefaultFooterViewHolder;
    private Context mContext;
    /**
     * True once there is nothing more to load; subclasses can read it.
     */
    protected boolean mbFinish;
    //默认的footerview view
    public View getDefaultFooter() {
        if (mDefaultFooterView == null) {
            // Inflated with no parent, so the view usually has no layout params and new ones are
            // made; either way the footer spans the full width and wraps its height.
            mDefaultFooterView = LayoutInflater.from(mContext).inflate(
                    R.layout.bookreview_bookreview_report_foot_nodata, null);

            ViewGroup.LayoutParams layoutParams = mDefaultFooterView.getLayoutParams();

            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mDefaultFooterView.setLayoutParams(layoutParams);

        }
        return mDefaultFooterView;
    }

    public LoadMoreAndNoRecycleViewAdapter(Context context) {
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addDefaultFooterView() {
        mbFinish = false;
        addFooterView(getDefaultFooter());
        showFooterView();
    }


    public void setFinishFooterView(){
        mbFinish = true;
        addFooterView(getDefaultFooter());
        showFooterView();
    }

    public void removeDefaultFooterView(){
        removeFooterView();
    }


    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent,
                                                               int viewType) {
        // The holder is kept so showFooterView can change its text later; calling showFooterView
        // here applies a state that was set before the holder existed.
        mDefaultFooterViewHolder = new DefaultFooterViewHolder(getDefaultFooter());
        showFooterView();
        return mDefaultFooterViewHolder;
    }


    private void showFooterView() {
        // Before the footer holder exists there is nothing to update, and the text is applied
        // later in onCreateFooterViewHolder.
        if (mDefaultFooterViewHolder != null) {
            if(mbFinish){
                //没有更多了
                mDefaultFooterViewHolder.mTVHint.setText(mContext.getResources().getString(R.string.bookreview_review_no_more_data));
            }else{
                //显示加载更多
                mDefaultFooterViewHolder.mTVHint.setText(mContext.getResources().getString(R.string.bookreview_load_more));
            }
        }
    }

    public void onDestroy() {
        if (mDefaultFooterViewHolder != null) {

        }
    }

    private static class DefaultFooterViewHolder extends
            RecyclerView.ViewHolder {
        public TextView mTVHint;
        public View mFooterView;

        public DefaultFooterViewHolder(View itemView) {
            super(itemView);
            mFooterView = itemView;
            mTVHint = (TextView) mFooterView.findViewById(R.id.load_tv);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}

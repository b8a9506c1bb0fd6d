/*
 * Full-screen popup that holds a column of filter sections and reports the selections back.
 * Callers add IFilterModule objects with addFilterModule, which builds a FilterModule view for
 * each one. Done, or a tap on the background, hands the module list to the IFilterCallback and
 * then dismisses the popup; Reset clears every item and notifies its views. dismiss empties both
 * the view container and the module list, so modules must be added again before each showing.
 */
package com.nd.ent.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.filter.IFilterCallback;
import com.nd.ent.filter.IFilterItem;
import com.nd.ent.filter.IFilterModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class FilterWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Number of items a section shows before it is expanded; FilterSection starts from this value.
     */
    public static final int MAX_SHOW_COUNT = 9;
    /**
     * Kept in the order the modules were added, matching the views in mFilterContainer.
     */
    private final List<IFilterModule> mModuleList = new ArrayList<>();
    private final LinearLayout mFilterContainer;
    private TextView mTvFinish;
    private TextView mTvReset;
    private final Activity mActivity;
    private IFilterCallback mFilterCallback;
    public FilterWindow(Activity activity, View anchor) {
        // PopupWindow takes the anchor as its initial content view here; setContentView below
        // replaces it.
        super(anchor,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mActivity = activity;
        setOutsideTouchable(true);
        // A non-null background lets the popup handle outside touches and the back key on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.ent_filter_anim);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Passing the activity's content view as parent, with attachToRoot false, resolves the
        // root's layout params without attaching the layout there.
        View layout = inflater.inflate(R.layout.ent_filter_window, (ViewGroup) mActivity.findViewById(android.R.id.content), false);
        setContentView(layout);
        mFilterContainer = (LinearLayout) layout.findViewById(R.id.ll_container);
        mTvReset = (TextView) layout.findViewById(R.id.tv_reset);
        mTvReset.setOnClickListener(this);
        mTvFinish = (TextView) layout.findViewById(R.id.tv_done);
        mTvFinish.setOnClickListener(this);

        layout.findViewById(R.id.ll_window_bg).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // A tap on the background counts as Done.
                onFinish();
                dismiss();
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.tv_done){
            // The callback must run before dismiss, because dismiss clears mModuleList.
            onFinish();
            dismiss();
        }
        else if(id == R.id.tv_reset){
            reset();
        }
    }

    @Override
    public void dismiss() {
        // Closing any way other than Done or the background tap reaches this without onFinish, so
        // the selections are dropped with no callback.
        mFilterContainer.removeAllViews();
        mModuleList.clear();
        super.dismiss();
    }

    private void onFinish() {
        if(mFilterCallback != null){
            // The callback receives mModuleList itself, which dismiss() clears right afterwards,
            // so a callback that keeps the list needs its own copy.
            mFilterCallback.filterCallback(mModuleList);
        }
    }
    private void reset(){
        for(IFilterModule filterModule:mModuleList){
            List<? extends IFilterItem> filterItems = filterModule.getFilterItem();
            for(IFilterItem filterItem:filterItems){
                // Calling notifyObserver after reset lets each registered FilterItem view restyle
                // itself to the reset state.
                filterItem.reset();
                filterItem.notifyObserver(filterItem);
            }
        }
    }

    public void setFilterCallback(IFilterCallback filterCallback) {
        mFilterCallback = filterCallback;
    }

    public void addFilterModule(IFilterModule filterModule) {
        // Modules with a null or empty item list are dropped, so no empty section is shown.
        if(filterModule.getFilterItem() == null || filterModule.getFilterItem().isEmpty()){
            return;
        }
        mModuleList.add(filterModule);
        addFilterModuleView(filterModule);
    }

    private void addFilterModuleView(IFilterModule filterModule) {
        // Each module gets a new view, appended below the previous ones.
        FilterModule filterModuleView = new FilterModule(mActivity);
        filterModuleView.setFilterModule(filterModule);
        mFilterContainer.addView(filterModuleView);
    }

    public void setBottomTitles(String resetTxt, String finishTxt){
        mTvReset.setText(resetTxt);
        mTvFinish.setText(finishTxt);
    }

}

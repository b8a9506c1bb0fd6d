/*
 * A half-screen popup that lets the user pick a sort order from a radio group and a status type
 * through a StatusTypeDialog, then reports each pick to a listener and closes. The constructor
 * sets window attributes, inflates and binds the views, and selects the initial radio button and
 * status label. Only after that does it attach the listeners, so the initial selection fires none
 * of them. The grid view is handed to the caller through OnGridViewAfterCreate during
 * construction, before any setter can run. currentStatusType is shared by the label, the dialog
 * and updateStatusTypeSilence.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.e.train.certification.library.utils.DimensUtils;

public class ETrainCertificationSearchConditionPopupWindow extends PopupWindow {
    private LinearLayout mCondPopupLl;
    private GridView mGvCondition;
    private RadioGroup mRgSortHead;
    private TextView mTvStatusType;
    private View contentView;
    // 刷选条件选定
    private OnOrderChangeListener onOrderChangeListener;
    private OnStatusTypeChangeListener onStatusTypeChangeListener;

    private OnGridViewAfterCreate onGridViewAfterCreate;

    private StatusTypeDialog mStatusTypeDialog;
    private Context mContext;
    /**
     * Sort code: 0 synthetical, 1 new, 2 hot; any other value leaves no radio button checked.
     */
    private int orderBy;
    /**
     * Index into the ele_etc_status_type string array. The constructor always overwrites the
     * initial 1, and the value must stay within the array's bounds.
     */
    private int currentStatusType = 1;

    /**
     * context must be a FragmentActivity, because tapping the status label opens the dialog with
     * its support FragmentManager.
     */
    public ETrainCertificationSearchConditionPopupWindow(Context context, int orderBy, int statusType, OnGridViewAfterCreate onGridViewAfterCreate) {
        super(context);
        this.mContext = context;
        this.orderBy = orderBy;
        this.currentStatusType = statusType;
        this.onGridViewAfterCreate = onGridViewAfterCreate;
        initAttr();
        initView();
        initListener();
    }

    private void initAttr() {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Together with focusable and outside-touchable, the transparent background lets a tap
        // outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // popwindow的高度为窗口高度的一半
        int maxHeight = DimensUtils.getWindowHeight(mContext) >> 1;
        setHeight(maxHeight);

        contentView = LayoutInflater.from(mContext).inflate(R.layout.ele_etc_search_condition_popupwindow, null);
        setContentView(contentView);
    }

    private void initView() {
        mCondPopupLl = (LinearLayout) contentView.findViewById(R.id.ele_condition_popup_window_ll);
        mGvCondition = (GridView) contentView.findViewById(R.id.ele_etc_gv_condition);
        mRgSortHead = (RadioGroup) contentView.findViewById(R.id.ele_etc_rg_common_sort_head);
        mTvStatusType = (TextView) contentView.findViewById(R.id.tv_status_type);
        // 设置选定
        if (orderBy == 1) {
            mRgSortHead.check(R.id.ele_etc_rb_sort_new);
        } else if (orderBy == 2) {
            mRgSortHead.check(R.id.ele_etc_rb_sort_hot);
        } else if (orderBy == 0) {
            mRgSortHead.check(R.id.ele_etc_rb_sort_synthetical);
        }
        mTvStatusType.setText(mContext.getResources().getStringArray(R.array.ele_etc_status_type)[currentStatusType]);
        mStatusTypeDialog = new StatusTypeDialog();
        mStatusTypeDialog.setCurrentStatusType(currentStatusType);
        // Calls onStatusTypeChangeListener without a null check, so setOnStatusTypeChangeListener
        // must run before the user can pick a type. The label and dialog are updated before the
        // listener is told, and then the popup closes.
        mStatusTypeDialog.setOnTypeClickListener(new StatusTypeDialog.OnTypeClickListener() {
            @Override
            public void onClick(View view, int statusType) {
                updateStatusTypeSilence(statusType);
                onStatusTypeChangeListener.OnStatusTypeChangeListener(statusType);
                dismiss();
            }
        });
    }

    /**
     * Updates the label and the dialog's selection and closes the dialog if it is showing, but
     * notifies no listener.
     */
    public void updateStatusTypeSilence(int statusType) {
        currentStatusType = statusType;
        mTvStatusType.setText(mContext.getResources().getStringArray(R.array.ele_etc_status_type)[currentStatusType]);
        if (mStatusTypeDialog != null) {
            mStatusTypeDialog.setCurrentStatusType(statusType);
            if (mStatusTypeDialog.isVisible()) {
                mStatusTypeDialog.dismiss();
            }
        }
    }

    private void initListener() {
        // A tap on the root layout closes the popup.
        mCondPopupLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvStatusType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast fails unless the popup was built with a FragmentActivity context.
                mStatusTypeDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "StatusTypeDialog");
            }
        });

        // Fires only for changes made after construction. An unknown checked id keeps the previous
        // orderBy, the order listener is optional, and the popup closes after any change.
        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.ele_etc_rb_sort_new) {
                    orderBy = 1;
                } else if (checkedId == R.id.ele_etc_rb_sort_hot) {
                    orderBy = 2;
                } else if (checkedId == R.id.ele_etc_rb_sort_synthetical) {
                    orderBy = 0;
                }
                if (onOrderChangeListener != null) {
                    onOrderChangeListener.OnOrderChangeListener(orderBy);
                }
                dismiss();
            }
        });

        // Called once, at the end of the constructor, so this callback must be passed in rather
        // than set later.
        if (onGridViewAfterCreate != null) {
            onGridViewAfterCreate.OnGridViewAfterCreate(mGvCondition);
        }
    }

    public void setOnOrderChangeListener(OnOrderChangeListener onOrderChangeListener) {
        this.onOrderChangeListener = onOrderChangeListener;
    }

    public static interface OnOrderChangeListener {
        public void OnOrderChangeListener(int order);
    }


    public static interface OnGridViewAfterCreate {
        public void OnGridViewAfterCreate(GridView gridView);
    }

    public void setOnStatusTypeChangeListener(OnStatusTypeChangeListener onStatusTypeChangeListener) {
        this.onStatusTypeChangeListener = onStatusTypeChangeListener;
    }

    public static interface OnStatusTypeChangeListener {
        public void OnStatusTypeChangeListener(int statusType);
    }
}

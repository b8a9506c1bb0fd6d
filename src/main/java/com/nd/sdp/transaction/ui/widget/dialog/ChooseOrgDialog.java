/*
 * Shows a title-less list dialog of groups and reports the one the user taps. The caller supplies
 * the Group list and an OrgListener. onCreate inflates the layout, and setupView sizes the window,
 * wires cancel and fills a RecyclerView through ChooseOrgAdapter. Tapping a row marks it as the
 * only selected group, passes the group and its index to the listener, and dismisses the dialog.
 */
package com.nd.sdp.transaction.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.ui.activity.adapter.ChooseOrgAdapter;
import com.nd.sdp.transaction.ui.widget.SpacesItemDecoration;
import com.nd.sdp.transaction.utils.ScreenUtil;

import java.util.List;

/**
 * 选择组织
 */
public class ChooseOrgDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OrgListener mOrgListener;
    private TextView mTvCancel;
    private RecyclerView mRclList;
    private ChooseOrgAdapter mAdapter;
    /**
     * Held by reference, so the selection flags set by setSingleSelect also change the caller's
     * Group objects.
     */
    private List<Group> mGroupList;

    public ChooseOrgDialog(Context context, int theme, OrgListener listener, List<Group> data) {
        super(context, theme);
        mContext = context;
        mOrgListener = listener;
        mGroupList = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.transaction_dialog_choose_org);
        setupView();

    }

    private void setupView() {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(mContext);
        lp.y = ScreenUtil.getScreenHeight(mContext);
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);

        mTvCancel = (TextView) this.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);

        mRclList = (RecyclerView) this.findViewById(R.id.rcl_list);
        mRclList.setLayoutManager(new LinearLayoutManager(mContext));
        mRclList.addItemDecoration(new SpacesItemDecoration(16));
        mAdapter = new ChooseOrgAdapter(mContext);
        mAdapter.setOnItemClickListener(new ChooseOrgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The flags are updated before the listener runs, so the listener already sees
                // this group marked as selected. The steps run in the order mark, report, close.
                setSingleSelect(position);
                mOrgListener.confirm(mGroupList.get(position), position);
                ChooseOrgDialog.this.dismiss();
            }
        });

        mRclList.setAdapter(mAdapter);
        mAdapter.setData(mGroupList);
    }

    /**
     * Sets the flag only on the item at pos, clears every other flag, then re-binds the list. For
     * a list of three and pos 1 the flags become false, true, false. A pos outside the list clears
     * all flags, and a null list does nothing. mAdapter is created in setupView, so this needs
     * onCreate to have run first.
     */
    public void setSingleSelect(int pos) {
        if (mGroupList != null) {
            // 设置选中
            for (int i = 0; i < mGroupList.size(); i++) {
                mGroupList.get(i).setSelect(pos == i ? true : false);
            }
            mAdapter.setData(mGroupList);
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel closes the dialog without calling the listener.
        if (view == mTvCancel) {
            this.dismiss();
        }
    }

    public interface OrgListener {
        public void confirm(Group group, int position);
    }
}

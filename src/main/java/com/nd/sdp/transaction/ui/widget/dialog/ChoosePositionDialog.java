/*
 * Shows a three-level cascading place picker that builds one location string from the chosen
 * levels. On creation it loads the top level with TransactionHttpCom.getPositionList(""). Each
 * pick on level 1 or 2 fetches that item's children by id through getNextData, and each level's
 * list is cached in its own field. Three header labels show each level's chosen value or a
 * placeholder, and tapping a header shows that level's cached list again. Confirm stays disabled
 * until a level-3 item is picked or a fetch returns no children; it then joins the header texts
 * for the listener. All requests share one CompositeSubscription, which dismiss unsubscribes.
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
import com.nd.sdp.transaction.sdk.bean.Position;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.activity.adapter.ChoosePositionAdapter;
import com.nd.sdp.transaction.ui.widget.SpacesItemDecoration;
import com.nd.sdp.transaction.utils.ScreenUtil;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * 选择地址
 */
public class ChoosePositionDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private PositionListener mPositionListener;
    private View mLoaddingV;
    private RecyclerView mRclList;
    private TextView mTvConfirm, mTvCancel;
    private TextView mTvLevel1, mTvLevel2, mTvLevel3;
    private ChoosePositionAdapter mAdapter;
    /**
     * These hold the top, middle and bottom levels. Each stays null until its fetch delivers, and
     * the header clicks and setSingleSelect skip a null level.
     */
    private List<Position> mFirstPositions, mSecondPositions, mThirdPositions;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public ChoosePositionDialog(Context context, int theme, PositionListener listener) {
        super(context, theme);
        mContext = context;
        mPositionListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.transaction_dialog_position);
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
        mTvConfirm = (TextView) this.findViewById(R.id.tv_confirm);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

        mTvLevel1 = (TextView) this.findViewById(R.id.tv_level_1);
        mTvLevel1.setOnClickListener(this);
        mTvLevel2 = (TextView) this.findViewById(R.id.tv_level_2);
        mTvLevel2.setOnClickListener(this);
        mTvLevel3 = (TextView) this.findViewById(R.id.tv_level_3);
        mTvLevel3.setOnClickListener(this);

        mLoaddingV = this.findViewById(R.id.nv_pb);
        mRclList = (RecyclerView) this.findViewById(R.id.rcl_list);
        mRclList.setLayoutManager(new LinearLayoutManager(mContext));
        mRclList.addItemDecoration(new SpacesItemDecoration(16));
        mAdapter = new ChoosePositionAdapter(mContext);
        mAdapter.setOnItemClickListener(new ChoosePositionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int mode, int position) {
                setSingleSelect(mode, position);
                // Across the headers, transaction_color_333333 marks a chosen value,
                // transaction_color_38adff marks the level now being picked, and
                // transaction_color_999 marks a level not reached yet. A level-1 pick resets
                // levels 2 and 3 to the placeholder and drops the old third level, so its header
                // can't show stale items. Confirm is disabled until the children arrive.
                if (mode == 1) {
                    mTvLevel1.setText(mFirstPositions.get(position).getValue());
                    mTvLevel1.setTextColor(mContext.getResources().getColor(R.color.transaction_color_333333));
                    mTvLevel2.setText(mContext.getResources().getString(R.string.transaction_choose));
                    mTvLevel2.setTextColor(mContext.getResources().getColor(R.color.transaction_color_38adff));
                    mTvLevel3.setText(mContext.getResources().getString(R.string.transaction_choose));
                    mTvLevel3.setTextColor(mContext.getResources().getColor(R.color.transaction_color_999));
                    mThirdPositions = null;
                    getNextData(mFirstPositions.get(position).getId(), mode);
                    mTvConfirm.setEnabled(false);

                } else if (mode == 2) {
                    mTvLevel2.setText(mSecondPositions.get(position).getValue());
                    mTvLevel2.setTextColor(mContext.getResources().getColor(R.color.transaction_color_333333));
                    mTvLevel3.setText(mContext.getResources().getString(R.string.transaction_choose));
                    mTvLevel3.setTextColor(mContext.getResources().getColor(R.color.transaction_color_38adff));
                    getNextData(mSecondPositions.get(position).getId(), mode);
                    mTvConfirm.setEnabled(false);
                } else if (mode == 3) {
                    mTvLevel2.setTextColor(mContext.getResources().getColor(R.color.transaction_color_333333));
                    mTvLevel3.setText(mThirdPositions.get(position).getValue());
                    mTvConfirm.setEnabled(true);
                }

            }
        });

        mRclList.setAdapter(mAdapter);
        // The loading view stays visible until the top-level request emits or fails. On error the
        // list simply stays empty, and onCompleted has nothing to do.
        mLoaddingV.setVisibility(View.VISIBLE);
        mCompositeSubscription.add(TransactionHttpCom.getPositionList("")
                .subscribe(new Subscriber<List<Position>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoaddingV.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNext(List<Position> position) {
                        mFirstPositions = position;
                        mLoaddingV.setVisibility(View.INVISIBLE);
                        mAdapter.setData(position, 1);
                    }
                }));
    }

    /**
     * Sets the selected flag only on the item at pos within the given level's list, clears the
     * others, and re-binds that level. An unknown mode or a null list changes nothing. For level 2
     * with four items and pos 0, the flags become true, false, false, false.
     */
    public void setSingleSelect(int mode, int pos) {
        if (mode == 1) {
            if (mFirstPositions != null) {
                // 设置选中
                for (int i = 0; i < mFirstPositions.size(); i++) {
                    mFirstPositions.get(i).setSelected(pos == i ? true : false);
                }
                mAdapter.setData(mFirstPositions, 1);
            }

        } else if (mode == 2) {
            if (mSecondPositions != null) {
                // 设置选中
                for (int i = 0; i < mSecondPositions.size(); i++) {
                    mSecondPositions.get(i).setSelected(pos == i ? true : false);
                }
                mAdapter.setData(mSecondPositions, 2);
            }

        } else if (mode == 3) {
            if (mThirdPositions != null) {
                // 设置选中
                for (int i = 0; i < mThirdPositions.size(); i++) {
                    mThirdPositions.get(i).setSelected(pos == i ? true : false);
                }
                mAdapter.setData(mThirdPositions, 3);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mTvCancel) {
            this.dismiss();
        } else if (view == mTvConfirm) {
            // The location is the three header texts joined with no separator, where placeholder
            // text on levels 2 and 3 becomes empty. Example: with level 1 showing A, level 2
            // showing B and level 3 still the placeholder, the listener gets AB.
            String one = mTvLevel1.getText().toString();
            String twe = mTvLevel2.getText().toString();
            String three = mTvLevel3.getText().toString();
            if (twe.equals(mContext.getString(R.string.transaction_choose))) {
                twe = "";
            }
            if (three.equals(mContext.getString(R.string.transaction_choose))) {
                three = "";
            }
            String location = one + twe + three;
            mPositionListener.confirm(location);
            this.dismiss();

        } else if (view == mTvLevel1) {
            if (mFirstPositions != null) {
                mAdapter.setData(mFirstPositions, 1);
                mTvLevel1.setTextColor(mContext.getResources().getColor(R.color.transaction_color_38adff));

                if (mTvLevel2.getText().toString().equals(mContext.getString(R.string.transaction_choose))) {
                    mTvLevel2.setTextColor(mContext.getResources().getColor(R.color.transaction_color_999));
                } else {
                    mTvLevel2.setTextColor(mContext.getResources().getColor(R.color.transaction_color_333333));
                }
                if (mTvLevel3.getText().toString().equals(mContext.getString(R.string.transaction_choose))) {
                    mTvLevel3.setTextColor(mContext.getResources().getColor(R.color.transaction_color_999));
                } else {
                    mTvLevel3.setTextColor(mContext.getResources().getColor(R.color.transaction_color_333333));
                }
            }

        } else if (view == mTvLevel2) {
            if (mSecondPositions != null) {
                mAdapter.setData(mSecondPositions, 2);
                mTvLevel1.setTextColor(mContext.getResources().getColor(R.color.transaction_color_333333));
                mTvLevel2.setTextColor(mContext.getResources().getColor(R.color.transaction_color_38adff));
                if (mTvLevel3.getText().toString().equals(mContext.getString(R.string.transaction_choose))) {
                    mTvLevel3.setTextColor(mContext.getResources().getColor(R.color.transaction_color_999));
                } else {
                    mTvLevel3.setTextColor(mContext.getResources().getColor(R.color.transaction_color_333333));
                }
            }

        } else if (view == mTvLevel3) {
            // Tapping the level-3 header only swaps the list and leaves the header colours as they
            // are.
            if (mThirdPositions != null) {
                mAdapter.setData(mThirdPositions, 3);
            }
        }
    }

    /**
     * mode is the level of the parent item, so its children are stored and shown as level mode +
     * 1: a mode-1 fetch fills mSecondPositions, and a mode-2 fetch fills mThirdPositions. An empty
     * result means the parent has no children. In that case confirm is enabled, the picked parent
     * becomes the last part of the location, and the adapter shows the empty list.
     */
    private void getNextData(String id, final int mode) {
        mLoaddingV.setVisibility(View.VISIBLE);
        mCompositeSubscription.add(TransactionHttpCom.getPositionList(id)
                .subscribe(new Subscriber<List<Position>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoaddingV.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNext(List<Position> position) {
                        if (position.size() == 0) {
                            mTvConfirm.setEnabled(true);
                        }
                        mLoaddingV.setVisibility(View.INVISIBLE);
                        if (mode == 1) {
                            mSecondPositions = position;
                            mAdapter.setData(position, 2);
                        } else if (mode == 2) {
                            mThirdPositions = position;
                            mAdapter.setData(position, 3);
                        }

                    }
                }));
    }

    /**
     * Unsubscribing cancels pending fetches, so their callbacks no longer touch the views after
     * the dialog closes. An unsubscribed CompositeSubscription also unsubscribes anything added
     * later, so this instance makes no further requests.
     */
    @Override
    public void dismiss() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        super.dismiss();
    }

    /**
     * Receives the joined location string once, just before the dialog is dismissed.
     */
    public interface PositionListener {
        public void confirm(String text);
    }
}

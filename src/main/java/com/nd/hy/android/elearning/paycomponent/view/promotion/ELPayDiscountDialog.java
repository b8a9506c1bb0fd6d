/*
 * Shows a dimmed dialog that lists discount descriptions as wrapping tag views in a FlexboxLayout.
 * newInstance stores the string list in the arguments. afterCreate then binds the views, attaches
 * the caller's right-button listener, sets the dim and builds one tag per string. Because the
 * listener is copied onto the view during afterCreate, setOnRightClickListener has to be called
 * before the dialog is created.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.paycomponent.utils.CommonUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ELPayDiscountDialog extends BaseDialogFragment {

    public static final String TAG = "ELPayDiscountDialog";

    /**
     * Read back from the key that newInstance writes; newInstance casts its argument to ArrayList,
     * so callers must pass an ArrayList.
     */
    @Restore("key_discount_items")
    private List<String> mDiscountInfoItems;

    private TextView mTvRight;
    private FlexboxLayout mFblPromotion;

    private View.OnClickListener mOnClickListener;


    public static ELPayDiscountDialog newInstance(List<String> discountInfoItems) {

        ELPayDiscountDialog instance = new ELPayDiscountDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("key_discount_items", (ArrayList<String>) discountInfoItems);
        instance.setArguments(bundle);
        return instance;
    }

    public ELPayDiscountDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom dialog style in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.ElPayctVipDiscountDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_all_discount_dialog;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // initView must run first, because initListener and addPromotionInfoItem use the views it
        // finds.
        initView();
        initListener();
        initDialog();

        addPromotionInfoItem(mDiscountInfoItems);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElPayctDialogWindowAnimFade;
    }

    private void addPromotionInfoItem(List<String> mDiscountInfoItems) {
        // A null or empty list leaves the container as it is.
        if (mDiscountInfoItems == null || mDiscountInfoItems.size() == 0) {
            return;
        }
        //一定要移除，要去重，否则导致有多行同样内容的数据
        mFblPromotion.removeAllViews();
        int size = mDiscountInfoItems.size();
        for (int i = 0; i < size; i++){
            mFblPromotion.addView(createFlexBoxLayoutItemView(mDiscountInfoItems.get(i)));
        }
    }

    private void initDialog() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of 0.4 darkens the content behind the dialog; FLAG_DIM_BEHIND makes the
        // window apply it.
        lp.dimAmount = 0.4f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void initListener() {
        // Reads the field at this moment, so a listener set afterwards never reaches the view.
        mTvRight.setOnClickListener(mOnClickListener);
    }

    private void initView() {
        mTvRight = findViewCall(R.id.tv_right);
        mFblPromotion = findViewCall(R.id.fbl_promotion);
    }

    public void setOnRightClickListener(View.OnClickListener onRightClickListener){
        mOnClickListener = onRightClickListener;
    }

    /**
     * 创建标签
     */
    private TextView createFlexBoxLayoutItemView(String contentTxt) {
        TextView tv = new TextView(getActivity());
        // Each tag wraps its text, with 5dp margins on all sides, 10dp horizontal and 5dp vertical
        // padding, and 12dip centered text on the tag background.
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        lp.setMargins(CommonUtil.dpToPx(getActivity().getApplicationContext(), 5),
                CommonUtil.dpToPx(getActivity().getApplicationContext(), 5),
                CommonUtil.dpToPx(getActivity().getApplicationContext(), 5),
                CommonUtil.dpToPx(getActivity().getApplicationContext(), 5));
        tv.setPadding(CommonUtil.dpToPx(getActivity().getApplicationContext(), 10),
                CommonUtil.dpToPx(getActivity().getApplicationContext(), 5),
                CommonUtil.dpToPx(getActivity().getApplicationContext(), 10),
                CommonUtil.dpToPx(getActivity().getApplicationContext(), 5));
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.el_payct_discount_item_bg);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setTextColor(getResources().getColor(R.color.color1));
        tv.setText(contentTxt);
        tv.setLayoutParams(lp);
        return tv;
    }
}

/*
 * Builds a test screen that asks other components, through synchronous app-factory events, for
 * fragments and places each one into its own container. afterCreate wires the buttons and fills
 * the input field, then requests all five fragments once; later button clicks request four of them
 * again, and the cart fragment has no button. Each request sends a MapScriptable holding a SKU
 * unit id and this fragment's hashCode, then swaps the container's content for the Fragment found
 * under EL_PAY_FRAGMENT in the first result. initView must run before addPrice, because addPrice
 * reads the text of mEtInput.
 */
package com.nd.hy.android.elearning.paycomponent.view.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ELPayctTestFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the SKU unit id that addPrice sends; it is set in initView, so it is null until
     * afterCreate has run.
     */
    private EditText mEtInput;

    public ELPayctTestFragment() {
        // Required empty public constructor
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ELPayctTestFragment newInstance() {
        ELPayctTestFragment fragment = new ELPayctTestFragment();
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Must come first: addPrice reads mEtInput, which stays null until initView assigns it.
        initView();

        addPrice();
        addbuy();
        // Only called here, since onClick has no branch for a cart button.
        addCart();
        addpromotion();
        adddiscount();
    }

    private void initView() {
        ((Button) findViewCall(R.id.btn_add_price)).setOnClickListener(this);
        ((Button) findViewCall(R.id.btn_add_buy)).setOnClickListener(this);
        ((Button) findViewCall(R.id.btn_add_discount)).setOnClickListener(this);
        ((Button) findViewCall(R.id.btn_add_promotion)).setOnClickListener(this);
        mEtInput = (EditText) findViewCall(R.id.et_input);
        // Prefilled so the addPrice call made at startup already has a unit id without any typing.
        mEtInput.setText("dd900472-58ea-4f9a-9949-d79457ae0036");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_new_test_fragment;
    }

    @Override
    public void onClick(View v) {
        // Compares ids one by one; a click on any view not listed here does nothing.
        int id = v.getId();
        if (id == R.id.btn_add_price) {
            addPrice();
        } else if (id == R.id.btn_add_buy) {
            addbuy();
        } else if (id == R.id.btn_add_discount) {
            adddiscount();
        } else if (id == R.id.btn_add_promotion) {
            addpromotion();
        }
    }

    private void addPrice() {
        MapScriptable param = new MapScriptable();
        // Sends the current text of the field, so each click picks up whatever was typed since the
        // last request.
        param.put("EL_PAY_SKU_UNIT_ID", mEtInput.getText().toString());
        param.put("EL_PAY_KEY_TARGET_HASHCODE", hashCode());
        // Requires the first result to exist and to hold a Fragment under EL_PAY_FRAGMENT; the
        // cast and the index 0 are not checked.
        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(getActivity(), "EL_PAY_ADD_PRICE_AND_VIP_INFO", param);
       // Uses the host activity's fragment manager, so the fl_price container must be in the view
       // tree the activity can reach, which this fragment's layout is once attached.
       FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever fragment the container held before, so repeated clicks swap the
        // price fragment instead of stacking copies.
        transaction.replace(R.id.fl_price, (Fragment) mapScriptables[0].get("EL_PAY_FRAGMENT"));
        // commit only schedules the transaction; the new fragment appears after the main thread
        // processes it.
        transaction.commit();
    }

    private void addbuy() {
        MapScriptable param = new MapScriptable();
        // Unlike addPrice, this and the other requests send an empty unit id.
        param.put("EL_PAY_SKU_UNIT_ID", "");
        param.put("EL_PAY_KEY_TARGET_HASHCODE", hashCode());
        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(getActivity(), "EL_PAY_BUY", param);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Same request-and-replace steps as addPrice, aimed at the EL_PAY_BUY event and the fl_buy
        // container.
        transaction.replace(R.id.fl_buy, (Fragment) mapScriptables[0].get("EL_PAY_FRAGMENT"));
        transaction.commit();
    }

    private void addCart() {
        MapScriptable param = new MapScriptable();
        param.put("EL_PAY_SKU_UNIT_ID", "");
        param.put("EL_PAY_KEY_TARGET_HASHCODE", hashCode());
        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(getActivity(), "EL_PAY_ADD_CART", param);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Puts the fragment from EL_PAY_ADD_CART into fl_add_cart.
        transaction.replace(R.id.fl_add_cart, (Fragment) mapScriptables[0].get("EL_PAY_FRAGMENT"));
        transaction.commit();
    }

    private void adddiscount() {
        MapScriptable param = new MapScriptable();
        param.put("EL_PAY_SKU_UNIT_ID", "");
        param.put("EL_PAY_KEY_TARGET_HASHCODE", hashCode());
        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(getActivity(), "EL_PAY_DISCOUNT_AND_OPEN_VIP", param);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Puts the fragment from EL_PAY_DISCOUNT_AND_OPEN_VIP into fl_discount.
        transaction.replace(R.id.fl_discount, (Fragment) mapScriptables[0].get("EL_PAY_FRAGMENT"));
        transaction.commit();
    }

    private void addpromotion() {
        MapScriptable param = new MapScriptable();
        param.put("EL_PAY_SKU_UNIT_ID", "");
        param.put("EL_PAY_KEY_TARGET_HASHCODE", hashCode());
        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(getActivity(), "EL_PAY_PROMOTION_INFO", param);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Puts the fragment from EL_PAY_PROMOTION_INFO into fl_promotion.
        transaction.replace(R.id.fl_promotion, (Fragment) mapScriptables[0].get("EL_PAY_FRAGMENT"));
        transaction.commit();
    }

}

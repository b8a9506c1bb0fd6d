/*
 * Drives a test screen that sends payment events and opens pay-component pages from buttons and a
 * list. A ListView shows the unit ids in strArray; tapping a row fires payct_event_pay_confirm
 * with that row's id. Other buttons open the order list page, the result activity for a fixed
 * order number, a promotions page built from the EditText, a pay confirm for the first id, a
 * payment-certificate event with sample parameters, and ELPayctTestActivity. afterCreate finds the
 * views, fills the list through initData and attaches listeners; the shared onClick handles three
 * button ids and the rest use their own anonymous listeners.
 */
package com.nd.hy.android.elearning.paycomponent.view.test;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.elearning.paycomponent.utils.StringUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.hy.android.elearning.paycomponent.view.orderlistnew.ElpayResultActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;

public class ElPayComponentTestFragment extends BaseFragment implements View.OnClickListener {

    public final static String CMP_ORDER_NEW = "cmp://com.nd.sdp.component.ele-pay-component/orderlistnew";
    private static final String CMP_PROMOTIONS = "cmp://com.nd.sdp.component.ele-pay-component/promotions";
    /**
     * Appending a sales id gives the full page address, for example "42" yields the promotions
     * address followed by "?salesId=42".
     */
    public final static String CMP_PROMOTION_ACT = CMP_PROMOTIONS + "?salesId=";
    private static final String TAG = "ElPayComponentTestFragment";
    protected ListView mListview;
    protected Button mBtOrder;
    protected Button mBtPay;

    protected Button mBtOrderScuess;
    Button mBtAct;
    EditText mEditText;
    /**
     * Rows of the list and the ids sent on tap share this array, so list position equals array
     * index; the last two entries are equal, so two rows send the same id.
     */
    private String[] strArray = {
           "147d41a0-e541-4f97-ba04-f666ee8f7832",
            "addc5521-f05b-4486-87ba-f9d8c837abdc",
            "dc384d7f-a345-455a-98b2-8f27e28cb548",
            "dc384d7f-a345-455a-98b2-8f27e28cb548"
    };
    private Button mBtnPromotions;

    public ElPayComponentTestFragment() {
        // Required empty public constructor
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ElPayComponentTestFragment newInstance() {
        ElPayComponentTestFragment fragment = new ElPayComponentTestFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_test_fragment;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Routed to the shared onClick, which opens ELPayctTestActivity for this id.
        Button flTestNew = (Button) findViewCall(R.id.fl_test_new);
        flTestNew.setOnClickListener(this);
        Button mBtPay = (Button) findViewCall(R.id.bt_pay);
        Button mBtPaySdk = (Button) findViewCall(R.id.bt_pay_sdk);
        mListview = (ListView) findViewCall(R.id.listview);
        mBtOrder = (Button) findViewCall(R.id.bt_order);
        mBtOrderScuess = (Button) findViewCall(R.id.bt_order_scuess);
        mBtAct = (Button) findViewCall(R.id.bt_act);
        mEditText = (EditText) findViewCall(R.id.et3);
        mBtPay.setOnClickListener(this);
        mBtPaySdk.setOnClickListener(this);
        // Runs after mListview is found, because initData sets its adapter.
        initData();
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Context context = getContext();
                MapScriptable param = new MapScriptable();
                param.put("source_component_id", "com.nd.sdp.component.ele-pay-component");  // 组件或来源 id
                // position indexes strArray directly, which holds because the adapter in initData
                // is built from the same array.
                param.put("unit_id", strArray[position]);   // 必填 课程 id
                AppFactory.instance().triggerEvent(context, "payct_event_pay_confirm", param);
            }
        });

        mBtOrder.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Opens the order list page by its cmp address.
                AppFactory.instance().goPage(getActivity(), CMP_ORDER_NEW);
            }
        });
        mBtOrderScuess.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Opens the result screen with a fixed order number.
                ElpayResultActivity.start(getActivity(), "PAY2107143798935467327510544384");
            }
        });
        mBtAct.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

                // A blank field opens nothing, so no page is opened with an empty salesId.
                if (!StringUtil.isBlank(mEditText.getText().toString())) {
                    AppFactory.instance().goPage(getActivity(), CMP_PROMOTION_ACT + mEditText.getText().toString()
                );
                }
            }
        });

    }

    private void initData() {
        // simple_list_item_1 shows each id as one line of text.
        ArrayAdapter<String> aa = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, strArray);
        mListview.setAdapter(aa);
    }


    @Override
    public void onClick(View v) {
        Context context = getContext();
        int id = v.getId();
        if (id == R.id.bt_pay) {

            MapScriptable param1 = new MapScriptable();
            param1.put("source_component_id", "com.nd.sdp.component.ele-pay-component");// 组件或来源 id
            // Sends the first id in strArray, the same one the top list row sends.
            param1.put("unit_id",  strArray[0]);   // 必填 课程 id   无业务 id 传空串
            param1.put("context_id", ""); // 传入的context_id 有则传入，无则传空串
            AppFactory.instance().triggerEvent(context, "payct_event_pay_confirm", param1);

        } else if (id == R.id.bt_pay_sdk) {

            Context context1 = getContext();
            MapScriptable param = new MapScriptable();
            // Fires the payment-certificate event with a sample source id and unit id, plus a
            // HashMap under pay_params holding one status_code entry.
            param.put("source_component_id", "com.elnerel.xxx");  // 组件或来源 id
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("status_code", "aaa");
            param.put("pay_params", hashMap);
            param.put("unit_id", "123124123");   // 必填 课程 id
            AppFactory.instance().triggerEvent(context1, "payment_event_consume_pay_certificate", param);

        } else if (id == R.id.fl_test_new) {
            // Opens ELPayctTestActivity from the host activity.
            ELPayctTestActivity.start(getActivity());
        }
    }

}

/*
 * Shows one donation record passed in the intent under DONATE_INFO: its time, project, option and
 * amount come straight from the record, then the donor's submitted fields are fetched by donate id
 * and added as InfoItem rows. init, initView and initData must run in that order because initData
 * reads both the record and the views. If the donor info is not public the whole donor section is
 * hidden. For anonymous donations the mobile field is masked so only its last three characters
 * show.
 */
package com.nd.sdp.donate.module.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.android.donatesdk.bean.DonateFetchingInfo2;
import com.nd.android.donatesdk.bean.DonateInfo;
import com.nd.android.donatesdk.bean.ProjectCollectionFieldDetail;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.base.CmdCallback;
import com.nd.sdp.donate.base.CommonBaseActivity;
import com.nd.sdp.donate.util.StringUtils;
import com.nd.sdp.donate.util.TimeUtils;
import com.nd.sdp.donate.widget.itemview.InfoItem;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.List;

/**
 * 捐款明细详情
 */

public class DonateDetailActivity extends CommonBaseActivity {

    private Context context;
    private TextView topText;
    private TextView pNametext;
    private TextView optName;
    private TextView amountName;
    private LinearLayout ll_item;

    /**
     * Intent extra key under which callers put a Serializable DonateInfo, as
     * DonateDetailListActivity does.
     */
    public static final String DONATE_INFO = "donate_info";
    private DonateInfo info;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        init();
        initView();
        initData();
    }

    private void init(){
        context = this;
        info = (DonateInfo) getIntent().getSerializableExtra(DONATE_INFO);
        // A missing extra falls back to an empty DonateInfo, so the later getters are called on an
        // object rather than on null.
        if(info == null){
            info = new DonateInfo();
        }
    }

    private void initView(){
        setContentView(R.layout.donate_detail_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.donate_detail_title);

        topText = (TextView) findViewById(R.id.top_text);
        pNametext = (TextView) findViewById(R.id.project_name);
        optName = (TextView) findViewById(R.id.opt_name);
        amountName = (TextView) findViewById(R.id.amount_name);
        ll_item = (LinearLayout) findViewById(R.id.ll_item);
    }

    private void initData(){
        topText.setText(TimeUtils.formatTimeWeek(context, info.getCreateTime()));

        pNametext.setText(info.getProjectName());
        optName.setText(info.getProjectOptionText());
        amountName.setText(StringUtils.assembleMoneyText(info.getAmount()));
        initDonateInfo();
    }

    private void initDonateInfo() {
        postCommand(new RequestCommand<DonateFetchingInfo2>() {
            @Override
            public DonateFetchingInfo2 execute() throws Exception {
                return DonateSdkManager.getInstance().getDonateService().getDonaterInfo(info.getDonateId());
            }
        }, new CmdCallback<DonateFetchingInfo2>() {
            @Override
            public void onSuccess(DonateFetchingInfo2 result) {
                if (!result.isOpen()) {// 不公开
                    findViewById(R.id.sv_donator_info).setVisibility(View.GONE);
                } else {// 公开
                    findViewById(R.id.sv_donator_info).setVisibility(View.VISIBLE);
                    List<ProjectCollectionFieldDetail> listField = result.getFields();
                    // Null entries in the field list are skipped; every other field becomes a
                    // non-required row labelled with the field's name.
                    for (ProjectCollectionFieldDetail field : listField) {
                        if (field == null) {
                            continue;
                        }
                        InfoItem item = new InfoItem(DonateDetailActivity.this);
                        item.setRequiredName(field.getName());
                        item.setRequired(false);
                        // Only the field whose key is mobile is masked, and only for anonymous
                        // donations; all other values are shown as returned.
                        if (info.isAnonymous()) {
                            if ("mobile".equals(field.getField_key())) {// 匿名 手机号
                                item.setTextContent(decoratePhoneNumber(field.getValue()));
                            } else {
                                item.setTextContent(field.getValue());
                            }
                        } else {
                            item.setTextContent(field.getValue());
                        }
                        ll_item.addView(item);
                    }
                }
            }

            // A failed request is ignored: no message is shown and the donor section is left
            // untouched.
            @Override
            public void onFail(Exception e) {
            }
        });
    }

    /**
     * Replaces all but the last three characters with asterisks: 12345678 has length 8, so 5 stars
     * plus 678 gives *****678. Null becomes an empty string, and a value of three or fewer
     * characters is returned unchanged.
     */
    private String decoratePhoneNumber(String value) {
        if (value == null) {
            value = "";
        } else {
            if (value.length() <= 3) {
            } else {
                int l = value.length() - 3;
                StringBuffer sb = new StringBuffer(16);
                for (int i = 0; i < l; i++) {
                    sb.append("*");
                }
                String s = value.substring(value.length() - 3, value.length());
                value = sb.append(s).toString();
            }
        }
        return value;
    }

    /**
     * The toolbar's up arrow just closes this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
